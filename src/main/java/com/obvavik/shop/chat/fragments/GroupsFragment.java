/*
 * Shows the groups the signed-in user has joined, fetched from the chat server, and keeps that
 * list current. initView builds the list and its click handlers, registers a local-broadcast
 * receiver and starts the first load. Every load goes through loadGroups, which fetches on a
 * background pool and swaps the adapter data on the UI thread. The receiver is registered when the
 * view is created and removed in onDestroy.
 */
package com.obvavik.shop.chat.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.views.PublicGroupsPopup;
import com.obvavik.shop.views.ChatPopup;

import java.util.List;

/**
 * 我的群聊: the groups the user is in; a tap opens the group chat, "加入群聊" the public groups.
 * Reloads on action_group_changed.
 */
public class GroupsFragment extends BaseFragment {
    /**
     * Created in initView; loadGroups and the item click both read it, so they depend on initView
     * having run.
     */
    private BaseQuickAdapter<EMGroup, BaseViewHolder> adapter;
    private LocalBroadcastManager mLBM;
    /**
     * Any broadcast matching the filter registered in initView triggers a full reload, not a
     * partial update.
     */
    private BroadcastReceiver groupChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadGroups();
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat_groups;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rvGroups = view.findViewById(R.id.rv_chat_groups);
        rvGroups.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<EMGroup, BaseViewHolder>(R.layout.item_chat_group, null) {
            @Override
            protected void convert(BaseViewHolder helper, EMGroup item) {
                helper.setText(R.id.tv_chat_group_name, item.getGroupName());
                // The second line of each row is the member count followed by "人", e.g. 12 members
                // shows "12人".
                helper.setText(R.id.tv_chat_group_status, item.getMemberCount() + "人");
            }
        };
        rvGroups.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // The id is read from the adapter's current data, so it matches what the row shows
                // after the latest reload; it is passed to ChatPopup and also put into the bundle
                // under "userId".
                String groupId = adapter.getItem(position).getGroupId();
                Bundle bundle = new Bundle();
                bundle.putString("userId", groupId);
                new XPopup.Builder(getActivity())
                        .autoOpenSoftInput(false)
                        .asCustom(new ChatPopup(getActivity(), groupId, 2, bundle, getActivity()))
                        .show();
            }
        });
        view.findViewById(R.id.btn_chat_group_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The horizontal offset is the window width minus width/1.53; for a 1080 px wide
                // window that is 1080 − 705.9 = 374.1, and the int cast below turns it into 374.
                double x = XPopupUtils.getWindowWidth(getContext()) - XPopupUtils.getWindowWidth(getContext()) / 1.53;
                new XPopup.Builder(getActivity())
                        .popupAnimation(PopupAnimation.TranslateFromRight)
                        .hasShadowBg(false)
                        .offsetY(250)
                        .offsetX((int) x)
                        .asCustom(new PublicGroupsPopup(getActivity(), GroupsFragment.this))
                        .show();
            }
        });
        mLBM = LocalBroadcastManager.getInstance(getActivity());
        mLBM.registerReceiver(groupChangeReceiver, new IntentFilter("action_group_changed"));
        // First load; after this, reloads come only from the receiver.
        loadGroups();
    }

    private void loadGroups() {
        // getJoinedGroupsFromServer blocks and may throw, so it runs on the cached thread pool and
        // only the finished list is posted back to the UI thread for setNewData.
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<EMGroup> groups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNewData(groups);
                        }
                    });
                } catch (HyphenateException e) {
                    // On failure the adapter keeps whatever list it had and nothing is shown to
                    // the user.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView, so later broadcasts no longer reach
        // loadGroups.
        mLBM.unregisterReceiver(groupChangeReceiver);
    }
}
