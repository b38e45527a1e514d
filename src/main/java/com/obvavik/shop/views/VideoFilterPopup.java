/*
 * Position popup that shows second-level categories in a four-column grid. onCreate builds the
 * grid and requests the category tree, and the second-level lists in the response are joined into
 * one flat list. Choosing a cell posts that category's id on the event bus with code 2003 and
 * closes the popup. Every close passes through onDismiss to the optional listener.
 */
package com.obvavik.shop.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.obvavik.shop.R;
import com.obvavik.shop.adapter.VideoFilterAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.ParentLevelCategorys;
import com.obvavik.shop.bean.SecondLevelCategorys;
import com.lxj.xpopup.core.PositionPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页的分类筛选：在分类按钮下方列出二级分类，选中后发 Event 2003（分类id）给推荐页，然后收起
 */
public class VideoFilterPopup extends PositionPopupView {
    RecyclerView rvVideoFilter;
    VideoFilterAdapter videoFilterAdapter;
    private OnDismissListener onDismissListener;

    public VideoFilterPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_video_filter;
    }

    @Override
    protected void onCreate() {
        rvVideoFilter = findViewById(R.id.rv_video_filter);
        rvVideoFilter.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Starts empty; cells appear only once loadData succeeds.
        videoFilterAdapter = new VideoFilterAdapter(new ArrayList<SecondLevelCategorys>());
        rvVideoFilter.setAdapter(videoFilterAdapter);
        videoFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event carries only the id, not the whole category.
                EventBusUtils.sendEvent(new Event<>(2003, videoFilterAdapter.getItem(position).getId()));
                dismiss();
            }
        });
        loadData();
    }

    private void loadData() {
        ApiModule.getInstance().GetHomeCategory(new BaseHttpObserver<BaseResBean<List<ParentLevelCategorys>>>() {
            @Override
            public void onSuccess(BaseResBean<List<ParentLevelCategorys>> listBaseResBean) {
                // 各一级分类下的二级分类排成一个列表
                List<SecondLevelCategorys> list = new ArrayList<>();
                for (ParentLevelCategorys parent : listBaseResBean.getData()) {
                    // Parents without a second-level list are skipped. E.g. parents with 3, none
                    // and 2 children give 5 cells, in the order the server sent them.
                    if (parent.getSecondLevelCategorys() != null) list.addAll(parent.getSecondLevelCategorys());
                }
                videoFilterAdapter.setNewData(list);
            }

            // A failed request leaves the grid empty and shows no message.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    protected void onDismiss() {
        // Nothing happens when no listener was set.
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.onDismissListener = onDismissListener;
    }

    /**
     * 弹窗收起（选中、点外面、返回键）时回调
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
