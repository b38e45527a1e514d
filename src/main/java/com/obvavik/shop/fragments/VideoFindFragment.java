/*
 * Shows a two-column grid of discovered videos for the currently selected city, fetched with one
 * request and no paging. The first load comes from lazyLoad, and later loads come from
 * pull-to-refresh or from an event-bus event with code 2002, which triggers the same refresh. Each
 * response replaces the whole grid. Tapping a tile opens VideoFindDetailActivity for that item's
 * merchant, and pausing the fragment stops every video player.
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
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.VideoFindDetailActivity;
import com.obvavik.shop.adapter.VideoFindAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.utils.Constant;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.obvavik.shop.views.sildebar.City;
import com.obvavik.shop.views.video.MyVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFindFragment extends BaseFragment {


    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    VideoFindAdapter videoFindAdapter;

    private int pageNo = 1;
    private int totalPage = 1;
    private Boolean isInitView = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_video_find;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void init() {
        super.init();

        // Registered here so that onMyRefreshEvent receives the code 2002 events posted on the
        // bus.
        EventBusUtils.register(this);

        // The adapter is created in init, before initView attaches it to the list and initListener
        // sets its click listener. It stays empty until the first loadData succeeds.
        videoFindAdapter=new VideoFindAdapter(new ArrayList<>());
    }

    @Override
    protected void initView(View view) {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rvView.setLayoutManager(manager);
        // Leaves a 4dp gap between the two columns and between rows.
        rvView.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(4), SizeUtils.dp2px(4)));
        rvView.setAdapter(videoFindAdapter);
    }

    public void setFragmentVisible(boolean isVisible) {

    }

    private void loadData() {
        // With no city selected, a new City is used so the request is still sent; it then carries
        // whatever location and name a fresh City returns.
        City city=Constant.selectCity;
        if (city==null) city=new City();

        // The location is sent as a single "lat,lng" string, for example lat 30.5 and lng 114.3
        // become "30.5,114.3", followed by the city name.
        ApiModule.getInstance().GetDiscoverVideoList(city.getLat()+","+city.getLng(),city.getName() , new BaseHttpObserver<BaseResBean<List<VideoInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<VideoInfo>> listBaseResBean) {
                // Both indicators are finished on success and on failure, so whichever one started
                // the request, refresh or load-more, stops spinning.
                refreshlayout.finishLoadMore();
                refreshlayout.finishRefresh();
                // setNewData swaps in the whole list, so the grid always shows just the latest
                // response.
                videoFindAdapter.setNewData(listBaseResBean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshlayout.finishLoadMore();
                refreshlayout.finishRefresh();
                // On failure the grid keeps the items it already shows, and only the server
                // message is shown.
                ToastUtils.showShort(msg);
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // The first load happens here, when the fragment is lazily loaded.
        loadData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        videoFindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped item's merchant id is passed to the detail screen under the key
                // "umsId".
                bundle.putString("umsId", videoFindAdapter.getItem(position).getMerchantId());
                startActivity(VideoFindDetailActivity.class, bundle);
            }
        });
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                loadData();
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video still playing when the fragment leaves the foreground.
        MyVideoPlayer.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyRefreshEvent(Event event) {
        switch (event.getCode()) {
            case 2002:

                // autoRefresh shows the refresh header and fires the onRefresh listener set in
                // initListener, which reloads the list through loadData.
                refreshlayout.autoRefresh();
                break;
        }
    }


}
