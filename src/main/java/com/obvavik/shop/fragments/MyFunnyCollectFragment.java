/*
 * Shows the user's collected funny posts in a two-column grid. initView builds the grid and
 * adapter, initData makes the first request, and the refresh listener repeats the same full
 * request, with each response replacing the list. A tap serializes the chosen item to JSON and
 * hands it to the detail screen.
 */
package com.obvavik.shop.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.FunnyDetailActivity;
import com.obvavik.shop.adapter.MyFunnyCollectAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的趣事:两列网格,一次取全部,只能下拉刷新;点开进趣事详情
 */
public class MyFunnyCollectFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    /**
     * Exposed through getMyFunnyCollectAdapter, so other code can read or change the list shown.
     */
    private MyFunnyCollectAdapter myFunnyCollectAdapter;

    @Override
    protected void initView(View view) {
        myFunnyCollectAdapter = new MyFunnyCollectAdapter(new ArrayList<>());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // The span count of 2 matches the GridLayoutManager. With 6dp spacing each of the two
        // cells gives up 3dp (left 0/right 3, then left 3/right 0), so both columns stay equal,
        // and rows after the first get 6dp on top.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(6), SizeUtils.dp2px(6)));
        recyclerView.setAdapter(myFunnyCollectAdapter);
        // Shown when the list is empty, including after a response with no items.
        myFunnyCollectAdapter.setEmptyView(getEmptyView("暂无收藏的趣事"));
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Fetches the whole collection in one request; there is no page parameter.
     */
    public void loadData() {
        ApiModule.getInstance().GetMyFunnyCollect(new BaseHttpObserver<BaseResBean<List<FunnyBean>>>() {
            @Override
            public void onSuccess(BaseResBean<List<FunnyBean>> bean) {
                mRefreshlayout.finishRefresh();
                // Both are ended so whichever indicator is showing stops.
                mRefreshlayout.finishLoadMore();
                List<FunnyBean> data = bean.getData();
                // A null payload leaves the current grid unchanged instead of clearing it.
                if (data != null) {
                    myFunnyCollectAdapter.setNewData(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mRefreshlayout.finishRefresh();
                // On failure the grid keeps its old items.
                mRefreshlayout.finishLoadMore();
            }
        });
    }

    public MyFunnyCollectAdapter getMyFunnyCollectAdapter() {
        return myFunnyCollectAdapter;
    }

    @Override
    protected void initListener() {
        mRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            // 收藏不分页,上拉不加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        myFunnyCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item travels as a JSON string under the key "FunnyBean", so the detail
                // screen gets its own copy, not the adapter's object.
                bundle.putString("FunnyBean", GsonUtils.toJson(myFunnyCollectAdapter.getItem(position)));
                startActivity(FunnyDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragmen_qg_recomment;
    }
}
