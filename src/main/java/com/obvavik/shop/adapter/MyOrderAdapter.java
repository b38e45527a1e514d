/*
 * Binds each order to an item_my_order row showing the creation time, the first order line's name,
 * price, quantity and picture, and a status label with matching action controls. The status string
 * "0" to "5" chooses the label and which of the pay, logistics and comment controls are visible.
 * Statuses 2, 4 and 5 hide the whole button bar instead.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.MineOrderItems;
import com.obvavik.shop.bean.MyOrderInfo;
import com.obvavik.shop.utils.GlideUtils;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderInfo, BaseViewHolder> {

    public MyOrderAdapter( @Nullable List<MyOrderInfo> data) {
        super(R.layout.item_my_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderInfo item) {
        helper.setText(R.id.tv_order_time, item.getCreateTime());
        // Only the first order line is shown, so the row summarises the order by that line.
        if (!item.getMineOrderItems().isEmpty()){
            MineOrderItems orderItems= item.getMineOrderItems().get(0);
            helper.setText(R.id.tv_order_product_name, orderItems.getProductName());
            helper.setText(R.id.tv_order_product_price, "¥" + orderItems.getPrice());
            // The count comes from the first line's quantity, so a quantity of 3 shows 共3件商品.
            helper.setText(R.id.tv_order_product_num, "共" + orderItems.getQuantity() + "件商品");
            GlideUtils.loadImg(mContext,orderItems.getPic(),(ImageView) helper.getView(R.id.img_order_product_icon));
        }


        // The bar is made visible again on every bind because statuses 2, 4 and 5 hide it and a
        // row may be reused for an order with a different status.
        helper.setGone(R.id.ll_order_btn, true);
        // TextUtils.equals compares without failing on null, so a null status simply matches none
        // of the branches.
        if (TextUtils.equals("0", item.getOrderStatus())) {
            //待付款
            helper.setText(R.id.tv_order_status, "待付款");
            helper.setGone(R.id.btn_order_comment, false);

            helper.setGone(R.id.tv_order_ems, false);
            helper.setGone(R.id.btn_order_pay, true);
        } else if (TextUtils.equals("1", item.getOrderStatus())) {
            //待发货
            helper.setText(R.id.tv_order_status, "待发货");
            helper.setGone(R.id.btn_order_comment, false);
            helper.setGone(R.id.tv_order_ems, true);
            helper.setGone(R.id.btn_order_pay, false);
        } else if (TextUtils.equals("2", item.getOrderStatus())) {
            //已发货
            helper.setText(R.id.tv_order_status, "已发货");
            // A shipped order hides the whole bar, so the individual buttons are not set in this
            // branch.
            helper.setGone(R.id.ll_order_btn, false);

        } else if (TextUtils.equals("3", item.getOrderStatus())) {
            //已完成
            helper.setText(R.id.tv_order_status, "已完成");
            helper.setGone(R.id.btn_order_comment, true);
            helper.setGone(R.id.tv_order_ems, false);
            helper.setGone(R.id.btn_order_pay, false);

        } else if (TextUtils.equals("4", item.getOrderStatus())) {
            //已关闭
            helper.setText(R.id.tv_order_status, "已关闭");
            helper.setGone(R.id.ll_order_btn, false);
        } else if (TextUtils.equals("5", item.getOrderStatus())) {
            //无效订单
            helper.setText(R.id.tv_order_status, "无效订单");
            helper.setGone(R.id.ll_order_btn, false);

        }
    }

}
