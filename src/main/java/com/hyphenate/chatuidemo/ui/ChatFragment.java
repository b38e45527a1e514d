/*
 * Shows one conversation as a ListView backed by the shared messages list. onActivityCreated reads
 * the arguments, binds the views and registers the SDK listener, which onDestroy removes.
 * loadMessages is the one refresh path: onResume, a send and a matching incoming message all call
 * it. Each call empties the list, refills it from the SDK conversation, marks it read and scrolls
 * to the end.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.utils.ImageLoader;
import com.obvavik.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面: the messages with one user (chatType 1) or in a group (chatType 2), given by the
 * arguments userId and chatType, a text input and its send button. Share cards (DemoHelper
 * autoSendNewMsg) show their picture and title; a tap opens the shared video (Event 2005), post or
 * product. onResume() loads the messages again and marks them read.
 */
public class ChatFragment extends Fragment {
    protected String toChatUsername;
    protected int chatType;
    /**
     * The adapter wraps this same list, so clearing and refilling it in place and then calling
     * notifyDataSetChanged updates the rows without creating a new adapter.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private ListView listView;
    private EditText editText;
    private MessageAdapter adapter;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // A batch is matched on conversation id. The return reloads at most once per
                // batch: a batch holding one message from this chat and one from another reloads
                // once.
                if (TextUtils.equals(message.conversationId(), toChatUsername)) {
                    loadMessages();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments. userId is required; chatType falls back to
        // 1, a single chat, when it is absent.
        toChatUsername = getArguments().getString("userId");
        chatType = getArguments().getInt("chatType", 1);
        listView = getView().findViewById(R.id.list);
        editText = getView().findViewById(R.id.et_sendmessage);
        // The adapter is created before the listener is registered, and loadMessages returns early
        // while the adapter is null.
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        getView().findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so whitespace-only text counts as empty and
                // sendTextMessage sends nothing.
                sendTextMessage(editText.getText().toString().trim());
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Only chatType 2 makes this a group message; any other value leaves the chat type as the
        // message was created.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The input is cleared only after a send, and the reload then rebuilds the list from the
        // conversation.
        editText.setText("");
        loadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages();
    }

    private void loadMessages() {
        if (adapter == null) {
            return;
        }
        messages.clear();
        // getConversation can return null when nothing has been exchanged yet; the list is then
        // left empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            // Marking every message read each time the screen loads is what brings this
            // conversation's unread count in the conversation list back to zero.
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 打开分享卡片: a video in the video feed, a product or a post on its page.
     */
    private void openShareCard(EMMessage message) {
        // A card with no id attribute passes an empty string.
        String id = message.getStringAttribute(DemoHelper.ATTR_SHARE_ID, "");
        // Only type 1 is a video. Instead of opening a page, it posts event 2005 carrying the id.
        // Every other type goes on to the page check below.
        if (message.getIntAttribute(DemoHelper.ATTR_SHARE_TYPE, 0) == 1) {
            EventBusUtils.sendEvent(new Event<>(2005, id));
            return;
        }
        Bundle bundle = new Bundle();
        // The choice follows the page recorded when the card was sent. Any other page name,
        // including the empty one stored when there was no current activity, opens the post page.
        if ("ProduceDetailActivity".equals(message.getStringAttribute(DemoHelper.ATTR_SHARE_PAGE, ""))) {
            bundle.putString("productId", id);
            ARouterUtils.navigation("/product/ProduceDetailActivity", bundle);
        } else {
            // The post page receives a JSON object holding only the id, e.g. {"id":"42"}.
            JsonObject funny = new JsonObject();
            funny.addProperty("id", id);
            bundle.putString("FunnyBean", funny.toString());
            ARouterUtils.navigation("/funny/FunnyDetailActivity", bundle);
        }
    }

    /**
     * 消息行: sent messages on the right, received ones on the left with the sender's avatar.
     */
    private class MessageAdapter extends ArrayAdapter<EMMessage> {

        MessageAdapter() {
            // Passes resource 0 because getView inflates ease_row_message itself.
            super(getActivity(), 0, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row may come from a message of the other direction or kind. Each bind
            // therefore sets the visibility of both avatars and of both the card and the text.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
            }
            final EMMessage message = getItem(position);
            boolean send = message.direct() == EMMessage.Direct.SEND;
            ImageView avatar = convertView.findViewById(send ? R.id.iv_avatar_right : R.id.iv_avatar_left);
            avatar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the unused avatar's space on its side of the
            // bubble.
            convertView.findViewById(send ? R.id.iv_avatar_left : R.id.iv_avatar_right).setVisibility(View.INVISIBLE);
            EaseUserUtils.setUserAvatar(getContext(), message.getFrom(), avatar);
            ((LinearLayout) convertView.findViewById(R.id.ll_bubble)).setGravity(send ? Gravity.END : Gravity.START);
            TextView content = convertView.findViewById(R.id.tv_chat_content);
            View card = convertView.findViewById(R.id.ll_share_card);
            // A message counts as a share card only if its share_type attribute is above 0; when
            // the attribute is absent the default is 0, giving a text row.
            if (message.getIntAttribute(DemoHelper.ATTR_SHARE_TYPE, 0) > 0) {
                content.setVisibility(View.GONE);
                card.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_share_title)).setText(message.getStringAttribute(DemoHelper.ATTR_SHARE_TITLE, ""));
                ImageLoader.loadImg(getContext(), message.getStringAttribute(DemoHelper.ATTR_SHARE_IMG, ""), R.mipmap.ic_no_image,
                        (ImageView) convertView.findViewById(R.id.iv_share_img));
                // The listener is set on every bind so that a recycled card opens the message
                // bound to it now.
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openShareCard(message);
                    }
                });
            } else {
                card.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                // Rows show only text bodies; sendTextMessage and DemoHelper.autoSendNewMsg both
                // create text messages.
                content.setText(((EMTextMessageBody) message.getBody()).getMessage());
            }
            return convertView;
        }
    }
}
