/*
 * Looks up the two category lists by id in the activity's view tree and stores them in the
 * activity's fields; unbind nulls them and throws IllegalStateException on a second call, since
 * the first call clears target.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class CategroyActivity_ViewBinding implements Unbinder {
  private CategroyActivity target;

  @UiThread
  public CategroyActivity_ViewBinding(CategroyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategroyActivity_ViewBinding(CategroyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a RecyclerView.
    target.rlCategroyLeft = Utils.findRequiredViewAsType(source, R.id.rl_categroy_left, "field 'rlCategroyLeft'", RecyclerView.class);
    target.rlCategroyRight = Utils.findRequiredViewAsType(source, R.id.rl_categroy_right, "field 'rlCategroyRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategroyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCategroyLeft = null;
    target.rlCategroyRight = null;
  }
}
