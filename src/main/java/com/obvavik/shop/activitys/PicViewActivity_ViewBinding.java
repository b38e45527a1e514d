/*
 * Binds rlPicView from the decor view or a given root. It fails when rl_pic_view is missing or is
 * not a RelativeLayout.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class PicViewActivity_ViewBinding implements Unbinder {
  private PicViewActivity target;

  @UiThread
  public PicViewActivity_ViewBinding(PicViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicViewActivity_ViewBinding(PicViewActivity target, View source) {
    this.target = target;

    target.rlPicView = Utils.findRequiredViewAsType(source, R.id.rl_pic_view, "field 'rlPicView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicViewActivity target = this.target;
    // unbind may run once; it releases the target and clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPicView = null;
  }
}
