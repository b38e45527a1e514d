/*
 * Conversation list that refreshes itself when messages arrive or are recalled, or when an event
 * with code 4001 is posted. Tapping a conversation opens a chat popup. initView registers both the
 * EventBus subscriber and the chat-manager message listener, and onDestroy removes both.
 */
package com.obvavik.shop.chat.fragments;

import android.os.Bundle;

import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.obvavik.shop.views.ChatPopup;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.lxj.xpopup.XPopup;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * conversation list fragment
 *
 */
public class ChatFragment extends EaseConversationListFragment {

    /**
     * Registered with the chat manager in initView and removed in onDestroy. The read, delivered
     * and changed callbacks are ignored.
     */
    private EMMessageListener emMessageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Plays the notifier's vibration and tone once per incoming message, then refreshes
            // the list a single time for the whole batch.
            for (EMMessage message : messages) {
                DemoHelper.getInstance().getNotifier().vibrateAndPlayTone(message);
            }
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };


    @Override
    protected void initView() {
        super.initView();
        EventBusUtils.register(this);

        EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener = new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {

                // Group conversations pass 2 to the popup and every other type passes 1. The
                // conversation id is passed both as the target and under "userId" in the bundle.
                int chatType = conversation.getType() == EMConversation.EMConversationType.GroupChat ? 2 : 1;
                Bundle bundle = new Bundle();
                bundle.putString("userId", conversation.conversationId());

                new XPopup.Builder(getActivity())
                        .autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .asCustom(
                                new ChatPopup(getActivity(), conversation.conversationId(), chatType, bundle, getActivity()))
                        .show();

            }
        };


        setConversationListItemClickListener(listItemClickListener);

        conversationList.clear();

        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(emMessageListener);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyRefreshEvent(Event event) {
        // Other event codes are ignored. The MAIN thread mode lets refresh touch views directly.
        if (event.getCode() == 4001) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(emMessageListener);
    }

}
