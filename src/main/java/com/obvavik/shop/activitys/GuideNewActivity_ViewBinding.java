/*
 * Binds GuideNewActivity's banner field to R.id.banner_guide and clears it on unbind. A second
 * unbind throws.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.youth.banner.Banner;

public class GuideNewActivity_ViewBinding implements Unbinder {
  private GuideNewActivity target;

  @UiThread
  public GuideNewActivity_ViewBinding(GuideNewActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideNewActivity_ViewBinding(GuideNewActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Banner.
    target.banner_app = Utils.findRequiredViewAsType(source, R.id.banner_guide, "field 'banner_app'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_app = null;
  }
}
