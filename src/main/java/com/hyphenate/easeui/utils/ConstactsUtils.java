package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.bean.InvitationInfo;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

/**
 * 联系人缓存: the last friend invitation and the contact list shown by the contact screen. Set
 * them before sending contact_invite_changed or contact_changed.
 */
public class ConstactsUtils {
    public static InvitationInfo mInvitationInfo;
    /**
     * volatile: a list assigned on one thread is seen by reads on other threads. Its elements are
     * not guarded.
     */
    public static volatile List<EaseUser> easeContacts;

    public static void setInvitationInfo(InvitationInfo invitationInfo) {
        mInvitationInfo = invitationInfo;
    }
}
