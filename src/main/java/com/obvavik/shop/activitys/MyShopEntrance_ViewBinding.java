/*
 * Connects MyShopEntrance's two view fields and its click handler to the layout. The constructor
 * looks up the checkbox image (no listener), the continue button (field plus listener) and two
 * more ids that only get a DebouncingOnClickListener forwarding to target.onClick, keeping its own
 * reference to each view with a listener. unbind nulls the target's fields and removes those three
 * listeners, and it throws if called a second time.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class MyShopEntrance_ViewBinding implements Unbinder {
  private MyShopEntrance target;

  private View btnShopEntranceAgreeView;
  private View btnUserEntranceAgreeView;
  private View btnShopEntranceAgreeSelectView;

  @UiThread
  public MyShopEntrance_ViewBinding(MyShopEntrance target) {
    // The decor view is the search root, so ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopEntrance_ViewBinding(final MyShopEntrance target, View source) {
    this.target = target;

    View view;
    // Display-only view: it is found and cast in one step and gets no listener, so it has no saved
    // reference.
    target.imgShopEntranceAgree = Utils.findRequiredViewAsType(source, R.id.img_shop_entrance_agree, "field 'imgShopEntranceAgree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_entrance_agree, "field 'btnShopEntranceAgree' and method 'onClick'");
    target.btnShopEntranceAgree = Utils.castView(view, R.id.btn_shop_entrance_agree, "field 'btnShopEntranceAgree'", Button.class);
    btnShopEntranceAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id has no field on the target, so only a listener is attached and the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.btn_user_entrance_agree, "method 'onClick'");
    btnUserEntranceAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_entrance_agree_select, "method 'onClick'");
    btnShopEntranceAgreeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target doubles as the bound flag: it is nulled before the fields and listeners are cleared, so
   * a repeat call throws instead of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyShopEntrance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShopEntranceAgree = null;
    target.btnShopEntranceAgree = null;

    // Each listener captures target, so detaching them keeps the views from holding the activity
    // after unbinding.
    btnShopEntranceAgreeView.setOnClickListener(null);
    btnShopEntranceAgreeView = null;
    btnUserEntranceAgreeView.setOnClickListener(null);
    btnUserEntranceAgreeView = null;
    btnShopEntranceAgreeSelectView.setOnClickListener(null);
    btnShopEntranceAgreeSelectView = null;
  }
}
