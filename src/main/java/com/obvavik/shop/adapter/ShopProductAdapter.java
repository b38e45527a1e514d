package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.PmsProductCategoryRecommend;
import com.obvavik.shop.utils.GlideUtils;

import java.util.List;

/**
 * Simple grid or list of the recommended products for a shop: one image, a name and a price.
 */
public class ShopProductAdapter extends BaseQuickAdapter<PmsProductCategoryRecommend, BaseViewHolder> {

    public ShopProductAdapter(@Nullable List<PmsProductCategoryRecommend> data) {
        super(R.layout.item_shop_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PmsProductCategoryRecommend item) {
        GlideUtils.loadImg(mContext, item.getProductPic(), (ImageView) helper.getView(R.id.img_shop_product));
        helper.setText(R.id.tv_shop_product_name, item.getProductName());
        helper.setText(R.id.tv_shop_product_price, item.getProductPrice());
    }
}
