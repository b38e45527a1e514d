/*
 * Shows the user's saved addresses in a refreshable list. The list is reloaded from the server
 * each time the screen resumes and on pull-to-refresh. Each result marks its last entry to show
 * the add button, adding a blank entry first when the list is empty. When opened with a nonzero
 * isSelectAddr extra, tapping an address stores it in Constant.reveiverAddr and closes the screen.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.MyAddressAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.utils.Constant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity {
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private MyAddressAdapter myAddressAdapter;
    /**
     * 0 means plain browsing. The value is read from the intent in init, and initListener installs
     * the pick-on-tap handler only when it is nonzero.
     */
    private int isSelectAddr = 0;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        // The adapter is created in init with an empty list so initView can attach it; the data
        // arrives later through setNewData.
        myAddressAdapter = new MyAddressAdapter(new ArrayList<>());
        isSelectAddr = getIntent().getIntExtra("isSelectAddr", 0);
    }

    @Override
    protected int initLayout() {
        return R.layout.recyleview_refresh_withbg;
    }

    @Override
    protected void initView() {
        setTitle("我的地址");
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.setAdapter(myAddressAdapter);
        // Only pull-to-refresh is used; the whole list comes from one call.
        refreshlayout.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume also shows addresses added or edited on another screen once the
        // user comes back.
        LoadingDiaLogUtils.showLoadingDialog(this);
        loadData();
    }

    private void loadData() {
        ApiModule.getInstance().GetMyAddress(new BaseHttpObserver<BaseResBean<List<MyAddressInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<MyAddressInfo>> listBaseResBean) {
                List<MyAddressInfo> list = listBaseResBean.getData();
                // The list is never empty when handed to the adapter. Zero addresses become one
                // blank entry that carries the add button; three addresses put the add button on
                // the entry at index 2.
                if (list.isEmpty()) {
                    list.add(new MyAddressInfo());
                }
                list.get(list.size() - 1).setShowAddButton(true);
                myAddressAdapter.setNewData(list);
                refreshlayout.finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
                // Refresh is finished on failure too, so the pull spinner stops either way.
                refreshlayout.finishRefresh();
            }
        });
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
        if (isSelectAddr != 0) {
            myAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped entry is handed back through a shared static field rather than an
                    // activity result.
                    Constant.reveiverAddr = myAddressAdapter.getItem(position);
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
