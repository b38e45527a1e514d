/*
 * My-coupons list with two modes chosen by the routeType extra. On first load and on
 * pull-to-refresh it fills a MyCouponsAdapter from ApiModule.GetMyCoupon. With routeType 1 it
 * requests only status "0" and installs a use listener that puts the chosen coupon in the static
 * Constant.useCouponInfo and finishes. Any other routeType requests every coupon and installs no
 * use listener.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.MyCouponsAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.MyCouponInfo;
import com.obvavik.shop.utils.Constant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券。routeType 为 1(确认订单页选券)时只列可用的券,点"立即使用"把券放进
 * Constant.useCouponInfo 后关闭
 */
public class CouponsActivity extends BaseActivity {

    private RecyclerView rvView;
    private SmartRefreshLayout refreshlayout;
    private MyCouponsAdapter myCouponsAdapter;
    /**
     * Stays 0 unless the starting intent passes routeType; only 1 turns on selection mode.
     */
    private int routeType = 0;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        myCouponsAdapter = new MyCouponsAdapter(new ArrayList<>());
        // Read in init because initListener and loadData both branch on it.
        routeType = getIntent().getIntExtra("routeType", 0);
    }

    @Override
    protected int initLayout() {
        return R.layout.recyleview_refresh_withbg;
    }

    @Override
    protected void initView() {
        setTitle("我的优惠券");
        rvView = findViewById(R.id.rv_view);
        refreshlayout = findViewById(R.id.refreshlayout);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.setAdapter(myCouponsAdapter);
        myCouponsAdapter.setEmptyView(getEmptyView("暂无优惠券"));
        refreshlayout.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // 只有选券模式才能"立即使用"
        if (routeType == 1) {
            myCouponsAdapter.setCouponReceiveListener(new MyCouponsAdapter.CouponUseListener() {
                @Override
                public void onSuccess(MyCouponInfo couponInfo) {
                    // A static field, so each pick overwrites the previous one and the value
                    // outlives this page.
                    Constant.useCouponInfo = couponInfo;
                    finish();
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // 选券时只要可用的("0"),否则全部
        ApiModule.getInstance().GetMyCoupon(routeType == 1 ? "0" : "", new BaseHttpObserver<BaseResBean<List<MyCouponInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<MyCouponInfo>> bean) {
                // setNewData replaces the adapter's list on every load, so a refresh never adds
                // duplicate entries.
                myCouponsAdapter.setNewData(bean.getData());
                refreshlayout.finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server's message is shown as a toast before the spinner is stopped.
                ToastUtils.showShort(msg);
                // Refresh is finished in both branches so the spinner never stays up after a
                // failed request.
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
