/*
 * Butter Knife binding for LoginActivity. The constructor looks up each required view by id in the
 * source view and casts it into the activity's field. It also gives the four clickable views a
 * debouncing listener that forwards to LoginActivity.onClick. unbind reverses this by nulling the
 * activity's fields and detaching the listeners, and may run only once.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clickable views are held here as well as in the activity, so unbind can still detach their
   * listeners after the activity's fields are nulled.
   */
  private View btnLoginCodeView;
  private View imgLoginSelectView;
  private View tvLoginSelectView;
  private View btnLoginSubmitView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only an activity, the views are searched in its window's decor view, which covers the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // is of another type.
    target.editLoginPhone = Utils.findRequiredViewAsType(source, R.id.edit_login_phone, "field 'editLoginPhone'", EditText.class);
    target.editLoginCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'editLoginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_code, "field 'btnLoginCode' and method 'onClick'");
    target.btnLoginCode = Utils.castView(view, R.id.btn_login_code, "field 'btnLoginCode'", TextView.class);
    btnLoginCodeView = view;
    // DebouncingOnClickListener ignores a repeat click that comes too soon, so a quick double tap
    // triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login_select, "field 'imgLoginSelect' and method 'onClick'");
    target.imgLoginSelect = Utils.castView(view, R.id.img_login_select, "field 'imgLoginSelect'", ImageView.class);
    imgLoginSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_select, "field 'tvLoginSelect' and method 'onClick'");
    target.tvLoginSelect = Utils.castView(view, R.id.tv_login_select, "field 'tvLoginSelect'", TextView.class);
    tvLoginSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'btnLoginSubmit' and method 'onClick'");
    target.btnLoginSubmit = Utils.castView(view, R.id.btn_login_submit, "field 'btnLoginSubmit'", Button.class);
    btnLoginSubmitView = view;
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
    LoginActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLoginPhone = null;
    target.editLoginCode = null;
    target.btnLoginCode = null;
    target.imgLoginSelect = null;
    target.tvLoginSelect = null;
    target.btnLoginSubmit = null;

    // Each listener is detached before its view reference is dropped, so the view no longer calls
    // back into the activity.
    btnLoginCodeView.setOnClickListener(null);
    btnLoginCodeView = null;
    imgLoginSelectView.setOnClickListener(null);
    imgLoginSelectView = null;
    tvLoginSelectView.setOnClickListener(null);
    tvLoginSelectView = null;
    btnLoginSubmitView.setOnClickListener(null);
    btnLoginSubmitView = null;
  }
}
