/*
 * Lists places by name with an address line under each, and hides that line for the entry whose id
 * is "0".
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.FunnyAdd;

import java.util.List;

public class FunnyAddressAdapter extends BaseQuickAdapter<FunnyAdd, BaseViewHolder> {
    public FunnyAddressAdapter(@Nullable List<FunnyAdd> data) {
        super(R.layout.item_funny_addr, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunnyAdd item) {
        TextView tv_item_addr_des = helper.getView(R.id.tv_item_addr_des);
        // Visibility is set in both branches so a recycled row does not keep another row's hidden
        // line; the id must not be null.
        if (item.getId().equals("0")) {
            tv_item_addr_des.setVisibility(View.GONE);
        } else {
            tv_item_addr_des.setVisibility(View.VISIBLE);
        }
        tv_item_addr_des.setText(item.addressName);
        helper.setText(R.id.tv_item_addr_name, item.poiName);
    }
}
