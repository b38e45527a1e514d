/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): one conversation of a user (with another
 * user, or a group), read from the chat store when asked.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final EMClient client;
    private final String owner;
    private final String id;
    private final EMConversationType type;

    EMConversation(EMClient client, String owner, String id, EMConversationType type) {
        this.client = client;
        this.owner = owner;
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    private List<EMMessage> stored() {
        ChatStore.Conv c = client.store().conversationsOf(owner).get(id);
        return c == null ? new ArrayList<EMMessage>() : c.messages;
    }

    /**
     * Every stored message of the conversation comes back here, while the SDK returns only the
     * messages already loaded into memory.
     */
    public List<EMMessage> getAllMessages() {
        synchronized (client.store()) {
            return new ArrayList<>(stored());
        }
    }

    public EMMessage getLastMessage() {
        synchronized (client.store()) {
            List<EMMessage> all = stored();
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }
    }

    public int getAllMsgCount() {
        synchronized (client.store()) {
            return stored().size();
        }
    }

    public int getUnreadMsgCount() {
        synchronized (client.store()) {
            int n = 0;
            for (EMMessage m : stored()) if (m.unread) n++;
            return n;
        }
    }

    public void markAllMessagesAsRead() {
        ChatStore store = client.store();
        synchronized (store) {
            for (EMMessage m : stored()) m.unread = false;
            store.save();
        }
    }
}
