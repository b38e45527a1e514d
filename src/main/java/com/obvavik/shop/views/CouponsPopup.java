/*
 * Shows a bottom popup listing coupons from the coupon-center request in a RecyclerView. onCreate
 * binds the views and attaches an adapter that starts empty with an empty-state layout. It then
 * starts the request, whose result replaces the adapter data. The popup closes on the dismiss
 * button or after the adapter reports that a coupon was received.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.CouponsAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.CouponInfo;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponsPopup extends BottomPopupView {

    RecyclerView rlProductCoupons;
    Button btn_dismiss;
    private CouponsAdapter couponsAdapter;

    public CouponsPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_coupon_popup;
    }

    @Override
    protected void applySize(boolean isShowNavBar) {
        // When a navigation bar shows, the gap is screen height minus the decor child's measured
        // height, e.g. 1920 - 1812 = 108 px. It goes on the bottom margin in portrait and the
        // right margin at 90 or 270 degrees.
        int h = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {
            h = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean hasNav = XPopupUtils.isNavBarVisible(getContext());
        if (rotation == Surface.ROTATION_0) { //竖屏
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        } else if (rotation == Surface.ROTATION_90) {
            params.bottomMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
            params.leftMargin = 0;
        } else if (rotation == Surface.ROTATION_270) { // reverse
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        }
        setLayoutParams(params);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rlProductCoupons = findViewById(R.id.rl_product_coupons);
        btn_dismiss = findViewById(R.id.btn_dismiss);
        // The adapter starts with an empty list, so the empty view appears until the request
        // returns.
        couponsAdapter = new CouponsAdapter(new ArrayList<>());
        rlProductCoupons.setLayoutManager(new LinearLayoutManager(getContext()));
        rlProductCoupons.setFocusable(false);
        rlProductCoupons.setAdapter(couponsAdapter);
        // Inflated with the top activity's inflater and no parent, so the layout parameters on the
        // empty view's XML root are not applied.
        couponsAdapter.setEmptyView(ActivityUtils.getTopActivity().getLayoutInflater().inflate(R.layout.layout_empty, null));
        // Called after the adapter is attached, so the response always has an adapter to fill.
        initData();
        btn_dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        couponsAdapter.setCouponReceiveListener(new CouponsAdapter.CouponReceiveListener() {
            @Override
            public void onSuccess() {
                //领取成功
                dismiss();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void initData() {
        ApiModule.getInstance().GetCouponCenter(new BaseHttpObserver<BaseResBean<List<CouponInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<CouponInfo>> bean) {
                // setNewData replaces whatever list the adapter held with the response data.
                couponsAdapter.setNewData(bean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the list keeps its empty state and only the server message is shown.
                ToastUtils.showShort(msg);
            }
        });
    }
}
