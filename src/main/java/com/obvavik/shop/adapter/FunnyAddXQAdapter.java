/*
 * Shows tags that the user taps to select: a tap selects or clears the whole group sharing the
 * tapped tag's type and clears every other tag. getSelectedType reports the type of the first
 * selected tag, or -1 when none is selected.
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

public class FunnyAddXQAdapter extends BaseQuickAdapter<FunnyAdd, BaseViewHolder> {
    public FunnyAddXQAdapter(@Nullable List<FunnyAdd> data) {
        super(R.layout.item_funny_add_xq, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FunnyAdd item) {
        TextView textView = helper.getView(R.id.tv_funny_add_xq);
        // Set from the item on every bind so recycled views show the current flag.
        textView.setSelected(item.getSelected());
        textView.setText(item.getName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = !item.getSelected();
                for ( FunnyAdd add:getData()) {
                    // All items that share the tapped item's tag type take the opposite of the
                    // tapped item's state before the tap.
                    if (add.getTagType()==item.getTagType()){
                        add.setSelected(selected);
                    }else{
                        add.setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A tap selects a whole type group at once, so the first selected item's type stands for the
     * group: after tapping a type-2 tag this returns 2, and after tapping it again, -1.
     */
    public int getSelectedType(){
        for ( FunnyAdd add:getData()) {
            if (add.getSelected()){
                return add.getTagType();
            }
        }
        return -1;
    }
}
