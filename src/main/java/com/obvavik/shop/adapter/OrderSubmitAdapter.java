/*
 * Binds each product of an order being submitted to an item_order_submit row: SKU name, shop name,
 * the SKU price with a ¥ prefix, the shop logo, and the SKU picture with rounded top corners. The
 * rows are display only, as the adapter sets no listeners.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.utils.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class OrderSubmitAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {

    public OrderSubmitAdapter(@Nullable List<ProductInfo> data) {
        super(R.layout.item_order_submit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
        helper.setText(R.id.tv_product_name, item.getSkuName());
        helper.setText(R.id.tv_shop_name, item.getShopName());
        // The price is prefixed without any formatting, so it appears in whatever form getSkuPrice
        // returns.
        helper.setText(R.id.tv_product_price, "¥" + item.getSkuPrice());

        GlideUtils.loadImg(mContext,item.getShopLogo(),(ImageView) helper.getView(R.id.img_shop_icon));
        // The SKU picture uses a 6-unit top-corner rounding with bg_item_image_qg as its
        // placeholder, while the shop logo goes through GlideUtils without rounding.
        ImageLoader.loadRoundImg(mContext,item.getSkuPic(),
                R.drawable.bg_item_image_qg,
                6, RoundedCornersTransformation.CornerType.TOP, (ImageView) helper.getView(R.id.img_product_icon));
    }
}
