/*
 * Bottom popup with settings for a one-to-one chat with the user mHxid. It shows a five-column,
 * non-scrolling member grid holding the peer and a "-1" entry, and lets the user clear the
 * conversation with that peer. Clearing shows a loading dialog, deletes the conversation on a
 * cached background pool, then returns to the UI thread to rerun the given ChatFragment's
 * onResume, close the dialog and toast the outcome.
 */
package com.obvavik.shop.chat.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.adapter.GroupMemberAdapter;
import com.obvavik.shop.views.GridSpaceItemDecoration;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatFragment;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class SingleChatSetPopup extends BottomPopupView {
    private RelativeLayout right;
    private TextView tv_chat_title;
    private TextView tv_group_name;
    /**
     * Peer's chat user id, used both as the first grid entry and as the conversation id passed to
     * deleteConversation.
     */
    private String mHxid;
    /**
     * Chat screen behind this popup; its onResume is invoked after the conversation is cleared.
     */
    private ChatFragment chatFragment;

    public SingleChatSetPopup(@NonNull Context context, String mHxid, ChatFragment chatFragment) {
        super(context);
        this.mHxid = mHxid;
        this.chatFragment = chatFragment;
    }

    private RelativeLayout ll_chat_room_title;
    private RelativeLayout back;
    private RecyclerView rl_group_persons;
    private GroupMemberAdapter groupMemberAdapter;
    private TextView btn_group_out;
    private LinearLayout btn_search_single_msg, btn_single_msg_clean, btn_single_msg_complain;
    private TextView btn_single_msg_mute, btn_single_msg_top;

    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        right = findViewById(R.id.right);
        tv_chat_title = findViewById(R.id.tv_chat_title);
        tv_group_name = findViewById(R.id.tv_group_name);
        rl_group_persons = findViewById(R.id.rl_group_persons);
        btn_search_single_msg = findViewById(R.id.btn_search_single_msg);
        btn_single_msg_clean = findViewById(R.id.btn_single_msg_clean);
        btn_single_msg_complain = findViewById(R.id.btn_single_msg_complain);
        btn_single_msg_mute = findViewById(R.id.btn_single_msg_mute);
        btn_single_msg_top = findViewById(R.id.btn_single_msg_top);


        // Two entries in order: the peer id first, then "-1", which the adapter receives
        // unchanged.
        List<String> members = new ArrayList<>();
        members.add(mHxid);
        members.add("-1");
        // Starts empty; the member list is supplied by setNewData only after the adapter is
        // attached to the RecyclerView.
        groupMemberAdapter = new GroupMemberAdapter(new ArrayList<>(), "");
        // Five columns with vertical scrolling turned off, so the grid sizes to its content inside
        // the popup; the two entries fill part of one row.
        rl_group_persons.setLayoutManager(new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Column count 5 matches the layout manager's span count; both spacings are 10dp converted
        // to pixels for the current screen density.
        rl_group_persons.addItemDecoration(new GridSpaceItemDecoration(5, SizeUtils.dp2px(10), SizeUtils.dp2px(10)));
        rl_group_persons.setAdapter(groupMemberAdapter);
        groupMemberAdapter.setNewData(members);
        initListener();
    }

    private void initListener() {
        btn_search_single_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn_single_msg_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened before the background work starts and closed only in the UI-thread
                // callback below, whether or not the delete succeeded.
                LoadingDiaLogUtils.showLoadingDialog(getContext(), "请稍后");
                // 删除和某个user会话，如果需要保留聊天记录，传false
                ThreadUtils.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a pool thread so the UI thread is not blocked; the result is
                        // held in a final local so the UI-thread runnable can read it.
                        final boolean isDelete = EMClient.getInstance().chatManager().deleteConversation(mHxid, true);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Calls the chat fragment's onResume directly, outside its
                                // lifecycle, so its resume work runs again now that the
                                // conversation has been deleted.
                                chatFragment.onResume();
                                LoadingDiaLogUtils.dismisDialog();
                                // The toast reports success only when deleteConversation returned
                                // true.
                                if (isDelete) ToastUtils.showShort("删除成功");
                                else ToastUtils.showShort("删除失败");
                            }
                        });
                    }
                });


            }
        });
        btn_single_msg_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn_single_msg_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn_single_msg_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    // Closes the popup without changing anything.
    back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    });
}

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_single_set;
    }
}
