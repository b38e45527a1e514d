/*
 * Shows a single order that arrives as JSON in the intent extra "MyOrderInfo" and sets the status
 * text, action buttons and payment panel from its order status. initView parses the order once and
 * attaches click listeners for that status. Those listeners call cancleOrder, rePay or
 * ConfirmOrder, which send the request through ApiModule and close the screen when it succeeds.
 * payType is the one value that changes after setup: onClick writes it from the two pay-method
 * buttons, and rePay reads it when it sends the request and again when the response comes back.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.MineOrderItems;
import com.obvavik.shop.bean.MyOrderInfo;
import com.obvavik.shop.bean.PayInfo;
import com.obvavik.shop.utils.GlideUtils;

import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.tv_order_detail_status)
    TextView tvOrderDetailStatus;
    @BindView(R.id.tv_order_detail_status_des)
    TextView tvOrderDetailStatusDes;
    @BindView(R.id.tv_order_detail_user_name)
    TextView tvOrderDetailUserName;
    @BindView(R.id.tv_order_detail_user_addr)
    TextView tvOrderDetailUserAddr;
    @BindView(R.id.img_order_alipay)
    ImageView imgOrderAlipay;
    @BindView(R.id.img_order_wxpay)
    ImageView imgOrderWxpay;
    @BindView(R.id.ll_order_pay_select)
    LinearLayout llOrderPaySelect;
    @BindView(R.id.img_order_show_pay)
    ImageView imgOrderShowPay;
    @BindView(R.id.tv_order_show_pay)
    TextView tvOrderShowPay;
    @BindView(R.id.ll_order_show_pay)
    LinearLayout llOrderShowPay;
    @BindView(R.id.img_order_detail_shop_logo)
    ImageView imgOrderDetailShopLogo;
    @BindView(R.id.img_order_detail_shop_name)
    TextView imgOrderDetailShopName;
    @BindView(R.id.img_order_detail_product)
    ImageView imgOrderDetailProduct;
    @BindView(R.id.tv_order_detail_product_name)
    TextView tvOrderDetailProductName;
    @BindView(R.id.tv_order_detail_product_num)
    TextView tvOrderDetailProductNum;
    @BindView(R.id.tv_order_detail_product_skuName)
    TextView tvOrderDetailProductSkuName;
    @BindView(R.id.tv_order_detail_product_total_price)
    TextView tvOrderDetailProductTotalPrice;
    @BindView(R.id.tv_order_detail_product_coupon)
    TextView tvOrderDetailProductCoupon;
    @BindView(R.id.tv_order_detail_realprice)
    TextView tvOrderDetailRealprice;
    @BindView(R.id.btn_order_detail_left)
    Button btnOrderDetailLeft;
    @BindView(R.id.btn_order_detail_right)
    Button btnOrderDetailRight;
    @BindView(R.id.tv_order_detail_product_price)
    TextView tvOrderDetailProductPrice;

    /**
     * Set once in initView; every click listener and the rating hand-off read it later, so it must
     * hold the parsed order before any button can be tapped.
     */
    private MyOrderInfo myOrderInfo;
    /**
     * Only the exact value "ali" selects the AlipayUtil path in rePay; any other value, such as
     * the "wx" set by onClick, takes the WXPayUtil path. The same string is also sent to the
     * server as the pay type.
     */
    private String payType = "ali";

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    protected void initView() {

        setTitle("订单详情");

        // The caller must supply the order JSON under this key. The status "3" branch sends the
        // order on to the rating screen under the same key.
        String jsonStr = getIntent().getStringExtra("MyOrderInfo");
        myOrderInfo = GsonUtils.fromJson(jsonStr, MyOrderInfo.class);



        // The default is the read-only panel that shows the pay method already recorded. Only
        // status "0" swaps in the selectable panel. Statuses "4", "5" and any unmatched status
        // keep this default.
        llOrderPaySelect.setVisibility(View.GONE);
        llOrderShowPay.setVisibility(View.VISIBLE);
        // Pay type "1" shows the Alipay label and icon, and every other value falls to the WeChat
        // ones. Because equals is called on the value, a null pay type throws NullPointerException
        // here.
        if (myOrderInfo.getPayType().equals("1")) {
            tvOrderShowPay.setText("支付宝");
            imgOrderShowPay.setImageResource(R.mipmap.ic_order_alipay);
        } else {
            tvOrderShowPay.setText("微信");
            imgOrderShowPay.setImageResource(R.mipmap.ic_order_wxpay);
        }

        // TextUtils.equals accepts a null status, which then matches no branch and leaves the
        // buttons as the layout defines them.
        if (TextUtils.equals("0", myOrderInfo.getOrderStatus())) {
            llOrderPaySelect.setVisibility(View.VISIBLE);
            llOrderShowPay.setVisibility(View.GONE);
            tvOrderDetailStatus.setText("等待买家付款");
            tvOrderDetailStatusDes.setText("剩余23小时58分将自动关闭");
            btnOrderDetailLeft.setVisibility(View.VISIBLE);
            btnOrderDetailRight.setVisibility(View.VISIBLE);
            btnOrderDetailLeft.setText("取消订单");
            btnOrderDetailRight.setText("立即支付");

            // Each listener reads the order id from myOrderInfo only when clicked.
            btnOrderDetailLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    cancleOrder(myOrderInfo.getOrderId());

                }
            });
            btnOrderDetailRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rePay(myOrderInfo.getOrderId());

                }
            });
        } else if (TextUtils.equals("1", myOrderInfo.getOrderStatus())) {
            llOrderPaySelect.setVisibility(View.GONE);
            llOrderShowPay.setVisibility(View.VISIBLE);
            tvOrderDetailStatus.setText("等待商家发货中");
            tvOrderDetailStatusDes.setText("请耐心等待...");
            btnOrderDetailLeft.setVisibility(View.GONE);
            btnOrderDetailRight.setVisibility(View.GONE);


        } else if (TextUtils.equals("2", myOrderInfo.getOrderStatus())) {

            llOrderPaySelect.setVisibility(View.GONE);
            llOrderShowPay.setVisibility(View.VISIBLE);
            tvOrderDetailStatus.setText("物品运输中");
            tvOrderDetailStatusDes.setText("请耐心等待...");
            btnOrderDetailLeft.setVisibility(View.GONE);
            // For an order in transit only the right button is shown, and its listener replaces
            // any listener set earlier.
            btnOrderDetailRight.setVisibility(View.VISIBLE);
            btnOrderDetailRight.setText("确认收货");
            btnOrderDetailRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ConfirmOrder(myOrderInfo.getOrderId());
                }
            });

        } else if (TextUtils.equals("3", myOrderInfo.getOrderStatus())) {

            llOrderPaySelect.setVisibility(View.GONE);
            llOrderShowPay.setVisibility(View.VISIBLE);
            tvOrderDetailStatus.setText("买家已确认收货");
            tvOrderDetailStatusDes.setText("谢谢您的光临，欢迎下次继续选购哦~");
            btnOrderDetailLeft.setVisibility(View.VISIBLE);
            btnOrderDetailRight.setVisibility(View.VISIBLE);
            btnOrderDetailLeft.setText("申请退货");
            btnOrderDetailRight.setText("评价");

            btnOrderDetailLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

            btnOrderDetailRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The whole order is serialized again, so the rating screen receives the same
                    // JSON shape this screen parsed.
                    Bundle bundle = new Bundle();
                    bundle.putString("MyOrderInfo", GsonUtils.toJson(myOrderInfo));
                    startActivity(CommentActivity.class, bundle);
                }
            });
        } else if (TextUtils.equals("4", myOrderInfo.getOrderStatus())) {

            // Only the headline changes for statuses "4" and "5". The description and the pay
            // panels keep the state set above.
            tvOrderDetailStatus.setText("订单已关闭");
            btnOrderDetailLeft.setVisibility(View.GONE);
            btnOrderDetailRight.setVisibility(View.GONE);
        } else if (TextUtils.equals("5", myOrderInfo.getOrderStatus())) {

            tvOrderDetailStatus.setText("订单已失效");
            btnOrderDetailLeft.setVisibility(View.GONE);
            btnOrderDetailRight.setVisibility(View.GONE);
        }


        // Name and phone are joined with two spaces on one line.
        tvOrderDetailUserName.setText(myOrderInfo.getReceiverName() + "  " + myOrderInfo.getReceiverPhone());
        tvOrderDetailUserAddr.setText(myOrderInfo.getReceiverDetailAddress());
        GlideUtils.loadImg(this, myOrderInfo.getLogo(), imgOrderDetailShopLogo);

        // Only the first item is shown. An empty list throws IndexOutOfBoundsException and a null
        // list throws NullPointerException.
        List<MineOrderItems> mineOrderItems = myOrderInfo.getMineOrderItems();
        MineOrderItems mineOrderItem = mineOrderItems.get(0);
        GlideUtils.loadImg(this, mineOrderItem.getPic(), imgOrderDetailProduct);
        tvOrderDetailProductName.setText(mineOrderItem.getProductName());
        // The quantity is prefixed with a multiplication sign, so a quantity of 3 shows as "×3".
        tvOrderDetailProductNum.setText("×" + mineOrderItem.getQuantity());
        tvOrderDetailProductSkuName.setText(mineOrderItem.getSkuName());
        tvOrderDetailProductPrice.setText("¥ " + mineOrderItem.getPrice());
        // Price and quantity are strings. A value that does not parse throws
        // NumberFormatException. The product is rounded to the cent, so "9.90" times "3" gives
        // 29.7, not the double's 29.700000000000003.
        double totalPrice = Math.round(Double.valueOf(mineOrderItem.getPrice()) * Integer.valueOf(mineOrderItem.getQuantity()) * 100) / 100.0;
        tvOrderDetailProductTotalPrice.setText("¥ " + totalPrice);
        // The coupon line always shows zero, so the amount paid equals the rounded total. For
        // example, price "9.90" and quantity "3" show "¥ 29.7" on both the total line and the paid
        // line.
        tvOrderDetailProductCoupon.setText("- ¥ " + 0);
        tvOrderDetailRealprice.setText("¥ " + totalPrice);
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String orderId) {


        // The loading dialog opens before the request goes out.
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().CancleOrder(orderId, new BaseHttpObserver<BaseResBean>() {
            @Override
            public void onSuccess(BaseResBean baseResBean) {

                ToastUtils.showShort("订单已取消");
                // Posts event code 3001 through EventBusUtils before closing the screen, so
                // subscribers are notified even though this activity goes away.
                EventBusUtils.sendEvent(new Event<>(3001));
                finish();

            }

            @Override
            public void onFailure(int code, String msg) {

                // A failure callback that carries code 200 is treated as done: the same event is
                // posted and the screen closes, and the message is still shown. Any other code
                // only shows the message and keeps the screen open.
                if (code == 200) {

                    EventBusUtils.sendEvent(new Event<>(3001));
                    finish();
                }
                ToastUtils.showShort(msg);

            }
        });

    }

    /**
     * 确认收货
     */
    private void ConfirmOrder(String orderId) {
        // Same flow as cancleOrder but with the ConfirmOrder endpoint. Success and code-200
        // failure both post event 3001 and finish.
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().ConfirmOrder(orderId, new BaseHttpObserver<BaseResBean>() {
            @Override
            public void onSuccess(BaseResBean baseResBean) {

                ToastUtils.showShort("订单已确认");
                EventBusUtils.sendEvent(new Event<>(3001));
                finish();

            }

            @Override
            public void onFailure(int code, String msg) {

                if (code == 200) {

                    EventBusUtils.sendEvent(new Event<>(3001));
                    finish();
                }
                ToastUtils.showShort(msg);

            }
        });
    }

    /**
     * 重新支付
     */
    private void rePay(String orderId) {

        // The current payType goes to the server with the order id, and the reply's PayInfo
        // carries the data for the chosen client.
        LoadingDiaLogUtils.showLoadingDialog(this);
        ApiModule.getInstance().RePayOrder(orderId, payType, new BaseHttpObserver<BaseResBean<PayInfo>>() {
            @Override
            public void onSuccess(BaseResBean<PayInfo> baseResBean) {

                // payType is read again when the response arrives, so the branch follows the
                // selection at that moment rather than the value that was sent.
                if (payType.equals("ali")) {


                    // The PayInfo body is passed to AlipayUtil as it is. On success this path
                    // shows a toast and finishes without posting event 3001.
                    AlipayUtil.getInstance().pay(OrderDetailActivity.this, baseResBean.getData().getBody(), false, new IPayCallBack() {
                        @Override
                        public void onSuccess(String result) {

                            com.norlario.qd.core.utils.ToastUtils.showShort("支付成功");

                            finish();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                            com.norlario.qd.core.utils.ToastUtils.showShort(errMsg);
                        }
                    });
                } else {


                    // The parameters come back as an untyped map. A null map shows a retry message
                    // and stops.
                    Map map = baseResBean.getData().getAppPayParam();
                    if (map == null) {
                        com.norlario.qd.core.utils.ToastUtils.showShort("支付信息异常,请重试");
                        return;
                    }

                    WXRespond wxRespond = new WXRespond();
                    // All seven keys must be present, because a missing key makes get return null
                    // and the toString call throw NullPointerException.
                    wxRespond.setAppId(map.get("appid").toString());
                    wxRespond.setNonceStr(map.get("noncestr").toString());
                    wxRespond.setPackageValue(map.get("package").toString());
                    wxRespond.setPartnerId(map.get("partnerid").toString());
                    wxRespond.setPrepayId(map.get("prepayid").toString());
                    wxRespond.setSign(map.get("sign").toString());
                    wxRespond.setTimeStamp(map.get("timestamp").toString());

                    // The filled response is serialized to JSON, and that JSON string is what
                    // WXPayUtil receives.
                    WXPayUtil.getInstance().pay(OrderDetailActivity.this, GsonUtils.toJson(wxRespond), new IPayCallBack() {
                        @Override
                        public void onSuccess(String result) {

                            com.norlario.qd.core.utils.ToastUtils.showShort("支付成功");
                            finish();
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {

                            com.norlario.qd.core.utils.ToastUtils.showShort(errMsg);
                        }
                    });


                }


            }

            @Override
            public void onFailure(int code, String msg) {

                // A failed request only shows the server message, and the screen stays open so the
                // user can retry.
                com.norlario.qd.core.utils.ToastUtils.showShort(msg);
            }
        });

    }

    /**
     * Both ids reach here through the binding class. Each case sets payType and swaps the two
     * selection images, so exactly one of them shows the selected image after a tap.
     */
    @OnClick({R.id.btn_order_alipay, R.id.btn_order_wxpay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_alipay:

                payType = "ali";
                imgOrderAlipay.setImageResource(R.mipmap.ic_order_select_p);
                imgOrderWxpay.setImageResource(R.mipmap.ic_order_select_n);

                break;
            case R.id.btn_order_wxpay:


                payType = "wx";
                imgOrderWxpay.setImageResource(R.mipmap.ic_order_select_p);
                imgOrderAlipay.setImageResource(R.mipmap.ic_order_select_n);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; this screen calls ApiModule directly.
        return null;
    }

}
