/*
 * Shows brand filter chips, and a tap leaves selected only items with the tapped brand's id. The
 * tap toggles that brand, clears every other brand and redraws the list. getBrandIds then reads
 * the current selection for the caller, and a null selected flag counts as not selected.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.SearchProductInfo;

import java.util.ArrayList;
import java.util.List;

public class FilterBrandAdapter extends BaseQuickAdapter<SearchProductInfo, BaseViewHolder> {
    public FilterBrandAdapter(@Nullable List<SearchProductInfo> data) {
        super(R.layout.item_filter_brand_type, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchProductInfo item) {

        TextView tvFilterBrand = helper.getView(R.id.tv_filter_brand_type);
        tvFilterBrand.setText(item.getName());

        if (item.getSelected() != null && item.getSelected().booleanValue()) {
            tvFilterBrand.setSelected(true);
        } else {
            tvFilterBrand.setSelected(false);
        }
        tvFilterBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSeletedData(item);
            }
        });
    }

    /**
     * Items are matched by id. Tapping a selected brand clears it and leaves nothing selected;
     * tapping an unselected one selects it and clears all other ids.
     */
    private void refreshSeletedData(SearchProductInfo data) {
        for (SearchProductInfo productInfo : getData()) {
            if (productInfo.getId().equals(data.getId())) {

                LogUtils.e("refreshSeletedData"+data.getBrandName(),data.getId());
                if (data.getSelected() != null && data.getSelected().booleanValue()) {
                    productInfo.setSelected(false);
                } else {
                    productInfo.setSelected(true);
                }
            } else {
                productInfo.setSelected(false);
            }
        }
        // Redraws every row, since one tap can change the flag of any item.
        notifyDataSetChanged();
    }

    /**
     * Returns the selected ids in list order; the list is empty when nothing is selected and is
     * never null.
     */
    public List<String> getBrandIds() {
        List<String> stringList = new ArrayList<>();
        for (SearchProductInfo data : getData()) {
            if (data.getSelected() != null && data.getSelected().booleanValue()) {
                stringList.add(data.getId());
            }
        }

        return stringList;
    }
}
