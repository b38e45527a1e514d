/*
 * Lists every public group on the chat server and lets the user join one with a tap. loadGroups
 * walks the server's paged results on a background thread until no further cursor comes back, then
 * shows them all at once. Each row's label comes from isJoined, which asks the client's group
 * manager, so after a join joinGroup only has to redraw the rows to relabel them.
 */
package com.obvavik.shop.chat.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.exceptions.HyphenateException;
import com.norlario.qd.core.base.mvp.BaseFragment;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开群: every public group, 20 a page; a tap on a group the user is not in joins it.
 */
public class GroupsPublicFragment extends BaseFragment {
    private BaseQuickAdapter<EMGroupInfo, BaseViewHolder> adapter;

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
        // Both group screens use the same layout; its join button belongs to the joined-groups
        // screen and is hidden here.
        view.findViewById(R.id.btn_chat_group_join).setVisibility(View.GONE);
        RecyclerView rvGroups = view.findViewById(R.id.rv_chat_groups);
        rvGroups.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<EMGroupInfo, BaseViewHolder>(R.layout.item_chat_group, null) {
            @Override
            protected void convert(BaseViewHolder helper, EMGroupInfo item) {
                helper.setText(R.id.tv_chat_group_name, item.getGroupName());
                // Checked on every bind, so the label follows the group manager without the rows
                // storing any state.
                helper.setText(R.id.tv_chat_group_status, isJoined(item) ? "已加入" : "加入");
            }
        };
        rvGroups.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                EMGroupInfo group = adapter.getItem(position);
                // Rows already joined ignore taps; only the others start a join.
                if (!isJoined(group)) {
                    joinGroup(group.getGroupId());
                }
            }
        });
        loadGroups();
    }

    private boolean isJoined(EMGroupInfo group) {
        // A group counts as joined exactly when getGroup returns non-null for its id.
        return EMClient.getInstance().groupManager().getGroup(group.getGroupId()) != null;
    }

    private void loadGroups() {
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<EMGroupInfo> groups = new ArrayList<>();
                    // Null before the first request; the loop uses that to send the empty-string
                    // cursor first and the previous page's cursor afterwards.
                    EMCursorResult<EMGroupInfo> result = null;
                    do {
                        result = EMClient.getInstance().groupManager()
                                .getPublicGroupsFromServer(20, result == null ? "" : result.getCursor());
                        groups.addAll(result.getData());
                    } while (result.getCursor() != null && !result.getCursor().isEmpty());
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNewData(groups);
                        }
                    });
                } catch (HyphenateException e) {
                    // If any page fails, none of the groups fetched so far are shown.
                    e.printStackTrace();
                }
            }
        });
    }

    private void joinGroup(final String groupId) {
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                String msg;
                try {
                    EMClient.getInstance().groupManager().joinGroup(groupId);
                    msg = "加入群聊成功";
                } catch (HyphenateException e) {
                    // The failure toast is "加入群聊失败" followed directly by the exception's
                    // description, with no separator.
                    msg = "加入群聊失败" + e.getDescription();
                }
                final String toast = msg;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(toast);
                        // Rebinding every row reruns isJoined, so the joined group's label changes
                        // without reloading the list; this also runs after a failed join.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}
