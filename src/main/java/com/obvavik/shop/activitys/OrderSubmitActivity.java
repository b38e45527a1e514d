/*
 * Shows an order confirmation and payment screen built from two JSON lists in the launching
 * Intent: the product list drives the rows and the total, and the item DTO list is what gets
 * submitted. The address and coupon come from shared static fields in Constant, which other
 * screens set, plus the first server address that loadAddr fetches. onResume reapplies both each
 * time the screen comes back to the front. Submitting checks the pay type, address and items, then
 * posts the order. It then clears the coupon, sends event 3001, and passes the returned payment
 * data to the Alipay or WX pay helper; a successful payment finishes the activity.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.base.pay.AlipayUtil;
import com.norlario.qd.core.base.pay.IPayCallBack;
import com.norlario.qd.core.base.pay.WXPayUtil;
import com.norlario.qd.core.base.pay.WXRespond;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.google.gson.reflect.TypeToken;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.OrderSubmitAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.bean.PayInfo;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSubmitActivity extends BaseActivity {

    /**
     * Intent extra key under which a caller puts the JSON array of ProductInfo that init parses
     * into datas.
     */
    public static String orderSubmitIntentKey = "ProductListJson";
    /**
     * Defaults to "ali", so the empty-pay-type check in submit() never fires unless this is
     * cleared elsewhere; the layout shows the Alipay row selected to match.
     */
    private String payType = "ali";
    /**
     * Empty string when no coupon is applied; checkCoupon sets it, and submit sends it as it is.
     */
    private String couponId;
    /**
     * Filled by loadAddr or onResume; submit refuses to post while it is empty.
     */
    private String reveiverAddrId;
    /**
     * Rows shown and summed for the total; stays an empty list when the extra is missing or empty.
     */
    private List<ProductInfo> datas = new ArrayList<>();
    /**
     * Items sent with the order request; submit shows the data error toast while this list is null
     * or empty.
     */
    private List<ItemDTOList> itemDTOLists = new ArrayList<>();
    /**
     * Intent extra key for the JSON array of ItemDTOList parsed into itemDTOLists.
     */
    public static String itemDTOListsIntentKey = "itemDTOListsJson";
    private OrderSubmitAdapter adapter;

    @BindView(R.id.rl_order)
    RecyclerView rlOrder;
    @BindView(R.id.img_order_coupon)
    ImageView img_order_coupon;
    @BindView(R.id.img_order_submit_addr)
    ImageView imgOrderSubmitAddr;
    @BindView(R.id.tv_addr_username)
    TextView tvAddrUsername;
    @BindView(R.id.tv_addr_user_phone)
    TextView tvAddrUserPhone;
    @BindView(R.id.tv_addr_user)
    TextView tvAddrUser;
    @BindView(R.id.img_order_alipay)
    ImageView imgOrderAlipay;
    @BindView(R.id.btn_order_alipay)
    LinearLayout btnOrderAlipay;
    @BindView(R.id.img_order_wxpay)
    ImageView imgOrderWxpay;
    @BindView(R.id.btn_order_wxpay)
    LinearLayout btnOrderWxpay;
    @BindView(R.id.tv_order_coupon_name)
    TextView tvOrderCouponName;
    @BindView(R.id.tv_order_coupon_price)
    TextView tvOrderCouponPrice;
    @BindView(R.id.tv_order_real_price)
    TextView tvOrderRealPrice;
    @BindView(R.id.btn_order_submit)
    TextView btnOrderSubmit;
    @BindView(R.id.ll_addr_top)
    LinearLayout ll_addr_top;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        // Missing or empty extras keep the initial empty lists. In that case checkCoupon leaves
        // the total text untouched and submit stops at the data error toast.
        if (getIntent() != null) {
            String productListJson = getIntent().getStringExtra(orderSubmitIntentKey);
            if (!TextUtils.isEmpty(productListJson))
                datas = GsonUtils.fromJson(productListJson, new TypeToken<List<ProductInfo>>() {
                }.getType());
            String itemDTOListsJson = getIntent().getStringExtra(itemDTOListsIntentKey);
            if (!TextUtils.isEmpty(itemDTOListsJson))
                itemDTOLists = GsonUtils.fromJson(itemDTOListsJson, new TypeToken<List<ItemDTOList>>() {
                }.getType());
        }
        // The adapter is built here over the parsed list because initView attaches it to rlOrder.
        adapter = new OrderSubmitAdapter(datas);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_order_submit;
    }

    @Override
    protected void initView() {
        setTitle("订单支付");
        // Vertical scrolling is turned off for the list, so the enclosing ScrollView scrolls the
        // whole page.
        rlOrder.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rlOrder.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a coupon picked in CouponsActivity shows up, and the total is
        // recomputed, as soon as the user returns.
        checkCoupon();
        // Constant.reveiverAddr is shared static state; when set it replaces the address chosen by
        // loadAddr(), which then leaves it in place.
        if (null != Constant.reveiverAddr) {
            ll_addr_top.setVisibility(View.VISIBLE);
            reveiverAddrId = Constant.reveiverAddr.getId();
            tvAddrUsername.setText(Constant.reveiverAddr.getName());
            tvAddrUserPhone.setText(Constant.reveiverAddr.getPhoneNumber());
            tvAddrUser.setText(Constant.reveiverAddr.getDetailAddress());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The address request is asynchronous; its result only fills the address block if onResume
        // has not already taken one from Constant.reveiverAddr.
        loadAddr();
    }

    /**
     * Shows the selected coupon and recomputes the payable total as the sum of sku prices minus
     * the coupon amount, floored at zero and rounded to the cent.
     */
    private void checkCoupon() {
        // Stays 0 when no coupon is set or its amount is empty, so the total is the plain sum of
        // sku prices.
        Double userCouponPrice = (double) 0;
        if (null == Constant.useCouponInfo) {
            img_order_coupon.setVisibility(View.VISIBLE);
            tvOrderCouponPrice.setVisibility(View.GONE);
            tvOrderCouponName.setText("您有优惠券可用");
            couponId = "";
        } else {
            img_order_coupon.setVisibility(View.GONE);
            tvOrderCouponPrice.setVisibility(View.VISIBLE);
            tvOrderCouponName.setText(Constant.useCouponInfo.getCouponName());
            tvOrderCouponPrice.setText("-¥ " + Constant.useCouponInfo.getCouponAmount());
            couponId = Constant.useCouponInfo.getCouponId();
            userCouponPrice = Double.valueOf(TextUtils.isEmpty(Constant.useCouponInfo.getCouponAmount()) ? "0" : Constant.useCouponInfo.getCouponAmount());
        }
        // Worked example: skus "10.00" and "5.50" with coupon "3" give 15.5 - 3 = 12.5, shown as
        // "¥12.5". With coupon "20" the result is -4.5, which is floored to 0 and shown as "¥0.0".
        // A sum of 19.999 becomes round(1999.9) / 100.0 = 20.0.
        if (!datas.isEmpty()) {
            Double realPrice = (double) 0;
            for (ProductInfo productInfo : datas) {
                // An empty sku price counts as 0 rather than being skipped.
                Double productRealPrice = Double.valueOf(TextUtils.isEmpty(productInfo.getSkuPrice()) ? "0" : productInfo.getSkuPrice());
                realPrice += productRealPrice;
            }
            realPrice -= userCouponPrice;
            realPrice = realPrice < 0 ? 0 : Math.round(realPrice * 100) / 100.0;
            tvOrderRealPrice.setText("¥" + realPrice);
        }
    }

    @OnClick({R.id.btn_order_alipay, R.id.btn_order_wxpay, R.id.btn_order_coupon_use, R.id.btn_order_submit, R.id.btn_edit_addr})
    public void onClick(View view) {
        // One bundle is created per click; only the coupon and address branches put anything in
        // it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_order_alipay:
                payType = "ali";
                // The _p and _n images mark which payment row is selected. Each branch sets both,
                // so exactly one row shows as chosen.
                imgOrderAlipay.setImageResource(R.mipmap.ic_order_select_p);
                imgOrderWxpay.setImageResource(R.mipmap.ic_order_select_n);
                break;
            case R.id.btn_order_wxpay:
                payType = "wx";
                imgOrderWxpay.setImageResource(R.mipmap.ic_order_select_p);
                imgOrderAlipay.setImageResource(R.mipmap.ic_order_select_n);
                break;
            case R.id.btn_order_coupon_use:
                // routeType 1 opens the coupon list in select mode, which fills
                // Constant.useCouponInfo for this screen.
                bundle.putInt("routeType", 1);
                startActivity(CouponsActivity.class, bundle);
                break;
            case R.id.btn_order_submit:
                submit();
                break;
            case R.id.btn_edit_addr:
                // isSelectAddr 1 opens the address list in select mode. On return, onResume shows
                // Constant.reveiverAddr if it is set.
                bundle.putInt("isSelectAddr", 1);
                startActivity(MyAddressActivity.class, bundle);
                break;
        }
    }

    //提交
    private void submit() {
        // The checks run in this order, and each one shows its own toast and returns before any
        // request or loading dialog.
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.showShort("请选择支付方式");
            return;
        }
        if (TextUtils.isEmpty(reveiverAddrId)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        if (null == itemDTOLists || itemDTOLists.isEmpty()) {
            ToastUtils.showShort("数据异常,请重试");
            return;
        }
        LoadingDiaLogUtils.showLoadingDialog(this);
        // couponId is "" when no coupon applies, and payType is "ali" or "wx" as set by the
        // payment rows.
        ApiModule.getInstance().OrderSubmit(payType, couponId, reveiverAddrId, itemDTOLists, new BaseHttpObserver<BaseResBean<PayInfo>>() {
            @Override
            public void onSuccess(BaseResBean<PayInfo> payInfoBaseResBean) {
                // The order exists now: its coupon is used, and the order lists reload to show it.
                Constant.useCouponInfo = null;
                EventBusUtils.sendEvent(new Event<>(3001));
                // Any payType other than "ali" takes the WX branch.
                if (payType.equals("ali")) {
                    AlipayUtil.getInstance().pay(OrderSubmitActivity.this, payInfoBaseResBean.getData().getBody(), false, new IPayCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            com.norlario.qd.core.utils.ToastUtils.showShort("支付成功");
                            // The activity closes only after the payment callback reports success.
                            // A payment failure just shows the message and leaves the screen open,
                            // with the order already created and the coupon cleared.
                            finish();
                        }

                        @Override
                        public void onFailure(int error_code, String error_msg) {
                            com.norlario.qd.core.utils.ToastUtils.showShort(error_msg);
                        }
                    });
                } else {
                    // The app pay parameters arrive as an untyped map keyed by lowercase names.
                    // Each value is copied as a string into a WXRespond, which is serialized to
                    // JSON for WXPayUtil.
                    Map wx = payInfoBaseResBean.getData().getAppPayParam();
                    if (wx == null) {
                        com.norlario.qd.core.utils.ToastUtils.showShort("支付信息异常,请重试");
                        return;
                    }
                    WXRespond wxRespond = new WXRespond();
                    wxRespond.setAppId(wx.get("appid").toString());
                    wxRespond.setNonceStr(wx.get("noncestr").toString());
                    wxRespond.setPackageValue(wx.get("package").toString());
                    wxRespond.setPartnerId(wx.get("partnerid").toString());
                    wxRespond.setPrepayId(wx.get("prepayid").toString());
                    wxRespond.setSign(wx.get("sign").toString());
                    wxRespond.setTimeStamp(wx.get("timestamp").toString());
                    WXPayUtil.getInstance().pay(OrderSubmitActivity.this, GsonUtils.toJson(wxRespond), new IPayCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            com.norlario.qd.core.utils.ToastUtils.showShort("支付成功");
                            finish();
                        }

                        @Override
                        public void onFailure(int error_code, String error_msg) {
                            com.norlario.qd.core.utils.ToastUtils.showShort(error_msg);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Prefills the first address the server returns unless one was chosen (Constant.reveiverAddr);
     * an empty list leaves the address block as it is.
     */
    private void loadAddr() {
        ApiModule.getInstance().GetMyAddress(new BaseHttpObserver<BaseResBean<List<MyAddressInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<MyAddressInfo>> myAddressResBean) {
                List<MyAddressInfo> data = myAddressResBean.getData();
                // The null check on Constant.reveiverAddr keeps a late response from overwriting
                // an address the user has already picked.
                if (!data.isEmpty() && null == Constant.reveiverAddr) {
                    MyAddressInfo addressinfo = data.get(0);
                    reveiverAddrId = addressinfo.getId();
                    tvAddrUsername.setText(addressinfo.getName());
                    tvAddrUserPhone.setText(addressinfo.getPhoneNumber());
                    tvAddrUser.setText(addressinfo.getDetailAddress());
                    ll_addr_top.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

}
