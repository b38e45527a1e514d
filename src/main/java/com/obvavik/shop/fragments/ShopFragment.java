/*
 * Shows the shopping cart as a list of shops with their items, keeps the total price label and the
 * list of chosen items in step with the adapter, and passes the chosen items on to order
 * submission. refreshData fetches the cart on the first data load, whenever the fragment becomes
 * visible and on pull-to-refresh, and each fetch replaces the adapter's list. A data observer on
 * the adapter runs getSelectedProduct after every full data change, which rebuilds the price text
 * and the itemDTOLists field. The submit button reads that field to decide whether anything is
 * selected. The select-all button flips every shop and item flag at once.
 */
package com.obvavik.shop.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.CouponCenterActivity;
import com.obvavik.shop.activitys.OrderSubmitActivity;
import com.obvavik.shop.adapter.ShopCarAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.CarItemList;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.ShopCarInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseFragment {


    @BindView(R.id.ll_shopcar_coupon)
    LinearLayout llShopcarCoupon;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.btn_img_shopcar_select_all)
    ImageView btnImgShopcarSelectAll;
    @BindView(R.id.tv_shopcar_price)
    TextView tvShopcarPrice;
    @BindView(R.id.btn_shop_submit)
    TextView btnShopSubmit;
    @BindView(R.id.ll_shopcar_bottom)
    LinearLayout llShopcarBottom;
    @BindView(R.id.rl_shopcar)
    RecyclerView rlShopcar;


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_header)
    RelativeLayout title_header;
    /**
     * isSelectAll is flipped only by the select-all button; it drives both the icon and the flags
     * that applySelectAll writes to every shop and item.
     */
    private Boolean isSelectAll = false;

    private ShopCarAdapter shopCarAdapter;
    /**
     * Holds one entry per selected cart item from the last getSelectedProduct run; it stays null
     * until the first full data change, and the submit check treats null the same as an empty
     * selection.
     */
    List<ItemDTOList> itemDTOLists;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_shopcar;
    }

    @Override
    protected void init() {
        super.init();
        // The adapter is created here with an empty list because initView attaches it and
        // initListener registers an observer on it, and both need it to exist.
        shopCarAdapter = new ShopCarAdapter(new ArrayList<>());
    }

    @Override
    protected void initView(View view) {
        // The immersive status bar is set up only above LOLLIPOP, that is on API 22 and up.
        // setTitleBar pads the header for the status bar, and statusBarDarkFont draws dark icons
        // over it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.setTitleBar(getActivity(), title_header);
            ImmersionBar
                    .with(this).statusBarDarkFont(true)
                    .init();
        }
        // INVISIBLE rather than GONE keeps the back button's space, so the header around it keeps
        // its layout.
        back.setVisibility(View.INVISIBLE);
        title.setText("购物车");
        rlShopcar.setLayoutManager(new LinearLayoutManager(mActivity));
        rlShopcar.setAdapter(shopCarAdapter);
        // Load-more is off because the cart arrives in one request; only pull-to-refresh reloads
        // it.
        refreshlayout.setEnableLoadMore(false);
    }


    @Override
    protected void initData() {
        refreshData();
    }

    private void refreshData() {
        ApiModule.getInstance().GetOrderCar(new BaseHttpObserver<BaseResBean<List<ShopCarInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<ShopCarInfo>> bean) {
                // setNewData signals a full data change, so the observer registered in
                // initListener recomputes the total and the selection for the new list.
                shopCarAdapter.setNewData(bean.getData());
                refreshlayout.finishRefresh();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the previous cart, total and selection stay as they were; only the
                // spinner stops.
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            refreshData();
        }
    }

    @Override
    protected void initListener() {

        // Only onChanged is overridden, so the total updates after full notifications such as
        // setNewData and the notifyDataSetChanged in applySelectAll; item-range notifications do
        // not reach this observer.
        shopCarAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                getSelectedProduct();

            }
        });

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    //全选
    private void applySelectAll() {
        if (isSelectAll) {
            btnImgShopcarSelectAll.setImageResource(R.mipmap.ic_order_select_p);
        } else {
            btnImgShopcarSelectAll.setImageResource(R.mipmap.ic_order_select_n);
        }

        List<ShopCarInfo> infos = shopCarAdapter.getData();
        for (ShopCarInfo info : infos) {
            // Every shop flag and every item flag under it get the same value; a shop with an
            // empty item list has only its own flag changed.
            info.setShopSelected(isSelectAll);
            for (CarItemList carItem : info.getCarItemList()) {
                carItem.setProductSelected(isSelectAll);
            }
        }

        // notifyDataSetChanged redraws the rows and, through the observer, recomputes the price
        // from the new flags.
        shopCarAdapter.notifyDataSetChanged();
    }

    //计算价格并获取选中的商品中属性
    private List<ProductInfo> getSelectedProduct() {
        // productInfos gets one entry per unit bought, so an item with buyCount 3 adds the same
        // ProductInfo object three times.
        List<ProductInfo> productInfos = new ArrayList<>();
        Double price = 0d;
        List<ShopCarInfo> infos = shopCarAdapter.getData();
        // itemDTOLists is replaced on every run, so it reflects only the latest pass over the
        // flags.
        itemDTOLists=new ArrayList<>();
        for (ShopCarInfo info : infos) {
            for (CarItemList carItem : info.getCarItemList()) {
                if (carItem.getProductSelected()) {
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setProductId(carItem.getProductId());
                    productInfo.setSkuPic(carItem.getPic());
                    productInfo.setSkuPrice(carItem.getPrice());
                    productInfo.setProductName(carItem.getProductName());
                    productInfo.setShopLogo(info.getLogo());
                    productInfo.setShopName(info.getMerchantName());
                    productInfo.setSkuId(carItem.getSkuId());
                    productInfo.setSkuName(carItem.getSkuName());
                    // An empty price string counts as 0, while a non-numeric one makes
                    // Double.valueOf throw NumberFormatException. Example: price "10.5" with
                    // buyCount 2 adds 21.0 to the total.
                    price += (TextUtils.isEmpty(carItem.getPrice()) ? 0 : Double.valueOf(carItem.getPrice())) * carItem.getBuyCount();
                    productInfo.setProductPrice(carItem.getPrice());

                    for (int i = 0; i < carItem.getBuyCount(); i++) {
                        productInfos.add(productInfo);
                    }
                    LogUtils.e("qq",carItem.getBuyCount());
                    // The count is sent as a string, so buyCount 2 becomes "2".
                    itemDTOLists.add(new ItemDTOList(carItem.getProductId(),carItem.getBuyCount()+"",carItem.getSkuId()));
                }
            }
        }

        // The total is rounded to the cent, so "79.9" times 3 shows "¥239.7", not the double's
        // 239.70000000000002.
        tvShopcarPrice.setText("¥"+Math.round(price * 100) / 100.0);
        return productInfos;
    }

    public static Fragment newInstance() {
        return new ShopFragment();
    }

    @OnClick({R.id.btn_img_shopcar_select_all, R.id.btn_shop_submit, R.id.ll_shopcar_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_img_shopcar_select_all:
                isSelectAll = !isSelectAll;
                applySelectAll();
                break;
            case R.id.btn_shop_submit:
                // This check uses itemDTOLists from the last observer run; when nothing is
                // selected it shows a toast asking the user to pick products and stops.
                if (itemDTOLists == null || itemDTOLists.isEmpty()) {
                    ToastUtils.showShort("请选择商品");
                    return;
                }
                // getSelectedProduct runs again here and rebuilds itemDTOLists before that list is
                // serialized below, so both bundle entries come from the same pass over the flags.
                String orderSubmitData = GsonUtils.toJson(getSelectedProduct());
                Bundle bundle=new Bundle();
                bundle.putString(OrderSubmitActivity.orderSubmitIntentKey, orderSubmitData);
                bundle.putString(OrderSubmitActivity.itemDTOListsIntentKey, GsonUtils.toJson(itemDTOLists));
                startActivity(OrderSubmitActivity.class,bundle);
                break;
            case R.id.ll_shopcar_coupon:
                startActivity(CouponCenterActivity.class);
                break;
        }
    }
}
