/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): a group as the chat server keeps it.
 * Callers get snapshots; the member lists they return are fresh copies that callers may change.
 * getMembers() holds the ordinary members only (not the owner, not the admins).
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    String groupId;
    String groupName;
    String description;
    String owner;
    List<String> adminList = new ArrayList<>();
    List<String> members = new ArrayList<>();
    EMGroupManager.EMGroupStyle style;
    int maxUsers;
    private transient int count;

    EMGroup copy(boolean withMembers) {
        EMGroup g = new EMGroup();
        g.groupId = groupId;
        g.groupName = groupName;
        g.description = description;
        g.owner = owner;
        g.adminList = new ArrayList<>(adminList);
        g.members = withMembers ? new ArrayList<>(members) : new ArrayList<>();
        g.style = style;
        g.maxUsers = maxUsers;
        g.count = 1 + adminList.size() + members.size();
        return g;
    }

    boolean has(String user) {
        return owner.equals(user) || adminList.contains(user) || members.contains(user);
    }

    List<String> everyone() {
        List<String> all = new ArrayList<>();
        all.add(owner);
        all.addAll(adminList);
        all.addAll(members);
        return all;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public List<String> getAdminList() {
        return new ArrayList<>(adminList);
    }

    /** The owner, the admins and the members. */
    public int getMemberCount() {
        return count;
    }

    public boolean isPublic() {
        return style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin
                || style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
    }
}
