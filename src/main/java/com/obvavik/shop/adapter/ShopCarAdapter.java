/*
 * Renders the shopping cart as a list of shops, each with a nested, non-scrolling list of its cart
 * items. Selection flags and quantities live in the bean objects themselves. Tapping a shop's
 * select icon flips the shop flag and copies it onto every product of that shop. Tapping a
 * product's icon flips only that product. Every data-changed event of a nested adapter is passed
 * on to the outer adapter, so the whole list redraws after any product change. A delete calls the
 * server first and removes the item only on a success callback, or on a failure callback with code
 * 200.
 */
package com.obvavik.shop.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ImageLoader;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.CarItemList;
import com.obvavik.shop.bean.ShopCarInfo;
import com.obvavik.shop.utils.GlideUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShopCarAdapter extends BaseQuickAdapter<ShopCarInfo, BaseViewHolder> {

    public ShopCarAdapter(@Nullable List<ShopCarInfo> data) {
        super(R.layout.item_my_shopcar, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopCarInfo item) {
        helper.setText(R.id.tv_shop_name, item.getMerchantName());
        ImageView imageViewSelect = helper.getView(R.id.btn_img_shop_select);
        // The icon reflects only the stored shop flag, and product flags are not consulted.
        // Unselecting a single product therefore leaves the shop icon unchanged.
        if (item.getShopSelected()) {
            imageViewSelect.setImageResource(R.mipmap.ic_order_select_p);
        } else {
            imageViewSelect.setImageResource(R.mipmap.ic_order_select_n);
        }
        GlideUtils.loadImg(mContext, item.getLogo(), helper.getView(R.id.img_shop_icon));

        RecyclerView rl_item_shop_products = helper.getView(R.id.rl_item_shop_products);
        // 商品适配器
        final ShopCarProductadapter shopCarProductadapter = new ShopCarProductadapter(item.getCarItemList());
        // Vertical scrolling is turned off so the nested list never scrolls on its own; its rows
        // move with the outer list.
        rl_item_shop_products.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rl_item_shop_products.setAdapter(shopCarProductadapter);

        imageViewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更改属性
                item.setShopSelected(!item.getShopSelected());
                for (CarItemList product : item.getCarItemList()) {
                    product.setProductSelected(item.getShopSelected());
                }
                // 刷新子布局
                shopCarProductadapter.notifyDataSetChanged();
                // 刷新最外层布局
                ShopCarAdapter.this.notifyDataSetChanged();
            }
        });

        // Any notifyDataSetChanged on the nested adapter (a select toggle, a quantity step or a
        // delete) arrives here as onChanged and triggers a full rebind of the outer list.
        shopCarProductadapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // 刷新最外层布局
                ShopCarAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds one cart line: the select toggle, SKU name, price, name, image, quantity stepper and
     * delete button. Each of them changes the CarItemList in place.
     */
    public static class ShopCarProductadapter extends BaseQuickAdapter<CarItemList, BaseViewHolder> {

        public ShopCarProductadapter(@Nullable List<CarItemList> data) {
            super(R.layout.item_my_shopcar_product, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CarItemList item) {
            // itemProduct
            ImageView imageViewSelect = helper.getView(R.id.btn_img_shop_product_select);
            if (item.getProductSelected()) {
                imageViewSelect.setImageResource(R.mipmap.ic_order_select_p);
            } else {
                imageViewSelect.setImageResource(R.mipmap.ic_order_select_n);
            }
            imageViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setProductSelected(!item.getProductSelected());
                    ShopCarProductadapter.this.notifyDataSetChanged();
                }
            });
            helper.setText(R.id.tv_product_skuname, item.getSkuName());
            // The price text gets a yen sign in front.
            helper.setText(R.id.tv_product_price, "¥" + item.getPrice());
            helper.setText(R.id.tv_product_name, item.getProductName());
            ImageLoader.loadRoundImg(mContext, item.getPic(), R.drawable.bg_item_image_qg,
                    6, RoundedCornersTransformation.CornerType.TOP, (ImageView) helper.getView(R.id.img_product_icon));
            // Concatenating with "" turns the count into text for the view.
            helper.setText(R.id.tv_product_select_count, "" + item.getBuyCount());
            ImageView btn_product_select_minus = helper.getView(R.id.btn_product_select_minus);
            ImageView btn_product_select_add = helper.getView(R.id.btn_product_select_add);
            btn_product_select_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never drops below 1. At 2, a tap makes it 1; at 1, the tap does
                    // nothing. Only the local bean changes.
                    if (item.getBuyCount() > 1) {
                        item.setBuyCount(item.getBuyCount() - 1);
                        ShopCarProductadapter.this.notifyDataSetChanged();
                    }
                }
            });
            btn_product_select_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper bound here, and only the local bean changes.
                    item.setBuyCount(item.getBuyCount() + 1);
                    ShopCarProductadapter.this.notifyDataSetChanged();
                }
            });
            TextView tv_item_product_delete = helper.getView(R.id.btn_item_product_delete);
            tv_item_product_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDiaLogUtils.showLoadingDialog(mContext, "删除中..");
                    // The delete is keyed by product id and SKU id together. The list stays
                    // untouched until the server answers.
                    ApiModule.getInstance().DelOrderCar(item.getProductId(), item.getSkuId(), 0, new BaseHttpObserver<BaseResBean>() {
                        @Override
                        public void onSuccess(BaseResBean dataBean) {
                            // Removing from getData changes the shop's own item list. The notify
                            // that follows reaches the outer adapter through the observer
                            // registered on this adapter.
                            getData().remove(item);
                            ShopCarProductadapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            // A failure callback with code 200 is handled exactly like success;
                            // any other code only shows the error text.
                            if (code == 200) {
                                getData().remove(item);
                                ShopCarProductadapter.this.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(errorMsg);
                            }
                        }
                    });
                }
            });
        }
    }
}
