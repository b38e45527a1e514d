/*
 * Holds one incoming friend invitation: the inviting user, their reason and a status whose only
 * value is NEW_INVITE.
 */
package com.hyphenate.easeui.bean;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 好友邀请: who asked to be a friend and why.
 */
public class InvitationInfo {
    private EaseUser user;
    private String reason;
    private InvitationStatus status;

    public enum InvitationStatus {
        NEW_INVITE
    }

    public EaseUser getUser() {
        return user;
    }

    public void setUser(EaseUser user) {
        this.user = user;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(InvitationStatus status) {
        this.status = status;
    }
}
