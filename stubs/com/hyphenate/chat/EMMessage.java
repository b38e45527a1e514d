/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): a chat message. Only text messages exist
 * here; extension attributes (setAttribute) carry the app's share cards. Every user keeps their
 * own copy of a message, so direct() and the unread flag are those of the user whose conversation
 * holds it.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {TXT}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    String msgId;
    String from;
    String to;
    long msgTime;
    Type type = Type.TXT;
    ChatType chatType = ChatType.Chat;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    boolean unread;
    EMTextMessageBody body;
    Map<String, String> attributes = new HashMap<>();

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = new EMMessage();
        m.msgId = UUID.randomUUID().toString();
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = username;
        m.msgTime = System.currentTimeMillis();
        m.body = new EMTextMessageBody(content);
        return m;
    }

    /** The copy that lands in a recipient's conversation. */
    EMMessage received() {
        EMMessage m = new EMMessage();
        m.msgId = msgId;
        m.from = from;
        m.to = to;
        m.msgTime = msgTime;
        m.type = type;
        m.chatType = chatType;
        m.direct = Direct.RECEIVE;
        m.status = status;
        m.unread = true;
        m.body = body;
        m.attributes = new HashMap<>(attributes);
        return m;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    /** The group for group messages, otherwise the other user. */
    public String conversationId() {
        return chatType != ChatType.Chat || direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, String.valueOf(value));
    }

    public String getStringAttribute(String key, String defaultValue) {
        String v = attributes.get(key);
        return v != null ? v : defaultValue;
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return Integer.parseInt(attributes.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
