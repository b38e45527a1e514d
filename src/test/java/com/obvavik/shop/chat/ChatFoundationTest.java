package com.obvavik.shop.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.bean.FriendInviteInfo;
import com.hyphenate.easeui.bean.FriendInviteList;
import com.hyphenate.easeui.ui.EaseGroupListener;
import com.hyphenate.easeui.utils.ConstactsUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.norlario.qd.core.bean.UserInfo;
import com.obvavik.shop.App;
import com.obvavik.shop.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The chat foundation as the app uses it: IM login after the shop login, messages between users,
 * friend requests through the shop server and the SDK, groups.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFoundationTest {
    private final List<String> events = new ArrayList<>();

    /** EMClient.login as LoginActivity makes it; "ok" or the error code. */
    private String imLogin(String user, String password) {
        String[] result = new String[1];
        EMClient.getInstance().login(user, password, new EMCallBack() {
            public void onSuccess() {
                result[0] = "ok";
            }

            public void onError(int code, String error) {
                result[0] = String.valueOf(code);
            }

            public void onProgress(int progress, String status) {
            }
        });
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    /** LoginActivity: the shop login, then the chat login unless this user is in chat already. */
    private UserInfo signIn(String phone) throws Exception {
        UserInfo user = TestSupport.signIn(phone);
        if (!DemoHelper.getInstance().isLoggedIn()) {
            assertEquals("ok", imLogin(user.getImUserName(), user.getImPwd()));
        }
        return user;
    }

    private void listen(String... actions) {
        for (String action : actions) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    events.add(intent.getAction());
                }
            }, new IntentFilter(action));
        }
    }

    @Test
    public void imLoginAfterShopLoginRegistersThenChecksThePassword() throws Exception {
        TestSupport.startServer();
        UserInfo a = signIn("13800000001");
        assertTrue(DemoHelper.getInstance().isLoggedIn());
        assertEquals(String.valueOf(EMError.USER_AUTHENTICATION_FAILED), imLogin(a.getImUserName(), "wrong"));
        // another shop account must log in to chat as itself
        UserInfo b = TestSupport.signIn("13800000002");
        assertFalse(DemoHelper.getInstance().isLoggedIn());
        assertEquals("ok", imLogin(b.getImUserName(), b.getImPwd()));
        // a restart restores the chat user
        ((App) RuntimeEnvironment.getApplication()).initEMSDK();
        assertTrue(DemoHelper.getInstance().isLoggedIn());
    }

    @Test
    public void aMessageReachesTheOtherUsersConversationAndListener() {
        imLogin("u2", "p2");
        imLogin("u1", "p1");
        List<EMMessage> received = new ArrayList<>();
        EMClient.getInstance().chatManager().addMessageListener(received::addAll);
        DemoHelper.getInstance().autoSendNewMsg("", 1, "v7", "好看的视频", "pic", "head");
        DemoHelper.getInstance().autoSendNewMsg("u2", 1, "v7", "好看的视频", "pic", "head");
        assertEquals(1, EMClient.getInstance().chatManager().getAllConversations().size());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("u2").getAllMsgCount());

        assertEquals("ok", imLogin("u2", "p2"));
        idleUntil(() -> received.size() == 1);
        EMMessage message = received.get(0);
        assertEquals("u1", message.getFrom());
        assertEquals("v7", message.getStringAttribute(DemoHelper.ATTR_SHARE_ID, null));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("u1").getUnreadMsgCount());
    }

    @Test
    public void aFriendRequestAgreedMakesBothContacts() throws Exception {
        TestSupport.startServer();
        ConstactsUtils.easeContacts = null;
        listen("contact_changed");
        UserInfo a = signIn("13800000011");
        UserInfo b = signIn("13800000012");
        signIn("13800000011");
        TestSupport.<String>data(o -> ApiModule.getInstance().applyFriend(b.getUserId(), "我是A", o));

        signIn("13800000012");
        FriendInviteInfo info = data(ApiModule.getInstance()::applyFriendList).getThreeDayLt().get(0);
        assertEquals("查看", info.getApplyForStatusText());
        assertEquals(a.getImUserName(), info.getUserInfoDTO().getImUserId());
        // MainActivity saves the request again on every resume: it is stored once
        for (int i = 0; i < 2; i++) {
            InviteMessage invite = new InviteMessage();
            invite.setId(Integer.valueOf(info.getUserInfoDTO().getMemberId()));
            invite.setFrom(info.getUserInfoDTO().getImUserId());
            invite.setReason(info.getApplyForReason());
            invite.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
            invite.setTime(System.currentTimeMillis());
            DemoHelper.getInstance().saveNewInviteMessage(invite);
        }
        assertEquals(1, DemoHelper.getInstance().getInviteMessages().size());

        // agree, on the shop server and in the chat
        TestSupport.<String>data(o -> ApiModule.getInstance().agreeFriend(info.getUserInfoDTO().getMemberId(), o));
        EMClient.getInstance().contactManager().acceptInvitation(a.getImUserName());
        idleUntil(() -> events.contains("contact_changed"));
        assertEquals(a.getImUserName(), ConstactsUtils.easeContacts.get(0).getUsername());
        FriendInviteList after = data(ApiModule.getInstance()::applyFriendList);
        assertEquals("已同意", after.getThreeDayLt().get(0).getApplyForStatusText());
        // the contact's nickname comes from the shop server
        idleUntil(() -> !DemoHelper.getInstance().getUserInfo(a.getImUserName()).getNickname().equals(a.getImUserName()));

        signIn("13800000011");
        assertTrue(DemoHelper.getInstance().getContactList().containsKey(b.getImUserName()));
    }

    @Test
    public void groupCreateInviteLeaveAndDestroy() throws Exception {
        for (String user : new String[]{"m2", "m1", "owner"}) {
            imLogin(user, "p");
        }
        EMGroupManager groups = EMClient.getInstance().groupManager();
        EMGroupOptions options = new EMGroupOptions();
        options.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
        String id = groups.createGroup("家人", "", new String[]{"m1"}, null, options).getGroupId();
        listen("group_invite_changed", "action_group_changed");
        groups.addGroupChangeListener(new EaseGroupListener() {
            @Override
            public void onInvitationAccepted(String groupId, String invitee, String reason) {
                events.add("accepted " + invitee);
            }

            @Override
            public void onMemberExited(String groupId, String member) {
                events.add("exited " + member);
            }
        });

        imLogin("m1", "p");
        idleUntil(() -> events.contains("group_invite_changed"));
        groups.inviteUser(id, new String[]{"m2"}, null);
        idleUntil(() -> events.contains("accepted m2"));
        assertEquals("[m1, m2]", groups.getGroup(id).getMembers().toString());
        assertEquals(3, groups.getGroup(id).getMemberCount());
        groups.leaveGroup(id);
        assertNull(groups.getGroup(id));

        imLogin("owner", "p");
        idleUntil(() -> events.contains("exited m1"));
        try {
            groups.leaveGroup(id);
            throw new AssertionError("the owner left");
        } catch (HyphenateException e) {
            assertEquals(EMError.GROUP_PERMISSION_DENIED, e.getErrorCode());
        }
        groups.destroyGroup(id);

        events.clear();
        imLogin("m2", "p");
        idleUntil(() -> events.contains("action_group_changed"));
        assertNull(groups.getGroup(id));
        assertTrue(groups.getAllGroups().isEmpty());
    }
}
