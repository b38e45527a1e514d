/*
 * Lists the user's browsing history, fetched once in initData through GetHistory and handed to
 * HistoryProductAdapter; a failed request only shows the server message. The adapter is built in
 * init so initView can attach it and set its empty view before any data arrives.
 */
package com.obvavik.shop.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.HistoryProductAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.HistoryListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录:看过的商品按日期分组,点商品打开商品详情
 */
public class MyHistoryActivity extends BaseActivity {

    private HistoryProductAdapter historyProductAdapter;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        historyProductAdapter = new HistoryProductAdapter(new ArrayList<>());
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_history;
    }

    @Override
    protected void initView() {
        setTitle("浏览记录");
        RecyclerView rvView = findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.setAdapter(historyProductAdapter);
        // Set before the request, so an empty result, or a failure that leaves the list empty,
        // shows 暂无浏览记录.
        historyProductAdapter.setEmptyView(getEmptyView("暂无浏览记录"));
    }

    @Override
    protected void initData() {
        ApiModule.getInstance().GetHistory(new BaseHttpObserver<BaseResBean<List<HistoryListInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<HistoryListInfo>> bean) {
                // setNewData replaces the whole list with the server's groups.
                historyProductAdapter.setNewData(bean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
