/*
 * Shows a bottom popup that hosts a chat fragment for one conversation, identified by mHxid and a
 * chat type where 1 is single and 2 is group. onCreate adds the fragment to the activity's
 * chat_container, passing the bundle plus the chat type. It then titles the header from local user
 * or group data and has initListener wire the header buttons. For group chats a local broadcast
 * receiver closes the popup when that group is exited. onDismiss unregisters that receiver, posts
 * event 4001 and hides the keyboard.
 */
package com.obvavik.shop.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.chat.views.GroupInfoPopup;
import com.obvavik.shop.chat.views.SingleChatSetPopup;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.ui.ChatFragment;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ChatPopup extends BottomPopupView {
    private ChatFragment easeChatFragment;
    private String mHxid;
    /**
     * Starts at -1, but the constructor always overwrites it. Values other than 1 and 2 get the
     * raw id as title and the single-chat settings popup.
     */
    private int mChatType = -1;
    private Bundle mBundel;
    FragmentActivity mActivity;

    private RelativeLayout ll_chat_room_title;

    private RelativeLayout back;

    private RelativeLayout right;

    private TextView tv_chat_title;
    private LocalBroadcastManager mLBM;
    private BroadcastReceiver receiver;


    public ChatPopup(@NonNull Context context, String mHxid, int chatType, Bundle bundle, FragmentActivity activity) {
        super(context);
        this.mActivity = activity;
        this.mHxid = mHxid;
        this.mChatType = chatType;
        this.mBundel = bundle;
        // Registers this instance with PopUtils during construction.
        PopUtils.getInstance().setChatPopop(this);
    }

    public void setArguments(String hxid, int chatType, Bundle bundle) {
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_room;
    }

    @Override
    protected void applySize(boolean isShowNavBar) {
        // When a navigation bar shows, leaves screen height minus the decor child's measured
        // height: at the bottom in portrait, on the right in either landscape rotation.
        int h = ScreenUtils.getScreenHeight();
        if (popupInfo.decorView.getChildCount() > 0) {
            h = popupInfo.decorView.getChildAt(0).getMeasuredHeight();
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean hasNav = XPopupUtils.isNavBarVisible(getContext());
        if (rotation == Surface.ROTATION_0) { //竖屏
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        } else if (rotation == Surface.ROTATION_90) {
            params.bottomMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
            params.leftMargin = 0;
        } else if (rotation == Surface.ROTATION_270) { // reverse
            params.bottomMargin = 0;
            params.leftMargin = 0;
            params.rightMargin = hasNav ? ScreenUtils.getScreenHeight() - h : 0;
        }
        setLayoutParams(params);
    }

    @Override
    protected void onCreate() {
        ll_chat_room_title = findViewById(R.id.ll_chat_room_title);
        back = findViewById(R.id.back);
        right = findViewById(R.id.right);
        tv_chat_title = findViewById(R.id.tv_chat_title);

        //获取聊天页面fragment,显示聊天内容
        mBundel.putInt("chatType", mChatType);
        // The constructor's bundle must be non-null, because chatType is written into it just
        // above before it becomes the fragment's arguments.
        easeChatFragment = new ChatFragment();
        //传入参数
        easeChatFragment.setArguments(mBundel);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, where a plain commit would throw.
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, easeChatFragment).commitAllowingStateLoss();

        // mLBM is set here, before initListener, because the group receiver is registered with it
        // there and onDismiss unregisters through it.
        mLBM = LocalBroadcastManager.getInstance(getContext());
        // The raw id is the fallback title. It is replaced below only when a nickname or group
        // name is found locally.
        tv_chat_title.setText(mHxid);
        if (mChatType == 1) { // single chat
            if (EaseUserUtils.getUserInfo(mHxid) != null) {
                EaseUser user = EaseUserUtils.getUserInfo(mHxid);
                if (user != null) {
                    tv_chat_title.setText(user.getNickname());
                }
            }
        } else if (mChatType == 2) { // group chat
            EMGroup group = EMClient.getInstance().groupManager().getGroup(mHxid);
            if (group != null) {
                tv_chat_title.setText(group.getGroupName());
            }
        }


        initListener();
        setClipToPadding(false);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Event 4001 goes out on every dismissal, whatever the chat type.
        EventBusUtils.sendEvent(new Event<>(4001));
        KeyboardUtils.hideSoftInput(getRootView());
        // receiver is created only for group chats, so single chats skip the unregister.
        if (receiver != null) {
            mLBM.unregisterReceiver(receiver);
        }
    }

    private void initListener() {
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group chats open the group info popup. Every other type opens the single-chat
                // settings popup, which also receives the chat fragment.
                if (mChatType == 2) {
                    new XPopup.Builder(getContext())
                            .autoOpenSoftInput(false)
                            .asCustom(new GroupInfoPopup(getContext(), mHxid))
                            .show();
                } else {
                    new XPopup.Builder(getContext())
                            .autoOpenSoftInput(false)
                            .asCustom(new SingleChatSetPopup(getContext(), mHxid, easeChatFragment))
                            .show();
                }
            }
        });

        if (mChatType == 2) {

            //注册一个接收消息的BroadcastReceiver
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String groupId = intent.getStringExtra("group_id");
                    // Calling equals on mHxid means an intent with no group_id extra compares
                    // false and leaves the popup open.
                    if (mHxid.equals(groupId)) {
                        dismiss();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter("exit_group");
            mLBM.registerReceiver(receiver, intentFilter);
        }

    }
}
