/*
 * Lists coupons with their amount, name and spending threshold, each with a claim button that
 * sends the coupon id to the server. Claim results go to an optional CouponReceiveListener set by
 * the owner; the adapter does not change the row after a claim. A loading dialog is shown when
 * each request starts.
 */
package com.obvavik.shop.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.CommonUtils;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.CouponInfo;

import java.util.List;

public class CouponsAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {

    /**
     * May stay null, in which case the only visible result of a claim is the toast shown from
     * onFailure.
     */
    private CouponReceiveListener couponReceiveListener;

    public void setCouponReceiveListener(CouponReceiveListener couponReceiveListener) {
        this.couponReceiveListener = couponReceiveListener;
    }

    public interface CouponReceiveListener {
        void onSuccess();

        void onFailure();
    }

    public CouponsAdapter(@Nullable List<CouponInfo> data) {
        super(R.layout.item_product_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponInfo item) {
        helper.setText(R.id.tv_coupon_price, CommonUtils.getRateStr(item.getAmount()));
        helper.setText(R.id.tv_coupon_type_desc, item.getName());
        // A threshold that is null, empty or exactly "0" counts as none: "50" gets the
        // minimum-spend label built from the value, while "0" gets the no-threshold label.
        if (!TextUtils.isEmpty(item.getMin_point()) && !item.getMin_point().equals("0")) {
            helper.setText(R.id.tv_coupon_min_price, "满" + item.getMin_point() + "元可用");
        } else {
            helper.setText(R.id.tv_coupon_min_price, "无门槛券");
        }
        Button btnCouponGet = helper.getView(R.id.btn_coupon_get);
        // Enabled state, label and colour are reset on every bind so a recycled button never keeps
        // another row's look.
        btnCouponGet.setEnabled(true);
        btnCouponGet.setText("立即领取");
        btnCouponGet.setTextColor(Color.parseColor("#D64E4E"));
        btnCouponGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveCoupon(item.getId());
            }
        });
    }

    private void receiveCoupon(String couponId) {
        LoadingDiaLogUtils.showLoadingDialog(mContext);
        ApiModule.getInstance().ReceiveCouponCenter(couponId, new BaseHttpObserver<BaseResBean>() {
            @Override
            public void onSuccess(BaseResBean baseResBean) {
                if (CouponsAdapter.this.couponReceiveListener != null) {
                    CouponsAdapter.this.couponReceiveListener.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure callback that carries code 200 is still reported to the listener as
                // success; any other code is reported as failure, and the message is toasted in
                // both cases.
                if (code == 200) {
                    if (CouponsAdapter.this.couponReceiveListener != null) {
                        CouponsAdapter.this.couponReceiveListener.onSuccess();
                    }
                } else {
                    if (CouponsAdapter.this.couponReceiveListener != null) {
                        CouponsAdapter.this.couponReceiveListener.onFailure();
                    }
                }
                ToastUtils.showShort(msg);
            }
        });
    }
}
