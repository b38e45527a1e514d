/*
 * Binds each coupon to an item_product_coupon row with its amount, name and minimum-spend text,
 * plus a button whose label, colour and enabled state follow the coupon's use status. Clicking the
 * button of an unused coupon passes that coupon to the listener registered through
 * setCouponReceiveListener. If no listener is registered, the click does nothing.
 */
package com.obvavik.shop.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.utils.CommonUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.MyCouponInfo;

import java.util.List;

public class MyCouponsAdapter extends BaseQuickAdapter<MyCouponInfo, BaseViewHolder> {

    /**
     * Null until setCouponReceiveListener is called. Each click reads the field at click time, so
     * a listener set after rows are bound still receives their clicks.
     */
    private CouponUseListener couponReceiveListener;

    public MyCouponsAdapter(@Nullable List<MyCouponInfo> data) {
        super(R.layout.item_product_coupon, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MyCouponInfo item) {
        helper.setText(R.id.tv_coupon_price, CommonUtils.getRateStr(item.getCouponAmount()));
        helper.setText(R.id.tv_coupon_type_desc, item.getCouponName());
        // A minimum point of 0 shows the no-threshold text. Any other value is placed in the spend
        // template, so 50 gives 满50元可用.
        if (item.getMinPoint() == 0) {
            helper.setText(R.id.tv_coupon_min_price, "无门槛券");
        } else {
            helper.setText(R.id.tv_coupon_min_price, "满" + item.getMinPoint() + "元可用");
        }
        Button btnCoupon = helper.getView(R.id.btn_coupon_get);

        // Status 0 is the only usable case and the only one that attaches a click listener. Status
        // 1 shows as used, and every other value falls through to the expired branch.
        if (item.getUseStatus()==0){
            btnCoupon.setEnabled(true);
            btnCoupon.setText("立即使用");
            btnCoupon.setTextColor(Color.parseColor("#D64E4E"));

            btnCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (couponReceiveListener != null) {
                        couponReceiveListener.onSuccess(item);
                    }
                }
            });
        }else if (item.getUseStatus()==1){
            btnCoupon.setEnabled(false);
            btnCoupon.setText("已使用");
            btnCoupon.setTextColor(Color.parseColor("#A1A0A0"));
        }else {
            btnCoupon.setEnabled(false);
            btnCoupon.setText("已过期");
            btnCoupon.setTextColor(Color.parseColor("#A1A0A0"));
        }

    }


    public void setCouponReceiveListener(CouponUseListener couponReceiveListener) {
        this.couponReceiveListener = couponReceiveListener;
    }

    /**
     * onSuccess receives the exact coupon whose button was clicked, captured when that row was
     * bound.
     */
    public interface CouponUseListener {
        void onSuccess(MyCouponInfo couponInfo);

        void onFailure();
    }
}
