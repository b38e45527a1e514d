/*
 * Shows a list of video entries fetched for one id taken from the launching intent, with the first
 * entry's merchant name and logo in the header. init reads the id and creates an empty adapter,
 * initView attaches it to the list, and initData shows a loading dialog and runs the first
 * request. Pull-to-refresh reruns the same request, and every pause calls the player's static
 * release.
 */
package com.obvavik.shop.activitys;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.VideoFindDetailAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.utils.GlideUtils;
import com.obvavik.shop.views.video.MyVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoFindDetailActivity extends BaseActivity {


    @BindView(R.id.iv_qg_head)
    CircleImageView ivQgHead;
    @BindView(R.id.tv_qg_username)
    TextView tvQgUsername;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    private VideoFindDetailAdapter videoFindDetailAdapter;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_video_find_detail;
    }

    /**
     * Read once in init from the intent extra named umsId, so the first load and every refresh
     * send this same value; it is null if the extra was not set.
     */
    private String umsId;
    @Override
    protected void init() {
        super.init();
        umsId = getIntent().getStringExtra("umsId");
        // The adapter starts empty so initView can attach it before any data arrives; loadData
        // later replaces its contents.
        videoFindDetailAdapter = new VideoFindDetailAdapter(new ArrayList<>());
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.ll_video_find_detail);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.setAdapter(videoFindDetailAdapter);
    }

    @Override
    protected void initData() {
             LogUtils.e("umsId",umsId);
        LoadingDiaLogUtils.showLoadingDialog(this);
        loadData();
    }


    private void loadData() {
        ApiModule.getInstance().GetVideoDetail(umsId,new BaseHttpObserver<BaseResBean<List<VideoInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<VideoInfo>> listBaseResBean) {
                // An empty list leaves the previous rows and header untouched; a non-empty list
                // replaces all rows and fills the header from the element at index 0.
                if (!listBaseResBean.getData().isEmpty()) {
                    videoFindDetailAdapter.setNewData(listBaseResBean.getData());
                    tvQgUsername.setText(listBaseResBean.getData().get(0).getMerchantName());
                    GlideUtils.loadImg(VideoFindDetailActivity.this,listBaseResBean.getData().get(0).getMerchantLogo(),ivQgHead);
                }
                // Reached on success and on failure alike, so a pull-to-refresh spinner stops
                // whichever way the request ends.
                refreshlayout.finishRefresh();
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only pull-down refresh is used, because loadData has no paging and always replaces the
        // whole list.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
