/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): a public group as listed by
 * EMGroupManager.getPublicGroupsFromServer.
 */
package com.hyphenate.chat;

public class EMGroupInfo {
    private final String groupId;
    private final String groupName;

    public EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
