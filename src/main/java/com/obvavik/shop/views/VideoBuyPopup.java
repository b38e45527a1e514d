/*
 * Bottom sheet offering the product linked to a video. On creation it requests that product
 * through ApiModule using the video's id. On success it fills in the name, price and first picture
 * and remembers the product id. The buy button then closes the sheet and opens
 * ProduceDetailActivity with that id, while the close button only dismisses.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.utils.GlideUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class VideoBuyPopup extends BottomPopupView {

    TextView tv_dialog_video_buy_title,tv_video_buy_product_name, tv_video_product_price;
    RelativeLayout btn_dialog_video_buy_close;
    ImageView  img_video_product_icon;
    Button btn_video_buy_product;

    /**
     * Supplied by the caller; only its id is used, as the key for the product request.
     */
    private VideoInfo videoInfo;
    /**
     * Set from the API response and passed as the "productId" extra to the detail screen.
     */
    private String productId;

    public VideoBuyPopup(@NonNull Context context , VideoInfo videoInfo) {
        super(context);
        this.videoInfo = videoInfo;
    }

    @Override
    protected void onCreate() {
        tv_dialog_video_buy_title = findViewById(R.id.tv_dialog_video_buy_title);
        btn_dialog_video_buy_close = findViewById(R.id.btn_dialog_video_buy_close);
        tv_video_buy_product_name = findViewById(R.id.tv_video_buy_product_name);
        tv_video_product_price = findViewById(R.id.tv_video_product_price);
        img_video_product_icon = findViewById(R.id.img_video_product_icon);
        btn_video_buy_product = findViewById(R.id.btn_video_buy_product);
        initData();
        initListener();
    }

    private void initData() {
        // The product is fetched when the popup is created. A failure is shown as a toast and
        // leaves the views empty.
        ApiModule.getInstance().GetVideoProduct(videoInfo.getId() , new BaseHttpObserver<BaseResBean<ProductInfo>>(){

            @Override
            public void onSuccess(BaseResBean<ProductInfo> productInfoBaseResBean) {
                ProductInfo productInfo = productInfoBaseResBean.getData();
                // productId stays null until this succeeds. Tapping buy earlier does nothing.
                productId = productInfo.getProductId();
                // Name and price are set directly from the response with no formatting.
                tv_video_buy_product_name.setText(productInfo.getProductName());
                tv_video_product_price.setText(productInfo.getProductPrice());
                // picUrls may hold several comma-separated URLs and only the first is loaded, so
                // "a.jpg,b.jpg" loads "a.jpg" while a single URL is used whole.
                String headimageUrl =  productInfo.getPicUrls();
                if (productInfo.getPicUrls().contains(",")){
                    headimageUrl = productInfo.getPicUrls().split(",")[0];
                }
                GlideUtils.loadImg(getContext() , headimageUrl ,img_video_product_icon);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    private void initListener() {
        btn_dialog_video_buy_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_video_buy_product.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productId == null) return;
                // The sheet is dismissed before the detail screen is started with the id under
                // "productId".
                dismiss();
                Intent intent = new Intent();
                intent.setClass(getContext(), ProduceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productId" , productId);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }


    /**
     * The gap between the screen height and the measured height of the decor view's first child
     * becomes a margin only while the navigation bar is visible. It goes on the bottom margin in
     * portrait and the right margin in ROTATION_90 and ROTATION_270, so 2340 minus 2214 gives 126
     * px. Any other rotation leaves the margins as they were.
     */
    @Override
    protected void applySize(boolean isShowNavBar) {
        int contentHeight = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {// 导航栏可见时按内容高度计算留白
            contentHeight = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        boolean isNavBarVisible = XPopupUtils.isNavBarVisible(getContext());
        if (rotation == Surface.ROTATION_0) {
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = isNavBarVisible ? ScreenUtils.getScreenHeight() - contentHeight : 0;
        } else if (rotation == Surface.ROTATION_90) {
            params.bottomMargin = 0;
            params.rightMargin = isNavBarVisible ? ScreenUtils.getScreenHeight() - contentHeight : 0;
            params.leftMargin = 0;
        } else if (rotation == Surface.ROTATION_270) {
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = isNavBarVisible ? ScreenUtils.getScreenHeight() - contentHeight : 0;
        }

        setLayoutParams(params);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_video_buy;
    }


}
