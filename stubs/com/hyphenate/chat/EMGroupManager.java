/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): groups, kept for real in the chat store.
 * Only the owner adds users directly or destroys the group; the owner cannot leave it. Invitations
 * need no confirmation: invitees join at once (onInvitationAccepted for the inviter). Members
 * hear of joins and exits (onMemberJoined, onMemberExited), added users of being added
 * (onAutoAcceptInvitationFromGroup), the others of a destroyed group (onGroupDestroyed). Leaving or
 * destroying a group also deletes its conversation.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    private final EMClient client;
    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** Groups are read from the store when asked for; nothing to load. */
    public void loadAllGroups() {
    }

    public EMGroup createGroup(String groupName, String desc, String[] members, String reason,
                               EMGroupOptions options) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            if (options == null) options = new EMGroupOptions();
            EMGroup g = new EMGroup();
            g.owner = client.me();
            // Ids here are 100000 plus a counter kept in the store, while in the SDK the chat
            // server assigns the group id.
            g.groupId = String.valueOf(100000 + ++store.groupSeq);
            g.groupName = groupName;
            g.description = desc;
            g.style = options.style;
            g.maxUsers = options.maxUsers;
            join(store, g, g.owner, members, reason);
            store.groups.put(g.groupId, g);
            store.save();
            return g.copy(true);
        }
    }

    /** The group if the logged-in user is in it, else null. */
    public EMGroup getGroup(String groupId) {
        ChatStore store = client.store();
        synchronized (store) {
            EMGroup g = store.groups.get(groupId);
            return g != null && g.has(store.current) ? g.copy(true) : null;
        }
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> mine = new ArrayList<>();
        ChatStore store = client.store();
        synchronized (store) {
            for (EMGroup g : store.groups.values()) if (g.has(store.current)) mine.add(g.copy(true));
        }
        return mine;
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        synchronized (client.store()) {
            client.me();
            return getAllGroups();
        }
    }

    /** The group's details; as on the real server its member list comes from fetchGroupMembers. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            client.me();
            return group(store, groupId).copy(false);
        }
    }

    /** One page of the ordinary members; the cursor is the index of the next page, "" at the end. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            client.me();
            return page(group(store, groupId).members, cursor, pageSize);
        }
    }

    public EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            client.me();
            List<EMGroupInfo> open = new ArrayList<>();
            for (EMGroup g : store.groups.values()) {
                if (g.isPublic()) open.add(new EMGroupInfo(g.groupId, g.groupName));
            }
            // The cursor here is the decimal index of the next entry, so a non-numeric cursor
            // makes page throw NumberFormatException; in the SDK the cursor is a string that the
            // server hands back.
            return page(open, cursor, pageSize);
        }
    }

    public void joinGroup(String groupId) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            EMGroup g = group(store, groupId);
            if (g.has(me)) throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already in the group");
            if (g.style != EMGroupStyle.EMGroupStylePublicOpenJoin) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the group is not open to join");
            }
            join(store, g, null, new String[]{me}, null);
            store.save();
        }
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            EMGroup g = group(store, groupId);
            if (!g.owner.equals(me) && !g.adminList.contains(me)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner or an admin can add users");
            }
            join(store, g, me, newMembers, null);
            store.save();
        }
    }

    public void inviteUser(String groupId, String[] beInvited, String reason) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            EMGroup g = member(store, groupId, me);
            if (g.style == EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite && !g.owner.equals(me) && !g.adminList.contains(me)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can invite");
            }
            for (String user : join(store, g, me, beInvited, reason)) {
                client.send(me, new ChatStore.Event("invitationAccepted", groupId, user, reason));
            }
            store.save();
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            EMGroup g = member(store, groupId, me);
            if (g.owner.equals(me)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave");
            g.members.remove(me);
            g.adminList.remove(me);
            store.conversationsOf(me).remove(groupId);
            for (String user : g.everyone()) client.send(user, new ChatStore.Event("memberExited", groupId, me, null));
            store.save();
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            EMGroup g = group(store, groupId);
            if (!g.owner.equals(me)) throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner can destroy the group");
            store.groups.remove(groupId);
            for (String user : g.everyone()) {
                store.conversationsOf(user).remove(groupId);
                if (!user.equals(me)) client.send(user, new ChatStore.Event("groupDestroyed", groupId, g.groupName, null));
            }
            store.save();
        }
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        ChatStore store = client.store();
        synchronized (store) {
            String me = client.me();
            EMGroup g = group(store, groupId);
            if (!g.owner.equals(me) && !g.adminList.contains(me)) {
                throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner or an admin can rename the group");
            }
            g.groupName = changedGroupName;
            store.save();
        }
    }

    private static EMGroup group(ChatStore store, String groupId) throws HyphenateException {
        EMGroup g = store.groups.get(groupId);
        if (g == null) throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found");
        return g;
    }

    private static EMGroup member(ChatStore store, String groupId, String user) throws HyphenateException {
        EMGroup g = group(store, groupId);
        if (!g.has(user)) throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not in the group");
        return g;
    }

    /** Adds the known users who are not in the group yet and tells everyone; returns who joined. */
    private List<String> join(ChatStore store, EMGroup g, String inviter, String[] users, String reason) throws HyphenateException {
        List<String> added = new ArrayList<>();
        for (String user : users == null ? new String[0] : users) {
            if (!store.accounts.containsKey(user)) throw new HyphenateException(EMError.USER_NOT_FOUND, "user not found: " + user);
            if (!g.has(user) && !added.contains(user)) added.add(user);
        }
        if (1 + g.adminList.size() + g.members.size() + added.size() > g.maxUsers) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the group is full");
        }
        g.members.addAll(added);
        for (String user : added) {
            if (inviter != null) client.send(user, new ChatStore.Event("autoAccepted", g.groupId, inviter, reason));
            for (String other : g.everyone()) {
                if (!other.equals(user)) client.send(other, new ChatStore.Event("memberJoined", g.groupId, user, null));
            }
        }
        return added;
    }

    private static <T> EMCursorResult<T> page(List<T> all, String cursor, int pageSize) {
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + Math.max(1, pageSize));
        EMCursorResult<T> result = new EMCursorResult<>();
        result.setData(new ArrayList<>(all.subList(Math.min(from, to), to)));
        result.setCursor(to < all.size() ? String.valueOf(to) : "");
        return result;
    }

    void deliver(ChatStore.Event e) {
        for (EMGroupChangeListener l : listeners) {
            switch (e.kind) {
                case "memberJoined":
                    l.onMemberJoined(e.a, e.b);
                    break;
                case "memberExited":
                    l.onMemberExited(e.a, e.b);
                    break;
                case "invitationAccepted":
                    l.onInvitationAccepted(e.a, e.b, e.c);
                    break;
                case "autoAccepted":
                    l.onAutoAcceptInvitationFromGroup(e.a, e.b, e.c);
                    break;
                default:
                    l.onGroupDestroyed(e.a, e.b);
            }
        }
    }
}
