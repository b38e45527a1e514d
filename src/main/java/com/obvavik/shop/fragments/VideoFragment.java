/*
 * Shows a vertical video feed that PagerSnapHelper snaps one item at a time; the item that settles
 * becomes currentPosition and starts playing. Pages come from GetVideoList, keyed by pageNo, topId
 * and productCategoryId. Refresh restarts at page 1 and replaces the list, while load-more appends
 * pages until totalPage is reached. Event-bus codes 2003 and 2005 switch the filter and refresh,
 * visibility changes turn the current item's play flag on or off, and onPause releases every
 * player.
 */
package com.obvavik.shop.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.VideoAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.bean.VideoList;
import com.obvavik.shop.views.PopUtils;
import com.obvavik.shop.views.video.MyVideoPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    private PagerSnapHelper snapHelper;
    LinearLayoutManager layoutManager;
    /**
     * The adapter position of the snapped item, updated each time scrolling stops. It starts at 0,
     * which matches the first item that page 1 marks to play.
     */
    private int currentPosition = 0;
    private int pageNo = 1;
    private int totalPage = 1;
    /**
     * These two filters are used one at a time: each event sets one of them and clears the other
     * to "".
     */
    private String productCategoryId = "";
    private String topId = "";
    private Boolean isInitView = false;
    /**
     * The last visibility reported by onFragmentVisibleChange. setFragmentVisible plays only when
     * both this and its argument are true.
     */
    private Boolean isCurrentVisable = false;
    private VideoAdapter videoAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void init() {
        super.init();
        EventBusUtils.register(this);
        videoAdapter = new VideoAdapter(new ArrayList<>(), this);
    }

    @Override
    protected void initView(View view) {
        snapHelper = new PagerSnapHelper();
        // Makes flings settle on a single item; findSnapView later reports which item that is.
        snapHelper.attachToRecyclerView(rvView);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvView.setLayoutManager(layoutManager);
        rvView.setAdapter(videoAdapter);


    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtils.e("onFragmentVisibleChange", isVisible);
        isCurrentVisable = isVisible;
        setFragmentVisible(isVisible);
    }

    public void setFragmentVisible(boolean isVisible) {
        // Does nothing until a non-empty page has loaded (isInitView) and an item exists at
        // currentPosition.
        if (isInitView && rvView != null && videoAdapter != null && videoAdapter.getItem(currentPosition) != null) {
            if (isVisible && isCurrentVisable) {
                videoAdapter.getItem(currentPosition).setPlay(true);
            } else {
                videoAdapter.getItem(currentPosition).setPlay(false);
            }

            // Rebinds every row so the adapter sees the changed play flag.
            videoAdapter.notifyDataSetChanged();
        }
    }

    private void loadData() {
        ApiModule.getInstance().GetVideoList(pageNo, topId, productCategoryId, new BaseHttpObserver<BaseResBean<VideoList>>() {

            @Override
            public void onSuccess(BaseResBean<VideoList> basePageResBean) {
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                BaseListInfo<VideoInfo> videoPage = basePageResBean.getData().getPageData();
                // An empty or missing page leaves totalPage and isInitView unchanged; as the first
                // page (e.g. a category without videos) it stops the video and empties the list.
                if (videoPage != null && !videoPage.getList().isEmpty()) {
                    // totalPage is refreshed from every non-empty page and bounds onLoadMore.
                    totalPage = videoPage.getPages();
                    if (pageNo == 1) {
                        videoAdapter.setNewData(videoPage.getList());

                        // On a fresh list, the first item is marked to play so the feed starts on
                        // a running video.
                        videoAdapter.getItem(0).setPlay(true);
                    } else {
                        videoAdapter.addData(videoPage.getList());
                    }


                    // Once set, this lets setFragmentVisible act on the current item.
                    isInitView = true;
                } else if (pageNo == 1) {
                    // Players are released before the list is cleared, so no video keeps playing
                    // for a row that has gone.
                    MyVideoPlayer.releaseAllVideos();
                    videoAdapter.setNewData(null);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
                // The failed page is asked for again on the next load.
                if (pageNo > 1) pageNo--;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The first page is requested from initData, because lazyLoad does nothing in this
        // fragment.
        loadData();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // pageNo is the last page loaded, so no request goes beyond totalPage.
                if (pageNo >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // For example, with totalPage 3 and pageNo 2, this requests page 3; the next
                // load-more then sees 3 >= 3 and reports no more data.
                pageNo++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess replace the list instead of appending.
                pageNo = 1;
                loadData();
            }
        });
        rvView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动停止时调用
                        View view = snapHelper.findSnapView(layoutManager);
                        // The video is switched only when the settled position differs from the
                        // current one, so settling back on the same item leaves its player
                        // running.
                        int position = recyclerView.getChildAdapterPosition(view);
                        if (currentPosition != position && view != null && recyclerView != null) {
                            // Every player is released before the new one starts, so only one
                            // video plays at a time.
                            MyVideoPlayer.releaseAllVideos();
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                            if (holder != null && holder instanceof BaseViewHolder) {

                                MyVideoPlayer player = ((BaseViewHolder) holder).getView(R.id.mp_video);
                                player.startVideo();
                            }
                        }
                        // Recorded even when unchanged; setFragmentVisible uses it to choose the
                        // item it toggles.
                        currentPosition = position;
                        LogUtils.e("currentPosition", currentPosition);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment is paused.
        MyVideoPlayer.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyRefreshEvent(Event event) {
        switch (event.getCode()) {
            case 2003:
                // Code 2003 carries a category id. The feed reloads from page 1 for that category,
                // because autoRefresh fires onRefresh.
                productCategoryId = (String) event.getData();
                topId = "";
                refreshlayout.autoRefresh();
                break;
            case 2005:
                // Code 2005 carries a top id. The feed also scrolls back to the first item and
                // closes any open popups.
                topId = (String) event.getData();
                productCategoryId = "";
                refreshlayout.autoRefresh();
                rvView.smoothScrollToPosition(0);
                PopUtils.getInstance().dismissAllPopup();
                break;
        }
    }
}
