package com.hyphenate.chatuidemo.domain;

/**
 * 好友申请: one friend request kept on this device (id = the applicant's member id on the shop
 * server, from = the applicant's IM user name). showDate and threeDaysAgo are set when the list
 * is read back (DemoHelper.getInviteMessages): showDate marks the first request of its period,
 * threeDaysAgo is 1 for the last three days and 0 for older ones.
 */
public class InviteMessage {
    /**
     * Member id on the shop server, which the agree and refuse calls take as a String.
     */
    private int id;
    private String from;
    private String reason;
    private int isInviteFromMe;
    private InviteMessageStatus status;
    /**
     * Compared with System.currentTimeMillis, so it must be in milliseconds. It orders the list
     * and picks the date group.
     */
    private long time;
    /**
     * showDate and threeDaysAgo are written to the JSON store too, but every read computes them
     * again.
     */
    private boolean showDate;
    private int threeDaysAgo;

    /**
     * Gson stores constants by name, so renaming one makes stored requests read back with a null
     * status.
     */
    public enum InviteMessageStatus {
        /** 收到好友申请 */
        BEINVITEED,
        /** 已拒绝 */
        BEREFUSED,
        /** 已同意 */
        BEAGREED
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setIsInviteFromMe(int isInviteFromMe) {
        this.isInviteFromMe = isInviteFromMe;
    }

    public InviteMessageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMessageStatus status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public int getThreeDaysAgo() {
        return threeDaysAgo;
    }

    public void setThreeDaysAgo(int threeDaysAgo) {
        this.threeDaysAgo = threeDaysAgo;
    }
}
