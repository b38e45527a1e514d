/*
 * Shows the user's collected products in a two-column grid with pull-to-refresh and opens the
 * product detail screen when an item is tapped. initView builds the adapter, the grid and the
 * empty view. initData then fetches the whole collection in one request, and onRefresh runs the
 * same fetch again. Each successful, non-null response replaces the adapter's contents. Other
 * classes can reach the adapter through getMyProductCollectAdapter.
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
import com.obvavik.shop.adapter.MyProductCollectAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyProductCollectFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;
    private MyProductCollectAdapter myProductCollectAdapter;
    private int pageNo = 1;
    private int totalPage = 1;


    @Override
    protected void initView(View view) {
        // The adapter is created in initView, so initListener must run after initView or
        // myProductCollectAdapter is still null.
        myProductCollectAdapter = new MyProductCollectAdapter(new ArrayList<>());
        // The span count of 2 matches the first argument of the decoration below, so the two must
        // be changed together.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // The 6dp gaps are converted to pixels for the current screen density before they reach
        // the decoration.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(6), SizeUtils.dp2px(6)));
        recyclerView.setAdapter(myProductCollectAdapter);
        // The adapter shows this view whenever it holds no items, for example after an empty list
        // is returned.
        myProductCollectAdapter.setEmptyView(getEmptyView("暂无商品信息"));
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
        ApiModule.getInstance().GetMyProductCollect(new BaseHttpObserver<BaseResBean<List<ProductInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<ProductInfo>> bean) {
                // Both indicators are finished no matter which gesture started the load.
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
                List<ProductInfo> data = bean.getData();
                // A null payload keeps the earlier items; an empty list clears them, and the empty
                // view then appears.
                if (data != null) {
                    myProductCollectAdapter.setNewData(data);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }
        });
    }


    public MyProductCollectAdapter getMyProductCollectAdapter() {
        return myProductCollectAdapter;
    }

    @Override
    protected void initListener() {
        mRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // loadData sends no page number, so a refresh always reloads the whole collection.
                pageNo = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        myProductCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The collected product's tableId is passed to the detail screen under the key
                // "productId".
                bundle.putString("productId", myProductCollectAdapter.getItem(position).getTableId());
                startActivity(ProduceDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; loadData calls ApiModule directly.
        return null;
    }

    @Override
    protected int initLayout() {
        // This layout has to provide the recyclerView and refreshlayout ids that the binding class
        // requires.
        return R.layout.fragmen_qg_recomment;
    }
}
