/*
 * Registers chat SDK listeners each time it is constructed and relays contact and group changes
 * through the app-local LocalBroadcastManager. Adding or deleting a contact both go through
 * contactChanged. An invitation is cached and flagged before its broadcast, and two group events
 * become group broadcasts. Accepted or declined requests send nothing.
 */
package com.obvavik.shop.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.bean.InvitationInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.easeui.utils.ConstactsUtils;
import com.norlario.qd.core.utils.SaveUtils;

/**
 * 环信联系人和群组监听: turns SDK contact and group events into the local broadcasts the chat
 * screens listen for. The contact cache (ConstactsUtils) is filled before contact_changed and
 * contact_invite_changed are sent.
 */
public class EventListener {
    /**
     * Local broadcasts stay inside this app's process, so a receiver must register with this same
     * LocalBroadcastManager to hear them.
     */
    private final LocalBroadcastManager mLBM;

    public EventListener(Context context) {
        mLBM = LocalBroadcastManager.getInstance(context);
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactAdded(String username) {
                contactChanged();
            }

            @Override
            public void onContactDeleted(String username) {
                contactChanged();
            }

            @Override
            public void onContactInvited(String username, String reason) {
                InvitationInfo invitationInfo = new InvitationInfo();
                invitationInfo.setUser(new EaseUser(username));
                invitationInfo.setReason(reason);
                invitationInfo.setStatus(InvitationInfo.InvitationStatus.NEW_INVITE);
                // Stored and flagged before the broadcast, so a receiver that reacts at once reads
                // the new invitation and finds is_new_invite true.
                ConstactsUtils.setInvitationInfo(invitationInfo);
                SaveUtils.save("is_new_invite", true);
                mLBM.sendBroadcast(new Intent("contact_invite_changed"));
            }

            @Override
            public void onFriendRequestAccepted(String username) {
            }

            @Override
            public void onFriendRequestDeclined(String username) {
            }
        });
        // Adds a group listener every time this constructor runs, so each extra EventListener adds
        // another listener sending the same broadcasts.
        EMClient.getInstance().groupManager().addGroupChangeListener(new EaseGroupListener() {
            @Override
            public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
                // An auto-accepted group invite sends both broadcasts, the invite one first; a
                // destroyed group sends only action_group_changed.
                mLBM.sendBroadcast(new Intent("group_invite_changed"));
                mLBM.sendBroadcast(new Intent("action_group_changed"));
            }

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                mLBM.sendBroadcast(new Intent("action_group_changed"));
            }
        });
    }

    /** 联系人变化: reload the contacts, then tell the contact list. */
    private void contactChanged() {
        // Reload first, then copy into ConstactsUtils, then broadcast; in any other order a
        // contact_changed receiver could read the old list.
        DemoHelper.getInstance().reloadContacts();
        ConstactsUtils.easeContacts = DemoHelper.getInstance().getContacts();
        mLBM.sendBroadcast(new Intent("contact_changed"));
    }
}
