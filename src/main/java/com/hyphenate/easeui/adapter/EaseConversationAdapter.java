/*
 * Binds each EMConversation to a history row. Group rows take their name from the SDK group
 * manager and a fixed avatar; single-chat rows get avatar and nickname from EaseUserUtils by
 * conversation id. Every row then shows the last message's text and time and an unread badge.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 会话列表的行: avatar, the user's nickname or the group's name, the last message, its time and
 * the number of unread messages.
 */
public class EaseConversationAdapter extends ArrayAdapter<EMConversation> {

    public EaseConversationAdapter(Context context, List<EMConversation> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
        }
        EMConversation conversation = getItem(position);
        ImageView avatar = convertView.findViewById(R.id.avatar);
        TextView name = convertView.findViewById(R.id.name);
        if (conversation.isGroup()) {
            // getGroup can return null for a group not held locally; the row then shows the raw
            // conversation id.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
            name.setText(group != null ? group.getGroupName() : conversation.conversationId());
            // The default avatar is set on every group bind, which also replaces an avatar left on
            // a recycled single-chat row.
            avatar.setImageResource(R.drawable.ease_default_avatar);
        } else {
            EaseUserUtils.setUserAvatar(getContext(), conversation.conversationId(), avatar);
            EaseUserUtils.setUserNick(conversation.conversationId(), name);
        }
        // Each listed conversation is expected to have a last message with a text body, since
        // neither is checked here.
        EMMessage last = conversation.getLastMessage();
        ((TextView) convertView.findViewById(R.id.message)).setText(((EMTextMessageBody) last.getBody()).getMessage());
        ((TextView) convertView.findViewById(R.id.time)).setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
        TextView unread = convertView.findViewById(R.id.unread_msg_number);
        // A count of 3 shows "3"; 0 hides the badge with GONE so it takes no space.
        int count = conversation.getUnreadMsgCount();
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
