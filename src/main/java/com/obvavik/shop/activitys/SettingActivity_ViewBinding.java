/*
 * Binds SettingActivity's tvCleanSize field and routes clicks from six views to its onClick,
 * undoing both in unbind. Only tvCleanSize is assigned into the activity. The six clickable views
 * are looked up just to attach a DebouncingOnClickListener, and they are kept in private fields so
 * unbind can remove those listeners.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, which nulls it and so rejects a second call.
   */
  private SettingActivity target;

  private View userInfoView;
  private View userSelfView;
  private View cleanCatchView;
  private View userFeedbackView;
  private View userAboutView;
  private View loginOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCleanSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
    // These ids have no field in the activity, so the message passed names only the method, and a
    // missing view is reported against onClick.
    view = Utils.findRequiredView(source, R.id.btn_user_info, "method 'onClick'");
    userInfoView = view;
    // Every listener forwards to the same onClick, which tells the views apart by id; the
    // debouncing base class ignores a repeat click until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_self, "method 'onClick'");
    userSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean_catch, "method 'onClick'");
    cleanCatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_feedback, "method 'onClick'");
    userFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_about, "method 'onClick'");
    userAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onClick'");
    loginOutView = view;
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
    SettingActivity target = this.target;
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCleanSize = null;

    // Each listener is detached before its view reference is dropped, so none of these views still
    // points back to the activity.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    userSelfView.setOnClickListener(null);
    userSelfView = null;
    cleanCatchView.setOnClickListener(null);
    cleanCatchView = null;
    userFeedbackView.setOnClickListener(null);
    userFeedbackView = null;
    userAboutView.setOnClickListener(null);
    userAboutView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
