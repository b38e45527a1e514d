package com.obvavik.shop.api;

import android.net.Uri;

import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.bean.UserInfo;
import com.norlario.qd.core.user.UserDBHelper;
import com.obvavik.shop.TestSupport;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.bean.FunnyDiscuss;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.bean.MyCouponInfo;
import com.obvavik.shop.bean.MyOrderInfo;
import com.obvavik.shop.bean.ParentLevelCategorys;
import com.obvavik.shop.bean.PayInfo;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.SearchProductInfo;
import com.obvavik.shop.bean.SearchProductList;
import com.obvavik.shop.bean.ShopCarInfo;
import com.ypx.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.obvavik.shop.TestSupport.await;
import static com.obvavik.shop.TestSupport.backend;
import static com.obvavik.shop.TestSupport.data;
import static com.obvavik.shop.TestSupport.raw;
import static com.obvavik.shop.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiModuleTest {

    private static ApiModule api() {
        return ApiModule.getInstance();
    }

    @Before
    public void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void signInNeedsTheSmsCodeAndAnUnknownTokenGoesToReLogin() throws Exception {
        String sent = data(o -> api().GetAuthCode("13900000001", o));
        assertEquals("验证码已发送", sent);
        BaseResBean<UserInfo> wrong = await(o -> api().Login("13900000001", "abcd", o));
        assertEquals("验证码错误", wrong.getMessage());

        UserInfo user = signIn("13900000001");
        assertEquals("u" + user.getUserId(), user.getImUserName());
        List<ShopCarInfo> cart = data(o -> api().GetOrderCar(o));
        assertTrue(cart.isEmpty());

        user.setToken("unknown");
        UserDBHelper.getInstance().saveUserInfo(user);
        BaseResBean<List<ShopCarInfo>> out = await(o -> api().GetOrderCar(o));
        // the 401 branch of BaseHttpObserver shows the re-login dialog and passes no message on
        assertEquals(401, out.getCode());
        assertEquals("", out.getMessage());
    }

    @Test
    public void catalogueTreeSearchAndDetail() {
        List<ParentLevelCategorys> tree = data(o -> api().GetHomeCategory(o));
        assertEquals("服装", tree.get(0).getName());
        assertEquals("T恤", tree.get(0).getSecondLevelCategorys().get(0).getName());

        assertEquals(Arrays.asList("1", "2", "6"), search("categoryId", "1", "recommend", 0));
        assertEquals(Arrays.asList("1", "6", "2"), search("categoryId", "1", "price", 1)); // the 销量 tab: by sales
        assertEquals(Arrays.asList("1", "6"), search("productName", "T恤", "recommend", 0));
        assertEquals(Arrays.asList("3", "4"), search("brandIds", "[\"2\"]", "sale", 2));
        assertEquals(Arrays.asList("5", "6"), search("minPrice", "60", "maxPrice", "100", "recommend", 0));

        ProductInfo phone = data(o -> api().GetProductDetail("3", o));
        assertEquals("数码生活馆", phone.getPdMerchantDTO().getMerchantName());
        assertEquals(2, phone.getSkuDTOList().size());
        BaseResBean<ProductInfo> unknown = await(o -> api().GetProductDetail("999", o));
        assertEquals("商品不存在", unknown.getMessage());
    }

    @Test
    public void cartMergesAndOrdersFollowTheirRules() throws Exception {
        signIn("13900000002");
        raw(o -> api().AddOrderCar("1", "101", 1, o));
        raw(o -> api().AddOrderCar("1", "101", 2, o));
        raw(o -> api().AddOrderCar("4", "401", 1, o));
        assertEquals(200, raw(o -> api().DelOrderCar("4", "401", 0, o)).getCode());
        List<ShopCarInfo> cart = data(o -> api().GetOrderCar(o));
        assertEquals(1, cart.size());
        assertEquals(3, cart.get(0).getCarItemList().get(0).getBuyCount());

        raw(o -> api().ModifyMyAddress("", "张三", "13900000002", 1, "浙江省", "杭州市", "西湖区", "文一路1号", 0, o));
        List<MyAddressInfo> addresses = data(o -> api().GetMyAddress(o));
        String addr = addresses.get(0).getId();
        raw(o -> api().ReceiveCouponCenter("1", o));
        List<ItemDTOList> items = Collections.singletonList(new ItemDTOList("1", "3", "101"));
        PayInfo pay = data(o -> api().OrderSubmit("ali", "1", addr, items, o));
        assertTrue(pay.getBody().contains("total_amount=167.00"));
        cart = data(o -> api().GetOrderCar(o));
        assertTrue(cart.isEmpty());
        BaseResBean<PayInfo> again = await(o -> api().OrderSubmit("wx", "1", addr, items, o));
        assertEquals("优惠券不可用", again.getMessage());
        List<MyCouponInfo> used = data(o -> api().GetMyCoupon("1", o));
        assertEquals(1, used.size());

        BaseListInfo<MyOrderInfo> unpaid = data(o -> api().GetOrderList("0", 1, o));
        String first = unpaid.getList().get(0).getOrderId();
        assertEquals("确认收货后才能评价", raw(o -> api().CommentOrder(first, "好", o)).getMessage());
        assertEquals(200, raw(o -> api().CancleOrder(first, o)).getCode());
        List<MyCouponInfo> usable = data(o -> api().GetMyCoupon("0", o));
        assertEquals("1", usable.get(0).getCouponId());

        pay = data(o -> api().OrderSubmit("wx", "", addr, items, o));
        unpaid = data(o -> api().GetOrderList("0", 1, o));
        String second = unpaid.getList().get(0).getOrderId();
        backend("test/orderPay?orderId=" + second);
        assertEquals("只能取消待付款的订单", raw(o -> api().CancleOrder(second, o)).getMessage());
        backend("test/orderShip?orderId=" + second);
        assertEquals(200, raw(o -> api().ConfirmOrder(second, o)).getCode());
        assertEquals(200, raw(o -> api().CommentOrder(second, "很合身", o)).getCode());
        assertEquals("该订单已评价", raw(o -> api().CommentOrder(second, "再评", o)).getMessage());
        ProductInfo shirt = data(o -> api().GetProductDetail("1", o));
        assertEquals("很合身", shirt.getCommentDataList().get(0).getPmsCommentList().get(0).getContent());
    }

    @Test
    public void addressesKeepOneDefault() throws Exception {
        signIn("13900000003");
        raw(o -> api().ModifyMyAddress("", "张三", "13900000003", 0, "浙江省", "杭州市", "西湖区", "文一路1号", 0, o));
        raw(o -> api().ModifyMyAddress("", "李四", "13900000004", 1, "浙江省", "杭州市", "上城区", "解放路2号", 0, o));
        List<MyAddressInfo> list = data(o -> api().GetMyAddress(o));
        String zhang = list.get(1).getId();
        raw(o -> api().ModifyMyAddress(zhang, "张三丰", "13900000003", 0, "浙江省", "杭州市", "西湖区", "文一路1号", 0, o));

        list = data(o -> api().GetMyAddress(o));
        assertEquals(2, list.size());
        assertEquals("李四", list.get(0).getName());
        assertEquals("1", list.get(0).getDefaultStatus());
        assertEquals("张三丰", list.get(1).getName());
        assertEquals("0", list.get(1).getDefaultStatus());
    }

    @Test
    public void postsToggleLikesAppendCommentsAndNeedPictureAndContent() throws Exception {
        UserInfo user = signIn("13900000005");
        FunnyBean liked = data(o -> api().FunnyThumbs("1", o));
        assertEquals("1", liked.getThumbsUpTimesTotal());
        FunnyBean unliked = data(o -> api().FunnyThumbs("1", o));
        assertEquals("0", unliked.getThumbsUpTimes());
        List<FunnyDiscuss> discusses = data(o -> api().FunnyDiscuss("1", "看着就好吃", o));
        discusses = data(o -> api().FunnyDiscuss("1", "求菜谱", o));
        assertEquals("求菜谱", discusses.get(1).getDiscuss());

        File pic = File.createTempFile("post", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem(pic.getPath(), Uri.fromFile(pic));
        ArrayList<ImageItem> none = new ArrayList<>(), one = new ArrayList<>(Collections.singletonList(item));
        BaseResBean<String> noPicture = await(o -> api().PublishFunny(none, 1, 2, "", "", "", "", "晚饭", "", o));
        assertEquals("请至少选择一张图片", noPicture.getMessage());
        BaseResBean<String> noContent = await(o -> api().PublishFunny(one, 1, 2, "", "", "", "", "", "", o));
        assertEquals("请输入趣事内容", noContent.getMessage());
        String id = data(o -> api().PublishFunny(one, 1, 2, "浙江省", "杭州市", "西湖区", "文三路", "晚饭", "30.2,120.1", o));
        BaseListInfo<FunnyBean> mine = data(o -> api().FunnyMine(1, user.getUserId(), o));
        assertEquals(id, mine.getList().get(0).getId());
        assertEquals("晚饭", mine.getList().get(0).getFunnyContent());
    }

    @Test
    public void couponsAreReceivedOnce() throws Exception {
        signIn("13900000006");
        assertEquals(200, raw(o -> api().ReceiveCouponCenter("2", o)).getCode());
        assertEquals("已领取过该优惠券", raw(o -> api().ReceiveCouponCenter("2", o)).getMessage());
        List<MyCouponInfo> mine = data(o -> api().GetMyCoupon("", o));
        assertEquals(1, mine.size());
    }

    private static List<String> search(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("minPrice", "");
        map.put("maxPrice", "");
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        SearchProductList found = data(o -> api().SearchProduct(map, o));
        List<String> ids = new ArrayList<>();
        for (SearchProductInfo info : found.getList()) ids.add(info.getProductId());
        return ids;
    }
}
