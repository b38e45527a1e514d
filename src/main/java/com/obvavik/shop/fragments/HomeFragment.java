/*
 * Home screen of the shop: one vertical list fed by HomeAdapter from a single home-data request.
 * The same loadData serves the first lazy load and every pull-to-refresh, and both its success and
 * failure paths end the refresh animation.
 */
package com.obvavik.shop.fragments;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.CategroyActivity;
import com.obvavik.shop.adapter.HomeAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.PmsHome;
import com.obvavik.shop.views.SearchHistoryPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页:标题栏的搜索框打开搜索历史,分类按钮打开分类页;列表依次是轮播、分类、广告和推荐商品,下拉刷新
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * Created in init with an empty list; initView attaches it, so init has to run first.
     */
    private HomeAdapter homeAdapter;

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        homeAdapter = new HomeAdapter(new ArrayList<>());
    }

    @Override
    protected void initView(View view) {
        rvView.setLayoutManager(new LinearLayoutManager(mActivity));
        rvView.setAdapter(homeAdapter);
    }

    @Override
    protected void initListener() {
        // Pull-down reloads everything; this list has no paging or load-more.
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * 第一次看到首页时加载
     */
    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        ApiModule.getInstance().GetHomeData(new BaseHttpObserver<BaseResBean<List<PmsHome>>>() {
            @Override
            public void onSuccess(BaseResBean<List<PmsHome>> bean) {
                // The spinner is stopped before the data is applied, and the failure path stops it
                // too.
                refreshlayout.finishRefresh();
                // Replaces the whole list with the returned sections rather than appending.
                homeAdapter.setNewData(bean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshlayout.finishRefresh();
                // The list keeps its previous contents; only the server's message is shown.
                ToastUtils.showShort(msg);
            }
        });
    }

    @OnClick({R.id.btn_home_search, R.id.btn_home_categroy})
    public void onClick(View view) {
        // Both ids are wired to this method by HomeFragment_ViewBinding.
        switch (view.getId()) {
            case R.id.btn_home_search:
                // 每次新建,才能显示最新的搜索历史
                new XPopup.Builder(mActivity).asCustom(new SearchHistoryPopup(mActivity)).show();
                break;
            case R.id.btn_home_categroy:
                // Opens the category screen with no extras.
                startActivity(CategroyActivity.class);
                break;
        }
    }
}
