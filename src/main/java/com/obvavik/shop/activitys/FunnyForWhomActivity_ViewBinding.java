package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

/**
 * Binds the activity's four click targets to its single onClick(View) and clears those listeners
 * again in unbind.
 */
public class FunnyForWhomActivity_ViewBinding implements Unbinder {
  private FunnyForWhomActivity target;

  private View view7f090482;

  private View view7f090483;

  private View view7f090095;

  private View view7f090096;

  @UiThread
  public FunnyForWhomActivity_ViewBinding(FunnyForWhomActivity target) {
    // Without an explicit source view, ids are looked up in the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunnyForWhomActivity_ViewBinding(final FunnyForWhomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so each of these four ids must
    // exist.
    view = Utils.findRequiredView(source, R.id.tv_forwhom_back, "method 'onClick'");
    view7f090482 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forwhom_ok, "method 'onClick'");
    view7f090483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_for_public, "method 'onClick'");
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_for_self, "method 'onClick'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws rather than silently passing, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners that capture the
    // activity.
    view7f090482.setOnClickListener(null);
    view7f090482 = null;
    view7f090483.setOnClickListener(null);
    view7f090483 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
