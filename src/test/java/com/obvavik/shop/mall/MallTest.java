/*
 * Robolectric tests for the mall tab and the screens it opens: the home fragment in a plain host
 * activity, search with its history, categories, search results with sort, filter and paging, the
 * product page with its popups, and the merchant's shop. Most steps find views by their visible
 * text. click waits until the text is shown, finds the first shown TextView with exactly that
 * text, climbs to the nearest ancestor with a click listener, clicks it and idles the looper. A
 * screen that was started is rebuilt from the intent its starter recorded, and results are checked
 * on screen, in toasts, in EventBus codes or through ApiModule calls. The tall screen qualifier
 * lets lists lay out more rows at once, and only laid-out views can be found by their text.
 */
package com.obvavik.shop.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.activitys.CategroyActivity;
import com.obvavik.shop.activitys.OrderSubmitActivity;
import com.obvavik.shop.activitys.ProduceDetailActivity;
import com.obvavik.shop.activitys.SearchProductActivity;
import com.obvavik.shop.activitys.ShopDetailActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.CarItemList;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.SearchProductInfo;
import com.obvavik.shop.fragments.HomeFragment;
import com.obvavik.shop.views.ProductSelectPopup;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.idleUntil;
import static com.obvavik.shop.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall tab and what it opens: home, search with history, categories, search results, the
 * product page with its popups and the merchant's shop, each from its real entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MallTest {
    /**
     * Codes of the EventBus events received while this test instance is registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Subscribe
    public void onEvent(Event<?> event) {
        // This receives events only between register and unregister, which wrap the one cart
        // click.
        events.add(event.getCode());
    }

    /** The screen's visible texts, once they show the given one. */
    private static String shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // The wait ends only once the text appears. A screen that never shows it fails inside
        // idleUntil rather than returning.
        idleUntil(() -> texts(root).contains(text));
        return texts(root);
    }

    /** Clicks the view showing the text, or its nearest ancestor that takes clicks. */
    private static void click(Activity activity, String text) {
        shows(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Only exact, shown matches count, so hidden copies, such as text in a closed popup, are
        // skipped, and the first match in layout order is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a banner's first page. */
    private static void tapBanner(Activity activity, int id) {
        // The banner's first child is taken to be its pager. The wait for pages is needed because
        // the banner fills them after its data loads.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
        idleUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
    }

    /** The activity the given one started, built from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The intents are recorded on the starting activity, so the lookup goes through the
        // activity that did the starting.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String toast() {
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built with a custom view has no text of its own, so its view's texts are read
        // instead.
        return text != null ? text : texts(ShadowToast.getLatestToast().getView()).trim();
    }

    private static FragmentActivity home() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the home fragment synchronously, so its views exist as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow();
        return host;
    }

    /** Home → a recommended product's page. */
    private static ProduceDetailActivity product(String name) {
        FragmentActivity host = home();
        click(host, name);
        ProduceDetailActivity page = next(host, ProduceDetailActivity.class);
        // This text appears only once the product's data has loaded, so the page returned is ready
        // for clicks.
        shows(page, "在售商品");
        return page;
    }

    private static List<String> names(SearchProductActivity search) {
        List<String> names = new ArrayList<>();
        // The adapter's data list is read directly, so names are listed in the adapter's order
        // whether or not their rows are laid out.
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rv_search_product)).getAdapter()).getData()) {
            names.add(((SearchProductInfo) item).getName());
        }
        return names;
    }

    @Test
    public void homeShowsBannerCategoriesAdsAndProductsThatOpenTheirPages() {
        FragmentActivity host = home();
        String screen = shows(host, "纯棉短袖T恤");
        assertTrue(screen, screen.contains("服装\n数码\n食品\n") && screen.contains("¥ 1999.00") && screen.contains("120人付款"));
        // The product, the first banner page and the ad banner's first page each open a product
        // page, identified by the productId extra.
        click(host, "智能手机");
        assertEquals("3", next(host, ProduceDetailActivity.class).getIntent().getStringExtra("productId"));
        tapBanner(host, R.id.banner_my_home);
        assertEquals("3", next(host, ProduceDetailActivity.class).getIntent().getStringExtra("productId"));
        tapBanner(host, R.id.banner_my_home_ad);
        assertEquals("5", next(host, ProduceDetailActivity.class).getIntent().getStringExtra("productId"));
        // A home category opens search with its id and name as extras; that intent is only
        // inspected, not built.
        click(host, "数码");
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals("2", search.getStringExtra("id"));
        assertEquals("数码", search.getStringExtra("searchName"));
        // pull to refresh loads the home data again
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) host.findViewById(R.id.rv_view)).getAdapter();
        // The list object is kept so the wait can tell when a refresh has replaced it, which is
        // not the same as the same list being changed in place.
        Object before = adapter.getData();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) host.findViewById(R.id.refreshlayout)).autoRefresh();
        idleUntil(() -> adapter.getData() != before && adapter.getItemCount() == 4);
    }

    @Test
    public void searchKeepsANewKeywordInHistoryAndSearchesFromIt() {
        FragmentActivity host = home();
        click(host, "搜索商品");
        EditText input = host.findViewById(R.id.edt_home_search);
        input.setText("T恤");
        // Pressing the keyboard's search action starts the results screen, and the two matching
        // names come back in the order checked.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchProductActivity search = next(host, SearchProductActivity.class);
        shows(search, "印花T恤");
        assertEquals("[纯棉短袖T恤, 印花T恤]", names(search).toString());

        // The search box and its history live in the home fragment, so the back button and the
        // history entry are found on the host. Tapping the saved keyword starts a new search
        // carrying that keyword.
        click(host, "返回");
        click(host, "搜索商品");
        click(host, "T恤");
        assertEquals("T恤", shadowOf(host).getNextStartedActivity().getStringExtra("searchName"));
    }

    @Test
    public void categoriesShowEachParentsChildrenAndOpenSearchForOne() {
        FragmentActivity host = home();
        click(host, "分类");
        CategroyActivity categories = next(host, CategroyActivity.class);
        shows(categories, "外套");
        // Tapping a parent category replaces the shown children: the digital parent shows the
        // phone child, and the clothing parent no longer does.
        click(categories, "数码");
        assertTrue(shows(categories, "耳机").contains("手机"));
        click(categories, "服装");
        assertFalse(shows(categories, "T恤").contains("手机"));
        // Tapping a child starts search with that child's id, 12, and shows only its one product.
        click(categories, "外套");
        SearchProductActivity search = next(categories, SearchProductActivity.class);
        assertEquals("12", search.getIntent().getStringExtra("id"));
        shows(search, "连帽外套");
        assertEquals("[连帽外套]", names(search).toString());
    }

    @Test
    public void searchSortsFiltersByBrandAndPriceSwitchesToGridAndPages() {
        FragmentActivity host = home();
        click(host, "服装");
        SearchProductActivity search = next(host, SearchProductActivity.class);
        shows(search, "印花T恤");
        assertEquals("[纯棉短袖T恤, 连帽外套, 印花T恤]", names(search).toString());
        // Sorting by sales reorders the same three products.
        click(search, "销量");
        idleUntil(() -> names(search).toString().equals("[纯棉短袖T恤, 印花T恤, 连帽外套]"));

        click(search, "切换");
        // The toggle switches the list to a grid. The wait for the grid row's view makes sure the
        // new rows have been laid out before the next clicks.
        assertTrue(((RecyclerView) search.findViewById(R.id.rv_search_product)).getLayoutManager() instanceof GridLayoutManager);
        idleUntil(() -> search.findViewById(R.id.tv_search_product_sale_h) != null);

        click(search, "筛选");
        // A brand filter leaves one product. Resetting and then setting a minimum price of 100
        // leaves a different single product.
        click(search, "果园");
        click(search, "完成");
        idleUntil(() -> names(search).toString().equals("[印花T恤]"));
        click(search, "筛选");
        click(search, "重置");
        ((EditText) search.findViewById(R.id.edt_filter_minprice)).setText("100");
        click(search, "完成");
        idleUntil(() -> names(search).toString().equals("[连帽外套]"));

        // one page only: a pull for more adds nothing and says there is no more
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = search.findViewById(R.id.refreshlayout);
        // The first pull is waited out until the loading text goes away. The second pull then
        // shows the no-more footer and the list stays unchanged.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> !texts(search.getWindow().getDecorView()).contains("正在加载..."));
        refresh.autoLoadMore();
        shows(search, "没有更多数据了");
        assertEquals("[连帽外套]", names(search).toString());
    }

    @Test
    public void withoutBrandsTheFilterDoesNotOpen() {
        // With the network off before the screen is built, the brand list cannot load, so the
        // filter shows a toast instead of opening.
        TestSupport.network(false);
        SearchProductActivity search = Robolectric.buildActivity(SearchProductActivity.class, new Intent().putExtra("id", "1")).setup().get();
        // The loading dialog must close before the click, or the text lookup could be held up
        // behind it.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(search, "筛选");
        assertEquals("暂无筛选信息", toast());
    }

    @Test
    public void productPageShowsTheProductItsServicesDialsTheMerchantAndOpensTheCart() {
        ProduceDetailActivity page = product("纯棉短袖T恤");
        String screen = texts(page.getWindow().getDecorView());
        assertTrue(screen, screen.contains("纯棉短袖T恤") && screen.contains("59.00") && screen.contains("潮品小店")
                && screen.contains("浙江省杭州市西湖区") && screen.contains("在售商品4件"));
        // The product's image list is expected to have one picture.
        idleUntil(() -> ((RecyclerView) page.findViewById(R.id.rl_product_img)).getAdapter().getItemCount() == 1);

        // The service popup lists the product's service items, and its done button closes it.
        click(page, "服务");
        assertTrue(shows(page, "支持7天无理由退货").contains("资质保障"));
        click(page, "完成");

        click(page, "客服");
        // The support button starts a dial intent carrying the merchant's number, without placing
        // a call.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());

        EventBusUtils.register(this);
        click(page, "购物车");
        EventBusUtils.unregister(this);
        // The cart button posts exactly one event, with code 2004.
        assertEquals("[2004]", events.toString());
    }

    @Test
    public void aCouponIsClaimedOnce() throws Exception {
        TestSupport.signIn("13800000001");
        ProduceDetailActivity page = product("纯棉短袖T恤");
        click(page, "领取优惠券");
        shows(page, "无门槛5元券");
        click(page, "立即领取");
        // Claiming a coupon removes its claim button. The user's first coupon, read through the
        // API, has the name checked here.
        idleUntil(() -> !texts(page.getWindow().getDecorView()).contains("立即领取"));
        assertEquals("满100减10", TestSupport.<List<com.obvavik.shop.bean.MyCouponInfo>>data(o -> ApiModule.getInstance().GetMyCoupon("0", o)).get(0).getCouponName());

        click(page, "领取优惠券");
        click(page, "立即领取");
        // Claiming the same coupon again fails with a toast.
        assertEquals("已领取过该优惠券", toast());
    }

    @Test
    public void theShareSheetCollectsTheProduct() throws Exception {
        TestSupport.signIn("13800000001");
        ProduceDetailActivity page = product("纯棉短袖T恤");
        click(page, "分享");
        // Collect in the share sheet saves product 1 to the user's collection.
        click(page, "收藏");
        assertEquals("收藏成功", toast());
        assertEquals("1", TestSupport.<List<ProductInfo>>data(o -> ApiModule.getInstance().GetMyProductCollect(o)).get(0).getProductId());
    }

    @Test
    public void theChosenSkuAndQuantityGoIntoTheCart() throws Exception {
        TestSupport.signIn("13800000001");
        ProduceDetailActivity page = product("纯棉短袖T恤");
        click(page, "加入购物车");
        click(page, "黑色 L");
        // The quantity starts at 1 and two taps on add make it 3, so the cart line holds SKU 102
        // with a count of 3.
        page.findViewById(R.id.btn_product_select_add).performClick();
        page.findViewById(R.id.btn_product_select_add).performClick();
        click(page, "确定");
        assertEquals("已加入购物车", toast());
        CarItemList line = TestSupport.<List<com.obvavik.shop.bean.ShopCarInfo>>data(o -> ApiModule.getInstance().GetOrderCar(o)).get(0).getCarItemList().get(0);
        assertEquals("102 3", line.getSkuId() + " " + line.getBuyCount());
    }

    @Test
    public void buyingNowTakesTheChosenSkuAndQuantityToOrderSubmit() throws Exception {
        TestSupport.signIn("13800000001");
        ProduceDetailActivity page = product("纯棉短袖T恤");
        click(page, "立即购买");
        click(page, "黑色 L");
        // One tap on add makes the quantity 2, which order submit receives as a JSON list in its
        // extra.
        page.findViewById(R.id.btn_product_select_add).performClick();
        click(page, "确定");
        OrderSubmitActivity submit = next(page, OrderSubmitActivity.class);
        assertEquals("[{\"productId\":\"1\",\"quantity\":\"2\",\"skuId\":\"102\"}]",
                submit.getIntent().getStringExtra(OrderSubmitActivity.itemDTOListsIntentKey));
        String screen = shows(submit, "黑色 L");
        assertTrue(screen, screen.contains("潮品小店\n黑色 L\n¥59.00"));
    }

    @Test
    public void withoutProductOrSkuNothingOpens() {
        // No product with this id exists, so both the product and the shop fail to load.
        Intent intent = new Intent().putExtra("productId", "999");
        ProduceDetailActivity page = Robolectric.buildActivity(ProduceDetailActivity.class, intent).setup().get();
        click(page, "进店逛逛");
        assertEquals("未查询到店铺信息", toast());
        // the load failed: buying opens no select popup
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(page, "立即购买");
        assertEquals("未查询到商品信息", toast());
        // a product without SKUs: neither the cart nor buying now goes on
        ProductSelectPopup select = new ProductSelectPopup(page, new ProductInfo());
        select.setBuyType(1);
        new XPopup.Builder(page).asCustom(select).show();
        click(page, "确定");
        assertEquals("请选择商品", toast());
        select.setBuyType(0);
        click(page, "确定");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theShopPageListsTheMerchantsProducts() {
        ProduceDetailActivity page = product("纯棉短袖T恤");
        click(page, "进店逛逛");
        // The shop page receives the merchant's id. It lists this merchant's products and leaves
        // out another merchant's, and tapping one opens product 5.
        ShopDetailActivity shop = next(page, ShopDetailActivity.class);
        assertEquals("1", shop.getIntent().getStringExtra("umsId"));
        String screen = shows(shop, "坚果礼盒");
        assertTrue(screen, screen.contains("潮品小店") && screen.contains("浙江省杭州市西湖区") && screen.contains("连帽外套")
                && screen.contains("印花T恤") && !screen.contains("智能手机"));
        click(shop, "坚果礼盒");
        assertEquals("5", next(shop, ProduceDetailActivity.class).getIntent().getStringExtra("productId"));
    }
}
