/*
 * Shows one member's profile header and pages through that member's items in a two-column grid,
 * with pull-to-refresh and load-more. The member comes from a FunnyBean sent as JSON in the
 * "FunnyBean" intent extra. Its member info fills the header, and its member id selects the list
 * fetched by ApiModule.FunnyMine. The listeners and the request share pageNo and totalPage:
 * refresh resets to page 1, load-more advances, and the response either replaces or appends the
 * adapter's data. init must run before initView and initListener, because both use the adapter it
 * creates.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.FunnyUserAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FunnyUserActivity extends BaseActivity {
    @BindView(R.id.view_funny_user_head)
    View viewFunnyUserHead;
    @BindView(R.id.img_funny_user_header)
    CircleImageView imgFunnyUserHeader;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.tv_funny_user_name)
    TextView tvFunnyUserName;
    @BindView(R.id.view_funny_user_line)
    View viewFunnyUserLine;
    @BindView(R.id.tv_funny_user_solo)
    TextView tvFunnyUserSolo;


    /**
     * The 1-based page being requested. totalPage starts at 1, so load-more before any data
     * arrives reports no more data.
     */
    private int pageNo = 1;
    private int totalPage = 1;

    private FunnyUserAdapter funnyUserAdapter;
    /**
     * Supplies both the header contents and the member id that initData sends with each request.
     */
    private FunnyBean funnyBean;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; data comes straight from ApiModule in initData.
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_funny_user;
    }

    @Override
    protected void init() {
        super.init();
        funnyUserAdapter = new FunnyUserAdapter(new ArrayList<>());
        if (getIntent() != null) {
            // The extra is JSON text, which GsonUtils turns back into a FunnyBean; the same key is
            // used when an item opens FunnyDetailActivity.
            funnyBean = GsonUtils.fromJson(getIntent().getStringExtra("FunnyBean"), FunnyBean.class);
        }
    }

    @Override
    protected void initView() {
        // The header stays blank when the bean or its member info is missing, but the grid is
        // still set up.
        if (funnyBean != null && funnyBean.getMemberInfoDTO() != null) {
            GlideUtils.loadImg(FunnyUserActivity.this, funnyBean.getMemberInfoDTO().getIcon(), imgFunnyUserHeader);
            tvFunnyUserName.setText(funnyBean.getMemberInfoDTO().getNickname());
            tvFunnyUserSolo.setText(funnyBean.getMemberInfoDTO().getPersonalizedSignature());
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FunnyUserActivity.this, 2);
        rvView.setLayoutManager(gridLayoutManager);
        // Two columns to match the layout manager, with 12dp spacing converted to pixels for the
        // screen density.
        rvView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(12), SizeUtils.dp2px(12)));
        rvView.setAdapter(funnyUserAdapter);
    }

    @Override
    protected void initListener() {
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with totalPage 3, loads run for pages 2 and 3 before this branch
                // reports no more data.
                if (pageNo >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    // pageNo is raised before initData because the request reads it; onFailure
                    // lowers it again if the load fails.
                    pageNo++;
                    initData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the list instead of appending to
                // it.
                pageNo = 1;
                initData();
            }
        });
        funnyUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped item goes to the detail screen as JSON under the same "FunnyBean" key
                // this activity reads.
                bundle.putString("FunnyBean", GsonUtils.toJson(funnyUserAdapter.getItem(position)));
                FunnyUserActivity.this.startActivity(FunnyDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        // Requests page pageNo of the member's items; the callbacks below handle both refresh and
        // load-more responses.
        ApiModule.getInstance().FunnyMine(pageNo, funnyBean.getMemberId(), new BaseHttpObserver<BaseResBean<BaseListInfo<FunnyBean>>>() {
            @Override
            public void onSuccess(BaseResBean<BaseListInfo<FunnyBean>> result) {
                // Both indicators are stopped because the same callback answers a refresh or a
                // load-more.
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                BaseListInfo<FunnyBean> funnyBeans = result.getData();
                // An empty page leaves totalPage unchanged, and as page 1 (a refresh that returns
                // nothing) clears the old items.
                if (funnyBeans == null || funnyBeans.getList().isEmpty()) {
                    if (pageNo == 1) funnyUserAdapter.setNewData(null);
                    return;
                }
                // The server's page count bounds load-more. For example, pages = 3 lets pageNo
                // reach 3, and then load-more ends.
                totalPage = funnyBeans.getPages();
                if (pageNo == 1) {
                    // Page 1 replaces whatever was shown, and later pages are appended after it.
                    funnyUserAdapter.setNewData(funnyBeans.getList());
                } else {
                    funnyUserAdapter.addData(funnyBeans.getList());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the indicators stop and pageNo goes back, so the next load asks for
                // the failed page again.
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                if (pageNo > 1) pageNo--;
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        // The back view closes this screen.
        finish();
    }
}
