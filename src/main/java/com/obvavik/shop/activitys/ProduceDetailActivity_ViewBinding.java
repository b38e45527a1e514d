/*
 * Connects a product detail screen's activity to the views in its layout and routes their taps
 * back to it. The constructor looks up each view by resource id, stores it in a field of the
 * activity, and attaches a debounced click listener to twelve of them that calls the activity's
 * single onClick. Those twelve views are also kept here, so unbind can later detach their
 * listeners and clear every activity field. The lifecycle is therefore one construction followed
 * by at most one unbind.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvavik.shop.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProduceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that the bindings
   * are already cleared.
   */
  private ProduceDetailActivity target;

  /**
   * Each of the twelve click targets is held here only so that unbind can remove its listener; six
   * of them also back a typed field on the activity, and six have no activity field at all.
   */
  private View btnProductCouponView;

  private View btnProductSelectView;

  private View btnProductServiceView;

  private View btnProductShopView;

  private View btnProductAddOrderCarView;

  private View btnProductBuyView;

  private View btnProductCommentView;

  private View btnProductKfView;

  private View btnProductShopGoView;

  private View btnProductOrderCarView;

  private View btnProductDetailBackView;

  private View btnProductDetailShareView;

  /**
   * Uses the window's decor view as the search root, so every view in the window can be found;
   * content must already be set, or each required lookup fails.
   */
  @UiThread
  public ProduceDetailActivity_ViewBinding(ProduceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, which every lookup below searches by id.
   */
  @UiThread
  public ProduceDetailActivity_ViewBinding(final ProduceDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each click target: the untyped view gets the listener and is
    // saved, while a cast copy goes into the activity field.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted description only feeds that error message.
    target.banner_app = Utils.findRequiredViewAsType(source, R.id.banner_product_detail, "field 'banner_app'", Banner.class);
    target.tvProductDetailBanner = Utils.findRequiredViewAsType(source, R.id.tv_product_detail_banner, "field 'tvProductDetailBanner'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvProductEms = Utils.findRequiredViewAsType(source, R.id.tv_product_ems, "field 'tvProductEms'", TextView.class);
    target.tvProductOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_origin_price, "field 'tvProductOriginPrice'", TextView.class);
    target.tvProductCoupon = Utils.findRequiredViewAsType(source, R.id.tv_product_coupon, "field 'tvProductCoupon'", TextView.class);
    // Two-step lookup for views that are both fields and click targets: findRequiredView fails
    // when the id is missing, then castView fails when the type does not match.
    view = Utils.findRequiredView(source, R.id.btn_product_coupon, "field 'btnProductCoupon' and method 'onClick'");
    target.btnProductCoupon = Utils.castView(view, R.id.btn_product_coupon, "field 'btnProductCoupon'", LinearLayout.class);
    btnProductCouponView = view;
    // DebouncingOnClickListener turns platform clicks into doClick calls but drops repeat clicks
    // that arrive before the previous one has cleared, which guards against double taps on the
    // same or another debounced button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so the activity's one onClick receives all twelve
        // buttons.
        target.onClick(p0);
      }
    });
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_product_select, "field 'btnProductSelect' and method 'onClick'");
    target.btnProductSelect = Utils.castView(view, R.id.btn_product_select, "field 'btnProductSelect'", LinearLayout.class);
    btnProductSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProductService = Utils.findRequiredViewAsType(source, R.id.tv_product_service, "field 'tvProductService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_product_service, "field 'btnProductService' and method 'onClick'");
    target.btnProductService = Utils.castView(view, R.id.btn_product_service, "field 'btnProductService'", LinearLayout.class);
    btnProductServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProductSendAdress = Utils.findRequiredViewAsType(source, R.id.tv_product_send_adress, "field 'tvProductSendAdress'", TextView.class);
    target.ivProductShop = Utils.findRequiredViewAsType(source, R.id.iv_product_shop, "field 'ivProductShop'", CircleImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ratingbarShop = Utils.findRequiredViewAsType(source, R.id.ratingbar_shop, "field 'ratingbarShop'", RatingBar.class);
    target.tvShopSales = Utils.findRequiredViewAsType(source, R.id.tv_shop_sales, "field 'tvShopSales'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_product_shop, "field 'btnProductShop' and method 'onClick'");
    target.btnProductShop = Utils.castView(view, R.id.btn_product_shop, "field 'btnProductShop'", LinearLayout.class);
    btnProductShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rlProductComment = Utils.findRequiredViewAsType(source, R.id.rl_product_comment, "field 'rlProductComment'", RecyclerView.class);
    target.rlProductImg = Utils.findRequiredViewAsType(source, R.id.rl_product_img, "field 'rlProductImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_product_add_order_car, "field 'btnProductAddOrderCar' and method 'onClick'");
    // Unlike the earlier click targets, which are cast to LinearLayout, these two buttons are cast
    // to TextView.
    target.btnProductAddOrderCar = Utils.castView(view, R.id.btn_product_add_order_car, "field 'btnProductAddOrderCar'", TextView.class);
    btnProductAddOrderCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_buy, "field 'btnProductBuy' and method 'onClick'");
    target.btnProductBuy = Utils.castView(view, R.id.btn_product_buy, "field 'btnProductBuy'", TextView.class);
    btnProductBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: no activity field is set, so the description names only the method, and
    // the view survives solely in btnProductCommentView.
    view = Utils.findRequiredView(source, R.id.btn_product_comment, "method 'onClick'");
    btnProductCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_kf, "method 'onClick'");
    btnProductKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_shop_go, "method 'onClick'");
    btnProductShopGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_order_car, "method 'onClick'");
    btnProductOrderCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_detail_back, "method 'onClick'");
    btnProductDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_product_detail_share, "method 'onClick'");
    btnProductDetailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor so the activity no longer holds views and the views no longer hold
   * listeners that capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProduceDetailActivity target = this.target;
    // A second call, or a call after construction failed before target was set, reaches here with
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call hits the check above rather than running the
    // teardown again.
    this.target = null;

    // Every typed field the constructor assigned is reset, which leaves click-only views with
    // nothing to clear on the activity.
    target.banner_app = null;
    target.tvProductDetailBanner = null;
    target.tvProductPrice = null;
    target.tvProductEms = null;
    target.tvProductOriginPrice = null;
    target.tvProductCoupon = null;
    target.btnProductCoupon = null;
    target.tvProductTitle = null;
    target.btnProductSelect = null;
    target.tvProductService = null;
    target.btnProductService = null;
    target.tvProductSendAdress = null;
    target.ivProductShop = null;
    target.tvShopName = null;
    target.ratingbarShop = null;
    target.tvShopSales = null;
    target.btnProductShop = null;
    target.refreshlayout = null;
    target.llTitle = null;
    target.rlProductComment = null;
    target.rlProductImg = null;
    target.btnProductAddOrderCar = null;
    target.btnProductBuy = null;

    // Each anonymous listener captured the final target parameter, so removing it breaks the path
    // from the view back to the activity before the reference here is dropped.
    btnProductCouponView.setOnClickListener(null);
    btnProductCouponView = null;
    btnProductSelectView.setOnClickListener(null);
    btnProductSelectView = null;
    btnProductServiceView.setOnClickListener(null);
    btnProductServiceView = null;
    btnProductShopView.setOnClickListener(null);
    btnProductShopView = null;
    btnProductAddOrderCarView.setOnClickListener(null);
    btnProductAddOrderCarView = null;
    btnProductBuyView.setOnClickListener(null);
    btnProductBuyView = null;
    btnProductCommentView.setOnClickListener(null);
    btnProductCommentView = null;
    btnProductKfView.setOnClickListener(null);
    btnProductKfView = null;
    btnProductShopGoView.setOnClickListener(null);
    btnProductShopGoView = null;
    btnProductOrderCarView.setOnClickListener(null);
    btnProductOrderCarView = null;
    btnProductDetailBackView.setOnClickListener(null);
    btnProductDetailBackView = null;
    btnProductDetailShareView.setOnClickListener(null);
    btnProductDetailShareView = null;
  }
}
