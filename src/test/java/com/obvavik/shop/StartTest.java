/*
 * Drives the app from its launcher against the backend served by TestSupport: the first-run guide
 * and privacy dialog, phone sign-in, the main screen's tabs and events, friend-request marking, a
 * restart with a saved user, and signing in again after log-out or expiry. Sign-in codes are read
 * back from the backend. Screens are built through open, which records each controller so close
 * can take it through pause, stop and destroy after every test. next reads the intent the last
 * screen started and builds that activity from it.
 */
package com.obvavik.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.api.ApiModule;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.bean.UserInfo;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.utils.SaveUtils;
import com.obvavik.shop.activitys.GuideNewActivity;
import com.obvavik.shop.activitys.LoginActivity;
import com.obvavik.shop.activitys.WebviewActivity;
import com.obvavik.shop.views.ChatHomePopup;
import com.obvavik.shop.views.ChatPopup;
import com.obvavik.shop.views.CustomViewPager;

import android.support.v7.widget.RecyclerView;
import com.norlario.qd.core.base.app.AppManager;
import com.obvavik.shop.activitys.SettingActivity;
import com.obvavik.shop.adapter.MyOrderAdapter;
import com.obvavik.shop.adapter.ShopCarAdapter;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.bean.MyOrderInfo;
import com.obvavik.shop.bean.PayInfo;
import com.obvavik.shop.fragments.FragmentFactory;
import java.util.Collections;
import static org.junit.Assert.assertSame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.obvavik.shop.TestSupport.assertAgreementPage;
import static com.obvavik.shop.TestSupport.backend;
import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.idleUntil;
import static com.obvavik.shop.TestSupport.popup;
import static com.obvavik.shop.TestSupport.texts;
import static com.obvavik.shop.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program from its launcher: guide, privacy dialog, sign-in and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * PHONE is the account signed in on screen; FRIEND is the other account, used as a friend or
     * as the next user.
     */
    private static final String PHONE = "13800000021", FRIEND = "13800000022";

    @Before
    public void setUp() throws Exception {
        // setUp starts the server and wipes preferences and the saved user before each test.
        TestSupport.startServer();
        // a fresh install: the libraries' caches outlive Robolectric's reset between tests
        SPUtils.getInstance().clear();
        // No saved user, so the app starts as if nobody has signed in.
        UserDBHelper.getInstance().clearUserInfo();
    }

    /**
     * Shared by open and close; emptied after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened, so their event subscribers don't outlive it. */
    @After
    public void close() {
        // Runs queued work first, so it can't reach screens that are being destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        opened.clear();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen;
    }

    /** The launcher activity as the manifest declares it. */
    private static GuideNewActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The manifest's launcher must be GuideNewActivity.
        assertEquals(GuideNewActivity.class.getName(), info.activityInfo.name);
        return open(GuideNewActivity.class, intent.setClassName(BuildConfig.APPLICATION_ID, info.activityInfo.name)).get();
    }

    /** The activity that the last step started, built from its intent. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the next intent this activity started; the component check fails the test if a
        // different screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void click(Activity activity, int id) {
        // Idles first, so views added by posted work exist and earlier work has finished before
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }


    @Test
    public void firstRunShowsTheGuideAndPrivacyDialogThenMainAsksToSignIn() throws Exception {
        GuideNewActivity guide = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("《隐私政策》"));
        TextView policy = privacy.findViewById(R.id.tv_privacy);
        Spanned text = (Spanned) policy.getText();
        // Clicks the link span that starts at offset 73 of the policy text; the next screen must
        // show the agreement page.
        for (ClickableSpan link : text.getSpans(73, 79, ClickableSpan.class)) if (text.getSpanStart(link) == 73) link.onClick(policy);
        assertAgreementPage(next(guide, WebviewActivity.class).get());
        // Neither tv_stop nor the back key dismisses the dialog; only btn_agree does.
        privacy.findViewById(R.id.tv_stop).performClick();
        assertTrue(privacy.isShowing());
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_agree).performClick();
        assertFalse(privacy.isShowing());

        ViewGroup banner = guide.findViewById(R.id.banner_guide);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(4);
        assertTrue(guide.isFinishing());
        MainActivity main = next(guide, MainActivity.class).get();
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }

    @Test
    public void signInChecksPhoneAgreementAndCodeThenOpensMainInShopAndChat() throws Exception {
        LoginActivity login = open(LoginActivity.class, null).get();
        EditText phone = login.findViewById(R.id.edit_login_phone), code = login.findViewById(R.id.edit_login_code);
        TextView codeButton = login.findViewById(R.id.btn_login_code);
        // Seven digits is rejected with a toast and sends no code.
        phone.setText("1380000");
        click(login, R.id.btn_login_code);
        assertEquals("请输入正确的手机号", toast());
        phone.setText(PHONE);
        click(login, R.id.btn_login_code);
        // The extra idle lets the countdown start, so the button shows 60s.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后重新获取", codeButton.getText().toString());
        String[] sent = new String[1];
        // Keeps idling until the backend's test endpoint returns the code sent to PHONE; an
        // exception means it has no code yet.
        idleUntil(() -> {
            try {
                sent[0] = backend("test/authCode?phone=" + PHONE);
                return true;
            } catch (Exception e) {
                return false;
            }
        });

        // The "9" prefix makes the code wrong. Submit stays disabled until the agreement box is
        // ticked.
        code.setText("9" + sent[0]);
        assertFalse(login.findViewById(R.id.btn_login_submit).isEnabled());
        // tv_login_select only opens the agreement page titled 用户协议; img_login_select is what
        // ticks the box.
        click(login, R.id.tv_login_select);
        WebviewActivity agreement = next(login, WebviewActivity.class).get();
        assertEquals("用户协议", agreement.getIntent().getStringExtra("title"));
        assertAgreementPage(agreement);
        click(login, R.id.img_login_select);
        assertTrue(login.findViewById(R.id.btn_login_submit).isEnabled());
        click(login, R.id.btn_login_submit);
        // A wrong code shows a toast and leaves the user signed out.
        idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(UserDBHelper.getInstance().isLogin());

        code.setText(sent[0]);
        click(login, R.id.btn_login_submit);
        // The right code finishes the login screen, signs in both the app user and chat, and opens
        // a MainActivity that stays open.
        idleUntil(login::isFinishing);
        assertTrue(UserDBHelper.getInstance().isLogin());
        assertTrue(DemoHelper.getInstance().isLoggedIn());
        assertFalse(next(login, MainActivity.class).get().isFinishing());
    }

    @Test
    public void mainSwitchesItsTabsAndFollowsTheEvents() throws Exception {
        // FRIEND signs in first so its chat user name exists; PHONE signs in last and is the user
        // the screen is built for.
        UserInfo friend = TestSupport.signInWithChat(FRIEND);
        TestSupport.signInWithChat(PHONE);
        MainActivity main = open(MainActivity.class, null).get();
        CustomViewPager pager = main.findViewById(R.id.vp_main);
        int[] tabs = {R.id.rb_home, R.id.rb_gj, R.id.rb_shop, R.id.rb_video, R.id.rb_my};
        // Clicks from last to first, so each click changes the page; rb_home to rb_my are pages 0
        // to 4.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
        }
        // Per these assertions, event 2004 selects page 3 and 2005 selects page 0.
        EventBusUtils.sendEvent(new Event(2004));
        assertEquals(3, pager.getCurrentItem());
        EventBusUtils.sendEvent(new Event(2005));
        assertEquals(0, pager.getCurrentItem());

        // 2001 opens ChatHomePopup; 2006, carrying the friend's chat user name, opens ChatPopup.
        EventBusUtils.sendEvent(new Event(2001));
        idleUntil(() -> popup(main, ChatHomePopup.class) != null);
        popup(main, ChatHomePopup.class).dismiss();
        EventBusUtils.sendEvent(new Event<>(2006, friend.getImUserName()));
        idleUntil(() -> popup(main, ChatPopup.class) != null);
    }

    @Test
    public void aPendingFriendRequestMarksTheContactsTabOnResumeAndIsStoredOnce() throws Exception {
        // Signed in as FRIEND, the next line sends a friend request to PHONE's user id; PHONE then
        // signs in with chat while the request is waiting.
        UserInfo me = TestSupport.signIn(PHONE);
        TestSupport.signIn(FRIEND);
        TestSupport.<String>data(o -> ApiModule.getInstance().applyFriend(me.getUserId(), "加个好友呗", o));
        TestSupport.signInWithChat(PHONE);

        int[] broadcasts = new int[1];
        // Counts the contact_invite_changed broadcasts sent while the main screen is up.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("contact_invite_changed"));
        ActivityController<MainActivity> main = open(MainActivity.class, null);
        // One broadcast arrives on opening and one more after pause and resume, yet the invite is
        // stored only once.
        idleUntil(() -> broadcasts[0] == 1);
        main.pause().resume();
        idleUntil(() -> broadcasts[0] == 2);
        assertTrue(SaveUtils.getBoolean("is_new_invite", false));
        assertEquals(1, DemoHelper.getInstance().getInviteMessages().size());

        EventBusUtils.sendEvent(new Event(2001));
        idleUntil(() -> popup(main.get(), ChatHomePopup.class) != null);
        ChatHomePopup home = popup(main.get(), ChatHomePopup.class);
        home.findViewById(R.id.rb_chat_contacts).performClick();
        // The contacts tab's view is built after the click, so the test waits for the red dot to
        // exist before checking it is visible.
        idleUntil(() -> home.findViewById(R.id.iv_contact_red) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_contact_red).getVisibility());
    }

    @Test
    public void aRestartWithASavedUserOpensMainWithTheChatSessionRestored() throws Exception {
        TestSupport.signInWithChat(PHONE);
        // Builds and destroys a main screen, then drops its controller so close doesn't destroy it
        // a second time.
        open(MainActivity.class, null).pause().stop().destroy();
        opened.clear();
        // the restart: the chat SDK starts again from what it saved
        ((App) RuntimeEnvironment.getApplication()).initEMSDK();
        assertTrue(DemoHelper.getInstance().isLoggedIn());

        GuideNewActivity guide = launch();
        // With a saved user, this launch is expected to show no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        ViewGroup banner = guide.findViewById(R.id.banner_guide);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(4);
        MainActivity main = next(guide, MainActivity.class).get();
        assertFalse(main.isFinishing());
        // The main screen starts nothing, so there is no detour to sign-in.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A's or B's own order and cart line, placed through the app's ApiModule as the phone now signed in. */
    private static String orderAndCart(String productId, String skuId) throws Exception {
        // Saves an address first; the order is then submitted with the id of the first saved
        // address.
        TestSupport.raw(o -> com.obvavik.shop.api.ApiModule.getInstance().ModifyMyAddress("", "张三", PHONE, 1, "浙江省", "杭州市", "西湖区", "文一路1号", 0, o));
        String address = TestSupport.<List<MyAddressInfo>>data(o -> com.obvavik.shop.api.ApiModule.getInstance().GetMyAddress(o)).get(0).getId();
        TestSupport.<PayInfo>data(o -> com.obvavik.shop.api.ApiModule.getInstance().OrderSubmit("ali", "", address, Collections.singletonList(new ItemDTOList(productId, "1", skuId)), o));
        TestSupport.raw(o -> com.obvavik.shop.api.ApiModule.getInstance().AddOrderCar(productId, skuId, 1, o));
        // Returns the id of the first order in list "0", page 1.
        return TestSupport.<BaseListInfo<MyOrderInfo>>data(o -> com.obvavik.shop.api.ApiModule.getInstance().GetOrderList("0", 1, o)).getList().get(0).getOrderId();
    }

    /** Signs the phone in on the login screen and builds the main screen that it opens. */
    private static MainActivity signInOn(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        click(login, R.id.btn_login_code);
        // Polls until the backend has the code sent to this phone.
        idleUntil(() -> {
            try {
                ((EditText) login.findViewById(R.id.edit_login_code)).setText(backend("test/authCode?phone=" + phone));
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // Ticks the agreement box; submit stays disabled without it.
        click(login, R.id.img_login_select);
        click(login, R.id.btn_login_submit);
        idleUntil(login::isFinishing);
        return next(login, MainActivity.class).get();
    }

    /** The main screen has its own feed and posts pages, and the me tab and cart of the phone signed in. */
    private static void assertMainIsFor(MainActivity main, String phone, String orderId, String productId) {
        // Waits until the main screen's views include btn_video_chat.
        idleUntil(() -> main.findViewById(R.id.btn_video_chat) != null);
        // FragmentFactory's page 0 fragment must belong to this main screen, not to a screen from
        // the earlier user.
        assertSame(main, FragmentFactory.createQGFragment(0).getActivity());
        assertTrue(texts(main.getWindow().getDecorView()).contains(phone));
        RecyclerView orders = FragmentFactory.createOrderFragment(0).getView().findViewById(R.id.rv_view);
        // The order list must hold exactly one order, the signed-in user's.
        idleUntil(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals(orderId, ((MyOrderAdapter) orders.getAdapter()).getItem(0).getOrderId());
        RecyclerView cart = main.findViewById(R.id.rl_shopcar);
        idleUntil(() -> cart.getAdapter().getItemCount() == 1);
        assertEquals(productId, ((ShopCarAdapter) cart.getAdapter()).getItem(0).getCarItemList().get(0).getProductId());
    }

    @Test
    public void signingInAgainAfterLogOutOrExpiryLeavesOneMainScreenForTheNewUser() throws Exception {
        // Both accounts place an order and a cart line. FRIEND's order id is kept, so the second
        // screen can be checked for FRIEND's data rather than PHONE's.
        TestSupport.signIn(FRIEND);
        String friendsOrder = orderAndCart("2", "201");
        TestSupport.signInWithChat(PHONE);
        orderAndCart("1", "101");
        MainActivity first = open(MainActivity.class, null).get();
        click(first, R.id.rb_my);
        click(first, R.id.btn_my_setting);
        SettingActivity settings = next(first, SettingActivity.class).get();
        // Logging out from settings opens the login screen.
        click(settings, R.id.btn_login_out);
        MainActivity second = signInOn(next(settings, LoginActivity.class).get(), FRIEND);
        // Both earlier screens must be finishing, leaving one main screen.
        assertTrue(first.isFinishing() && settings.isFinishing());
        assertMainIsFor(second, FRIEND, friendsOrder, "2");

        // After test/reset, the next request from the video tab must bring up a dialog containing
        // 登录已过期.
        backend("test/reset");
        click(second, R.id.rb_video);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已过期"));
        // The dialog's tv_self_yes button leads to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(com.norlario.qd.core.R.id.tv_self_yes).performClick();
        LoginActivity login = next(second, LoginActivity.class).get();
        TestSupport.signIn(FRIEND);
        // A new order for FRIEND, which the third screen must show instead of the earlier one.
        String newOrder = orderAndCart("3", "301");
        MainActivity third = signInOn(login, FRIEND);
        assertMainIsFor(third, FRIEND, newOrder, "3");
        // The third main screen is the only activity left: finishing it leaves AppManager with
        // none.
        assertSame(third, AppManager.getAppManager().currentActivity());
        AppManager.getAppManager().finishActivity();
        assertNull(AppManager.getAppManager().currentActivity());
    }
}
