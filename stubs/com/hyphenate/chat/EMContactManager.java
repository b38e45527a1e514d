/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): contacts, friend requests and the black
 * list of the logged-in user, kept for real in the chat store. addContact leaves a request with the
 * other user (onContactInvited); acceptInvitation makes both users contacts (onContactAdded on both
 * sides, onFriendRequestAccepted for the other); declineInvitation drops the request
 * (onFriendRequestDeclined); deleteContact ends the friendship on both sides (onContactDeleted for
 * the other).
 */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private final EMClient client;
    final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void setContactListener(EMContactListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * The FromServer reads here copy lists out of the local chat store under its lock, while the
     * SDK fetches these lists from the chat server over the network.
     */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            return new ArrayList<>(store.contactsOf(client.me()));
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            return new ArrayList<>(store.blackListOf(client.me()));
        }
    }

    public List<String> getBlackListUsernames() {
        ChatStore store = client.store();
        synchronized (store) {
            return store.current == null ? new ArrayList<String>() : new ArrayList<>(store.blackListOf(store.current));
        }
    }

    public void addContact(String username, String reason) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            known(store, username);
            if (me.equals(username) || store.contactsOf(me).contains(username)) {
                throw new HyphenateException(EMError.CONTACT_ADD_FAILED, "already a contact or yourself");
            }
            Map<String, String> asked = store.requests.get(username);
            if (asked == null) store.requests.put(username, asked = new LinkedHashMap<>());
            asked.put(me, reason == null ? "" : reason);
            client.send(username, new ChatStore.Event("contactInvited", me, reason, null));
            store.save();
        }
    }

    /** Makes the user a contact; it ends a pending request of theirs, if any. */
    public void acceptInvitation(String username) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            known(store, username);
            drop(store, me, username);
            drop(store, username, me);
            if (!store.contactsOf(me).contains(username)) store.contactsOf(me).add(username);
            if (!store.contactsOf(username).contains(me)) store.contactsOf(username).add(me);
            client.send(username, new ChatStore.Event("contactAccepted", me, null, null));
            client.send(username, new ChatStore.Event("contactAdded", me, null, null));
            client.send(me, new ChatStore.Event("contactAdded", username, null, null));
            store.save();
        }
    }

    public void declineInvitation(String username) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            known(store, username);
            drop(store, me, username);
            client.send(username, new ChatStore.Event("contactDeclined", me, null, null));
            store.save();
        }
    }

    public void deleteContact(String username) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            known(store, username);
            store.contactsOf(me).remove(username);
            store.contactsOf(username).remove(me);
            client.send(username, new ChatStore.Event("contactDeleted", me, null, null));
            store.save();
        }
    }

    private static void known(ChatStore store, String username) throws HyphenateException {
        if (username == null || !store.accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_NOT_FOUND, "user not found");
        }
    }

    private static void drop(ChatStore store, String to, String from) {
        Map<String, String> asked = store.requests.get(to);
        if (asked != null) asked.remove(from);
    }

    void deliver(ChatStore.Event e) {
        for (EMContactListener l : listeners) {
            switch (e.kind) {
                case "contactInvited":
                    l.onContactInvited(e.a, e.b);
                    break;
                case "contactAccepted":
                    l.onFriendRequestAccepted(e.a);
                    break;
                case "contactDeclined":
                    l.onFriendRequestDeclined(e.a);
                    break;
                case "contactAdded":
                    l.onContactAdded(e.a);
                    break;
                default:
                    l.onContactDeleted(e.a);
            }
        }
    }
}
