/*
 * Shows a bottom popup with a chat group's name, its member count and a grid of its members, and
 * lets the owner dissolve the group or another member leave it. onCreate registers a local
 * receiver for name-change broadcasts and sets up a five-column grid. It then calls
 * getMembersFromHxServer, which refreshes the header from the local cache and reloads members from
 * the server. Click handlers and the group-change listener are wired only when the group exists.
 * The shared group field is written both on the UI thread and on pool threads, and it decides
 * whether the bottom button destroys or leaves the group. onDismiss undoes both registrations.
 */
package com.obvavik.shop.chat.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.adapter.GroupMemberAdapter;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoPopup extends BottomPopupView {
    /**
     * Set once in the constructor; the receiver, the listener and every SDK call use it to
     * identify the group.
     */
    private String groupId;
    private RelativeLayout back, right;
    private RelativeLayout ll_chat_room_title;
    private TextView tv_chat_title;
    private RecyclerView rl_group_persons;
    private TextView tv_group_name;
    private TextView btn_group_out;
    /**
     * Written by updateUI from the local cache and by the server reload on a pool thread; the
     * owner check and the broadcasts read whichever copy was stored last.
     */
    private EMGroup group;
    private GroupMemberAdapter groupMemberAdapter;
    private LocalBroadcastManager mLBM;
    /**
     * Refreshes the header only when the broadcast's group_id extra equals this popup's groupId. A
     * missing extra or another group's id is ignored.
     */
    private BroadcastReceiver GroupNameChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (groupId.equals(intent.getStringExtra("group_id"))) {
                LogUtils.i("GroupNameChangeReceiver", groupId);
                updateUI();
            }
        }
    };
    /**
     * Stays null when onCreate returns before initListener, which is why onDismiss checks it
     * before removing it.
     */
    GroupChangeListener groupChangeListener;

    public GroupInfoPopup(@NonNull Context context, String groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    protected void onCreate() {
        mLBM = LocalBroadcastManager.getInstance(getContext());
        // Registered here and unregistered in onDismiss, so each popup instance holds exactly one
        // registration while it is shown.
        mLBM.registerReceiver(GroupNameChangeReceiver, new IntentFilter("group_name_changed"));
        back = findViewById(R.id.back);
        right = findViewById(R.id.right);
        tv_chat_title = findViewById(R.id.tv_chat_title);
        tv_group_name = findViewById(R.id.tv_group_name);
        btn_group_out = findViewById(R.id.btn_group_out);
        rl_group_persons = findViewById(R.id.rl_group_persons);
        // The adapter starts with an empty list, and the server reload fills it.
        groupMemberAdapter = new GroupMemberAdapter(new ArrayList<>(), groupId);
        // The grid has five columns, and its own vertical scrolling is turned off.
        rl_group_persons.setLayoutManager(new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The spacing decoration uses the same span count of 5, with 10dp gaps in both directions.
        rl_group_persons.addItemDecoration(new GridSpaceItemDecoration(5, SizeUtils.dp2px(10), SizeUtils.dp2px(10)));
        rl_group_persons.setAdapter(groupMemberAdapter);
        // This must run before initListener, because updateUI fills group, and initButtonDisplay
        // reads group.getOwner(); without a group updateUI has already closed the popup.
        getMembersFromHxServer();
        if (group == null) return;
        initListener();
    }

    private void updateUI() {
        // Reads the locally cached group rather than the server copy. When no group is cached, the
        // popup is dismissed.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group == null) {
            dismiss();
            return;
        }
        // For example, a group named "Team" with 12 members gets the title "Team(12人)".
        tv_chat_title.setText(group.getGroupName() + "(" + group.getMemberCount() + "人)");
        tv_group_name.setText(group.getGroupName());
    }

    /**
     * Refreshes the header from the cache on the UI thread, then reloads the member list from the
     * server on a pool thread; any listener callback can start it again.
     */
    private void getMembersFromHxServer() {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                updateUI();
            }
        });
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server calls block, which is why they run on the cached pool; the server
                    // copy replaces the group field.
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    List<String> members = group.getMembers();
                    LogUtils.e("members", members.size());
                    LogUtils.e("getAdminList", group.getAdminList().size());
                    String cursor = "";
                    // The paged fetch runs only when the server group carries no member names. A
                    // non-empty list is used as returned.
                    if (members.isEmpty()) {
                        EMCursorResult<String> result = null;
                        //通过while循环获取所有成员
                        do {
                            // The first call passes an empty cursor, and each later call passes
                            // the cursor from the previous page. The loop stops when the returned
                            // cursor is null or empty. With a page size of 20, for example, 45
                            // members take three calls returning 20, 20 and 5, if the server ends
                            // the cursor after the last page.
                            cursor = result != null ? result.getCursor() : "";
                            result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId, cursor, 20);
                            LogUtils.i("fetchGroupMembers result.size:", result.getData().size());
                            members.addAll(result.getData());
                        } while (result.getCursor() != null && !result.getCursor().isEmpty());
                        LogUtils.i("members11", members.size());
                    }
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            // The adapter gets a new list holding the members followed by a "-1"
                            // entry, so it always receives at least one item.
                            List<String> member = new ArrayList<>();
                            if (members == null || members.isEmpty()) {
                                member = new ArrayList<>();
                            } else {
                                member.addAll(members);
                            }
                            member.add("-1");
                            groupMemberAdapter.setNewData(member);
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showShort("获取群成员失败" + e.toString());
                        }
                    });
                }
            }
        });
    }


    private void initListener() {
        groupChangeListener = new GroupChangeListener();
        // The listener gets events for every group until onDismiss removes it.
        EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This must run after group is set, because it reads the owner. It is called only once
        // here, and later reloads do not call it.
        initButtonDisplay();
        tv_group_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner can open the rename page; a tap from anyone else does nothing.
                if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("group_id", groupId);
                    ARouterUtils.navigation("/chat/GroupNameChangeActivity", bundle);
                }
            }
        });
    }

    private void initButtonDisplay() {
        // The owner's button destroys the group and keeps the text from the layout. For everyone
        // else the text is replaced and the button leaves the group.
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            btn_group_out.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDiaLogUtils.showLoadingDialog(getContext(), "请稍后..");
                    ThreadUtils.getCachedPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The blocking destroy call runs on the pool. The dismissal is
                                // posted to the UI thread, and the broadcasts are sent afterwards
                                // from the worker thread.
                                EMClient.getInstance().groupManager().destroyGroup(group.getGroupId());
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        LoadingDiaLogUtils.dismisDialog();
                                        ToastUtils.showShort("解散群成功");
                                        dismiss();
                                    }
                                });
                                // Sent only after a successful destroy; a failure skips it.
                                exitGroupBroadCast();
                            } catch (final HyphenateException e) {
                                e.printStackTrace();
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        LoadingDiaLogUtils.dismisDialog();
                                        ToastUtils.showShort("解散群失败" + e.toString());
                                    }
                                });
                            }
                        }
                    });

                }
            });
        } else {
            btn_group_out.setText("退群");
            btn_group_out.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadingDiaLogUtils.showLoadingDialog(getContext(), "请稍后..");
                    ThreadUtils.getCachedPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                EMClient.getInstance().groupManager().leaveGroup(group.getGroupId());
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        LoadingDiaLogUtils.dismisDialog();
                                        ToastUtils.showShort("退群成功");
                                        dismiss();
                                    }
                                });
                                // Sent only after a successful leave, just as for the owner's
                                // destroy.
                                exitGroupBroadCast();
                            } catch (final HyphenateException e) {
                                e.printStackTrace();
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        LoadingDiaLogUtils.dismisDialog();
                                        ToastUtils.showShort("退群失败" + e.toString());
                                    }
                                });
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Sends two local broadcasts, in this order: exit_group with the group id as an extra, then a
     * bare action_group_changed.
     */
    private void exitGroupBroadCast() {
        LocalBroadcastManager mLBM = LocalBroadcastManager.getInstance(getContext());
        Intent intent = new Intent("exit_group");
        intent.putExtra("group_id", group.getGroupId());
        mLBM.sendBroadcast(intent);
        mLBM.sendBroadcast(new Intent("action_group_changed"));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // mLBM is the manager saved in onCreate, so this removes the same registration made there.
        mLBM.unregisterReceiver(GroupNameChangeReceiver);
        if (groupChangeListener != null) {
            EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_group_info;
    }

    /**
     * Tag for the debug logs written by the member join and exit handlers.
     */
    String TAG = "GroupInfoPopup";

    /**
     * Most membership, role or mute changes cause a full server reload, and removal from or
     * destruction of this popup's group closes the popup. Events for any group land here.
     */
    private class GroupChangeListener extends EaseGroupListener {
        /**
         * Posts the reload to the UI thread, while the other handlers call it on the callback
         * thread. getMembersFromHxServer moves its own work to the right threads either way. None
         * of the reload handlers check the event's groupId, so each one reloads this popup's
         * group.
         */
        @Override
        public void onInvitationAccepted(String groupId, String inviter, String reason) {
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    getMembersFromHxServer();
                }
            });
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            closeIfThisGroup(groupId);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            closeIfThisGroup(groupId);
        }

        /**
         * Compares with the outer popup's groupId, not the parameter it shadows, and posts the
         * dismissal to the UI thread.
         */
        private void closeIfThisGroup(String groupId) {
            if (GroupInfoPopup.this.groupId.equals(groupId)) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                });
            }
        }

        @Override
        public void onMuteListAdded(String groupId, final List<String> mutes, final long muteExpire) {
            getMembersFromHxServer();
        }

        @Override
        public void onMuteListRemoved(String groupId, final List<String> mutes) {
            getMembersFromHxServer();
        }

        @Override
        public void onWhiteListAdded(String groupId, final List<String> whitelist) {
            getMembersFromHxServer();
        }

        @Override
        public void onWhiteListRemoved(String groupId, final List<String> whitelist) {
            getMembersFromHxServer();
        }

        @Override
        public void onAllMemberMuteStateChanged(String groupId, final boolean isMuted) {
            getMembersFromHxServer();
        }

        @Override
        public void onAdminAdded(String groupId, String administrator) {
            getMembersFromHxServer();
        }

        @Override
        public void onAdminRemoved(String groupId, String administrator) {
            getMembersFromHxServer();
        }

        @Override
        public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            getMembersFromHxServer();
        }

        @Override
        public void onMemberJoined(String groupId, String member) {
            EMLog.d(TAG, "onMemberJoined");
            getMembersFromHxServer();
        }

        @Override
        public void onMemberExited(String groupId, String member) {
            EMLog.d(TAG, "onMemberExited");
            getMembersFromHxServer();
        }

        /**
         * Announcement and shared-file events leave the popup unchanged.
         */
        @Override
        public void onAnnouncementChanged(String groupId, final String announcement) {
        }

        @Override
        public void onSharedFileAdded(String groupId, final EMMucSharedFile sharedFile) {
        }

        @Override
        public void onSharedFileDeleted(String groupId, final String fileId) {
        }
    }
}
