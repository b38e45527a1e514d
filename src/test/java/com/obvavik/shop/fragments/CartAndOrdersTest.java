/*
 * Drives the shop's cart, checkout, payment, address, coupon, order-list and comment screens under
 * Robolectric against the server that TestSupport starts, signing in before each test. Data is
 * seeded and checked through ApiModule calls wrapped by TestSupport's raw and data helpers, while
 * screens are reached by clicking their real entry points. Robolectric only records an activity
 * start, so next() builds each started screen from its recorded intent. Asynchronous answers are
 * awaited with idleUntil, and a screen that a child activity returns to is paused and resumed by
 * hand so it redraws with the choice just made.
 */
package com.obvavik.shop.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvavik.shop.R;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.activitys.CommentActivity;
import com.obvavik.shop.activitys.CommentSuccessActivity;
import com.obvavik.shop.activitys.CouponCenterActivity;
import com.obvavik.shop.activitys.CouponsActivity;
import com.obvavik.shop.activitys.FunnyAddressActivity;
import com.obvavik.shop.activitys.MyAddressActivity;
import com.obvavik.shop.activitys.MyAddressEditActivity;
import com.obvavik.shop.activitys.OrderDetailActivity;
import com.obvavik.shop.activitys.OrderSubmitActivity;
import com.obvavik.shop.adapter.MyOrderAdapter;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.bean.MyCouponInfo;
import com.obvavik.shop.bean.MyOrderInfo;
import com.obvavik.shop.bean.PayInfo;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.ShopCarInfo;
import com.obvavik.shop.utils.Constant;

