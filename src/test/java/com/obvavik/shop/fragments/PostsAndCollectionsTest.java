/*
 * Robolectric tests that walk the posts tab, a post's page, an author's page, the publishing form,
 * the collections screen, the scan screen and the video tab through their real click paths, then
 * check what is shown, what toast appears and what the API returns afterwards. Every test starts
 * from setUp, which starts the server through TestSupport, signs a user in, keeps that user in
 * `me`, and resets the static state in FragmentFactory and Constant so nothing from an earlier
 * test carries over. Most steps follow one rhythm: click, idle the main looper, then wait with
 * idleUntil until the asynchronous load has put its result on screen. A started screen is rebuilt
 * from the intent the application recorded, so each call to next takes the oldest pending intent.
 * Pager pages are looked up through FragmentFactory's create methods after the host has built
 * them, and the tests expect those calls to return the pages the pager shows.
 */
package com.obvavik.shop.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norlario.qd.core.bean.UserInfo;
import com.obvavik.shop.R;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.activitys.CityPickerActivity;
import com.obvavik.shop.activitys.FunntAddActivity;
import com.obvavik.shop.activitys.FunnyAddressActivity;
import com.obvavik.shop.activitys.FunnyDetailActivity;
import com.obvavik.shop.activitys.FunnyForWhomActivity;
import com.obvavik.shop.activitys.FunnyUserActivity;
import com.obvavik.shop.activitys.MyCollectsActivity;
import com.obvavik.shop.activitys.ScanQrCodeActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.bean.FunnyDetail;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.utils.Constant;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ypx.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import cn.jzvd.Jzvd;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.toast;
import static com.obvavik.shop.TestSupport.idleUntil;
import static com.obvavik.shop.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The posts tab (趣事), a post's page, its author's page, publishing, my collections, the scan
 * entry and the video tab host, each from its real entry with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsAndCollectionsTest {
    /**
     * The user signed in by setUp; its id is used to query that user's own posts. Signing in as
     * someone else later does not change it.
     */
    private UserInfo me;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Later tests sign in with other numbers to act as a second user, and sign back in with
        // this number to return to this user.
        me = TestSupport.signIn("13900000031");
        // a fresh process: FragmentFactory keeps its fragments in static maps
        for (String map : new String[]{"mQGFragmentMap", "mVideoFragmentMap", "mCollectFragmentMap"}) {
            // Each map is replaced rather than cleared. Without this, the create methods could
            // hand back fragments whose hosts belong to an earlier test, and view lookups on them
            // would fail.
            ReflectionHelpers.setStaticField(FragmentFactory.class, map, new HashMap<>());
        }
        // Constant holds static choices that outlive a single test, so they are put back to the
        // values every test starts from.
        Constant.funnyAdd = null;
        Constant.forWhome = 2;
        Constant.selectCity = null;
    }

    private static ApiModule api() {
        return ApiModule.getInstance();
    }

    /** A tab fragment in a plain activity, as MainActivity's pager would show it. */
    private static FragmentActivity host(Fragment fragment) {
        // commitNow attaches the fragment at once, so its views can be found on the host straight
        // after this call returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The screen the last click started, built from its intent. */
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // Robolectric returns the oldest intent not yet taken, or null if nothing was started; in
        // that case the assertion line below throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built from the same intent, so it receives the extras the app passed and
        // loads as it would in the app.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static View screen(ActivityController<?> controller) {
        return controller.get().getWindow().getDecorView();
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so a click that would do
        // nothing fails the test here. Idling then runs any work the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** The first view of a class under root. */
    private static <T extends View> T find(View root, Class<T> cls) {
        // This is a depth-first search that checks root before its children, so the first match in
        // layout order wins. It returns null if nothing matches, and a view that is not a
        // ViewGroup has no children to search.
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    /** A pager's page, once the pager has laid it out. */
    private static View view(Fragment page) {
        // A pager page has no view until the pager creates it, so this waits for the view rather
        // than returning null.
        idleUntil(() -> page.getView() != null);
        return page.getView();
    }

    /** The grid of a list page that FragmentFactory made. */
    private static RecyclerView grid(Fragment page) {
        return view(page).findViewById(R.id.recyclerView);
    }

    /** The items of a list (BRVAH counts its empty view as a row). */
    private static List<?> items(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static int count(Fragment page) {
        // Returning -1 for a page that is not created yet lets a wait such as count(page) == 10
        // keep polling instead of throwing.
        return page.getView() == null ? -1 : items(grid(page)).size();
    }

    private static File picture(String name) throws Exception {
        // The file holds only the first four bytes of the PNG signature, not a whole image.
        File file = File.createTempFile("post" + name, ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return file;
    }

    /** Eleven public posts by the signed-in user: more than a page. */
    private static void publishEleven() throws Exception {
        // All eleven posts reuse the same one-picture list. The numbers and empty strings passed
        // to PublishFunny are the same for every post.
        ArrayList<ImageItem> one = new ArrayList<>(Collections.singletonList(new ImageItem(picture("p").getPath(), null)));
        for (int i = 1; i <= 11; i++) {
            String content = "穿搭分享" + i;
            // Each call goes through TestSupport.data, which returns the call's result, so the
            // loop publishes the posts one after another.
            TestSupport.<String>data(o -> api().PublishFunny(one, 3, 2, "", "", "", "", content, "", o));
        }
    }

    /** Pulls for the next page and waits until that load has ended. */
    private static void loadMore(SmartRefreshLayout refresh) {
        // The looper is idled first so the load has started before the wait begins; otherwise the
        // footer could still be GONE from before and the wait would end at once.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh layout's last child is taken to be the load-more footer, and it goes GONE
        // when the load ends, whether it succeeded or failed.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        idleUntil(() -> footer.getVisibility() == View.GONE);
    }

    @Test
    public void postsTabListsPostsPerInterestAndLoadsMore() throws Exception {
        // Publishing as a second user and then signing back in means the list is viewed by someone
        // other than the posts' author.
        TestSupport.signIn("13900000032");
        publishEleven();
        TestSupport.signIn("13900000031");
        FragmentActivity tab = host(QGFragment.newInstance());
        // 推荐 shows every public post, ten a page: 11 new ones and two of the seed (the third is private)
        Fragment recommend = FragmentFactory.createQGFragment(0);
        // The first page holds ten of the 13 visible posts: 11 new ones plus the seed's two public
        // ones.
        idleUntil(() -> count(recommend) == 10);
        // the second page fails on the network; the next pull brings it
        TestSupport.network(false);
        // With the network off the load fails and the count stays at 10. A later pull then has to
        // fetch that same page again, giving 10 + 3 = 13, which shows the failed page was not
        // skipped.
        loadMore(view(recommend).findViewById(R.id.refreshlayout));
        TestSupport.network(true);
        ((SmartRefreshLayout) view(recommend).findViewById(R.id.refreshlayout)).autoLoadMore();
        idleUntil(() -> count(recommend) == 13);

        // Tapping the third tab makes the pager create page 2, which is looked up only after this
        // click.
        click(((SmartTabLayout) tab.findViewById(R.id.smart_tablayout)).getTabAt(2));
        Fragment travel = FragmentFactory.createQGFragment(2);
        idleUntil(() -> count(travel) == 1);
        assertTrue(texts(grid(travel)).contains("海边的日落真美"));
    }

    @Test
    public void aPostOpensIsLikedCollectedAndCommented() {
        host(QGFragment.newInstance());
        Fragment page0 = FragmentFactory.createQGFragment(0);
        // No posts are published in this test, so the list holds only the seed's two public posts.
        idleUntil(() -> count(page0) == 2);
        RecyclerView recommend = grid(page0);
        // The second row is tapped, and the next assertions show it opens the detail page for that
        // post.
        click(recommend.getChildAt(1));
        ActivityController<FunnyDetailActivity> detail = next(FunnyDetailActivity.class);
        View page = screen(detail);
        idleUntil(() -> text(page, R.id.tv_funny_content).equals("周末做了一桌家常菜"));
        assertEquals("小美", text(page, R.id.tv_funny_detail_username));
        assertEquals("杭州市•西湖区", text(page, R.id.tv_funny_detail_location));

        // The star button toggles: the first tap makes the count 1 and shows a toast, and the
        // second tap brings it back to 0.
        click(page.findViewById(R.id.btn_funny_detail_star));
        idleUntil(() -> text(page, R.id.tv_funny_detail_star_num).equals("1"));
        assertEquals("你点赞的样子好美", toast());
        click(page.findViewById(R.id.btn_funny_detail_star));
        idleUntil(() -> text(page, R.id.tv_funny_detail_star_num).equals("0"));

        click(page.findViewById(R.id.btn_funny_detail_collect));
        idleUntil(() -> text(page, R.id.tv_funny_detail_collect_num).equals("1"));
        assertEquals("收藏成功", toast());

        // Submitting an empty comment only shows a toast. After text is entered, the counter reads
        // one comment and the list shows its text.
        click(page.findViewById(R.id.btn_funny_detail_comment));
        EditText input = page.findViewById(R.id.edt_dialog_funny_discuss_content);
        click(page.findViewById(R.id.btn_dialog_funny_discuss_submit));
        assertEquals("请输入评论内容", toast());
        input.setText("看着就好吃");
        click(page.findViewById(R.id.btn_dialog_funny_discuss_submit));
        idleUntil(() -> text(page, R.id.tv_funny_detail_discuss_total).equals("共1条评论"));
        assertTrue(texts(page.findViewById(R.id.rv_funny_detail_discuss)).contains("看着就好吃"));
    }

    @Test
    public void theAuthorsPageListsTheirPosts() {
        // The post is fetched directly through the API and serialized under the "FunnyBean" extra,
        // so the detail page opens for it without going through a list.
        BaseListInfo<FunnyBean> travel = data(o -> api().GetFunnyList(1, 2, o));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunnyDetailActivity.class)
                .putExtra("FunnyBean", GsonUtils.toJson(travel.getList().get(0)));
        View page = screen(Robolectric.buildActivity(FunnyDetailActivity.class, intent).setup());
        // Tapping the author's avatar opens the author's page, and next checks which class was
        // started.
        click(page.findViewById(R.id.iv_funny_title_head));
        View author = screen(next(FunnyUserActivity.class));
        // 阿杰's private post is not shown to others
        idleUntil(() -> ((RecyclerView) author.findViewById(R.id.rv_view)).getChildCount() == 1);
        // These are all texts on the screen in layout order, including the back button's label.
        assertEquals("返回\n阿杰\n在路上\n海边的日落真美\n", texts(author));
    }

    @Test
    public void theAuthorsPageLoadsAPageThatFailedOnTheNextPull() throws Exception {
        // The user now has 11 posts of their own, one more than a page holds.
        publishEleven();
        BaseListInfo<FunnyBean> mine = data(o -> api().FunnyMine(1, me.getUserId(), o));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunnyUserActivity.class)
                .putExtra("FunnyBean", GsonUtils.toJson(mine.getList().get(0)));
        View page = screen(Robolectric.buildActivity(FunnyUserActivity.class, intent).setup());
        RecyclerView posts = page.findViewById(R.id.rv_view);
        idleUntil(() -> items(posts).size() == 10);
        TestSupport.network(false);
        // The first pull runs with the network off and fails. The second pull, with the network
        // back, must load the failed page, giving exactly 10 + 1 = 11 posts, with none lost or
        // doubled.
        loadMore(page.findViewById(R.id.refreshlayout));
        TestSupport.network(true);
        loadMore(page.findViewById(R.id.refreshlayout));
        assertEquals(11, items(posts).size());
    }

    /** The device's pictures, as the media store would list them to the picker. */
    public static class Pictures extends ContentProvider {
        /**
         * The list is static, so a test can fill it before the picker queries the provider and
         * every instance reads the same files.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, and each row has three
            // values: an id starting at 1, the file path and the type. MatrixCursor.addRow throws
            // if the projection does not have exactly three columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.size(); i++) cursor.addRow(new Object[]{i + 1, files.get(i).getPath(), "image/png"});
            return cursor;
        }

        /**
         * The other operations do nothing; only query matters to the picker.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void publishingWithTwoPicturesAPlaceAndOnlyMeAppearsInMyPosts() throws Exception {
        // Three pictures are offered so that picking two of them leaves one unchosen.
        Pictures.files.clear();
        Pictures.files.addAll(Arrays.asList(picture("a"), picture("b"), picture("c")));
        // Queries to content URIs with the "media" authority now reach this provider instead of an
        // empty resolver.
        ShadowContentResolver.registerProviderInternal("media", new Pictures());
        FragmentActivity tab = host(QGFragment.newInstance());
        // The add button opens a menu, and its publish entry starts the form.
        click(tab.findViewById(R.id.btn_qg_add));
        click(tab.findViewById(R.id.btn_funny_publish));
        ActivityController<FunntAddActivity> add = next(FunntAddActivity.class);
        View form = screen(add);

        click(form.findViewById(R.id.img_funny_add_item));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView pictures = find(picker, GridView.class);
        // The first two grid cells are clicked as the picker's own item clicks would be. Then the
        // first TextView found in the picker's tree is clicked to confirm the choice.
        for (int i = 0; i < 2; i++) pictures.performItemClick(pictures.getAdapter().getView(i, null, pictures), i, i);
        click(find(picker, TextView.class));
        idleUntil(() -> ((RecyclerView) form.findViewById(R.id.rl_picview)).getChildCount() == 3);
        click(form.findViewById(R.id.tv_funny_add_xq));

        click(form.findViewById(R.id.btn_funny_add));
        // With no place chosen, the place is checked before the content, so this toast comes
        // first.
        assertEquals("请选择位置", toast());
        // A last known GPS location is set before the address screen opens, so that screen has a
        // place to list.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.13);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(form.findViewById(R.id.btn_funny_add_addr));
        View places = screen(next(FunnyAddressActivity.class));
        idleUntil(() -> ((RecyclerView) places.findViewById(R.id.rv_view)).getChildCount() == 1);
        click(((RecyclerView) places.findViewById(R.id.rv_view)).getChildAt(0));
        // Pausing and resuming the form stands for returning from the address screen; the chosen
        // place appears only after the form resumes.
        add.pause().resume();
        assertEquals("当前位置", text(form, R.id.tv_funny_add_addr));

        click(form.findViewById(R.id.btn_funny_add));
        assertEquals("请输入内容", toast());
        click(form.findViewById(R.id.btn_funny_add_whome));
        // Choosing the self-only audience sets the form's visibility, which appears after the next
        // resume.
        click(screen(next(FunnyForWhomActivity.class)).findViewById(R.id.btn_funny_for_self));
        add.pause().resume();
        assertEquals("仅自己", text(form, R.id.tv_funny_add_whome));
        ((EditText) form.findViewById(R.id.edt_funny_add_content)).setText("周末去爬山");
        click(form.findViewById(R.id.btn_funny_add));
        // A successful publish finishes the form.
        idleUntil(() -> add.get().isFinishing());
        assertEquals("趣事发布成功", toast());

        BaseListInfo<FunnyBean> mine = data(o -> api().FunnyMine(1, me.getUserId(), o));
        // The newest post is first, so index 0 is the one just published, and its detail shows the
        // two chosen pictures.
        assertEquals("周末去爬山", mine.getList().get(0).getFunnyContent());
        FunnyDetail post = data(o -> api().GetFunnyDetail(mine.getList().get(0).getId(), o));
        assertEquals(2, post.getFmsFunnyPicUrls().size());
        TestSupport.signIn("13900000032");
        // `me` still holds the first user, so the second user is asking for the first user's
        // posts. The empty list shows that a self-only post is hidden from others.
        BaseListInfo<FunnyBean> seen = data(o -> api().FunnyMine(1, me.getUserId(), o));
        assertTrue(seen.getList().isEmpty());
    }

    @Test
    public void myCollectionsListPostsProductsAndVideosAndDeleteTheSelectedOnes() {
        // Collecting a post, a product and a video before the screen opens gives each of the three
        // collection tabs exactly one entry.
        TestSupport.<FunnyBean>data(o -> api().FunnyCollect("1", o));
        TestSupport.raw(o -> api().CollectProduct("1", o));
        TestSupport.<FunnyBean>data(o -> api().VideoCollect("2", o));
        FragmentActivity tab = host(QGFragment.newInstance());
        click(tab.findViewById(R.id.btn_qg_add));
        click(tab.findViewById(R.id.btn_funny_collect));
        ActivityController<MyCollectsActivity> collects = next(MyCollectsActivity.class);
        View page = screen(collects);
        Fragment posts = FragmentFactory.createCollectFragment(0), products = FragmentFactory.createCollectFragment(1),
                videos = FragmentFactory.createCollectFragment(2);
        idleUntil(() -> count(posts) == 1 && count(products) == 1 && count(videos) == 1);
        assertTrue(texts(grid(posts)).contains("周末做了一桌家常菜"));
        assertTrue(texts(grid(products)).contains("纯棉短袖T恤"));

        View manage = page.findViewById(com.norlario.qd.core.R.id.right_base_btn3);
        // The first tap on the manage button switches to delete mode, and a second tap with
        // nothing selected only shows a toast.
        click(manage);
        assertEquals("删除", text(page, com.norlario.qd.core.R.id.right_base_text));
        click(manage);
        assertEquals("请选择要删除的收藏", toast());
        // A post is selected on tab 0, then a product on tab 1. Deleting while tab 1 shows removes
        // only the product, and the button label goes back.
        click(grid(posts).findViewById(R.id.iv_qg_image_select));
        click(((SmartTabLayout) page.findViewById(R.id.smart_tablayout)).getTabAt(1));
        click(grid(products).findViewById(R.id.iv_qg_image_select));
        click(manage);
        idleUntil(() -> count(products) == 0);
        assertEquals("删除成功", toast());
        assertEquals("管理", text(page, com.norlario.qd.core.R.id.right_base_text));
        // the selected post was on another tab: only the product is gone
        assertEquals(1, count(posts));
        List<ProductInfo> productsLeft = data(o -> api().GetMyProductCollect(o));
        List<FunnyBean> postsLeft = data(o -> api().GetMyFunnyCollect(o));
        // The API confirms it: no collected products remain, while one collected post does.
        assertEquals("[] 1", productsLeft + " " + postsLeft.size());
    }

    @Test
    public void theScanButtonAsksForTheCameraAndTheScanScreenReadsACode() throws Exception {
        FragmentActivity tab = host(QGFragment.newInstance());
        click(tab.findViewById(R.id.btn_qg_add));
        click(tab.findViewById(R.id.btn_funny_scan));
        // Robolectric records the permission request without answering it, so the test grants the
        // permission and delivers the result itself, which starts the scan screen.
        ShadowActivity.PermissionsRequest request = shadowOf(tab).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tab.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ScanQrCodeActivity scan = next(ScanQrCodeActivity.class).get();

        // the device makes the preview surface; the camera opens on it
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) scan.findViewById(R.id.scanQrCode_surfaceView_sfv)).getFakeSurfaceHolder();
        // The fake surface holder never creates a surface by itself, so surfaceCreated is called
        // on each registered callback to make the screen open the camera and start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // The camera is read from the activity's field named "camera" so its shadow can be checked
        // and driven.
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        scan.findViewById(R.id.scanQrCode_flashlight_tbtn).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // a frame with nothing in it asks for the next one; a frame with a code ends the scan
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Preview frames are taken as YUV 4:2:0, with one luma byte per pixel plus half as many
        // chroma bytes; a 640×480 preview, for example, gives 640 × 480 × 3 / 2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame.clone());
        // The callback is cleared after a blank frame. Waiting for it to be set again shows that
        // the screen asked for another frame and did not finish.
        ReflectionHelpers.setField(shadowOf(camera), "previewCallback", null);
        idleUntil(() -> ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null);
        assertTrue(!scan.isFinishing());
        // The code is a square whose side is the preview height. It is drawn into the luma plane
        // as dark (0) pixels on a light (255) background in the left square; the rest of each row
        // is light and the chroma bytes stay as they were.
        BitMatrix code = new QRCodeWriter().encode("逛逛街 u1001", BarcodeFormat.QR_CODE, size.height, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (x < size.height && code.get(x, y) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Decoding a code finishes the screen and shows the decoded text in a toast.
        idleUntil(scan::isFinishing);
        assertEquals("逛逛街 u1001", toast());
    }

    @Test
    public void theVideoTabSwitchesBetweenRecommendAndDiscoverAndFiltersByCategory() {
        FragmentActivity tab = host(GJFragment.newInstance());
        View header = tab.findViewById(R.id.ll_qg_header);
        assertEquals("分类\n推荐\n发现\n", texts(header));
        // 推荐: the category filter narrows the feed to the videos of that category's products
        RecyclerView feed = view(FragmentFactory.createGJFragment(0)).findViewById(R.id.rv_view);
        idleUntil(() -> items(feed).size() == 3);
        click(header.findViewById(R.id.btn_qg_categroy));
        RecyclerView filter = tab.findViewById(R.id.rv_video_filter);
        // The category button fills the filter list with five categories. Tapping the fourth
        // narrows the feed to one video, whose product name is checked.
        idleUntil(() -> filter.getChildCount() == 5);
        assertEquals("T恤\n外套\n手机\n耳机\n零食\n", texts(filter));
        click(filter.getChildAt(3));
        idleUntil(() -> items(feed).size() == 1);
        assertEquals("蓝牙耳机", ((VideoInfo) items(feed).get(0)).getProductName());

        // 发现: the city header instead, which opens the city picker
        click(((SmartTabLayout) tab.findViewById(R.id.smart_tablayout)).getTabAt(1));
        assertEquals("切换城市\n推荐\n发现\n", texts(header));
        click(header.findViewById(R.id.btn_qg_city));
        next(CityPickerActivity.class);
    }

    @Test
    public void theVideoTabRestoredAfterRotationStopsItsVideoWhenLeft() {
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, GJFragment.newInstance()).commitNow();
        // A player is current once the tab has started its video. recreate rebuilds the activity
        // and restores the fragment, and the restored fragment must start a player again.
        idleUntil(() -> Jzvd.CURRENT_JZVD != null);
        tab.recreate();
        idleUntil(() -> Jzvd.CURRENT_JZVD != null);
        // MainActivity turns to another tab
        tab.get().getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(false);
        TestSupport.until(() -> Jzvd.CURRENT_JZVD == null);
    }
}
