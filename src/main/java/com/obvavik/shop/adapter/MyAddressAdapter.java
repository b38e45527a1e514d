/*
 * Lists the user's addresses. An item without an id renders only as an "add address" entry. An
 * item with an id shows its name, detailed address and default tag, and may also show the add
 * entry, depending on getShowAddButton. The edit button opens MyAddressEditActivity with the item
 * as JSON, and the add entry opens the same activity with no extras.
 */
package com.obvavik.shop.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.MyAddressEditActivity;
import com.obvavik.shop.bean.MyAddressInfo;

import java.util.List;

/**
 * 地址
 */
public class MyAddressAdapter extends BaseQuickAdapter<MyAddressInfo, BaseViewHolder> {

    public MyAddressAdapter(@Nullable List<MyAddressInfo> data) {
        super(R.layout.item_my_address, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyAddressInfo item) {

        TextView editAddr = helper.getView(R.id.btn_edit_my_address);

        // An empty id marks the placeholder item: the address block is hidden and only the add
        // entry stays.
        if(TextUtils.isEmpty(item.getId())){
            helper.setGone(R.id.ll_addr_top, false);
            helper.setGone(R.id.btn_item_address_add,true);
        }else{
            helper.setGone(R.id.ll_addr_top, true);
            helper.setText(R.id.tv_address_username, item.getName());
            helper.setText(R.id.tv_my_address, item.getDetailAddress());
            // setVisible uses INVISIBLE when false, so the tag keeps its space. It shows only when
            // defaultStatus is exactly "1".
            helper.setVisible(R.id.tv_address_default,TextUtils.equals(item.getDefaultStatus(),"1"));
            helper.setGone(R.id.btn_item_address_add,item.getShowAddButton());
        }

       editAddr.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent();
               intent.setClass(mContext, MyAddressEditActivity.class);

               Bundle bundle = new Bundle();
               // The whole item travels as a Gson JSON string under the key "MyAddressInfo".
               bundle.putString("MyAddressInfo", GsonUtils.toJson(item));
               intent.putExtras(bundle);
               mContext.startActivity(intent);
           }
       });
       LinearLayout addLL = helper.getView(R.id.btn_item_address_add);
       addLL.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Starts the editor with no extras, so it receives no "MyAddressInfo" key.
               ActivityUtils.startActivity(MyAddressEditActivity.class);
           }
       });

    }
}
