/*
 * Tests the chat login and the share cards through EMClient and DemoHelper under Robolectric.
 * imLogin starts an IM login and idles the main looper until one of its callbacks has fired.
 * signIn does the shop sign-in and then logs in to chat, but only when DemoHelper reports that no
 * one is logged in. The first test shows that a second shop account needs its own chat login and
 * that initEMSDK restores the chat user. The second test sends a share card as one user and reads
 * it back after logging in as the other.
 */
package com.obvavik.shop.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.norlario.qd.core.bean.UserInfo;
import com.obvavik.shop.App;
import com.obvavik.shop.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.obvavik.shop.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The chat foundation as the app uses it: IM login after the shop login, and the share cards that
 * DemoHelper sends between users.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFoundationTest {

    /** EMClient.login as LoginActivity makes it; "ok" or the error code. */
    private String imLogin(String user, String password) {
        // A one-element array lets the anonymous callback hand back its result; it stays null
        // until a callback runs, and that null is what idleUntil polls.
        String[] result = new String[1];
        EMClient.getInstance().login(user, password, new EMCallBack() {
            public void onSuccess() {
                result[0] = "ok";
            }

            public void onError(int code, String error) {
                // The error code is returned as text, so callers can compare it with "ok" and see
                // the code in the failure message.
                result[0] = String.valueOf(code);
            }

            public void onProgress(int progress, String status) {
            }
        });
        // If neither callback fires, idleUntil fails after about ten seconds instead of hanging.
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    /** LoginActivity: the shop login, then the chat login unless this user is in chat already. */
    private UserInfo signIn(String phone) throws Exception {
        UserInfo user = TestSupport.signIn(phone);
        // Logging in again while a chat user is still active is skipped, so this only runs for the
        // first user or after a change of shop account has logged chat out.
        if (!DemoHelper.getInstance().isLoggedIn()) {
            assertEquals("ok", imLogin(user.getImUserName(), user.getImPwd()));
        }
        return user;
    }

    @Test
    public void imLoginFollowsTheShopLogin() throws Exception {
        TestSupport.startServer();
        signIn("13800000001");
        assertTrue(DemoHelper.getInstance().isLoggedIn());
        // another shop account must log in to chat as itself
        UserInfo b = TestSupport.signIn("13800000002");
        // Signing in a different shop account leaves the chat side logged out until that account
        // makes its own IM login.
        assertFalse(DemoHelper.getInstance().isLoggedIn());
        assertEquals("ok", imLogin(b.getImUserName(), b.getImPwd()));
        // a restart restores the chat user
        ((App) RuntimeEnvironment.getApplication()).initEMSDK();
        // After initEMSDK runs again, the chat login of the last user is restored without a new
        // call to login.
        assertTrue(DemoHelper.getInstance().isLoggedIn());
    }

    @Test
    public void aMessageReachesTheOtherUsersConversationAndListener() {
        imLogin("u2", "p2");
        // u1 logs in last, so both cards below are sent from u1.
        imLogin("u1", "p1");
        List<EMMessage> received = new ArrayList<>();
        EMClient.getInstance().chatManager().addMessageListener(received::addAll);
        // This card has an empty recipient; the count below shows that it creates no conversation.
        DemoHelper.getInstance().autoSendNewMsg("", 1, "v7", "好看的视频", "pic", "head");
        DemoHelper.getInstance().autoSendNewMsg("u2", 1, "v7", "好看的视频", "pic", "head");
        // Only the conversation with u2 exists, holding the one card that was addressed to it.
        assertEquals(1, EMClient.getInstance().chatManager().getAllConversations().size());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("u2").getAllMsgCount());

        // Logging in as u2 delivers the pending card, and the listener added while u1 was logged
        // in still receives it.
        assertEquals("ok", imLogin("u2", "p2"));
        idleUntil(() -> received.size() == 1);
        EMMessage message = received.get(0);
        assertEquals("u1", message.getFrom());
        assertEquals("v7", message.getStringAttribute(DemoHelper.ATTR_SHARE_ID, null));
        // On u2's side the conversation is keyed by the sender u1, and the new card counts as one
        // unread message.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("u1").getUnreadMsgCount());
    }
}
