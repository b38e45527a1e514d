/*
 * Coupon center that fetches claimable coupons from ApiModule.GetCouponCenter into a
 * CouponsAdapter on first load and on pull-to-refresh. Load-more is off, and each request replaces
 * the whole list. When the adapter reports a successful claim, the list is fetched again so it
 * reflects the claim; a failed claim changes nothing here.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.CouponsAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.CouponInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心:和商品页的 CouponsPopup 一样列出可领的券,领取成功后重新加载
 */
public class CouponCenterActivity extends BaseActivity {

    private RecyclerView rvView;
    private SmartRefreshLayout refreshlayout;
    private CouponsAdapter couponsAdapter;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        // initView and initListener both use this adapter, so it has to exist before they run.
        couponsAdapter = new CouponsAdapter(new ArrayList<>());
    }

    @Override
    protected int initLayout() {
        return R.layout.recyleview_refresh_withbg;
    }

    @Override
    protected void initView() {
        setTitle("领券中心");
        rvView = findViewById(R.id.rv_view);
        refreshlayout = findViewById(R.id.refreshlayout);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.setAdapter(couponsAdapter);
        // The adapter shows this view whenever the loaded list is empty.
        couponsAdapter.setEmptyView(getEmptyView("暂无可领取的优惠券"));
        // No paging is requested by loadData, so pull-up loading is switched off.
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
        couponsAdapter.setCouponReceiveListener(new CouponsAdapter.CouponReceiveListener() {
            @Override
            public void onSuccess() {
                //领取成功
                loadData();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        ApiModule.getInstance().GetCouponCenter(new BaseHttpObserver<BaseResBean<List<CouponInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<CouponInfo>> bean) {
                // setNewData replaces the adapter's list on every load, so a refresh never adds
                // duplicate entries.
                couponsAdapter.setNewData(bean.getData());
                // Refresh is finished in both branches so the pull spinner stops whether or not
                // the request succeeds.
                refreshlayout.finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures show no message on this page, unlike CouponsActivity.
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
