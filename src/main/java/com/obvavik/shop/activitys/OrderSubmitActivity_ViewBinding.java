/*
 * Wires OrderSubmitActivity's annotated fields to views found by id under a root view, and routes
 * clicks on five views to its single onClick. The required-view helpers fail at construction if an
 * id is missing or has the wrong type. unbind undoes all of this: it clears the fields, detaches
 * the listeners and releases the target, and it may run only once per instance.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class OrderSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private OrderSubmitActivity target;

  /**
   * Views with click listeners are kept so unbind can detach their listeners.
   */
  private View btnOrderAlipayView;

  private View btnOrderWxpayView;

  private View btnOrderSubmitView;

  private View btnEditAddrView;

  private View btnOrderCouponUseView;

  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSubmitActivity_ViewBinding(final OrderSubmitActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has a
    // different class.
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RecyclerView.class);
    target.img_order_coupon = Utils.findRequiredViewAsType(source, R.id.img_order_coupon, "field 'img_order_coupon'", ImageView.class);
    target.imgOrderSubmitAddr = Utils.findRequiredViewAsType(source, R.id.img_order_submit_addr, "field 'imgOrderSubmitAddr'", ImageView.class);
    target.tvAddrUsername = Utils.findRequiredViewAsType(source, R.id.tv_addr_username, "field 'tvAddrUsername'", TextView.class);
    target.tvAddrUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_addr_user_phone, "field 'tvAddrUserPhone'", TextView.class);
    target.tvAddrUser = Utils.findRequiredViewAsType(source, R.id.tv_addr_user, "field 'tvAddrUser'", TextView.class);
    target.imgOrderAlipay = Utils.findRequiredViewAsType(source, R.id.img_order_alipay, "field 'imgOrderAlipay'", ImageView.class);
    // This view both fills a field and triggers onClick, so the error text names both uses.
    view = Utils.findRequiredView(source, R.id.btn_order_alipay, "field 'btnOrderAlipay' and method 'onClick'");
    target.btnOrderAlipay = Utils.castView(view, R.id.btn_order_alipay, "field 'btnOrderAlipay'", LinearLayout.class);
    btnOrderAlipayView = view;
    // The debouncing listener drops a click that arrives before the reset posted after the
    // previous click has run, so a double tap on submit does not post the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgOrderWxpay = Utils.findRequiredViewAsType(source, R.id.img_order_wxpay, "field 'imgOrderWxpay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_wxpay, "field 'btnOrderWxpay' and method 'onClick'");
    target.btnOrderWxpay = Utils.castView(view, R.id.btn_order_wxpay, "field 'btnOrderWxpay'", LinearLayout.class);
    btnOrderWxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderCouponName = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_name, "field 'tvOrderCouponName'", TextView.class);
    target.tvOrderCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_coupon_price, "field 'tvOrderCouponPrice'", TextView.class);
    target.tvOrderRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_real_price, "field 'tvOrderRealPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order_submit, "field 'btnOrderSubmit' and method 'onClick'");
    target.btnOrderSubmit = Utils.castView(view, R.id.btn_order_submit, "field 'btnOrderSubmit'", TextView.class);
    btnOrderSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_addr_top = Utils.findRequiredViewAsType(source, R.id.ll_addr_top, "field 'll_addr_top'", LinearLayout.class);
    // btn_edit_addr and btn_order_coupon_use have no field; only their listeners are bound, and
    // the views are kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_edit_addr, "method 'onClick'");
    btnEditAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_coupon_use, "method 'onClick'");
    btnOrderCouponUseView = view;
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
    OrderSubmitActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity.
    target.rlOrder = null;
    target.img_order_coupon = null;
    target.imgOrderSubmitAddr = null;
    target.tvAddrUsername = null;
    target.tvAddrUserPhone = null;
    target.tvAddrUser = null;
    target.imgOrderAlipay = null;
    target.btnOrderAlipay = null;
    target.imgOrderWxpay = null;
    target.btnOrderWxpay = null;
    target.tvOrderCouponName = null;
    target.tvOrderCouponPrice = null;
    target.tvOrderRealPrice = null;
    target.btnOrderSubmit = null;
    target.ll_addr_top = null;

    // Removing each listener drops the listener's reference to the activity held by the view.
    btnOrderAlipayView.setOnClickListener(null);
    btnOrderAlipayView = null;
    btnOrderWxpayView.setOnClickListener(null);
    btnOrderWxpayView = null;
    btnOrderSubmitView.setOnClickListener(null);
    btnOrderSubmitView = null;
    btnEditAddrView.setOnClickListener(null);
    btnEditAddrView = null;
    btnOrderCouponUseView.setOnClickListener(null);
    btnOrderCouponUseView = null;
  }
}
