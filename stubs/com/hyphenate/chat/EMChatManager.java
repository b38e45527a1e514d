/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): messages and conversations of the
 * logged-in user. sendMessage stores the message in the sender's conversation and a copy in each
 * recipient's (for a group: every other member), and delivers it to them through
 * onMessageReceived. A message to an unknown user, to a user who black-listed the sender, or to a
 * group the sender is not in is kept by the sender with status FAIL.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are read from the store when asked for; nothing to load. */
    public void loadAllConversations() {
    }

    /**
     * This runs synchronously and sets the status before returning, unlike the SDK, which sends in
     * the background and reports the outcome through the message's status callback.
     */
    public void sendMessage(EMMessage message) {
        ChatStore store = client.store();
        synchronized (store) {
            String me = store.current;
            if (me == null) {
                message.status = EMMessage.Status.FAIL;
                return;
            }
            message.from = me;
            message.direct = EMMessage.Direct.SEND;
            message.unread = false;
            message.msgTime = System.currentTimeMillis();
            List<String> recipients = new ArrayList<>();
            boolean group = message.chatType != EMMessage.ChatType.Chat;
            boolean ok;
            if (group) {
                EMGroup g = store.groups.get(message.to);
                ok = g != null && g.has(me);
                if (ok) recipients.addAll(g.everyone());
                recipients.remove(me);
            } else {
                ok = store.accounts.containsKey(message.to) && !store.blackListOf(message.to).contains(me);
                if (ok) recipients.add(message.to);
            }
            message.status = ok ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
            EMConversation.EMConversationType type = group
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
            store.conversation(me, message.to, type).messages.add(message);
            for (String user : recipients) {
                EMMessage copy = message.received();
                store.conversation(user, copy.conversationId(), type).messages.add(copy);
                ChatStore.Event event = new ChatStore.Event("message", null, null, null);
                event.message = copy;
                client.send(user, event);
            }
            store.save();
        }
    }

    void deliver(EMMessage message) {
        for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(message));
    }

    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<>();
        ChatStore store = client.store();
        synchronized (store) {
            if (store.current == null) return all;
            for (Map.Entry<String, ChatStore.Conv> e : store.conversationsOf(store.current).entrySet()) {
                all.put(e.getKey(), new EMConversation(client, store.current, e.getKey(), e.getValue().type));
            }
        }
        return all;
    }

    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        ChatStore store = client.store();
        synchronized (store) {
            EMConversation c = getConversation(id);
            if (c != null || !createIfNotExists || store.current == null) return c;
            store.conversation(store.current, id, type);
            store.save();
            return new EMConversation(client, store.current, id, type);
        }
    }

    /** Deletes the conversation with its messages; true if it existed. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        ChatStore store = client.store();
        synchronized (store) {
            if (store.current == null || store.conversationsOf(store.current).remove(id) == null) return false;
            store.save();
            return true;
        }
    }
}
