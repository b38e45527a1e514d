/*
 * Drives the chat screens from their popups on a plain FragmentActivity host, against the shop
 * backend and chat SDK test servers. A test signs users in with signInWithChat, and switches the
 * active user whenever it has to act as the other party. show() attaches a popup and runs one
 * looper step. tap, texts and until then drive it and wait until the expected text appears.
 * Activities that a tap starts are built from the recorded intent by started(). The default time
 * zone is captured when the test instance is created and restored after each test, because one
 * test changes it.
 */
package com.obvavik.shop.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.bean.FriendInviteInfo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.bean.UserInfo;
import com.obvavik.shop.R;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.activitys.FunnyDetailActivity;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.MainActivity;
import com.obvavik.shop.chat.activitys.AddContactActivity;
import com.obvavik.shop.chat.views.AddContactPopop;
import com.obvavik.shop.chat.views.GroupInfoPopup;
import com.obvavik.shop.chat.views.GroupInvitePopop;
import com.obvavik.shop.chat.views.GroupsPopup;
import com.obvavik.shop.chat.views.PublicGroupsPopup;
import com.obvavik.shop.chat.views.SingleChatSetPopup;
import com.obvavik.shop.views.ChatHomePopup;
import com.obvavik.shop.views.ChatPopup;
import com.obvavik.shop.views.CustomViewPager;
import com.obvavik.shop.views.FunnySharePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.popup;
import static com.obvavik.shop.TestSupport.tap;
import static com.obvavik.shop.TestSupport.texts;
import static com.obvavik.shop.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat jobs from their entry points (ChatHomePopup, ChatPopup) on a plain FragmentActivity,
 * with the shop backend stand-in and the chat SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    /**
     * Phone numbers of two shop accounts; the tests expect B to be shown by the nickname 阿杰 and A
     * by 小美.
     */
    private static final String A = "13800000001", B = "13800000002";
    /**
     * Tests that need a lifecycle they can end, or a MainActivity, replace this host before
     * showing any popup.
     */
    private FragmentActivity host;
    /**
     * Filled by onEvent only while this test object is registered with the event bus.
     */
    private final List<Event> events = new ArrayList<>();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // setup() takes the host through create, start and resume, so popups can attach to its
        // window.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }


    private <T extends BasePopupView> T show(T popup) {
        new XPopup.Builder(host).asCustom(popup).show();
        // until runs exactly one 20 ms looper step here, because the condition is already true;
        // that step lets the popup attach before callers look it up.
        until(() -> true);
        return popup;
    }

    private ChatPopup chat(String id, int chatType) {
        Bundle bundle = new Bundle();
        // The test passes chatType 1 for a user id and 2 for a group id.
        bundle.putString("userId", id);
        ChatPopup chat = show(new ChatPopup(host, id, chatType, bundle, host));
        // The input bar with the send button appears only after the looper has run, so callers
        // wait for it before typing.
        until(() -> chat.findViewById(R.id.btn_send) != null);
        return chat;
    }

    /** The activity that the last tap started, built from its intent. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Each call consumes the next recorded start, so starts must be read once each, in the
        // order they happened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent the app sent, so it sees the same extras.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static int rows(View popup, int recyclerViewId) {
        // Counts the adapter's items, not the rows laid out on screen, so the count can be right
        // before any row view exists.
        return ((RecyclerView) popup.findViewById(recyclerViewId)).getAdapter().getItemCount();
    }

    private static void send(String to, String text) {
        // The message goes out from whichever chat user is logged in at the moment.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    private ChatHomePopup contacts() {
        ChatHomePopup home = show(new ChatHomePopup(host, host));
        home.findViewById(R.id.rb_chat_contacts).performClick();
        // 新的朋友 is shown on the contacts page, so its presence means the pager has switched and the
        // page has rendered.
        until(() -> texts(home).contains("新的朋友"));
        return home;
    }

    /** How many receivers the local broadcasts hold for the action. */
    private int receivers(String action) throws Exception {
        // Reads LocalBroadcastManager's private map from action to receiver list by reflection,
        // because the class has no public way to count receivers.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> list = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(host))).get(action);
        // No list for the action means no receiver is registered, which counts as zero.
        return list == null ? 0 : list.size();
    }

    private static void nickLoaded(UserInfo user) {
        // Until the profile loads, DemoHelper reports the IM user name as the nickname, so this
        // waits for the two to differ.
        until(() -> !DemoHelper.getInstance().getUserInfo(user.getImUserName()).getNickname().equals(user.getImUserName()));
    }

    /**
     * The annotation lets EventBusUtils.register deliver each posted Event to this object.
     */
    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Test
    public void chatHomeSwitchesBetweenConversationsAndContacts() throws Exception {
        TestSupport.signInWithChat(A);
        // The host is rebuilt with its controller kept, so the test can destroy it at the end.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = screen.get();
        ChatHomePopup home = show(new ChatHomePopup(host, host));
        CustomViewPager pager = home.findViewById(R.id.vp_chat);
        // Page 0 is conversations and page 1 is contacts.
        assertEquals(0, pager.getCurrentItem());
        home.findViewById(R.id.rb_chat_contacts).performClick();
        until(() -> texts(home).contains("新的朋友"));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.img_tab_chat_contacts).isSelected());
        home.findViewById(R.id.btn_chat_add_person).performClick();
        started(AddContactActivity.class);
        home.findViewById(R.id.rb_chat_msg).performClick();
        assertEquals(0, pager.getCurrentItem());
        // This button also switches the pager to the contacts page, as the next assertion checks.
        home.findViewById(R.id.btn_chat_add_contact).performClick();
        assertEquals(1, pager.getCurrentItem());
        Fragment conversations = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Destroying the host must unregister the conversations page from EventBus, or it would
        // keep receiving events after the screen is gone.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(conversations));
    }

    @Test
    public void aReceivedMessageIsListedAndOpensItsChat() throws Exception {
        // in a zone where it is now 15 or 16 o'clock: the row shows the afternoon time
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 15 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        UserInfo b = TestSupport.signInWithChat(B);
        // A signs in last, so the home popup below lists A's conversations.
        UserInfo a = TestSupport.signInWithChat(A);
        ChatHomePopup home = show(new ChatHomePopup(host, host));
        // Switching to B to send and back to A delivers the message while A's home popup is open.
        TestSupport.signInWithChat(B);
        send(a.getImUserName(), "晚上一起吃饭吗");
        TestSupport.signInWithChat(A);
        until(() -> texts(home).contains("晚上一起吃饭吗"));
        long sent = EMClient.getInstance().chatManager().getConversation(b.getImUserName()).getLastMessage().getMsgTime();
        // The row time uses HH:mm in the zone set above; with a UTC hour of 7 the zone is GMT+8,
        // so the row reads 15:xx.
        assertTrue(texts(home).contains(new SimpleDateFormat("HH:mm").format(new Date(sent))));
        tap(home, "晚上一起吃饭吗");
        ChatPopup chat = popup(host, ChatPopup.class);
        until(() -> texts(chat).contains("晚上一起吃饭吗"));
        // Opening the chat marks the conversation with B as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(b.getImUserName()).getUnreadMsgCount());
    }

    @Test
    public void aTextIsSentAndShown() throws Exception {
        UserInfo b = TestSupport.signInWithChat(B);
        UserInfo a = TestSupport.signInWithChat(A);
        ChatPopup chat = chat(b.getImUserName(), 1);
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        until(() -> texts(chat).contains("在吗"));
        // Sending clears the input box.
        assertEquals("", input.getText().toString());
        // Switching to B pulls the sent text into B's conversation with A.
        TestSupport.signInWithChat(B);
        EMMessage received = EMClient.getInstance().chatManager().getConversation(a.getImUserName()).getLastMessage();
        assertEquals("在吗", ((EMTextMessageBody) received.getBody()).getMessage());
    }

    @Test
    public void contactsAreListedAndOpenTheirChat() throws Exception {
        UserInfo b = TestSupport.signInWithChat(B);
        TestSupport.signInWithChat(A);
        // Accepting as A puts B into A's contacts without going through the invite screens.
        EMClient.getInstance().contactManager().acceptInvitation(b.getImUserName());
        // Waiting for the nickname makes the contact row show 阿杰 rather than the IM name.
        nickLoaded(b);
        ChatHomePopup home = contacts();
        until(() -> texts(home).contains("阿杰"));
        tap(home, "阿杰");
        ChatPopup chat = popup(host, ChatPopup.class);
        // The chat title shows the contact's nickname.
        assertEquals("阿杰", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
    }

    @Test
    public void anInviteIsListedAgreedAndTheContactAppears() throws Exception {
        UserInfo a = TestSupport.signInWithChat(A);
        UserInfo b = TestSupport.signInWithChat(B);
        TestSupport.signInWithChat(A);
        // A sends a friend request to B's shop user id with a reason that B's list must show.
        TestSupport.<String>data(o -> ApiModule.getInstance().applyFriend(b.getUserId(), "我是小美", o));
        TestSupport.signInWithChat(B);
        // MainActivity.onResume stores the server's pending requests
        FriendInviteInfo info = data(ApiModule.getInstance()::applyFriendList).getThreeDayLt().get(0);
        InviteMessage invite = new InviteMessage();
        // The server's member id is parsed as an Integer, so a non-numeric id would throw here.
        invite.setId(Integer.valueOf(info.getUserInfoDTO().getMemberId()));
        invite.setFrom(info.getUserInfoDTO().getImUserId());
        invite.setReason(info.getApplyForReason());
        invite.setStatus(InviteMessage.InviteMessageStatus.BEINVITEED);
        invite.setTime(System.currentTimeMillis());
        // Saved into DemoHelper's local invites, which the new-friends list reads.
        DemoHelper.getInstance().saveNewInviteMessage(invite);

        ChatHomePopup home = contacts();
        // The invite row opens NewFriendsActivity.
        home.findViewById(R.id.ll_contact_invite).performClick();
        ActivityController<?> list = started(com.obvavik.shop.chat.activitys.NewFriendsActivity.class);
        View listView = list.get().getWindow().getDecorView();
        until(() -> texts(listView).contains("我是小美"));
        // The name loads after the list first renders, so the test waits for it.
        until(() -> "小美".equals(((TextView) listView.findViewById(R.id.tv_friend_name)).getText().toString()));
        // The status button opens the agree screen, and agreeing there finishes that screen.
        listView.findViewById(R.id.btn_friend_status).performClick();
        Activity agree = started(com.obvavik.shop.chat.activitys.NewFriendsAgreeActivity.class).get();
        agree.findViewById(R.id.btn_friend_agree).performClick();
        until(agree::isFinishing);
        // Agreeing adds 小美 to the contacts list of the open home popup.
        until(() -> texts(home).contains("小美"));
        // Pausing and resuming the list reloads it, so the new status shows.
        list.pause().resume();
        until(() -> texts(listView).contains("已同意"));
        // The server's own record also reads 已同意.
        assertEquals("已同意", data(ApiModule.getInstance()::applyFriendList).getThreeDayLt().get(0).getApplyForStatusText());
    }

    @Test
    public void aPublicGroupIsJoinedAndListed() throws Exception {
        TestSupport.signInWithChat(A);
        // A third account creates an open-join group, so A is not yet a member.
        TestSupport.signInWithChat("13800000003");
        EMGroupOptions options = new EMGroupOptions();
        options.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        EMClient.getInstance().groupManager().createGroup("周末爬山群", "", new String[0], null, options);
        TestSupport.signInWithChat(A);
        ChatHomePopup home = contacts();
        home.findViewById(R.id.ll_contact_group).performClick();
        GroupsPopup groups = popup(host, GroupsPopup.class);
        // The groups popup offers 加入群聊, which leads to the public group list.
        until(() -> texts(groups).contains("加入群聊"));
        tap(groups, "加入群聊");
        PublicGroupsPopup open = popup(host, PublicGroupsPopup.class);
        until(() -> texts(open).contains("周末爬山群"));
        tap(open, "周末爬山群");
        // After joining, the row in the public list reads 已加入.
        until(() -> texts(open).contains("已加入"));
        // Going back shows the joined group in A's own group list.
        open.findViewById(R.id.back).performClick();
        until(() -> texts(groups).contains("周末爬山群"));
        tap(groups, "周末爬山群");
        ChatPopup chat = popup(host, ChatPopup.class);
        assertEquals("周末爬山群", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
    }

    @Test
    public void groupInfoListsMembersTheOwnerRenamesAndAMemberLeaves() throws Exception {
        UserInfo b = TestSupport.signInWithChat(B);
        TestSupport.signInWithChat(A);
        // A owns both groups and adds B to each, so each group has the owner and B.
        String id = EMClient.getInstance().groupManager()
                .createGroup("家人群", "", new String[]{b.getImUserName()}, null, new EMGroupOptions()).getGroupId();
        String other = EMClient.getInstance().groupManager()
                .createGroup("同学群", "", new String[]{b.getImUserName()}, null, new EMGroupOptions()).getGroupId();
        // The chat is opened as a group chat (type 2).
        ChatPopup ownerChat = chat(id, 2);
        ownerChat.findViewById(R.id.right).performClick();
        GroupInfoPopup info = popup(host, GroupInfoPopup.class);
        // Two rows: the owner and B.
        until(() -> rows(info, R.id.rl_group_persons) == 2);
        // The header shows the name followed by the member count in parentheses.
        assertTrue(texts(info).contains("家人群(2人)"));
        info.findViewById(R.id.tv_group_name).performClick();
        Activity rename = started(com.obvavik.shop.chat.activitys.GroupNameChangeActivity.class).get();
        ((EditText) rename.findViewById(R.id.et_group_name)).setText("相亲相爱一家人");
        // Saving the new name finishes the rename screen and refreshes the open info popup.
        rename.findViewById(R.id.right_base_btn3).performClick();
        until(() -> texts(info).contains("相亲相爱一家人(2人)"));
        assertTrue(rename.isFinishing());
        // Both popups are closed before the test switches to B.
        info.findViewById(R.id.back).performClick();
        ownerChat.findViewById(R.id.back).performClick();

        TestSupport.signInWithChat(B);
        ChatPopup chat = chat(id, 2);
        chat.findViewById(R.id.right).performClick();
        GroupInfoPopup mine = popup(host, GroupInfoPopup.class);
        // the owner disbands the other group: this group's info stays open
        TestSupport.signInWithChat(A);
        // A disbands the second group while B's info popup for the first group is open.
        EMClient.getInstance().groupManager().destroyGroup(other);
        TestSupport.signInWithChat(B);
        // One looper step lets the disband notice be handled before the check.
        until(() -> true);
        // The notice for the other group must not close this group's info.
        assertTrue(mine.isShow());
        tap(mine, "退群");
        // Leaving closes the group's chat as well as its info.
        until(() -> !chat.isShow());
        // After leaving, B no longer has the group locally.
        assertNull(EMClient.getInstance().groupManager().getGroup(id));
        // the disbanded group's info closes at once
        int exitReceivers = receivers("exit_group");
        // B opens the chat of the disbanded group.
        ChatPopup gone = chat(other, 2);
        gone.findViewById(R.id.right).performClick();
        // Its info popup closes at once, so none is found on the host.
        assertNull(popup(host, GroupInfoPopup.class));
        gone.findViewById(R.id.back).performClick();
        // The receiver count is unchanged, so the info popup that closed at once left no
        // exit_group receiver behind.
        assertEquals(exitReceivers, receivers("exit_group"));
    }

    @Test
    public void theOwnerAddsAContactToTheGroup() throws Exception {
        UserInfo b = TestSupport.signInWithChat(B);
        TestSupport.signInWithChat(A);
        // B has to be A's contact to be offered as someone to invite.
        EMClient.getInstance().contactManager().acceptInvitation(b.getImUserName());
        String id = EMClient.getInstance().groupManager()
                .createGroup("同事群", "", new String[0], null, new EMGroupOptions()).getGroupId();
        chat(id, 2).findViewById(R.id.right).performClick();
        GroupInfoPopup info = popup(host, GroupInfoPopup.class);
        // Only the owner is listed.
        until(() -> rows(info, R.id.rl_group_persons) == 1);
        info.findViewById(R.id.img_group_menber).performClick();
        GroupInvitePopop invite = popup(host, GroupInvitePopop.class);
        // B is the only candidate offered.
        until(() -> rows(invite, R.id.rl_group_persons) == 1);
        RecyclerView candidates = invite.findViewById(R.id.rl_group_persons);
        // Waits for a laid-out row, because the adapter count alone does not mean a row view has
        // been bound.
        until(() -> candidates.getChildCount() == 1);
        candidates.getChildAt(0).performClick();
        // Confirming sends the invite and closes the popup.
        invite.findViewById(R.id.right).performClick();
        until(() -> !invite.isShow() && rows(info, R.id.rl_group_persons) == 2);
        // The SDK's member list of the group holds only B.
        assertEquals(Collections.singletonList(b.getImUserName()), EMClient.getInstance().groupManager().getGroup(id).getMembers());
    }

    @Test
    public void aSingleChatIsCleared() throws Exception {
        UserInfo b = TestSupport.signInWithChat(B);
        TestSupport.signInWithChat(A);
        // A sends before opening the chat, so the message is loaded from the existing
        // conversation.
        send(b.getImUserName(), "第一条");
        ChatPopup chat = chat(b.getImUserName(), 1);
        until(() -> texts(chat).contains("第一条"));
        chat.findViewById(R.id.right).performClick();
        popup(host, SingleChatSetPopup.class).findViewById(R.id.btn_single_msg_clean).performClick();
        until(() -> !texts(chat).contains("第一条"));
        // Clearing removes the whole conversation from the SDK, not just the rows on screen.
        assertNull(EMClient.getInstance().chatManager().getConversation(b.getImUserName()));
    }

    @Test
    public void aStrangerIsAskedToBeAFriendAndAContactsProfileOpensTheChatOnTheMainScreen() throws Exception {
        UserInfo b = TestSupport.signInWithChat(B);
        UserInfo a = TestSupport.signInWithChat(A);
        // MainActivity is the host here, so the profile's 发消息 button can open the chat on the main
        // screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host = main.get();
        contacts().findViewById(R.id.btn_chat_add_person).performClick();
        Activity search = started(AddContactActivity.class).get();
        // The search field and results are in a popup shown by AddContactActivity.
        AddContactPopop popup = popup(search, AddContactPopop.class);
        EditText keyword = popup.findViewById(R.id.edt_chat_contact_add);
        keyword.setText(B);
        // The search action looks up the typed phone number.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> texts(popup).contains("阿杰"));
        // addContact sends a friend request straight away; its toast confirms the request went
        // out.
        popup.addContact();
        until(() -> TestSupport.toast().equals("发送请求成功,等待对方验证"));
        // Tapping the result opens the user's profile.
        tap(popup, "阿杰");
        Activity profile = started(com.obvavik.shop.chat.activitys.UserProfileActivity.class).get();
        until(() -> texts(profile.getWindow().getDecorView()).contains("阿杰"));
        // B is not yet a contact, so the profile offers to add B.
        assertEquals("添加到通讯录", ((TextView) profile.findViewById(R.id.btn_add_friend)).getText().toString());
        ((EditText) profile.findViewById(R.id.et_add_reason)).setText("一起逛街吧");
        // The request is sent with the typed reason and the profile finishes.
        profile.findViewById(R.id.btn_add_friend).performClick();
        until(profile::isFinishing);

        // Accepting as A makes B a contact; the wait below watches DemoHelper's contact list.
        EMClient.getInstance().contactManager().acceptInvitation(b.getImUserName());
        until(() -> DemoHelper.getInstance().getContactList().containsKey(b.getImUserName()));
        tap(popup, "阿杰");
        Activity contact = started(com.obvavik.shop.chat.activitys.UserProfileActivity.class).get();
        // Now that B is a contact, the same button reads 发消息.
        assertEquals("发消息", ((TextView) contact.findViewById(R.id.btn_add_friend)).getText().toString());
        contact.findViewById(R.id.btn_add_friend).performClick();
        // The profile finishes at once and asks the main screen to open the chat.
        assertTrue(contact.isFinishing());
        // One looper step lets the chat popup appear on the main screen.
        until(() -> true);
        ChatPopup chat = popup(host, ChatPopup.class);
        until(() -> chat.findViewById(R.id.btn_send) != null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        // The main screen is destroyed before the test switches to B.
        main.pause().stop().destroy();

        TestSupport.signInWithChat(B);
        EMMessage received = EMClient.getInstance().chatManager().getConversation(a.getImUserName()).getLastMessage();
        assertEquals("在吗", ((EMTextMessageBody) received.getBody()).getMessage());
        // B's first pending request keeps A's reason and still reads 查看, because B has not acted
        // on it.
        FriendInviteInfo request = data(ApiModule.getInstance()::applyFriendList).getThreeDayLt().get(0);
        assertEquals("一起逛街吧", request.getApplyForReason());
        assertEquals("查看", request.getApplyForStatusText());
    }

    @Test
    public void sharedCardsAreShownAndOpenTheProductPostOrVideo() throws Exception {
        UserInfo b = TestSupport.signInWithChat(B);
        TestSupport.signInWithChat(A);
        EMClient.getInstance().contactManager().acceptInvitation(b.getImUserName());
        // A type 1 card that, when tapped, posts an event instead of starting a screen.
        DemoHelper.getInstance().autoSendNewMsg(b.getImUserName(), 1, "1", "夏日T恤上身效果", "pic/v1.png", "");
        // A type 2 card that opens its post in FunnyDetailActivity.
        DemoHelper.getInstance().autoSendNewMsg(b.getImUserName(), 2, "1", "家常菜", "pic/f1.png", "");
        ProduceDetailActivity product = Robolectric.buildActivity(ProduceDetailActivity.class,
                new Intent(host, ProduceDetailActivity.class).putExtra("productId", "1")).setup().get();
        // The title appears once the product has loaded from the server.
        until(() -> texts(product.getWindow().getDecorView()).contains("纯棉短袖T恤"));
        product.findViewById(R.id.btn_product_detail_share).performClick();
        FunnySharePopup share = popup(product, FunnySharePopup.class);
        until(() -> texts(share).contains("阿杰"));
        // Choosing B in the share popup sends the product card and opens a chat on the product
        // screen.
        tap(share, "阿杰");
        ChatPopup chat = popup(product, ChatPopup.class);
        // The chat shows the new product card together with the earlier card.
        until(() -> texts(chat).contains("纯棉短袖T恤") && texts(chat).contains("夏日T恤上身效果"));
        // Cards are drawn as cards, not as the 分享 placeholder text.
        assertFalse(texts(chat).contains("[分享]"));
        tap(chat, "纯棉短袖T恤");
        // The intent is only read, not built into an activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProduceDetailActivity.class.getName(), open.getComponent().getClassName());
        // The card carries the product id it was shared from.
        assertEquals("1", open.getStringExtra("productId"));
        tap(chat, "家常菜");
        Activity post = started(FunnyDetailActivity.class).get();
        until(() -> texts(post.getWindow().getDecorView()).contains("周末做了一桌家常菜"));
        // The test is registered only around this tap, so events holds just what the type 1 card
        // posts.
        EventBusUtils.register(this);
        tap(chat, "夏日T恤上身效果");
        EventBusUtils.unregister(this);
        // The type 1 card posts code 2005 with its share id as the data.
        assertEquals(2005, events.get(0).getCode());
        assertEquals("1", events.get(0).getData());
    }
}
