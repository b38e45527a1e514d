/*
 * Shows a two-column, paged grid of FunnyBean items inside a refresh layout and opens a detail
 * screen when an item is tapped. The first page is requested from lazyLoad. Pull-to-refresh resets
 * pageNo to 1 and load-more advances it, and both go through loadData, whose callback replaces the
 * adapter's list for page 1 or appends to it otherwise. pageNo and totalPage are the shared paging
 * state, with totalPage taken from each non-empty reply and bounding load-more. init must run
 * before initView, since the adapter is built around the list that init creates.
 */
package com.obvavik.shop.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.obvavik.shop.adapter.MyQGAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class QGRecommentFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;

    private MyQGAdapter myQGAdapter;
    private List<FunnyBean> datas;
    /**
     * tagType is sent with every request, so setTagType must be called before lazyLoad for the
     * first page to use it; otherwise the default 0 is sent.
     */
    private int tagType = 0;

    private int pageNo = 1;
    /**
     * totalPage starts at 1, so until a reply reports more pages, a load-more gesture goes
     * straight to the no-more-data branch.
     */
    private int totalPage = 1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragmen_qg_recomment;
    }

    @Override
    protected void init() {
        datas = new ArrayList<>();

    }

    @Override
    protected void initView(View view) {
        myQGAdapter = new MyQGAdapter(datas);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // SizeUtils.dp2px converts the 6 dp values to pixels for the screen's density, so the gaps
        // keep their physical size across devices.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(6), SizeUtils.dp2px(6)));
        recyclerView.setAdapter(myQGAdapter);
        // With auto load-more on, reaching the end of the list calls onLoadMore without a pull
        // gesture.
        mRefreshlayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser&&getHost()!=null){
            SmartRefreshLayout refreshLayout = mRefreshlayout;
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadData();
    }

    private void loadData() {
        // Each call fetches page pageNo for the current tagType; the listeners set pageNo before
        // calling, and the failure branch may lower it afterwards.
        ApiModule.getInstance().GetFunnyList(pageNo, tagType, new BaseHttpObserver<BaseResBean<BaseListInfo<FunnyBean>>>() {
            @Override
            public void onSuccess(BaseResBean<BaseListInfo<FunnyBean>> bean) {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more, whichever gesture started the request.
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();

                BaseListInfo<FunnyBean> data = bean.getData();
                // If the body is null or the list is empty, totalPage stays the same and the list is
                // kept, unless it is page 1, which empties it. A null list from a non-null body
                // would throw here.
                if (data != null && !data.getList().isEmpty()) {
                    // totalPage is updated from each non-empty reply, so it bounds the next
                    // onLoadMore.
                    totalPage = data.getPages();
                    if (pageNo == 1) {
                        myQGAdapter.setNewData(data.getList());
                    } else {
                        myQGAdapter.addData(data.getList());
                    }
                } else if (pageNo == 1) {
                    myQGAdapter.setNewData(null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
                // On page 1 there is nothing to roll back, so a failed refresh keeps pageNo at 1
                // and leaves the shown list unchanged.
                if (pageNo > 1) pageNo--;
            }
        });
    }

    @Override
    protected void initListener() {
        mRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // pageNo is the last page loaded, so no request goes beyond totalPage. Example:
                // with totalPage 3 and pageNo 3, no-more-data is shown.
                if (pageNo >= totalPage) {
                    mRefreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo++;
                    // pageNo is rolled back if the request fails, so the next load asks for that
                    // page again.
                    loadData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only pageNo is reset; totalPage keeps the last reported value until the refresh
                // reply arrives.
                pageNo = 1;
                loadData();

            }
        });

        myQGAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped item is passed to FunnyDetailActivity as a JSON string under the key
                // "FunnyBean" in the bundle.
                bundle.putString("FunnyBean", GsonUtils.toJson(adapter.getItem(position)));
                startActivity(FunnyDetailActivity.class,bundle);
            }
        });
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public static Fragment newInstance() {
        return new QGRecommentFragment();
    }
}
