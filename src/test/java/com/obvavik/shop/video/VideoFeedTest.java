/*
 * Robolectric tests of the video tab's feed, discover grid, city picker, popups and sharing, run
 * against a backend started before each test. host() puts a page fragment into a plain
 * FragmentActivity; feed() also waits until the first three videos have loaded and a row has been
 * laid out. The helpers read the adapter row count, the url held by Jzvd's static CURRENT_JZVD and
 * the activity a tap started, so player state is shared by everything in a test. Each test taps
 * views or text, then polls with until while loads and playback change asynchronously.
 */
package com.obvavik.shop.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lxj.xpopup.XPopup;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.bean.UserInfo;
import com.obvavik.shop.R;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.activitys.CityPickerActivity;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.activitys.VideoFindDetailActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.adapter.VideoAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.fragments.VideoFindFragment;
import com.obvavik.shop.fragments.VideoFragment;
import com.obvavik.shop.utils.Constant;
import com.obvavik.shop.views.ChatPopup;
import com.obvavik.shop.views.VideoBuyPopup;
import com.obvavik.shop.views.VideoFilterPopup;
import com.obvavik.shop.views.VideoPriviewPopup;
import com.obvavik.shop.views.sildebar.SideLetterBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.jzvd.Jzvd;

import static com.obvavik.shop.TestSupport.find;
import static com.obvavik.shop.TestSupport.popup;
import static com.obvavik.shop.TestSupport.tap;
import static com.obvavik.shop.TestSupport.texts;
import static com.obvavik.shop.TestSupport.toast;
import static com.obvavik.shop.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tab's jobs from their own entries, on the backend stand-in. The two pages of the tab
 * host (推荐 VideoFragment, 发现 VideoFindFragment) sit in a plain FragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before each test; only the tests that need an account sign in.
        TestSupport.startServer();
    }

    private static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the page synchronously, so its views exist when host() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /** The feed in its host, once its first page shows. */
    private static FragmentActivity feed() {
        FragmentActivity host = host(new VideoFragment());
        RecyclerView list = host.findViewById(R.id.rv_view);
        // The first page holds three videos; waiting for a laid-out child also ensures per-row
        // buttons such as the head, buy and share ones can be found.
        until(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        return host;
    }

    private static int rows(Activity activity) {
        // Counts adapter items, not the rows laid out on screen.
        return ((RecyclerView) activity.findViewById(R.id.rv_view)).getAdapter().getItemCount();
    }

    /** The url the playing (or preparing) player was set up with. */
    private static String playing() {
        // Null when no player is current; the url comes from the data source, so it is readable
        // while the player is still preparing.
        return Jzvd.CURRENT_JZVD == null ? null : Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl().toString();
    }

    /** The activity the given one started, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class is checked before building, so a wrong start fails as an assertion
        // rather than a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theFeedListsVideosPlaysTheSnappedOneAndLoadsToTheEnd() {
        FragmentActivity host = feed();
        RecyclerView list = host.findViewById(R.id.rv_view);
        // The first video's merchant name is on screen.
        assertTrue(texts(list).contains("潮品小店"));
        // on open the top video plays, and the list is in page order
        until(() -> playing() != null && playing().endsWith("video/v1.mp4"));
        VideoAdapter videos = (VideoAdapter) list.getAdapter();
        // Maps the loaded videos to their ids to check the feed keeps page order 1, 2, 3.
        assertEquals("[1, 2, 3]", Arrays.toString(videos.getData().stream().map(VideoInfo::getVideoId).toArray()));
        // The player has been set up but only reaches the preparing state.
        assertEquals(Jzvd.STATE_PREPARING, Jzvd.CURRENT_JZVD.state);
        // a swipe settles on the next video, which plays
        list.smoothScrollToPosition(1);
        // The player switches to the second video's url once the scroll settles on it.
        until(() -> playing().endsWith("video/v2.mp4"));
        // at the end the one page is all there is: the pull reports no more, as does the next
        View refresh = host.findViewById(R.id.refreshlayout);
        // Scrolls three list heights, past the three rows, so the list reaches its end and starts
        // loading.
        list.scrollBy(0, list.getHeight() * 3);
        // Waits for that load to finish before asking for another.
        until(() -> !texts(refresh).contains("正在加载..."));
        ((SmartRefreshLayout) refresh).autoLoadMore();
        // The forced load also finds no more data, and the row count stays at three.
        until(() -> texts(refresh).contains("没有更多数据了"));
        assertEquals(3, rows(host));
    }

    @Test
    public void aCategoryFromTheFilterPopupNarrowsTheFeed() {
        FragmentActivity host = feed();
        // as GJFragment shows it at its category button, at the top of the tab
        VideoFilterPopup filter = new VideoFilterPopup(host);
        // A one-element array, so the dismiss lambda can set it.
        boolean[] closed = new boolean[1];
        filter.setOnDismissListener(() -> closed[0] = true);
        new XPopup.Builder(host).atView(new View(host)).asCustom(filter).show();
        until(() -> texts(filter).contains("手机"));
        // Lists the categories in this order.
        assertTrue(texts(filter).contains("T恤\n外套\n手机\n耳机\n零食"));
        tap(filter, "手机");
        // Tapping a category closes the popup at once.
        assertTrue(closed[0]);
        // The 手机 category narrows the feed to one video.
        until(() -> rows(host) == 1);
        assertTrue(texts(host.findViewById(R.id.rv_view)).contains("新款手机开箱"));
        // a category without videos empties the feed and stops its video
        new XPopup.Builder(host).atView(new View(host)).asCustom(filter).show();
        tap(filter, "零食");
        until(() -> rows(host) == 0);
        // An empty feed leaves no current player.
        assertNull(Jzvd.CURRENT_JZVD);
    }

    private static View cityRow(ListView list, String name) {
        // find matches by text; only a view with the city-name id counts, so other views holding
        // the same name are not taken.
        View row = find(list, name);
        return row != null && row.getId() == R.id.tv_item_city_name ? row : null;
    }

    @Test
    public void theDiscoverGridListsAPickedCitysVideos() {
        // Clears the static selected city, so the grid starts with its default three videos.
        Constant.selectCity = null;
        FragmentActivity host = host(new VideoFindFragment());
        until(() -> rows(host) == 3);
        // a refresh that fails is reported and ends, so the next one (the picked city's) runs
        TestSupport.network(false);
        // Event 2002 asks the grid to refresh; with the network off, the refresh fails and shows
        // the error toast.
        EventBusUtils.sendEvent(new Event<>(2002));
        until(() -> toast().equals("出错了,请稍后再试"));
        TestSupport.network(true);
        // The permissions are granted before the picker opens, so it goes straight to locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.listview_all_city);
        // no location known: the locate row fails
        until(() -> texts(list).contains("定位失败，点击重新定位"));
        // 深圳 is under S, below the first screen: the letter bar brings it up
        SideLetterBar bar = picker.findViewById(R.id.side_letter_bar);
        long now = SystemClock.uptimeMillis();
        // Touches the bar half a band into the twentieth of 27 equal bands, at y = height × 19.5 /
        // 27, where the test expects the letter S.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
        until(() -> cityRow(list, "深圳") != null);
        assertEquals("S", ((TextView) picker.findViewById(R.id.tv_letter_overlay)).getText().toString());
        cityRow(list, "深圳").performClick();
        // Picking a city finishes the picker.
        assertTrue(picker.isFinishing());
        // Event 2002 refreshes the grid for the city
        until(() -> rows(host) == 2);
        assertTrue(texts(host.findViewById(R.id.rv_view)).contains("数码生活馆"));
        ((RecyclerView) host.findViewById(R.id.rv_view)).getChildAt(0).performClick();
        // The first cell opens the merchant's video page with umsId "2".
        assertEquals("2", next(host, VideoFindDetailActivity.class).getIntent().getStringExtra("umsId"));
    }

    @Test
    public void theCityPickerLocatesOnceItsPermissionsAreGranted() {
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        // Takes the permission request the picker made on creation.
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A zero-filled result array means every permission is granted, since PERMISSION_GRANTED
        // is 0.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Locating still fails because no location is known.
        until(() -> texts(picker.findViewById(R.id.listview_all_city)).contains("定位失败，点击重新定位"));
    }

    @Test
    public void theMerchantsVideosOpenFromTheFeedAndOnePreviews() {
        FragmentActivity host = feed();
        // The merchant's head on the top video opens that merchant's video page.
        host.findViewById(R.id.iv_video_user_head).performClick();
        VideoFindDetailActivity shop = next(host, VideoFindDetailActivity.class);
        until(() -> texts(shop.findViewById(R.id.rv_view)).contains("夏日T恤上身效果"));
        assertEquals("潮品小店", ((TextView) shop.findViewById(R.id.tv_qg_username)).getText().toString());
        shop.findViewById(R.id.mp_video).performClick();
        // Tapping a video opens the preview popup, which sets up the player with the first video.
        VideoPriviewPopup preview = popup(shop, VideoPriviewPopup.class);
        assertTrue(playing().endsWith("video/v1.mp4"));
        // a touch outside closes it and stops the video
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at (1, 1) lands outside the preview's content and closes it.
        preview.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(preview.isShow());
        assertNull(Jzvd.CURRENT_JZVD);
    }

    @Test
    public void theBuyPopupShowsTheVideosProductAndOpensIt() {
        FragmentActivity host = feed();
        // The buy button opens the popup for the top video's product, whose name and price load
        // asynchronously.
        host.findViewById(R.id.btn_video_buy).performClick();
        VideoBuyPopup buy = popup(host, VideoBuyPopup.class);
        until(() -> texts(buy).contains("纯棉短袖T恤\n59.00"));
        buy.findViewById(R.id.btn_video_buy_product).performClick();
        // Opening the product closes the popup and starts the product detail for id "1".
        assertFalse(buy.isShow());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ProduceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("productId"));
    }

    @Test
    public void theShareSheetCollectsTheVideo() throws Exception {
        // Collecting a video needs a signed-in account.
        TestSupport.signIn("13800000001");
        FragmentActivity host = feed();
        host.findViewById(R.id.btn_video_share).performClick();
        // The share sheet is found in the window's views and tapped by its label.
        tap(host.getWindow().getDecorView(), "收藏");
        until(() -> ShadowToast.getLatestToast() != null);
        // The toast's text is read from its view.
        assertEquals("收藏成功", texts(ShadowToast.getLatestToast().getView()).trim());
        List<VideoInfo> mine = TestSupport.data(o -> ApiModule.getInstance().GetMyVideoCollect(o));
        // The collected video is first in the account's collection on the backend.
        assertEquals("1", mine.get(0).getVideoId());
    }


    @Test
    public void aVideoCardIsSentToAFriend() throws Exception {
        // The friend signs in with chat first, then the sender signs in and accepts the friend's
        // invitation, so the two are contacts.
        UserInfo friend = TestSupport.signInWithChat("13800000002");
        TestSupport.signInWithChat("13800000001");
        EMClient.getInstance().contactManager().acceptInvitation(friend.getImUserName());
        FragmentActivity host = feed();
        // the send button has no recipient: nothing goes out
        int conversations = EMClient.getInstance().chatManager().getAllConversations().size();
        host.findViewById(R.id.btn_video_send).performClick();
        assertEquals(conversations, EMClient.getInstance().chatManager().getAllConversations().size());
        // the share sheet lists the friend; a tap sends the card and opens the chat
        host.findViewById(R.id.btn_video_share).performClick();
        // Tapping the friend's name in the share sheet sends the card.
        tap(host.getWindow().getDecorView(), "阿杰");
        EMMessage card = EMClient.getInstance().chatManager().getConversation(friend.getImUserName()).getLastMessage();
        // The card carries the video's id and title as message attributes.
        assertEquals("1", card.getStringAttribute(DemoHelper.ATTR_SHARE_ID, null));
        assertEquals("夏日T恤上身效果", card.getStringAttribute(DemoHelper.ATTR_SHARE_TITLE, null));
        // The chat popup opens after the card is sent.
        popup(host, ChatPopup.class);
    }
}
