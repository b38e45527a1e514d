/*
 * Robolectric tests of the signed-in me tab and the screens it opens, run against a backend
 * started before each test. Each test builds the tab with me(), which keeps the host controller so
 * the @After step can destroy it. Taps go through click(), which idles the main looper first so
 * ButterKnife's debounce lets them through, and open(), which also builds the activity the tap
 * started from its intent. Addresses, orders and viewed products are seeded through ApiModule
 * calls before the screens load them. The nested Media provider answers media-store queries so the
 * picture picker in the shop application test has three pictures.
 */
package com.obvavik.shop.me;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.obvavik.shop.activitys.CouponsActivity;
import com.obvavik.shop.activitys.MyAddressActivity;
import com.obvavik.shop.activitys.MyCollectsActivity;
import com.obvavik.shop.adapter.MyOrderAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.MyOrderInfo;
import com.obvavik.shop.bean.PayInfo;
import com.obvavik.shop.fragments.FragmentFactory;
import com.obvavik.shop.fragments.MyFragment;
import org.robolectric.android.controller.ActivityController;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import static com.obvavik.shop.TestSupport.backend;
import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.raw;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import com.obvavik.shop.activitys.MyShopApplyActivity;
import com.obvavik.shop.activitys.MyShopEntrance;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.user.UserDBHelper;
import com.obvavik.shop.R;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.activitys.AboutActivity;
import com.obvavik.shop.activitys.PicViewActivity;
import com.obvavik.shop.activitys.SettingActivity;
import com.obvavik.shop.activitys.ShengMingActivity;
import com.obvavik.shop.activitys.UserPrivacyPolicyActivity;
import com.obvavik.shop.activitys.MyHistoryActivity;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.activitys.WebviewActivity;
import com.ypx.imagepicker.widget.cropimage.CropImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.obvavik.shop.TestSupport.idleUntil;
import static com.obvavik.shop.TestSupport.signIn;
import static com.obvavik.shop.TestSupport.texts;
import static com.obvavik.shop.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Codes of the EventBus events received while this test is registered; only the logout step
     * registers, so the first entry is what the logout posted.
     */
    private final List<Integer> events = new ArrayList<>();
    private ActivityController<FragmentActivity> host;

    @Subscribe
    public void onEvent(Event event) {
        // Keeps only the code, so assertions compare plain integers in arrival order.
        events.add(event.getCode());
    }

    @Before
    public void startServer() throws Exception {
        // The server is started before the sign-in on the next line.
        TestSupport.startServer();
        // The tab and user-info tests look for this same number in the rendered text.
        signIn("13900000121");
    }

    /**
     * Runs what the last click posted (ButterKnife's debouncing re-enables clicks that way) and
     * closes the me tab's host, which frees FragmentFactory's cached order tabs for the next test.
     */
    @After
    public void idle() {
        // Idling before destroying lets work queued by the last click run while the host still
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        if (host != null) host.destroy();
    }

    /** The me tab, hosted in a plain FragmentActivity (MainActivity's page 4). */
    private FragmentActivity me() {
        // setup() takes the activity to resumed; commitNow then adds the fragment synchronously,
        // so its views exist and findViewById works as soon as me() returns.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFragment.newInstance()).commitNow();
        return host.get();
    }

    /** Taps the view with that id once the earlier tap is over (ButterKnife ignores taps until then). */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // performClick runs the listener at once; anything the listener posts waits for the next
        // idle.
        activity.findViewById(id).performClick();
    }

    /** Taps the view with that id and builds the activity it started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        // getNextStartedActivity removes the intent it returns; if the tap started nothing, next
        // is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name, so T is only checked by the
            // cast at the caller's assignment, where a mismatch throws ClassCastException.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            // Reports a class that cannot be loaded as a test failure.
            throw new AssertionError(e);
        }
    }


    private SettingActivity openSettings() {
        // Each settings test builds a fresh me tab, which the @After step destroys.
        return open(me(), R.id.btn_my_setting);
    }

    @Test
    public void meTabShowsTheUserAndListsOrdersByStatus() throws Exception {
        // Saves one address so that GetMyAddress returns a list whose first entry supplies the
        // order's address id.
        raw(o -> ApiModule.getInstance().ModifyMyAddress("", "张三", "13900000121", 1, "浙江省", "杭州市", "西湖区", "文一路1号", 0, o));
        List<MyAddressInfo> addresses = data(o -> ApiModule.getInstance().GetMyAddress(o));
        String address = addresses.get(0).getId();
        List<ItemDTOList> items = Collections.singletonList(new ItemDTOList("1", "1", "101"));
        // Submits the same single item twice, once per pay string, so two unpaid orders exist
        // before one is paid.
        for (String pay : new String[]{"ali", "wx"}) TestSupport.<PayInfo>data(o -> ApiModule.getInstance().OrderSubmit(pay, "", address, items, o));
        BaseListInfo<MyOrderInfo> unpaid = data(o -> ApiModule.getInstance().GetOrderList("0", 1, o));
        String paid = unpaid.getList().get(0).getOrderId();
        // The first unpaid order is marked paid on the backend, leaving one order with status 0
        // and one with status 1.
        backend("test/orderPay?orderId=" + paid);

        FragmentActivity me = me();
        assertTrue(texts(me.getWindow().getDecorView()).contains("13900000121"));
        // Expected rows per order tab, where the tab index is the order status: the two seeded
        // orders give one row each on tabs 0 and 1 and none on tabs 2 and 3.
        int[] counts = {1, 1, 0, 0};
        for (int tab = 0; tab < 4; tab++) {
            Fragment orders = FragmentFactory.createOrderFragment(tab);
            // The tab's view and its list fill in asynchronously, so both are awaited rather than
            // read at once.
            idleUntil(() -> orders.getView() != null);
            RecyclerView list = orders.getView().findViewById(R.id.rv_view);
            // Copied into effectively final locals because the lambdas below capture them.
            int status = tab, count = counts[tab];
            idleUntil(() -> list.getAdapter().getItemCount() == count);
            // Only a non-empty tab has a first item; its status string must equal the tab index,
            // for example "1" on tab 1.
            if (count > 0) assertEquals(String.valueOf(status), ((MyOrderAdapter) list.getAdapter()).getItem(0).getOrderStatus());
        }
        // Parallel arrays: tapping entries[i] must start screens[i].
        int[] entries = {R.id.btn_my_address, R.id.btn_my_coupons, R.id.btn_my_collects, R.id.btn_my_shop, R.id.btn_my_setting};
        Class<?>[] screens = {MyAddressActivity.class, CouponsActivity.class, MyCollectsActivity.class, MyShopEntrance.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            Intent next = shadowOf(me).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each entry starts its screen without extras.
            assertNull(next.getExtras());
        }
    }

    @Test
    public void settingsCleanTheCacheAndLogOut() throws Exception {
        // With storage mounted, the external cache directory is available for the file write below
        // and for the size the settings screen reports.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "pic.tmp");
        // 2048 zero bytes, which the screen shows as 2048 / 1024 = 2.000KB.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_clean_size);
        assertEquals("2.000KB", size.getText().toString());
        click(settings, R.id.btn_clean_catch);
        idleUntil(() -> "清理成功".equals(toast()));
        // After cleaning, the file is gone and the size line reads 0.000B.
        assertFalse(cached.exists());
        assertEquals("0.000B", size.getText().toString());

        // The subscriber has no thread mode, so EventBus delivers to it on the posting thread
        // during the click, before the unregister below.
        EventBus.getDefault().register(this);
        click(settings, R.id.btn_login_out);
        EventBus.getDefault().unregister(this);
        assertFalse(UserDBHelper.getInstance().isLogin());
        // The logout must post code 1003 first.
        assertEquals(1003, (int) events.get(0));
        // The login route: LoginActivity once the manifest declares it, until then the router's miss.
        Intent login = shadowOf(settings).getNextStartedActivity();
        // Accepts either outcome: a started LoginActivity, or the router's log line naming the
        // login path.
        assertTrue(login != null ? login.getComponent().getClassName().endsWith(".LoginActivity")
                : ShadowLog.getLogsForTag("ARouter").get(0).msg.contains("[/module_user/login/LoginPwdActivity]"));
    }

    @Test
    public void userInfoShowsTheUserAndTheAvatarOpensFullScreen() {
        // Settings leads to the user info screen, which shows the signed-in number.
        Activity info = open(openSettings(), R.id.btn_user_info);
        assertTrue(texts(info.getWindow().getDecorView()).contains("13900000121"));
        PicViewActivity pic = open(info, R.id.img_user_avatar);
        // The picture viewer is started with the stored avatar url as its picUrl extra.
        assertEquals(UserDBHelper.getInstance().getUserAvatar(), pic.getIntent().getStringExtra("picUrl"));
        ViewGroup container = pic.findViewById(R.id.rl_pic_view);
        // The zoomable image is the container's last child; the wait ends once the image load sets
        // its drawable.
        ImageView zoomable = (CropImageView) container.getChildAt(container.getChildCount() - 1);
        idleUntil(() -> zoomable.getDrawable() != null);
    }

    @Test
    public void privacyPolicyOpensFromSettings() {
        Activity policy = open(openSettings(), R.id.btn_user_self);
        assertTrue(policy instanceof UserPrivacyPolicyActivity);
        // The policy screen's text contains the policy title.
        assertTrue(texts(policy.getWindow().getDecorView()).contains("隐私政策"));
    }

    @Test
    public void aboutShowsVersionStatementAndHelpPage() throws Exception {
        AboutActivity about = open(openSettings(), R.id.btn_user_about);
        // The about screen shows the version string.
        assertTrue(texts(about.getWindow().getDecorView()).contains("1.0.4"));
        assertTrue(open(about, R.id.btn_about_shengming) instanceof ShengMingActivity);
        WebviewActivity web = open(about, R.id.btn_about_help);
        TestSupport.assertAgreementPage(web);
        // The help page reuses the web screen, titled as the agreement page.
        assertEquals("用户协议及隐私政策", ((TextView) web.findViewById(com.norlario.qd.core.R.id.tv_base_title)).getText().toString());

        // Built with no intent, hence no url: the web screen finishes itself and posts the error
        // toast.
        WebviewActivity noUrl = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        assertTrue(noUrl.isFinishing());
        idleUntil(() -> "数据异常".equals(toast()));
    }

    @Test
    public void historyListsTodaysViewedProductsOnceEachAndOpensOne() {
        FragmentActivity me = me();
        // Before any product is viewed, the history screen shows its empty text.
        MyHistoryActivity empty = open(me, R.id.btn_my_history);
        idleUntil(() -> texts(empty.getWindow().getDecorView()).contains("暂无浏览记录"));
        // Views products 1, 2 and 1 through the detail API; the repeated product 1 must be listed
        // only once.
        for (String id : new String[]{"1", "2", "1"}) TestSupport.<ProductInfo>data(o -> ApiModule.getInstance().GetProductDetail(id, o));

        // A new history screen reads the recorded views.
        MyHistoryActivity history = open(me, R.id.btn_my_history);
        assertEquals("浏览记录", ((TextView) history.findViewById(com.norlario.qd.core.R.id.tv_base_title)).getText().toString());
        RecyclerView days = history.findViewById(R.id.rv_view);
        // Waits for one day row whose inner list holds two products, the two distinct ids.
        idleUntil(() -> days.getChildCount() == 1 && days.getChildAt(0).findViewById(R.id.rl_history) != null
                && ((RecyclerView) days.getChildAt(0).findViewById(R.id.rl_history)).getChildCount() == 2);
        // The day header is built with the same yyyy-MM-dd pattern and China locale, so the
        // expected text matches the screen on the test's day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Text lines in order: the date, then ¥59.00 and ¥199.00; product 2's row is the second
        // one, as the click below checks.
        assertEquals(today + "\n¥59.00\n¥199.00\n", texts(days));
        ((RecyclerView) days.getChildAt(0).findViewById(R.id.rl_history)).getChildAt(1).performClick();
        // Tapping the second row starts the product detail for id "2".
        Intent product = shadowOf(history).getNextStartedActivity();
        assertEquals(ProduceDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("productId"));
    }

    /** The device's picture library: three pictures in the media store for the picker. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Each row fills the requested columns by position with id, path and mime type, so the
            // caller's projection has to list those three in that order.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 1; i <= 3; i++) {
                // Each query writes card1.png to card3.png into the cache, so every row's path
                // points at a file that exists; the files differ only in their last byte.
                File pic = new File(getContext().getCacheDir(), "card" + i + ".png");
                try {
                    Files.write(pic.toPath(), new byte[]{1, 2, (byte) i});
                } catch (Exception e) {
                    // A failed write fails the test rather than returning rows for missing files.
                    throw new AssertionError(e);
                }
                cursor.addRow(new Object[]{i, pic.getPath(), "image/png"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are served; type lookup and inserts return null, deletes and updates
            // change no rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the picker from that slot and takes the picture at that place in the grid. */
    private static void pick(Activity apply, int slot, int position) {
        // The tap on the slot opens the picker as the latest dialog.
        click(apply, slot);
        // The dialog's content has a LinearLayout as its first child: child 1 is the picture grid
        // and child 0 is tapped after the grid item to finish the pick.
        ViewGroup grid = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        LinearLayout root = (LinearLayout) grid.getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, position, position);
        root.getChildAt(0).performClick();
    }

    @Test
    public void shopApplicationNeedsTheAgreementThenUploadsThreePicturesOnce() {
        // Registers Media under the media-store authority, so the picker's queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        MyShopEntrance entrance = open(me(), R.id.btn_my_shop);
        View next = entrance.findViewById(R.id.btn_shop_entrance_agree);
        // The next button stays disabled until the agreement selector is tapped.
        assertFalse(next.isEnabled());
        click(entrance, R.id.btn_shop_entrance_agree_select);
        assertTrue(next.isEnabled());
        MyShopApplyActivity apply = open(entrance, R.id.btn_shop_entrance_agree);
        // Going on to the application finishes the entrance screen.
        assertTrue(entrance.isFinishing());

        click(apply, R.id.btn_shop_apply);
        // Submitting with no picture names the first one missing, the ID card front.
        assertEquals("请上传身份证正面照片", toast());
        // One picture per slot, taken from grid positions 0, 1 and 2.
        pick(apply, R.id.btn_card_zhengmian, 0);
        pick(apply, R.id.btn_card_fanmian, 1);
        pick(apply, R.id.btn_card_shouchi, 2);
        // The third slot's preview is shown once its picture is picked.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_card_shouchi_show).getVisibility());
        click(apply, R.id.btn_shop_apply);
        // A successful submission finishes the screen before the toast is checked.
        idleUntil(apply::isFinishing);
        assertEquals("申请提交成功", toast());

        // A second application on a new screen, built without the entrance, is refused with the
        // pending-review message, and the screen stays open.
        MyShopApplyActivity again = Robolectric.buildActivity(MyShopApplyActivity.class).setup().get();
        pick(again, R.id.btn_card_zhengmian, 0);
        pick(again, R.id.btn_card_fanmian, 1);
        pick(again, R.id.btn_card_shouchi, 2);
        click(again, R.id.btn_shop_apply);
        idleUntil(() -> "已提交申请,请等待审核".equals(toast()));
        assertFalse(again.isFinishing());
    }
}
