/*
 * Bottom sheet where the shopper picks one SKU of a ProductInfo and a quantity, then either opens
 * the order submission screen or sends an add-to-cart request. onCreate binds the views, gives the
 * SKU list to a flexbox adapter, preselects the first SKU and wires the buttons. Tapping a chip
 * goes through the adapter, which flips the selected flags and calls refreshSelectView to update
 * the image, price and name. Both submit paths read the same shared state: the selected flag on
 * each SkuDTOList item and the num field. setBuyType decides which path the submit button takes.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.OrderSubmitActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.MerchantDTO;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.SkuDTOList;
import com.obvavik.shop.utils.GlideUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectPopup extends BottomPopupView {

    RecyclerView rl_product_select;
    ImageView img_product_select;
    ImageView img_product_colose;
    TextView tv_product_select_price;
    TextView tv_product_select_name;

    TextView tv_product_select_count;
    ImageView btn_product_select_minus;
    ImageView btn_product_select_add;
    TextView btn_product_select_submit;

    ProductSelectAdapter adapter;
    /**
     * Quantity shown in the counter. It starts at 1, the minus button never lowers it below 1, and
     * plus has no upper bound.
     */
    private int num = 1;
    private int mType = 0;  //0购买 1加入购物车
    private ProductInfo mProductInfo;
    public ProductSelectPopup(@NonNull Context context, ProductInfo info) {
        super(context);
        this.mProductInfo = info;
    }

    /**
     * Lifts the sheet above a visible navigation bar. The gap is the screen height minus the
     * measured height of the decor view's first child, so a 2000 px screen with an 1880 px child
     * gives 120 px. Portrait puts the gap at the bottom and both landscape rotations put it on the
     * right. ROTATION_180 leaves the current margins untouched.
     */
    @Override
    protected void applySize(boolean isShowNavBar) {
        int height = ScreenUtils.getScreenHeight();
        //如果有盒子，以盒子测量的为准
        if (popupInfo.decorView.getChildCount() > 0) {
            height = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int windowRotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();

        boolean haveNavBar = XPopupUtils.isNavBarVisible(getContext());
        if (windowRotation == Surface.ROTATION_0) {
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = haveNavBar ? ScreenUtils.getScreenHeight() - height : 0;
        } else if (windowRotation == Surface.ROTATION_90) {
            params.bottomMargin = 0;
            params.rightMargin = haveNavBar ? ScreenUtils.getScreenHeight() - height : 0;
            params.leftMargin = 0;
        } else if (windowRotation == Surface.ROTATION_270) {
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = haveNavBar ? ScreenUtils.getScreenHeight() - height : 0;
        }
        setLayoutParams(params);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_product_select;
    }

    @Override
    protected void onCreate() {
        rl_product_select = findViewById(R.id.rl_product_select);
        img_product_select = findViewById(R.id.img_product_select);
        img_product_colose = findViewById(R.id.img_product_colose);
        tv_product_select_price = findViewById(R.id.tv_product_select_price);
        tv_product_select_name = findViewById(R.id.tv_product_select_name);
        tv_product_select_count = findViewById(R.id.tv_product_select_count);
        btn_product_select_submit = findViewById(R.id.btn_product_select_submit);
        btn_product_select_minus = findViewById(R.id.btn_product_select_minus);
        btn_product_select_add = findViewById(R.id.btn_product_select_add);

        // Shows the starting quantity so the counter is filled before any click.
        setCount();
        // Row direction with wrapping lets SKU chips of different text lengths flow onto several
        // lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
        rl_product_select.setLayoutManager(flexboxLayoutManager);

        // The adapter works on the product's own SKU list, so the selected flags it sets land in
        // mProductInfo's items, which both submit paths later scan.
        adapter = new ProductSelectAdapter(mProductInfo.getSkuDTOList(),this);
        rl_product_select.setAdapter(adapter);

        // Preselecting the first SKU gives the header a real image, price and name, and lets a
        // submit without any tap find a selection. With no SKUs the header keeps its layout
        // defaults and submitting shows the choose-a-product toast.
        if(mProductInfo.getSkuDTOList() != null &&  !mProductInfo.getSkuDTOList().isEmpty()){
            SkuDTOList data = mProductInfo.getSkuDTOList().get(0);
            data.setSelected(true);
            adapter.notifyDataSetChanged();
            refreshSelectView(data);
        }

        img_product_colose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_product_select_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(num >1){
                    num--;
                    setCount();
                }
            }
        });

        btn_product_select_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                setCount();
            }
        });

        btn_product_select_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("mType",mType);
                // mType 0 opens the order screen and closes the sheet at once. Any other value
                // sends the cart request, which closes the sheet only from its callbacks.
                if(mType == 0){
                    goToOrderSubmit();
                    dismiss();
                }else{
                    addOrderCar();
                }
            }
        });

    }

    /**
     * Sends the first selected SKU with the current quantity to the cart API and shows a loading
     * dialog while the request runs.
     */
    private void addOrderCar() {
        if(adapter == null){
            return;
        }

        String productId = mProductInfo.getProductId();
        String skuId = "";
        List<SkuDTOList> datas = adapter.getData();
        // Only the first item flagged true is used, and a null flag counts as unselected.
        for(SkuDTOList dto : datas){
            if(dto.getSelected() != null && dto.getSelected()){
                skuId = dto.getSkuId();
                break;
            }
        }
        if(TextUtils.isEmpty(skuId)){
            ToastUtils.showShort("请选择商品");
            return;
        }

        LoadingDiaLogUtils.showLoadingDialog(getContext());
        ApiModule.getInstance().AddOrderCar(
                productId, skuId, num,
                new BaseHttpObserver<BaseResBean>() {
                    @Override
                    public void onSuccess(BaseResBean o) {
                        ToastUtils.showShort("已加入购物车");
                        dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure callback that carries code 200 still closes the sheet. The
                        // server message is toasted in both cases.
                        if( code == 200){
                            dismiss();
                        }
                        ToastUtils.showShort(msg);
                    }
                }
        );
    }

    /**
     * Builds the two JSON extras OrderSubmitActivity reads: a ProductInfo list for display and
     * pricing, and an ItemDTOList list of product id, quantity and SKU id.
     */
    private void goToOrderSubmit() {
        if(adapter == null){
            return;
        }
        List<ProductInfo> mDatas = new ArrayList<>();
        List<ItemDTOList> itemDTOLists = new ArrayList<>();
        //遍历选中的数据
        List<SkuDTOList> datas = adapter.getData();
        // Running total over every selected SKU. The adapter keeps one selected at a time, so in
        // practice this is one SKU's total.
        Double price = 0.00;
        for(SkuDTOList dto : datas){
            if(dto.getSelected() != null && dto.getSelected()){
                ProductInfo dataTemp = new ProductInfo();
                dataTemp.setProductId(mProductInfo.getProductId());
                dataTemp.setPic(mProductInfo.getPic());
                dataTemp.setProductName(mProductInfo.getProductName());

                MerchantDTO pdMerchantDTO = mProductInfo.getPdMerchantDTO();
                if(pdMerchantDTO != null){
                    dataTemp.setShopLogo(pdMerchantDTO.getLogo());
                    dataTemp.setShopName(pdMerchantDTO.getMerchantName());
                }

                dataTemp.setSkuPic(dto.getPic());
                dataTemp.setSkuPrice(dto.getSkuPrice());
                dataTemp.setSkuId(dto.getSkuId());
                dataTemp.setSkuName(dto.getSkuName());
                dataTemp.setBuyNum(num);


                dataTemp.setCouponId(mProductInfo.getCouponId());
                dataTemp.setCouponPrice(mProductInfo.getCouponPrice());

                // An empty price string counts as 0, while a non-numeric string makes
                // Double.valueOf throw NumberFormatException.
                Double dataTempPrice = Double.valueOf(TextUtils.isEmpty(dataTemp.getSkuPrice()) ? "0" : dataTemp.getSkuPrice());
                price = price + dataTempPrice*num;

                Double couponPrice = Double.valueOf(TextUtils.isEmpty(dataTemp.getCouponPrice()) ? "0" : dataTemp.getCouponPrice());
                // The coupon is subtracted once per selected SKU, not once per unit. For example,
                // price "10.5", num 2 and coupon "3" give 10.5*2 - 3 = 18.0, which is stored as
                // productPrice "18.0".
                price = price - couponPrice;

                dataTemp.setProductPrice(price+"");

                // The same dataTemp object is added num times, so a quantity of 3 gives three
                // entries that each carry buyNum 3.
                for(int i =0;i<num;i++){
                    mDatas.add(dataTemp);
                }
                itemDTOLists.add(new ItemDTOList(mProductInfo.getProductId(),num+"",dto.getSkuId()));
            }
        }

        if(mDatas.isEmpty()){
            ToastUtils.showShort("请选择商品");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), OrderSubmitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(OrderSubmitActivity.orderSubmitIntentKey, GsonUtils.toJson(mDatas));
        bundle.putString(OrderSubmitActivity.itemDTOListsIntentKey, GsonUtils.toJson(itemDTOLists));
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * Call this before the user taps submit. Until then mType is 0 and the sheet acts as buy-now.
     */
    public void setBuyType(int type) {
        this.mType = type;
    }

    /**
     * Draws each SKU as a selectable chip and keeps a single selection. It holds the popup so that
     * a tap can refresh the popup's header.
     */
    static class ProductSelectAdapter extends BaseQuickAdapter<SkuDTOList, BaseViewHolder> {
        ProductSelectPopup productSelectPopup;

        public ProductSelectAdapter(@Nullable List<SkuDTOList> data,ProductSelectPopup productSelectPopup) {
            super(R.layout.item_product_select_type, data);
            this.productSelectPopup = productSelectPopup;
        }

        @Override
        protected void convert(BaseViewHolder helper, SkuDTOList item) {
            TextView mTextView = helper.getView(R.id.tv_product_select_type);
            mTextView.setText(item.getSkuName());
            if(item.getSelected() != null && item.getSelected()){
                mTextView.setSelected(true);
            }else{
                mTextView.setSelected(false);
            }
            // The flags are updated before the header, so the header matches the chip now marked
            // selected.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshSeletedData(item);
                    productSelectPopup.refreshSelectView(item);
                }
            });
        }

        /**
         * Marks every item whose skuId equals the tapped one as selected, clears the rest, then
         * redraws all chips. If two items share a skuId, both end up selected.
         */
        private void refreshSeletedData(SkuDTOList data) {
            List<SkuDTOList> datas = getData();
            for(SkuDTOList dto : datas){
                if(data.getSkuId().equals(dto.getSkuId())){
                    dto.setSelected(true);
                }else {
                    dto.setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Also called once from onCreate for the preselected SKU. The price shows as the raw SKU price
     * string after a currency sign.
     */
    public void refreshSelectView(SkuDTOList data) {
        GlideUtils.loadImg(getContext(),data.getPic(),img_product_select);
        tv_product_select_price.setText("¥ "+ data.getSkuPrice());
        tv_product_select_name.setText(data.getSkuName());
    }

    private void setCount() {
        tv_product_select_count.setText(num+"");
    }

    /**
     * The button is bound in onCreate, so this returns null until the popup has been created.
     */
    public TextView getBtn_product_select_submit() {
        return btn_product_select_submit;
    }

    public ProductSelectPopup.ProductSelectAdapter getAdapter() {
        return adapter;
    }
}
