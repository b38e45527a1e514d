/*
 * Shows a paged, pull-to-refresh list of orders filtered by orderStatus and opens a detail screen
 * when an order is tapped. The base fragment's hooks run in sequence: init creates the adapter and
 * registers for EventBus events, initView attaches the adapter, initListener wires tap and refresh
 * handlers, and initData asks for the first page. pageNo and totalPage are shared by loadData and
 * by the refresh, load-more and event handlers. A response for page 1 replaces the adapter's items
 * and later pages append to them. Both the success and failure callbacks stop the refresh and
 * load-more indicators, so a response of either kind ends the spinner.
 */
package com.obvavik.shop.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.OrderDetailActivity;
import com.obvavik.shop.adapter.MyOrderAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.MyOrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends BaseFragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshlayout;

    private MyOrderAdapter myOrderAdapter;
    /**
     * Passed as it is to GetOrderList on every load; it must be set through setOrderStatus before
     * initData runs for the first request to be filtered.
     */
    private String orderStatus;
    /**
     * One-based page that the next loadData requests; refresh and the event handler reset it to 1,
     * and load-more increments it.
     */
    private int pageNo = 1;
    /**
     * Page count taken from the last successful response; starting at 1 means a load-more before
     * any data has arrived reports no more data at once.
     */
    private int totalPage = 1;

    @Override
    protected void init() {
        super.init();
        // Created here with an empty list so that initView and initListener, which run later, find
        // a non-null adapter.
        myOrderAdapter = new MyOrderAdapter(new ArrayList<>());
        // Without this registration onMyRefreshEvent would never be called.
        EventBusUtils.register(this);
    }

    @Override
    protected void initView(View view) {
        rvView.setLayoutManager(new LinearLayoutManager(mActivity));
        rvView.setAdapter(myOrderAdapter);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * 获取订单列表
     */
    private void loadData() {
        // Each call fetches page pageNo of the list for orderStatus, which stays null until
        // setOrderStatus is called.
        ApiModule.getInstance().GetOrderList(orderStatus, pageNo, new BaseHttpObserver<BaseResBean<BaseListInfo<MyOrderInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<BaseListInfo<MyOrderInfo>> bean) {
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
                // A null payload leaves both the list and totalPage as they were.
                BaseListInfo<MyOrderInfo> data = bean.getData();
                if (data != null) {
                    totalPage = data.getPages();
                    // Example: after three pages are loaded, a pull-to-refresh sets pageNo to 1,
                    // so this branch throws away all three pages and shows only the new first
                    // page.
                    if (pageNo == 1) {
                        myOrderAdapter.setNewData(data.getList());
                    } else {
                        myOrderAdapter.addData(data.getList());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The list is not changed on failure; only the two indicators are stopped.
                mRefreshlayout.finishRefresh();
                mRefreshlayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initListener() {
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped order is serialized to JSON with Gson and passed under the key
                // "MyOrderInfo".
                bundle.putString("MyOrderInfo", GsonUtils.toJson(myOrderAdapter.getItem(position)));
                startActivity(OrderDetailActivity.class, bundle);
            }
        });


        mRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With totalPage 3, pages 2 and 3 are fetched, and the next pull, with pageNo 3,
                // reports no more data.
                if (pageNo >= totalPage) {
                    mRefreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNo++;
                    loadData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
                pageNo = 1;
                loadData();
            }
        });
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so loadData can be started directly
     * from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyRefreshEvent(Event event) {
        // Only event code 3001 triggers a reload, from page 1, so the result replaces the list.
        if (event.getCode() == 3001) {
            pageNo = 1;
            loadData();
        }
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Changing the status later only affects the next loadData; items already loaded stay until a
     * page-1 response replaces them.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through ApiModule.
        return null;
    }

    @Override
    protected int initLayout() {
        // This layout has to contain views with the ids rv_view and refreshlayout, which the
        // binding class looks up.
        return R.layout.recyleview_refresh_withbg;
    }
}
