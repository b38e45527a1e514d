/*
 * Binds four views of the FunnyForWhomActivity layout (back, ok, public and self) so that clicks
 * on any of them reach the activity's onClick(View). The constructor finds each view and attaches
 * a debounced listener, keeping the view in a field. unbind later detaches those listeners and
 * drops every reference. The binding is single-use: after one unbind, a second call throws.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class FunnyForWhomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private FunnyForWhomActivity target;

  private View tvForwhomBackView;

  private View tvForwhomOkView;

  private View btnFunnyForPublicView;

  private View btnFunnyForSelfView;

  @UiThread
  public FunnyForWhomActivity_ViewBinding(FunnyForWhomActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunnyForWhomActivity_ViewBinding(final FunnyForWhomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_forwhom_back, "method 'onClick'");
    tvForwhomBackView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on another, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this one handler, so the activity must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forwhom_ok, "method 'onClick'");
    tvForwhomOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_for_public, "method 'onClick'");
    btnFunnyForPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_funny_for_self, "method 'onClick'");
    btnFunnyForSelfView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the activity, so removing it lets the views stop holding the activity
    // after unbind.
    tvForwhomBackView.setOnClickListener(null);
    tvForwhomBackView = null;
    tvForwhomOkView.setOnClickListener(null);
    tvForwhomOkView = null;
    btnFunnyForPublicView.setOnClickListener(null);
    btnFunnyForPublicView = null;
    btnFunnyForSelfView.setOnClickListener(null);
    btnFunnyForSelfView = null;
  }
}