import org.junit.Before;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.obvavik.shop.TestSupport.backend;
import static com.obvavik.shop.TestSupport.toast;
import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.idleUntil;
import static com.obvavik.shop.TestSupport.raw;
import static com.obvavik.shop.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart tab, checkout, payment (unpaid through the billing stand-ins), addresses, coupons,
 * orders and comments, each from its screen's real entry with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class CartAndOrdersTest {

    /**
     * Every seeding and checking call goes through the one ApiModule instance that getInstance
     * hands out.
     */
    private static ApiModule api() {
        return ApiModule.getInstance();
    }

    @Before
    public void signIn() throws Exception {
        // The server is started and the user signed in again for each test, so every test begins
        // from its own setup rather than from what an earlier test left.
        TestSupport.startServer();
        TestSupport.signIn("13900000008");
        // These Constant fields are static and outlive any activity, so a coupon, receiver address
        // or picked place chosen in one test would otherwise be carried into the next test run in
        // the same JVM.
        Constant.useCouponInfo = null;
        Constant.reveiverAddr = null;
        Constant.funnyAdd = null;
    }

    private static void addToCart(String productId, String skuId, int count) {
        // A code of 200 is required, so a failed seed stops the test here instead of surfacing
        // later as a confusing screen mismatch.
        assertEquals(200, raw(o -> api().AddOrderCar(productId, skuId, count, o)).getCode());
    }

    /** A tab fragment in a plain activity, as MainActivity's pager would show it. */
    private static View host(Fragment fragment) {
        // setup() runs the activity through create, start and resume. commitNow then adds the
        // fragment synchronously, so its views exist when the decor view is returned for searching
        // the whole window.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.getWindow().getDecorView();
    }

    private static void address(String name, int defaultStatus) {
        // The empty first argument is passed where an existing address's id would go. The second
        // number is the default flag, which the tests pass as 0 or 1.
        assertEquals(200, raw(o -> api().ModifyMyAddress("", name, "13900000009", defaultStatus, "浙江省", "杭州市", "西湖区", "文三路1号", 0, o)).getCode());
    }

    /** An order of two T-shirts (118 yuan) placed by the test itself; returns its id. */
    private static String order(String couponId) {
        // Placing an order needs an address id, so callers must have created at least one address
        // first; the first address returned is the one used.
        List<MyAddressInfo> addresses = data(o -> api().GetMyAddress(o));
        PayInfo pay = data(o -> api().OrderSubmit("ali", couponId, addresses.get(0).getId(), Collections.singletonList(new ItemDTOList("1", "2", "101")), o));
        // The id returned is the first row of page 1 of the status "0" list. With a single order
        // placed, that row is the order just made.
        BaseListInfo<MyOrderInfo> orders = data(o -> api().GetOrderList("0", 1, o));
        return orders.getList().get(0).getOrderId();
    }

    /** The order list of one status, as the order tabs host it. */
    private static View orders(String status) {
        MyOrderFragment fragment = new MyOrderFragment();
        // The status must be set before the fragment is hosted, because hosting creates the view
        // and starts loading that status's list.
        fragment.setOrderStatus(status);
        return host(fragment);
    }

    /** The screen the last click started, built from its intent. */
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be fetched only once. The class check fails fast when a click opened a different
        // screen than expected.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands its extras to the new activity, for example the
        // cart lines OrderSubmitActivity reads under orderSubmitIntentKey.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Waits for the cart tab's lines; the tab loads the cart twice (initData and becoming visible): a late answer would reset a selection made before it. */
    private static void loaded(View cart) {
        idleUntil(() -> !all(cart, R.id.tv_product_name).isEmpty());
        // After the first lines appear, the test idles about another 500 ms of wall-clock time so
        // the second cart load can land before anything is selected.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
    }

    /** Checkout of the whole cart from the cart tab. */
    private static ActivityController<OrderSubmitActivity> checkout(View cart) {
        loaded(cart);
        // Select-all is what makes the submit button accept the cart; with nothing selected it
        // only shows a toast and starts no screen, as emptySelectionAndMissingAddressAreRefused
        // checks.
        click(cart.findViewById(R.id.btn_img_shopcar_select_all));
        click(cart.findViewById(R.id.btn_shop_submit));
        return next(OrderSubmitActivity.class);
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so asserting it catches
        // a click on the wrong or an unwired view. Idling the main looper then runs whatever the
        // click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view with this id under root, in layout order. */
    private static List<View> all(View root, int id) {
        // Unlike findViewById, which stops at the first match, this walks the tree depth first,
        // checking the root itself and then each child. It therefore returns every recycled row's
        // copy of an id in layout order.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    @Test
    public void cartListsLinesByShopChangesQuantityAndDeletesALine() {
        // Quantities 2, 1 and 1 at 59, 88 and 299 make a select-all total of 118 + 88 + 299 = 505.
        addToCart("1", "101", 2);
        addToCart("4", "401", 1);
        addToCart("5", "501", 1);
        View screen = host(ShopFragment.newInstance());
        loaded(screen);
        assertEquals(3, all(screen, R.id.tv_product_name).size());
        // The order of this text shows the cart grouped under two shop headings, with the T-shirt
        // and the nut box under the first shop. The total reads ¥0.0 until lines are selected.
        assertEquals("购物车\n领券中心\n去领券 >\n潮品小店\n纯棉短袖T恤\n白色 M\n¥59.00\n−\n2\n+\n删除\n坚果礼盒\n500g\n¥88.00\n−\n1\n+\n删除\n"
                + "数码生活馆\n蓝牙耳机\n白色\n¥299.00\n−\n1\n+\n删除\n全选\n¥0.0\n结算\n", texts(screen));

        click(screen.findViewById(R.id.btn_img_shopcar_select_all));
        assertEquals("¥505.0", text(screen, R.id.tv_shopcar_price));
        // Index 0 is the T-shirt line's plus button, taking it from 2 to 3: 505 + 59 = 564. The
        // wait is needed because the new total appears only after the server answers.
        click(all(screen, R.id.btn_product_select_add).get(0));
        idleUntil(() -> text(screen, R.id.tv_shopcar_price).equals("¥564.0"));

        // Index 2 deletes the earphones, so 564 − 299 = 265.
        click(all(screen, R.id.btn_item_product_delete).get(2));
        idleUntil(() -> all(screen, R.id.tv_product_name).size() == 2);
        assertEquals("¥265.0", text(screen, R.id.tv_shopcar_price));
        List<ShopCarInfo> cart = data(o -> api().GetOrderCar(o));
        // The two remaining lines sit under one shop heading, so a count of 1 matches one cart
        // entry per shop rather than one per line.
        assertEquals(1, cart.size());
    }

    @Test
    public void couponReceivedInTheCentreIsChosenAtCheckoutWithTheDefaultAddress() {
        address("张三", 0);
        address("李四", 1);
        addToCart("1", "101", 2);
        addToCart("5", "501", 1);
        View cart = host(ShopFragment.newInstance());
        click(cart.findViewById(R.id.ll_shopcar_coupon));
        View centre = next(CouponCenterActivity.class).get().getWindow().getDecorView();
        // The centre first offers two coupons. Receiving the 满100减10 one removes its button,
        // leaving only the 无门槛5元券 row.
        idleUntil(() -> all(centre, R.id.btn_coupon_get).size() == 2);
        assertEquals("满100减10", text(centre, R.id.tv_coupon_type_desc));
        click(centre.findViewById(R.id.btn_coupon_get));
        idleUntil(() -> all(centre, R.id.btn_coupon_get).size() == 1);
        assertEquals("无门槛5元券", text(centre, R.id.tv_coupon_type_desc));

        ActivityController<OrderSubmitActivity> submit = checkout(cart);
        ProductInfo[] lines = new Gson().fromJson(submit.get().getIntent().getStringExtra(OrderSubmitActivity.orderSubmitIntentKey), ProductInfo[].class);
        assertEquals("59.00 59.00 88.00", lines[0].getProductPrice() + " " + lines[1].getProductPrice() + " " + lines[2].getProductPrice());
        View screen = submit.get().getWindow().getDecorView();
        // The default flag of 1 given to 李四 is why that address, not 张三's, is filled in on
        // opening.
        idleUntil(() -> text(screen, R.id.tv_addr_username).equals("李四"));
        assertEquals("¥206.0", text(screen, R.id.tv_order_real_price));
        assertEquals("您有优惠券可用", text(screen, R.id.tv_order_coupon_name));

        click(screen.findViewById(R.id.btn_order_coupon_use));
        ActivityController<CouponsActivity> coupons = next(CouponsActivity.class);
        View list = coupons.get().getWindow().getDecorView();
        // Only the coupon just received is offered here, and its button reads 立即使用 because it is
        // already owned.
        idleUntil(() -> all(list, R.id.btn_coupon_get).size() == 1);
        assertEquals("立即使用", text(list, R.id.btn_coupon_get));
        click(list.findViewById(R.id.btn_coupon_get));
        assertTrue(coupons.get().isFinishing());
        // Robolectric does not resume the checkout when the coupon list finishes, so the pause and
        // resume stand in for returning to it. The applied coupon then takes 10 off: 206.0 − 10 =
        // 196.0.
        submit.pause().resume();
        assertEquals("满100减10\n-¥ 10\n¥196.0", text(screen, R.id.tv_order_coupon_name) + "\n"
                + text(screen, R.id.tv_order_coupon_price) + "\n" + text(screen, R.id.tv_order_real_price));
        click(screen.findViewById(R.id.btn_order_submit));
        // Alipay is the default payment here, and in this environment it ends with the 支付失败 toast.
        idleUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("支付失败"));

        addToCart("4", "401", 1);
        View next = checkout(host(ShopFragment.newInstance())).get().getWindow().getDecorView();
        // After the payment failed, a new checkout from a fresh cart tab still reports a usable
        // coupon.
        assertEquals("您有优惠券可用", text(next, R.id.tv_order_coupon_name));
    }

    @Test
    public void submitWithAlipayAndWechatStaysUnpaidAndIsListedUnpaid() {
        address("张三", 0);
        addToCart("4", "401", 1);
        // The unpaid list is hosted before any order exists, so the later waits check that it
        // picks up new orders without the test refreshing it.
        View list = orders("0");
        ActivityController<OrderSubmitActivity> submit = checkout(host(ShopFragment.newInstance()));
        View screen = submit.get().getWindow().getDecorView();
        idleUntil(() -> text(screen, R.id.tv_addr_username).equals("张三"));
        click(screen.findViewById(R.id.btn_order_submit));
        idleUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("支付失败"));
        idleUntil(() -> all(list, R.id.tv_order_status).size() == 1);
        // Switching to WeChat and submitting again creates a second unpaid order. The toast
        // reports that WeChat is not installed, and the checkout screen stays open.
        click(screen.findViewById(R.id.btn_order_wxpay));
        click(screen.findViewById(R.id.btn_order_submit));
        idleUntil(() -> toast().equals("您还没有安装微信"));
        assertFalse(submit.get().isFinishing());

        idleUntil(() -> all(list, R.id.tv_order_status).size() == 2);
        SmartRefreshLayout pull = list.findViewById(R.id.refreshlayout);
        // Loading more past the two orders must not append copies, so the row count stays 2 once
        // the loading text is gone.
        pull.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> !texts(list).contains("正在加载..."));
        assertEquals(2, all(list, R.id.tv_order_status).size());
        String rows = texts(list.findViewById(R.id.rv_view));
        // split with limit −1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches. For example, "aXbX" split on X gives 3 pieces, meaning 2 identical
        // unpaid earphone rows.
        assertEquals(2, rows.split("待付款\n蓝牙耳机\n¥299.00\n共1件商品\n去付款\n", -1).length - 1);
    }

    @Test
    public void unpaidOrderStaysUnpaidOnRepayAndCancellingReturnsItsCoupon() {
        address("张三", 0);
        // Coupon "1" is received and then spent on the order, so seeing it back among usable
        // coupons (status "0") proves that cancelling returned it.
        assertEquals(200, raw(o -> api().ReceiveCouponCenter("1", o)).getCode());
        order("1");
        View list = orders("0");
        idleUntil(() -> all(list, R.id.tv_order_status).size() == 1);
        click(((ViewGroup) list.findViewById(R.id.rv_view)).getChildAt(0));
        ActivityController<OrderDetailActivity> detail = next(OrderDetailActivity.class);
        View screen = detail.get().getWindow().getDecorView();
        assertEquals("等待买家付款", text(screen, R.id.tv_order_detail_status));

        // On an unpaid order the right button pays, which fails, and the left button cancels,
        // which closes the detail page and drops the order from the open unpaid list.
        click(screen.findViewById(R.id.btn_order_detail_right));
        idleUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("支付失败"));
        click(screen.findViewById(R.id.btn_order_detail_left));
        idleUntil(() -> detail.get().isFinishing());
        assertEquals("订单已取消", toast());
        idleUntil(() -> all(list, R.id.tv_order_status).isEmpty());
        List<MyCouponInfo> usable = data(o -> api().GetMyCoupon("0", o));
        assertEquals("1", usable.get(0).getCouponId());
    }

    @Test
    public void shippedOrderIsConfirmedOnItsPageThenCommented() throws Exception {
        address("张三", 0);
        String id = order("");
        // These server calls move the order to paid and then to shipped, so it appears under
        // status "2" without going through the payment screens.
        backend("test/orderPay?orderId=" + id);
        backend("test/orderShip?orderId=" + id);
        View shipped = orders("2");
        idleUntil(() -> all(shipped, R.id.tv_order_status).size() == 1);
        click(((ViewGroup) shipped.findViewById(R.id.rv_view)).getChildAt(0));
        View detail = next(OrderDetailActivity.class).get().getWindow().getDecorView();
        assertEquals("物品运输中", text(detail, R.id.tv_order_detail_status));
        // Two T-shirts at 59.00 total 118.0. The unit price keeps two decimals while the total
        // shows one.
        assertEquals("¥ 59.00 ×2 ¥ 118.0", text(detail, R.id.tv_order_detail_product_price) + " " + text(detail, R.id.tv_order_detail_product_num)
                + " " + text(detail, R.id.tv_order_detail_realprice));
        assertEquals("确认收货", text(detail, R.id.btn_order_detail_right));
        click(detail.findViewById(R.id.btn_order_detail_right));
        // Confirming receipt removes the order from the shipped list; it then appears under status
        // "3", where the right button switches to 评价.
        idleUntil(() -> all(shipped, R.id.tv_order_status).isEmpty());
        View done = orders("3");
        idleUntil(() -> all(done, R.id.tv_order_status).size() == 1);
        click(((ViewGroup) done.findViewById(R.id.rv_view)).getChildAt(0));
        View received = next(OrderDetailActivity.class).get().getWindow().getDecorView();
        assertEquals("评价", text(received, R.id.btn_order_detail_right));
        click(received.findViewById(R.id.btn_order_detail_right));
        ActivityController<CommentActivity> comment = next(CommentActivity.class);
        View form = comment.get().getWindow().getDecorView();
        // The title bar's right button submits the comment, and an empty comment is refused with a
        // toast before anything is sent.
        click(form.findViewById(com.norlario.qd.core.R.id.right_base_btn3));
        assertEquals("请输入评论内容", toast());
        ((EditText) form.findViewById(R.id.edit_comment)).setText("质量很好");
        click(form.findViewById(com.norlario.qd.core.R.id.right_base_btn3));
        idleUntil(() -> comment.get().isFinishing());
        assertTrue(texts(next(CommentSuccessActivity.class).get().getWindow().getDecorView()).contains("评价成功"));
    }

    /** The platform geocoder answers one address for any place (Robolectric's answers none). */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            address.setAddressLine(0, "文三路90号");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowPlaces.class)
    public void addressIsAddedWithAPlaceEditedMadeDefaultAndChosenForTheOrder() {
        address("张三", 0);
        addToCart("4", "401", 1);
        ActivityController<OrderSubmitActivity> submit = checkout(host(ShopFragment.newInstance()));
        View screen = submit.get().getWindow().getDecorView();
        idleUntil(() -> text(screen, R.id.tv_addr_username).equals("张三"));
        click(screen.findViewById(R.id.btn_edit_addr));
        ActivityController<MyAddressActivity> addresses = next(MyAddressActivity.class);
        View list = addresses.get().getWindow().getDecorView();
        idleUntil(() -> all(list, R.id.tv_address_username).size() == 1);

        click(list.findViewById(R.id.btn_item_address_add));
        ActivityController<MyAddressEditActivity> add = next(MyAddressEditActivity.class);
        View form = add.get().getWindow().getDecorView();
        click(form.findViewById(R.id.btn_funny_add));
        assertEquals("请输入联系人", toast());
        ((EditText) form.findViewById(R.id.edit_address_name)).setText("王五");
        ((EditText) form.findViewById(R.id.edit_address_phone)).setText("13900000010");
        click(form.findViewById(R.id.btn_funny_add));
        assertEquals("请选择地址", toast());

        // no location yet: the place list says so; with a last known location it lists the places
        click(form.findViewById(R.id.edit_adsress_region));
        // This first picker is opened before any last known location exists, only to see its
        // failure text; it is not used further.
        View places = next(FunnyAddressActivity.class).get().getWindow().getDecorView();
        idleUntil(() -> texts(places).contains("定位失败"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.13);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Setting a last known GPS fix on Robolectric's LocationManager gives the second picker a
        // position to pass to the geocoder shadow.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(form.findViewById(R.id.edit_adsress_region));
        ActivityController<FunnyAddressActivity> picker = next(FunnyAddressActivity.class);
        View found = picker.get().getWindow().getDecorView();
        idleUntil(() -> all(found, R.id.tv_item_addr_name).size() == 2);
        // The picker shows a header row for the city and then one row for the address, so the
        // address line appears twice and two rows carry tv_item_addr_name.
        assertEquals("返回\n选择地点\n杭州市\n文三路90号\n文三路90号\n", texts(found));
        // Row 1 is the address row. Choosing it closes the picker, and resuming the form fills the
        // region from the address's admin area, locality and sub-locality.
        click(((ViewGroup) found.findViewById(R.id.rv_view)).getChildAt(1));
        assertTrue(picker.get().isFinishing());
        add.pause().resume();
        assertEquals("浙江省杭州市西湖区", text(form, R.id.edit_adsress_region));
        click(form.findViewById(R.id.btn_funny_add));
        idleUntil(() -> add.get().isFinishing());

        addresses.pause().resume();
        idleUntil(() -> all(list, R.id.tv_address_username).size() == 2);
        // Row 0 is 张三's address. Only the phone is changed, and the check that follows asserts
        // that the saved address still has the detail line 文三路1号 and a default status of "1".
        click(all(list, R.id.btn_edit_my_address).get(0));
        ActivityController<MyAddressEditActivity> phoneOnly = next(MyAddressEditActivity.class);
        ((EditText) phoneOnly.get().findViewById(R.id.edit_address_phone)).setText("13900000011");
        click(phoneOnly.get().findViewById(R.id.btn_funny_add));
        idleUntil(() -> phoneOnly.get().isFinishing());
        List<MyAddressInfo> saved = data(o -> api().GetMyAddress(o));
        assertTrue(saved.stream().anyMatch(a -> a.getPhoneNumber().equals("13900000011") && a.getDetailAddress().equals("文三路1号") && a.getDefaultStatus().equals("1")));
        // Row 1 is the address just added, whose detail line came from the picked place. Renaming
        // it and flipping the toggle makes it the default.
        click(all(list, R.id.btn_edit_my_address).get(1));
        ActivityController<MyAddressEditActivity> edit = next(MyAddressEditActivity.class);
        View editForm = edit.get().getWindow().getDecorView();
        assertEquals("文三路90号", text(editForm, R.id.edit_address_detail));
        ((EditText) editForm.findViewById(R.id.edit_address_name)).setText("王五五");
        click(editForm.findViewById(R.id.togglebutton));
        click(editForm.findViewById(R.id.btn_funny_add));
        idleUntil(() -> edit.get().isFinishing());

        addresses.pause().resume();
        // After the new default is saved, the first name in the list reads 王五五 and the default
        // badge is visible.
        idleUntil(() -> text(list, R.id.tv_address_username).equals("王五五"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_address_default).getVisibility());
        // Because the list was opened from checkout, tapping a row picks that address and closes
        // the list. Resuming the checkout then shows the chosen name and detail line.
        click(((ViewGroup) list.findViewById(R.id.rv_view)).getChildAt(0));
        assertTrue(addresses.get().isFinishing());
        submit.pause().resume();
        assertEquals("王五五 文三路90号", text(screen, R.id.tv_addr_username) + " " + text(screen, R.id.tv_addr_user));
    }

    @Test
    public void emptySelectionAndMissingAddressAreRefused() {
        addToCart("4", "401", 1);
        View cart = host(ShopFragment.newInstance());
        idleUntil(() -> !all(cart, R.id.tv_product_name).isEmpty());
        // Nothing is selected yet, so submit only shows a toast, and the null next intent proves
        // that no screen was started.
        click(cart.findViewById(R.id.btn_shop_submit));
        assertEquals("请选择商品", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        View screen = checkout(cart).get().getWindow().getDecorView();
        // No address was ever created for this user, so checkout refuses to submit and the order
        // list stays empty.
        click(screen.findViewById(R.id.btn_order_submit));
        assertEquals("请选择地址", toast());
        BaseListInfo<MyOrderInfo> orders = data(o -> api().GetOrderList("", 1, o));
        assertTrue(orders.getList().isEmpty());
    }

    @Test
    public void pricesWithCentsAddUpToARoundedTotalInTheCartAndAtCheckout() {
        addToCart("6", "601", 3);
        View cart = host(ShopFragment.newInstance());
        View screen = checkout(cart).get().getWindow().getDecorView();
        // Three units of product 6 total ¥239.7, and the cart tab and the checkout must show the
        // same one-decimal figure.
        assertEquals("¥239.7 ¥239.7", text(cart, R.id.tv_shopcar_price) + " " + text(screen, R.id.tv_order_real_price));
    }

    @Test
    public void cancellingAnOrderAfterASecondPageReloadsTheListFromItsFirstPage() {
        address("张三", 0);
        // Eleven orders fill one page of 10 and leave 1 for the second page.
        for (int i = 0; i < 11; i++) order("");
        View list = orders("0");
        MyOrderAdapter rows = (MyOrderAdapter) ((RecyclerView) list.findViewById(R.id.rv_view)).getAdapter();
        idleUntil(() -> rows.getData().size() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.refreshlayout)).autoLoadMore();
        // Load more appends the eleventh order. Cancelling row 0 then leaves 11 − 1 = 10 orders,
        // so the list holds exactly 10 again only if it reloaded from page 1 instead of keeping
        // the stale rows.
        idleUntil(() -> rows.getData().size() == 11);
        String cancelled = rows.getData().get(0).getOrderId();
        click(((ViewGroup) list.findViewById(R.id.rv_view)).getChildAt(0));
        ActivityController<OrderDetailActivity> detail = next(OrderDetailActivity.class);
        click(detail.get().findViewById(R.id.btn_order_detail_left));
        idleUntil(() -> detail.get().isFinishing());
        idleUntil(() -> rows.getData().size() == 10);
        assertTrue(rows.getData().stream().noneMatch(o -> o.getOrderId().equals(cancelled)));
    }
}
