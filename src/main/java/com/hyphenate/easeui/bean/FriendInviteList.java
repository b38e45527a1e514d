package com.hyphenate.easeui.bean;

import java.util.List;

/**
 * 好友申请列表: the number of requests waiting for me and the requests of the last three days.
 */
public class FriendInviteList {
    private int waitAgreeFormeTotal;
    /**
     * Holds only the last three days; waitAgreeFormeTotal is a separate count from the server.
     */
    private List<FriendInviteInfo> threeDayLt;

    public int getWaitAgreeFormeTotal() {
        return waitAgreeFormeTotal;
    }

    public List<FriendInviteInfo> getThreeDayLt() {
        return threeDayLt;
    }
}
