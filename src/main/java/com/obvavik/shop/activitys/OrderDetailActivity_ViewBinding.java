/*
 * Connects each annotated view field of OrderDetailActivity to its view inside a root view, and
 * sends clicks on the two pay-method buttons to the activity's onClick. The constructor looks up
 * every id as a required view and casts it to the field's type. The two pay buttons have no field
 * in the activity, so they are kept here, which lets unbind remove their listeners. unbind nulls
 * every field it set and can run only once, because a second call throws.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, and null marks bindings that are already cleared.
     */
    private OrderDetailActivity target;

    /**
     * References kept only so unbind can detach the click listeners; the activity holds no field
     * for these buttons.
     */
    private View btnOrderAlipayView;
    private View btnOrderWxpayView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Uses the window's decor view as the root, so every bound id must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Temporary holder reused for each click-bound view.
        View view;
        target.tvOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status, "field 'tvOrderDetailStatus'", TextView.class);
        target.tvOrderDetailStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status_des, "field 'tvOrderDetailStatusDes'", TextView.class);
        target.tvOrderDetailUserName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_user_name, "field 'tvOrderDetailUserName'", TextView.class);
        target.tvOrderDetailUserAddr = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_user_addr, "field 'tvOrderDetailUserAddr'", TextView.class);
        target.imgOrderAlipay = Utils.findRequiredViewAsType(source, R.id.img_order_alipay, "field 'imgOrderAlipay'", ImageView.class);
        target.imgOrderWxpay = Utils.findRequiredViewAsType(source, R.id.img_order_wxpay, "field 'imgOrderWxpay'", ImageView.class);
        target.llOrderPaySelect = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_select, "field 'llOrderPaySelect'", LinearLayout.class);
        target.imgOrderShowPay = Utils.findRequiredViewAsType(source, R.id.img_order_show_pay, "field 'imgOrderShowPay'", ImageView.class);
        target.tvOrderShowPay = Utils.findRequiredViewAsType(source, R.id.tv_order_show_pay, "field 'tvOrderShowPay'", TextView.class);
        target.llOrderShowPay = Utils.findRequiredViewAsType(source, R.id.ll_order_show_pay, "field 'llOrderShowPay'", LinearLayout.class);
        target.imgOrderDetailShopLogo = Utils.findRequiredViewAsType(source, R.id.img_order_detail_shop_logo, "field 'imgOrderDetailShopLogo'", ImageView.class);
        target.imgOrderDetailShopName = Utils.findRequiredViewAsType(source, R.id.img_order_detail_shop_name, "field 'imgOrderDetailShopName'", TextView.class);
        target.imgOrderDetailProduct = Utils.findRequiredViewAsType(source, R.id.img_order_detail_product, "field 'imgOrderDetailProduct'", ImageView.class);
        target.tvOrderDetailProductName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_name, "field 'tvOrderDetailProductName'", TextView.class);
        target.tvOrderDetailProductNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_num, "field 'tvOrderDetailProductNum'", TextView.class);
        target.tvOrderDetailProductSkuName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_skuName, "field 'tvOrderDetailProductSkuName'", TextView.class);
        target.tvOrderDetailProductTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_total_price, "field 'tvOrderDetailProductTotalPrice'", TextView.class);
        target.tvOrderDetailProductCoupon = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_coupon, "field 'tvOrderDetailProductCoupon'", TextView.class);
        target.tvOrderDetailRealprice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_realprice, "field 'tvOrderDetailRealprice'", TextView.class);
        target.btnOrderDetailLeft = Utils.findRequiredViewAsType(source, R.id.btn_order_detail_left, "field 'btnOrderDetailLeft'", Button.class);
        target.btnOrderDetailRight = Utils.findRequiredViewAsType(source, R.id.btn_order_detail_right, "field 'btnOrderDetailRight'", Button.class);
        target.tvOrderDetailProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_product_price, "field 'tvOrderDetailProductPrice'", TextView.class);
        // The alipay button is found by id, and its DebouncingOnClickListener filters rapid repeat
        // clicks before forwarding the clicked view, so the activity's switch on getId picks the
        // branch.
        view = Utils.findRequiredView(source, R.id.btn_order_alipay, "method 'onClick'");
        btnOrderAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Same wiring for the wxpay button, which reaches the same onClick handler.
        view = Utils.findRequiredView(source, R.id.btn_order_wxpay, "method 'onClick'");
        btnOrderWxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // Reading into a local first lets the method clear this.target and still null the
        // activity's fields. A second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no view references, and any later access to these fields
        // throws NullPointerException.
        target.tvOrderDetailStatus = null;
        target.tvOrderDetailStatusDes = null;
        target.tvOrderDetailUserName = null;
        target.tvOrderDetailUserAddr = null;
        target.imgOrderAlipay = null;
        target.imgOrderWxpay = null;
        target.llOrderPaySelect = null;
        target.imgOrderShowPay = null;
        target.tvOrderShowPay = null;
        target.llOrderShowPay = null;
        target.imgOrderDetailShopLogo = null;
        target.imgOrderDetailShopName = null;
        target.imgOrderDetailProduct = null;
        target.tvOrderDetailProductName = null;
        target.tvOrderDetailProductNum = null;
        target.tvOrderDetailProductSkuName = null;
        target.tvOrderDetailProductTotalPrice = null;
        target.tvOrderDetailProductCoupon = null;
        target.tvOrderDetailRealprice = null;
        target.btnOrderDetailLeft = null;
        target.btnOrderDetailRight = null;
        target.tvOrderDetailProductPrice = null;

        // Removing the listeners drops the buttons' references to the activity before the stored
        // views are released.
        btnOrderAlipayView.setOnClickListener(null);
        btnOrderAlipayView = null;
        btnOrderWxpayView.setOnClickListener(null);
        btnOrderWxpayView = null;
    }
}
