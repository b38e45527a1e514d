/*
 * Bottom sheet that lists the shop's service guarantees. onCreate binds a vertical list to an
 * adapter filled from a fixed three-entry list built in this class, and the dismiss button closes
 * the sheet. applySize offsets the sheet for the navigation bar using the same rule as the product
 * selection sheet.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvavik.shop.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductServicePopup extends BottomPopupView {

    TextView btn_product_service_dismiss;

    RecyclerView rl_product_service;
    ProductServicePopup.ProductServiceAdapter adapter;

    public ProductServicePopup(@NonNull Context context) {
        super(context);
    }

    /**
     * When a navigation bar is visible, the margin is the screen height minus the measured height
     * of the decor view's first child, e.g. 2000 − 1880 = 120 px. It goes at the bottom in
     * portrait and on the right in either landscape rotation. ROTATION_180 keeps the existing
     * margins.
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
        return R.layout.dialog_product_service;
    }

    @Override
    protected void onCreate() {
        btn_product_service_dismiss = findViewById(R.id.btn_product_service_dismiss);
        rl_product_service = findViewById(R.id.rl_product_service);

        // The list never comes from the network. It is the three entries returned by
        // mockServiceData, in the order they were added.
        adapter = new ProductServiceAdapter(mockServiceData());
        rl_product_service.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_product_service.setAdapter(adapter);

        btn_product_service_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds a new list on each call, so each popup instance gets its own items.
     */
    private List<ProductServiceInfo> mockServiceData() {
        List<ProductServiceInfo> mDatas = new ArrayList<>();
        ProductServiceInfo  info1 = new ProductServiceInfo("支持7天无理由退货","满足相应条件时，消费者可申请“七天无理由退换货");
        ProductServiceInfo  info2 = new ProductServiceInfo("已交保证金","商家已向平台缴纳保证金，交易产生纠纷时用于保证买家的权益”");
        ProductServiceInfo  info3 = new ProductServiceInfo("资质保障","商家已向平台提交经营执照、许可资质等相关资质证明。");

        mDatas.add(info1);
        mDatas.add(info2);
        mDatas.add(info3);
        return mDatas;
    }

    /**
     * Holder for one row. The constructor never sets id, so it stays an empty string.
     */
    public static class ProductServiceInfo{
        public String id = "";
        public String title = "";
        public String desc = "";

        public ProductServiceInfo(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }


    /**
     * Binds each entry's title and description into the two text views of item_product_service.
     * Rows have no click handling.
     */
    static class ProductServiceAdapter extends BaseQuickAdapter<ProductServiceInfo, BaseViewHolder> {

        public ProductServiceAdapter(@Nullable List<ProductServiceInfo> data) {
            super(R.layout.item_product_service, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductServiceInfo item) {
            //设置数据
            helper.setText(R.id.tv_item_service_title,item.title);
            helper.setText(R.id.tv_item_service_desc,item.desc);
        }
    }
}
