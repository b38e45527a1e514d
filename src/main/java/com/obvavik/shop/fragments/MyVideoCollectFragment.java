/*
 * Shows the user's collected videos in a two-column grid with pull-to-refresh, and a tap opens the
 * product detail screen for that video's product. initView builds the adapter, the grid and the
 * empty view. initData fetches the whole collection in one request, and onRefresh repeats that
 * request. A successful, non-null response replaces the adapter's contents.
 * getMyVideoCollectAdapter exposes the adapter to other classes.
 */
package com.obvavik.shop.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.adapter.MyVideoCollectAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyVideoCollectFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    private MyVideoCollectAdapter myVideoCollectAdapter;
    private int pageNo = 1;
    private int totalPage = 1;


    @Override
    protected void initView(View view) {
        // The adapter is created in initView, so initListener must run after initView or
        // myVideoCollectAdapter is still null.
        myVideoCollectAdapter = new MyVideoCollectAdapter(new ArrayList<>());
        // The span count of 2 matches the first argument of the decoration below, so the two must
        // be changed together.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // The spacing values are 6dp converted to pixels, so the gaps look the same on every
        // screen density.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(6), SizeUtils.dp2px(6)));
        recyclerView.setAdapter(myVideoCollectAdapter);
        // This view appears while the adapter holds no items.
        myVideoCollectAdapter.setEmptyView(getEmptyView("暂无商品信息"));
    }

    @Override
    protected void init() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getHost() != null) {
            if (mRefreshlayout != null) {
            }
        }
    }

    @Override
    protected void initData() {
        loadData();
    }

    public void loadData() {
        ApiModule.getInstance().GetMyVideoCollect(new BaseHttpObserver<BaseResBean<List<VideoInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<VideoInfo>> bean) {
                // Both indicators are stopped whichever gesture started the request.
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
                List<VideoInfo> data = bean.getData();
                // A null payload keeps the items shown now; an empty list clears them and brings
                // up the empty view.
                if (data != null) {
                    myVideoCollectAdapter.setNewData(data);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }
        });
    }


    public MyVideoCollectAdapter getMyVideoCollectAdapter() {
        return myVideoCollectAdapter;
    }

    @Override
    protected void initListener() {
        mRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // GetMyVideoCollect takes no page number, so a refresh always reloads the full
                // collection.
                pageNo = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        myVideoCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen is opened with the video's productId, not an id of the video
                // itself, under the key "productId".
                bundle.putString("productId", myVideoCollectAdapter.getItem(position).getProductId());
                startActivity(ProduceDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the request is made straight through ApiModule.
        return null;
    }

    @Override
    protected int initLayout() {
        // Same layout as the product collection screen, so it must contain the recyclerView and
        // refreshlayout ids that the binding looks up.
        return R.layout.fragmen_qg_recomment;
    }
}
