/*
 * Binds ShopFragment's ten view fields from the inflated layout and sends taps on the coupon row,
 * the select-all icon and the submit button to the fragment's onClick. These three clickable views
 * are also kept in fields here, so unbind can detach their listeners after clearing the fragment's
 * fields. Each lookup throws IllegalStateException when its id is absent from source, and unbind
 * throws if called a second time.
 */
package com.obvavik.shop.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * These fields hold the views that carry listeners; unbind needs them because it clears the
   * fragment's references first.
   */
  private View llShopcarCouponView;

  private View btnImgShopcarSelectAllView;

  private View btnShopSubmitView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the field and the listener;
    // castView throws IllegalStateException if the view is not of the stated type, and the
    // description names the field in the message.
    view = Utils.findRequiredView(source, R.id.ll_shopcar_coupon, "field 'llShopcarCoupon' and method 'onClick'");
    target.llShopcarCoupon = Utils.castView(view, R.id.ll_shopcar_coupon, "field 'llShopcarCoupon'", LinearLayout.class);
    llShopcarCouponView = view;
    // The debouncing listener shares one enabled flag across all bound views, so of two taps
    // landing before the next main-thread pass, only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_img_shopcar_select_all, "field 'btnImgShopcarSelectAll' and method 'onClick'");
    target.btnImgShopcarSelectAll = Utils.castView(view, R.id.btn_img_shopcar_select_all, "field 'btnImgShopcarSelectAll'", ImageView.class);
    btnImgShopcarSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopcarPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_price, "field 'tvShopcarPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_submit, "field 'btnShopSubmit' and method 'onClick'");
    target.btnShopSubmit = Utils.castView(view, R.id.btn_shop_submit, "field 'btnShopSubmit'", TextView.class);
    btnShopSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShopcarBottom = Utils.findRequiredViewAsType(source, R.id.ll_shopcar_bottom, "field 'llShopcarBottom'", LinearLayout.class);
    target.rlShopcar = Utils.findRequiredViewAsType(source, R.id.rl_shopcar, "field 'rlShopcar'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title_header = Utils.findRequiredViewAsType(source, R.id.title_header, "field 'title_header'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind throw instead of running
    // again.
    this.target = null;

    target.llShopcarCoupon = null;
    target.refreshlayout = null;
    target.btnImgShopcarSelectAll = null;
    target.tvShopcarPrice = null;
    target.btnShopSubmit = null;
    target.llShopcarBottom = null;
    target.rlShopcar = null;
    target.back = null;
    target.title = null;
    target.title_header = null;

    // The listeners are removed because each one captures the fragment; otherwise the views would
    // keep it reachable after unbinding.
    llShopcarCouponView.setOnClickListener(null);
    llShopcarCouponView = null;
    btnImgShopcarSelectAllView.setOnClickListener(null);
    btnImgShopcarSelectAllView = null;
    btnShopSubmitView.setOnClickListener(null);
    btnShopSubmitView = null;
  }
}
