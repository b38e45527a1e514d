/*
 * Stand-in for the shop backend, part two: its state (in memory, seeded from data.json) and the
 * logic of every endpoint. ShopServer calls the public method named like the path; each returns
 * the envelope's data or throws Fail (code 500 with a Chinese message, 401 for a missing or
 * unknown token on a member endpoint).
 */
package com.obvavik.shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvavik.shop.server.ShopServer.Fail;
import com.obvavik.shop.server.ShopServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import static java.util.stream.Collectors.toList;

class Backend {

    static class Member { String memberId, mobile, nickname, icon, personalizedSignature, imUserName, imPwd; }
    static class Merchant { String umsId, merchantName, logo, merchantTel, proviceName, cityName, districtName; double lat, lng; int saleProductTotal; }
    static class Category { String id, name, icon; List<Category> secondLevelCategorys; }
    static class Brand { String id, name; }
    static class Sku { String skuId, skuName, skuPrice, pic; }
    static class Product { String productId, productName, categoryId, brandId, umsId, productPrice, couponId, couponPrice; int sale; List<String> pics, detailPics; List<Sku> skuDTOList; }
    static class Link { String pic, productId; }
    static class Video { String videoId, umsId, productId, videoUrl, videoPic, videoRemarks; }
    static class Coupon { String id, name, amount, min_point; int stock; }
    static class Post { String id, memberId, content, proviceName, cityName, districtName, addressName, location, createTime; int tagType, forWhome; List<String> pics; }
    static class Seed { List<Member> members; List<Merchant> merchants; List<Category> categories; List<Brand> brands; List<Product> products; List<Link> banners, ads; List<String> recommend; List<Video> videos; List<Coupon> coupons; List<Post> posts; }

    static class Address { String id, name, phoneNumber, defaultStatus, province, city, region, detailAddress; transient String memberId; }
    static class CartLine { String memberId, productId, skuId; int quantity; }
    static class OrderItem { String productId, skuId, productName, skuName, pic, price, quantity; }
    static class Order { String orderId, orderStatus, payType, createTime, receiverName, receiverPhone, receiverDetailAddress, logo, couponId; List<OrderItem> mineOrderItems = new ArrayList<>(); transient String memberId; transient boolean commented; transient double amount; }
    static class MemberCoupon { String memberId, couponId, orderId; int useStatus; }
    static class Collect { String id, memberId, kind, refId; }
    static class Note { String refId, memberId, text, time; }
    static class Apply { String from, to, reason; int status; long time; }

    private final String base;
    private final Seed d;
    private final Random random = new Random();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<CartLine> cart = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<MemberCoupon> memberCoupons = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Collect> collects = new ArrayList<>();
    private final Set<String> thumbs = new HashSet<>();
    private final List<Note> discusses = new ArrayList<>();
    private final List<Note> comments = new ArrayList<>();
    private final List<Note> views = new ArrayList<>();
    private final Map<String, String> shopApplies = new HashMap<>();
    private final List<Apply> friendApplies = new ArrayList<>();
    private final Set<String> friends = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq = 10000;

    Backend(String base) {
        this.base = base;
        this.d = ShopServer.seed(base);
    }

    byte[] file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- 登录

    public Object GetAuthCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        // In this stub the code only goes to standard output, although the reply says it was sent,
        // whereas a real backend would deliver it by text message.
        System.out.println("[短信] " + phone + " 的验证码: " + code);
        return "验证码已发送";
    }

    public Object Login(Req r) {
        String phone = r.s("phone");
        String[] code = codes.get(phone);
        if (code == null || !code[0].equals(r.s("code")) || Long.parseLong(code[1]) < System.currentTimeMillis()) throw fail("验证码错误");
        codes.remove(phone);
        Member m = find(d.members, x -> x.mobile.equals(phone));
        if (m == null) {
            m = new Member();
            m.memberId = String.valueOf(1001 + d.members.size());
            m.mobile = phone;
            m.nickname = "用户" + phone.substring(7);
            m.icon = base + "pic/m" + m.memberId + ".png";
            m.personalizedSignature = "";
            m.imUserName = "u" + m.memberId;
            m.imPwd = UUID.randomUUID().toString().substring(0, 8);
            d.members.add(m);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m.memberId);
        return m("userId", m.memberId, "mobile", m.mobile, "nickname", m.nickname, "userAvatar", m.icon, "token", token,
                "tokenHead", "Bearer ", "imUserName", m.imUserName, "imPwd", m.imPwd);
    }

    // ---------------------------------------------------------------- 首页、分类、搜索、商品

    public Object GetHomeData(Req r) {
        List<?> none = new ArrayList<>();
        List<Object> banners = d.banners.stream().map(l -> m("bannerUrl", l.pic, "productId", l.productId)).collect(toList());
        List<Object> categories = d.categories.stream().map(c -> m("id", c.id, "name", c.name, "icon", c.icon)).collect(toList());
        List<Object> products = d.recommend.stream().map(this::product).map(p -> m("productId", p.productId, "productName", p.productName,
                "pic", p.pics.get(0), "price", p.productPrice, "sale", String.valueOf(p.sale))).collect(toList());
        return new ArrayList<>(Arrays.asList(home(0, banners, none, none, none), home(1, none, categories, none, none),
                home(2, none, none, d.ads, none), home(3, none, none, none, products)));
    }

    public Object GetHomeCategory(Req r) {
        return d.categories;
    }

    public Object GetProductBrand(Req r) {
        return d.brands;
    }

    public Object SearchProduct(Req r) {
        String category = r.s("categoryId"), name = r.s("productName");
        List<String> brands = r.s("brandIds").isEmpty() ? null : Arrays.asList(ShopServer.GSON.fromJson(r.s("brandIds"), String[].class));
        double min = number(r.s("minPrice"), 0), max = number(r.s("maxPrice"), Double.MAX_VALUE);
        List<Product> found = d.products.stream()
                .filter(p -> category.isEmpty() || inCategory(p, category))
                .filter(p -> p.productName.contains(name) && (brands == null || brands.contains(p.brandId)))
                .filter(p -> Double.parseDouble(p.productPrice) >= min && Double.parseDouble(p.productPrice) <= max)
                .collect(toList());
        // the 销量 tab sends "sale" and orders by sales; the others keep the shop's order
        if (r.p.containsKey("sale")) found.sort((a, b) -> b.sale - a.sale);
        return page(found.stream().map(p -> m("productId", p.productId, "name", p.productName, "pic", p.pics.get(0), "price", p.productPrice,
                "city", merchant(p.umsId).cityName, "shopName", merchant(p.umsId).merchantName, "sale", String.valueOf(p.sale))).collect(toList()), r);
    }

    public Object GetProductDetail(Req r) {
        Product p = product(r.s("productId"));
        String viewer = viewer(r);
        if (viewer != null) {
            Note view = new Note();
            view.refId = p.productId;
            view.memberId = viewer;
            view.time = now();
            views.add(0, view);
        }
        List<Object> pmsComments = comments.stream().filter(c -> c.refId.equals(p.productId)).map(c -> m("memberIcon", member(c.memberId).icon,
                "memberNickName", member(c.memberId).nickname, "content", c.text)).collect(toList());
        return m("productId", p.productId, "productName", p.productName, "productPrice", p.productPrice, "pic", p.pics.get(0),
                "bannerUrl", String.join(",", p.pics), "picUrls", String.join(",", p.pics), "couponId", p.couponId, "couponPrice", p.couponPrice,
                "pdMerchantDTO", shop(p.umsId), "skuDTOList", p.skuDTOList, "commentDataList", new ArrayList<>(Arrays.asList(m("pmsCommentList", pmsComments))),
                "productDetailsPicMapList", p.detailPics.stream().map(u -> m("detailPicUrl", u)).collect(toList()));
    }

    /** The signed-in user's viewed products by day, newest first, each product once a day. */
    public Object GetHistory(Req r) {
        String me = me(r);
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Note view : views) {
            if (!view.memberId.equals(me)) continue;
            Product p = product(view.refId);
            days.computeIfAbsent(view.time.substring(0, 10), day -> new LinkedHashMap<>())
                    .putIfAbsent(p.productId, m("productId", p.productId, "productPic", p.pics.get(0), "productPrice", p.productPrice));
        }
        return days.entrySet().stream().map(e -> m("dateStr", e.getKey(), "dateList", new ArrayList<>(e.getValue().values()))).collect(toList());
    }

    public Object GetVideoProduct(Req r) {
        r.p.put("productId", video(r.s("videoId")).productId);
        return GetProductDetail(r);
    }

    public Object GetShopInfo(Req r) {
        return shop(r.s("umsId"));
    }

    public Object GetShopProduct(Req r) {
        String umsId = shop(r.s("umsId")).umsId;
        return d.products.stream().filter(p -> p.umsId.equals(umsId)).map(p -> m("productId", p.productId, "productName", p.productName,
                "productPic", p.pics.get(0), "productPrice", p.productPrice)).collect(toList());
    }

    // ---------------------------------------------------------------- 购物车、订单

    public Object AddOrderCar(Req r) {
        String me = me(r), skuId = r.s("skuId");
        Product p = product(r.s("productId"));
        int quantity = r.i("quantity", 0);
        if (sku(p, skuId) == null) throw fail("请选择商品规格");
        if (quantity < 1) throw fail("购买数量不正确");
        CartLine line = find(cart, c -> c.memberId.equals(me) && c.productId.equals(p.productId) && c.skuId.equals(skuId));
        if (line == null) {
            line = new CartLine();
            line.memberId = me;
            line.productId = p.productId;
            line.skuId = skuId;
            cart.add(line);
        }
        line.quantity += quantity;
        return "ok";
    }

    @SuppressWarnings("unchecked")
    public Object GetOrderCar(Req r) {
        String me = me(r);
        Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
        for (CartLine c : cart) {
            if (!c.memberId.equals(me)) continue;
            Product p = product(c.productId);
            Sku s = sku(p, c.skuId);
            Merchant mc = merchant(p.umsId);
            ((List<Object>) shops.computeIfAbsent(mc.umsId, k -> m("umsId", mc.umsId, "merchantName", mc.merchantName, "logo", mc.logo,
                    "carItemList", new ArrayList<>())).get("carItemList")).add(m("productId", p.productId, "skuId", s.skuId,
                    "productName", p.productName, "skuName", s.skuName, "pic", s.pic, "price", s.skuPrice, "buyCount", c.quantity));
        }
        return new ArrayList<>(shops.values());
    }

    public Object DelOrderCar(Req r) {
        String me = me(r);
        if (!cart.removeIf(c -> c.memberId.equals(me) && c.productId.equals(r.s("productId")) && c.skuId.equals(r.s("skuId")))) {
            throw fail("购物车中没有该商品");
        }
        return "ok";
    }

    public Object OrderSubmit(Req r) {
        String me = me(r), couponId = r.s("couponId");
        Address address = find(addresses, a -> a.memberId.equals(me) && a.id.equals(r.s("reveiverAddrId")));
        if (address == null) throw fail("请选择收货地址");
        JsonElement items = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("itemDTOList") : null;
        if (items == null || !items.isJsonArray() || ((JsonArray) items).size() == 0) throw fail("请选择商品");
        Order o = new Order();
        o.orderId = next();
        o.memberId = me;
        o.orderStatus = "0";
        o.payType = payType(r);
        o.createTime = now();
        o.receiverName = address.name;
        o.receiverPhone = address.phoneNumber;
        o.receiverDetailAddress = address.province + address.city + address.region + address.detailAddress;
        for (JsonElement e : (JsonArray) items) {
            JsonObject item = e.getAsJsonObject();
            Product p = product(text(item, "productId"));
            Sku s = sku(p, text(item, "skuId"));
            int quantity = (int) number(text(item, "quantity"), 0);
            if (s == null || quantity < 1) throw fail("商品信息有误");
            OrderItem oi = new OrderItem();
            oi.productId = p.productId;
            oi.skuId = s.skuId;
            oi.productName = p.productName;
            oi.skuName = s.skuName;
            oi.pic = s.pic;
            oi.price = s.skuPrice;
            oi.quantity = String.valueOf(quantity);
            o.mineOrderItems.add(oi);
            o.amount += Double.parseDouble(s.skuPrice) * quantity;
            if (o.logo == null) o.logo = merchant(p.umsId).logo;
        }
        if (!couponId.isEmpty()) {
            MemberCoupon mine = find(memberCoupons, c -> c.memberId.equals(me) && c.couponId.equals(couponId) && c.useStatus == 0);
            if (mine == null) throw fail("优惠券不可用");
            Coupon coupon = coupon(couponId);
            if (o.amount < Double.parseDouble(coupon.min_point)) throw fail("未满足优惠券使用条件");
            mine.useStatus = 1;
            mine.orderId = o.orderId;
            o.couponId = couponId;
            o.amount = Math.max(0, o.amount - Double.parseDouble(coupon.amount));
        }
        for (OrderItem oi : o.mineOrderItems) {
            cart.removeIf(c -> c.memberId.equals(me) && c.productId.equals(oi.productId) && c.skuId.equals(oi.skuId));
        }
        orders.add(0, o);
        return pay(o);
    }

    public Object GetOrderList(Req r) {
        String me = me(r), status = r.s("orderStatus");
        List<Order> list = orders.stream().filter(o -> o.memberId.equals(me) && (status.isEmpty() || status.equals(o.orderStatus))).collect(toList());
        return page(list, r);
    }

    public Object CancleOrder(Req r) {
        Order o = order(r, "0", "只能取消待付款的订单");
        o.orderStatus = "4";
        for (MemberCoupon c : memberCoupons) {
            if (o.orderId.equals(c.orderId)) {
                c.useStatus = 0;
                c.orderId = null;
            }
        }
        return "ok";
    }

    public Object ConfirmOrder(Req r) {
        order(r, "2", "订单还未发货").orderStatus = "3";
        return "ok";
    }

    public Object RePayOrder(Req r) {
        Order o = order(r, "0", "订单不是待付款状态");
        o.payType = payType(r);
        return pay(o);
    }

    public Object CommentOrder(Req r) {
        Order o = order(r, "3", "确认收货后才能评价");
        if (o.commented) throw fail("该订单已评价");
        if (r.s("content").isEmpty()) throw fail("请输入评价内容");
        o.commented = true;
        for (OrderItem oi : o.mineOrderItems) comments.add(0, note(oi.productId, o.memberId, r.s("content")));
        return "ok";
    }

    // ---------------------------------------------------------------- 地址、优惠券

    public Object GetMyAddress(Req r) {
        String me = me(r);
        List<Address> list = addresses.stream().filter(a -> a.memberId.equals(me)).collect(toList());
        list.sort((a, b) -> b.defaultStatus.compareTo(a.defaultStatus));
        return list;
    }

    public Object ModifyMyAddress(Req r) {
        String me = me(r), id = r.s("id");
        if (r.s("name").isEmpty() || r.s("phoneNumber").isEmpty() || r.s("detailAddress").isEmpty()) throw fail("请填写完整的收货信息");
        Address a = id.isEmpty() ? new Address() : find(addresses, x -> x.memberId.equals(me) && x.id.equals(id));
        if (a == null) throw fail("地址不存在");
        if (id.isEmpty()) {
            a.id = next();
            a.memberId = me;
            addresses.add(a);
        }
        a.name = r.s("name");
        a.phoneNumber = r.s("phoneNumber");
        a.province = r.s("province");
        a.city = r.s("city");
        a.region = r.s("region");
        a.detailAddress = r.s("detailAddress");
        boolean otherDefault = find(addresses, x -> x.memberId.equals(me) && x != a && "1".equals(x.defaultStatus)) != null;
        // one default per member: a new default clears the others, and a new address with no other default is it
        a.defaultStatus = "1".equals(r.s("defaultStatus")) || id.isEmpty() && !otherDefault ? "1" : "0";
        if (a.defaultStatus.equals("1")) {
            for (Address x : addresses) if (x.memberId.equals(me) && x != a) x.defaultStatus = "0";
        }
        return "ok";
    }

    public Object GetCouponCenter(Req r) {
        String me = viewer(r);
        return d.coupons.stream().filter(c -> c.stock > 0 && (me == null || received(me, c.id) == null)).collect(toList());
    }

    public Object ReceiveCouponCenter(Req r) {
        String me = me(r);
        Coupon c = coupon(r.s("couponId"));
        if (received(me, c.id) != null) throw fail("已领取过该优惠券");
        if (c.stock <= 0) throw fail("优惠券已领完");
        c.stock--;
        MemberCoupon mc = new MemberCoupon();
        mc.memberId = me;
        mc.couponId = c.id;
        memberCoupons.add(mc);
        return "ok";
    }

    public Object GetMyCoupon(Req r) {
        String me = me(r), status = r.s("useStatus");
        return memberCoupons.stream().filter(c -> c.memberId.equals(me) && (status.isEmpty() || status.equals(String.valueOf(c.useStatus))))
                .map(c -> {
                    Coupon t = coupon(c.couponId);
                    return m("couponId", t.id, "couponName", t.name, "couponAmount", t.amount, "minPoint", Integer.parseInt(t.min_point), "useStatus", c.useStatus);
                }).collect(toList());
    }

    // ---------------------------------------------------------------- 趣事

    public Object GetFunnyList(Req r) {
        String me = viewer(r);
        int tag = r.i("tagType", 0);
        return page(posts(me).filter(p -> tag == 0 || p.tagType == tag).map(p -> post(p, me)).collect(toList()), r);
    }

    public Object FunnyMine(Req r) {
        String me = viewer(r), who = r.s("memberId");
        return page(posts(me).filter(p -> p.memberId.equals(who)).map(p -> post(p, me)).collect(toList()), r);
    }

    public Object GetFunnyDetail(Req r) {
        String me = viewer(r);
        Post p = findPost(r, me);
        return m("id", p.id, "funnyContent", p.content, "cityName", p.cityName, "districtName", p.districtName,
                "thumbsUpTimes", flag(thumbs.contains(me + "/" + p.id)), "thumbsUpTimesTotal", thumbCount(p.id),
                "collectTotal", String.valueOf(collects.stream().filter(c -> c.kind.equals("funny") && c.refId.equals(p.id)).count()),
                "cflag", flag(collected(me, "funny", p.id)), "fmsFunnyPicUrls", p.pics, "fmsFunnyDiscussList", discussList(p.id),
                "memberInfoDTO", info(member(p.memberId)));
    }

    public Object FunnyThumbs(Req r) {
        String me = me(r), key = me + "/" + findPost(r, me).id;
        if (!thumbs.remove(key)) thumbs.add(key);
        return m("id", r.s("id"), "thumbsUpTimes", flag(thumbs.contains(key)), "thumbsUpTimesTotal", thumbCount(r.s("id")));
    }

    public Object FunnyCollect(Req r) {
        String me = me(r), id = findPost(r, me).id;
        if (!collects.removeIf(c -> c.memberId.equals(me) && c.kind.equals("funny") && c.refId.equals(id))) collect(me, "funny", id);
        return m("id", id, "cFlag", flag(collected(me, "funny", id)));
    }

    public Object FunnyDiscuss(Req r) {
        String me = me(r), id = findPost(r, me).id;
        if (r.s("content").isEmpty()) throw fail("请输入评论内容");
        discusses.add(note(id, me, r.s("content")));
        return discussList(id);
    }

    public Object PublishFunny(Req r) {
        String me = me(r);
        if (r.files.isEmpty()) throw fail("请至少选择一张图片");
        if (r.i("tagType", 0) < 1 || r.i("tagType", 0) > 5) throw fail("请选择趣事分类");
        if (r.s("content").isEmpty()) throw fail("请输入趣事内容");
        Post p = new Post();
        p.id = next();
        p.memberId = me;
        p.tagType = r.i("tagType", 0);
        p.forWhome = r.i("forWhome", 2);
        p.pics = store(r);
        p.content = r.s("content");
        p.proviceName = r.s("proviceName");
        p.cityName = r.s("cityName");
        p.districtName = r.s("districtName");
        p.addressName = r.s("addressName");
        p.location = r.s("location");
        p.createTime = now();
        d.posts.add(0, p);
        return p.id;
    }

    // ---------------------------------------------------------------- 视频

    public Object GetVideoList(Req r) {
        String category = r.s("productCategoryId");
        List<Video> list = d.videos.stream().filter(v -> category.isEmpty() || inCategory(product(v.productId), category)).collect(toList());
        Video top = find(d.videos, v -> v.videoId.equals(r.s("topId")));
        if (top != null) {
            list.remove(top);
            list.add(0, top);
        }
        return m("pageData", page(list.stream().map(this::video).collect(toList()), r));
    }

    public Object GetDiscoverVideoList(Req r) {
        String city = r.s("cityName").replace("null", "").replace("市", "");
        double[] at = latLng(r.s("location"));
        List<Video> list = d.videos.stream().filter(v -> merchant(v.umsId).cityName.startsWith(city)).collect(toList());
        if (at != null) list.sort(Comparator.comparingDouble(v -> km(at, merchant(v.umsId))));
        return list.stream().map(v -> {
            Map<String, Object> item = video(v);
            item.put("merchantDistance", at != null ? String.format(Locale.US, "%.1fkm", km(at, merchant(v.umsId))) : "");
            return item;
        }).collect(toList());
    }

    public Object GetVideoDetail(Req r) {
        return d.videos.stream().filter(v -> v.umsId.equals(r.s("umsId"))).map(this::video).collect(toList());
    }

    public Object VideoCollect(Req r) {
        String me = me(r), id = video(r.s("id")).videoId;
        if (!collected(me, "video", id)) collect(me, "video", id);
        return m("id", id, "cFlag", "1");
    }

    // ---------------------------------------------------------------- 收藏、开店申请

    public Object GetMyProductCollect(Req r) {
        return mine(me(r), "product").map(c -> {
            Product p = product(c.refId);
            return m("id", c.id, "tableId", p.productId, "productId", p.productId, "productName", p.productName, "picUrl", p.pics.get(0),
                    "price", p.productPrice, "cityName", merchant(p.umsId).cityName);
        }).collect(toList());
    }

    public Object GetMyVideoCollect(Req r) {
        return mine(me(r), "video").map(c -> {
            Map<String, Object> item = video(video(c.refId));
            item.put("id", c.id);
            return item;
        }).collect(toList());
    }

    public Object GetMyFunnyCollect(Req r) {
        String me = me(r);
        return mine(me, "funny").map(c -> find(d.posts, p -> p.id.equals(c.refId))).map(p -> post(p, me)).collect(toList());
    }

    public Object CollectProduct(Req r) {
        String me = me(r), id = product(r.s("productId")).productId;
        if (!collected(me, "product", id)) collect(me, "product", id);
        return "ok";
    }

    /** type: 0 趣事, 1 商品, 2 视频 (the tabs of the collections page); ids: the list's ids, comma separated. */
    public Object DelCollect(Req r) {
        String me = me(r);
        int type = r.i("type", -1);
        if (type < 0 || type > 2) throw fail("收藏类型不正确");
        String kind = new String[]{"funny", "product", "video"}[type];
        List<String> ids = Arrays.asList(r.s("ids").split(","));
        collects.removeIf(c -> c.memberId.equals(me) && c.kind.equals(kind) && ids.contains(c.kind.equals("funny") ? c.refId : c.id));
        return "ok";
    }

    public Object ApplyShop(Req r) {
        String me = me(r);
        if (r.files.size() != 3) throw fail("请上传身份证正反面和手持身份证照片");
        if (shopApplies.containsKey(me)) throw fail("已提交申请,请等待审核");
        store(r);
        shopApplies.put(me, next());
        return shopApplies.get(me);
    }

    // ---------------------------------------------------------------- /im/ 好友

    public Object applyFriendList(Req r) {
        String me = me(r);
        long since = System.currentTimeMillis() - 3 * 24 * 3600_000L;
        List<Object> list = new ArrayList<>();
        int waiting = 0;
        for (Apply a : friendApplies) {
            if (!a.to.equals(me) || a.time < since) continue;
            Member from = member(a.from);
            if (a.status == 0) waiting++;
            list.add(m("applyForStatusText", new String[]{"查看", "已同意", "已拒绝"}[a.status], "applyForReason", a.reason,
                    "userInfoDTO", m("memberId", from.memberId, "imUserId", from.imUserName, "nickname", from.nickname, "icon", from.icon)));
        }
        return m("waitAgreeFormeTotal", waiting, "threeDayLt", list);
    }

    public Object searchFriend(Req r) {
        String me = me(r), keyword = r.s("keyword");
        if (keyword.isEmpty()) throw fail("请输入手机号或昵称");
        return d.members.stream().filter(m -> !m.memberId.equals(me) && (m.mobile.equals(keyword) || m.nickname.contains(keyword)))
                .map(Backend::user).collect(toList());
    }

    public Object GGUserInfos(Req r) {
        me(r);
        List<String> names = r.json != null && r.json.isJsonArray() ? Arrays.asList(ShopServer.GSON.fromJson(r.json, String[].class)) : Collections.emptyList();
        return d.members.stream().filter(m -> names.contains(m.imUserName)).map(Backend::user).collect(toList());
    }

    public Object applyFriend(Req r) {
        String me = me(r), to = r.s("memberId");
        if (member(to) == null) throw fail("用户不存在");
        if (to.equals(me)) throw fail("不能添加自己为好友");
        if (friends.contains(pair(me, to))) throw fail("对方已经是您的好友");
        Apply a = find(friendApplies, x -> x.from.equals(me) && x.to.equals(to) && x.status == 0);
        if (a == null) {
            a = new Apply();
            a.from = me;
            a.to = to;
            friendApplies.add(0, a);
        }
        a.reason = r.s("reason");
        a.time = System.currentTimeMillis();
        return "ok";
    }

    public Object agreeFriend(Req r) {
        Apply a = pending(r);
        a.status = 1;
        friends.add(pair(a.from, a.to));
        return "ok";
    }

    public Object refuseFriend(Req r) {
        pending(r).status = 2;
        return "ok";
    }

    // ---------------------------------------------------------------- /test/ (only tests call these)

    public Object testAuthCode(Req r) {
        String[] code = codes.get(r.s("phone"));
        if (code == null) throw fail("没有验证码");
        return code[0];
    }

    public Object testOrderPay(Req r) {
        Order o = find(orders, x -> x.orderId.equals(r.s("orderId")) && x.orderStatus.equals("0"));
        if (o == null) throw fail("订单不是待付款状态");
        o.orderStatus = "1";
        for (OrderItem oi : o.mineOrderItems) product(oi.productId).sale += Integer.parseInt(oi.quantity);
        return "ok";
    }

    public Object testOrderShip(Req r) {
        Order o = find(orders, x -> x.orderId.equals(r.s("orderId")) && x.orderStatus.equals("1"));
        if (o == null) throw fail("订单不是待发货状态");
        o.orderStatus = "2";
        return "ok";
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Fail fail(String msg) {
        return new Fail(500, msg);
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    private String viewer(Req r) {
        return r.token == null ? null : tokens.get(r.token);
    }

    private String me(Req r) {
        String id = viewer(r);
        if (id == null) throw new Fail(401, "登录已过期,请重新登录");
        return id;
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static double number(String s, double empty) {
        try {
            return s.isEmpty() ? empty : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail("数字格式不正确");
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Object page(List<?> all, Req r) {
        int n = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(all.size(), (n - 1) * size);
        return m("pageNum", n, "pageSize", size, "total", all.size(), "pages", (all.size() + size - 1) / size,
                "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private Member member(String id) {
        return find(d.members, m -> m.memberId.equals(id));
    }

    private Product product(String id) {
        Product p = find(d.products, x -> x.productId.equals(id));
        if (p == null) throw fail("商品不存在");
        return p;
    }

    private static Sku sku(Product p, String skuId) {
        return find(p.skuDTOList, s -> s.skuId.equals(skuId));
    }

    private Merchant merchant(String umsId) {
        Merchant mc = find(d.merchants, x -> x.umsId.equals(umsId));
        if (mc == null) throw fail("店铺不存在");
        return mc;
    }

    private Merchant shop(String umsId) {
        Merchant mc = merchant(umsId);
        mc.saleProductTotal = (int) d.products.stream().filter(p -> p.umsId.equals(umsId)).count();
        return mc;
    }

    private boolean inCategory(Product p, String category) {
        return p.categoryId.equals(category) || d.categories.stream().anyMatch(c -> c.id.equals(category)
                && c.secondLevelCategorys.stream().anyMatch(s -> s.id.equals(p.categoryId)));
    }

    private Coupon coupon(String id) {
        Coupon c = find(d.coupons, x -> x.id.equals(id));
        if (c == null) throw fail("优惠券不存在");
        return c;
    }

    private MemberCoupon received(String me, String couponId) {
        return find(memberCoupons, c -> c.memberId.equals(me) && c.couponId.equals(couponId));
    }

    private Order order(Req r, String status, String wrongStatus) {
        String me = me(r);
        Order o = find(orders, x -> x.memberId.equals(me) && x.orderId.equals(r.s("orderId")));
        if (o == null) throw fail("订单不存在");
        if (!o.orderStatus.equals(status)) throw fail(wrongStatus);
        return o;
    }

    private static String payType(Req r) {
        return "wx".equals(r.s("payType")) ? "2" : "1";
    }

    /** What the payment services would need; their stand-ins answer unpaid, so only /test/orderPay pays. */
    private static Object pay(Order o) {
        return m("body", "app_id=stand-in&out_trade_no=" + o.orderId + "&total_amount=" + String.format(Locale.US, "%.2f", o.amount),
                "appPayParam", m("appid", "stand-in", "noncestr", UUID.randomUUID().toString().replace("-", ""), "package", "Sign=WXPay",
                        "partnerid", "stand-in", "prepayid", "prepay" + o.orderId, "sign", "stand-in",
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    private static Object home(int type, List<?> banners, List<?> categories, List<?> ads, List<?> products) {
        return m("itemType", type, "pmsBannerList", banners, "pmsProductCategoryList", categories, "smsHomeAdvertiseList", ads,
                "pmsProductCategoryRecommendList", products);
    }

    private Map<String, Object> video(Video v) {
        Product p = product(v.productId);
        Merchant mc = merchant(v.umsId);
        return m("id", v.videoId, "videoId", v.videoId, "umsId", v.umsId, "merchantId", v.umsId, "productId", v.productId,
                "productName", p.productName, "price", p.productPrice, "videoUrl", v.videoUrl, "videoPic", v.videoPic,
                "videoRemarks", v.videoRemarks, "merchantName", mc.merchantName, "merchantLogo", mc.logo, "merchantPic", mc.logo,
                "icon", mc.logo, "cityName", mc.cityName);
    }

    private Video video(String id) {
        Video v = find(d.videos, x -> x.videoId.equals(id));
        if (v == null) throw fail("视频不存在");
        return v;
    }

    /** "lat,lng" as sent by the discover page; null when it holds no position (e.g. "null,null"). */
    private static double[] latLng(String s) {
        try {
            String[] parts = s.split(",");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double km(double[] at, Merchant mc) {
        double dx = (mc.lng - at[1]) * Math.cos(Math.toRadians(at[0])) * 111.32, dy = (mc.lat - at[0]) * 110.57;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Posts the viewer may see (private ones only to their author), newest first. */
    private Stream<Post> posts(String viewer) {
        return d.posts.stream().filter(p -> p.forWhome != 0 || p.memberId.equals(viewer)).sorted((a, b) -> b.createTime.compareTo(a.createTime));
    }

    private Post findPost(Req r, String viewer) {
        Post p = posts(viewer).filter(x -> x.id.equals(r.s("id"))).findFirst().orElse(null);
        if (p == null) throw fail("趣事不存在");
        return p;
    }

    private Map<String, Object> post(Post p, String viewer) {
        Member a = member(p.memberId);
        return m("id", p.id, "memberId", p.memberId, "picUrl", p.pics.get(0), "funnyContent", p.content, "memberNickName", a.nickname,
                "memberIcon", a.icon, "memberInfoDTO", info(a), "thumbsUpTimes", flag(thumbs.contains(viewer + "/" + p.id)),
                "thumbsUpTimesTotal", thumbCount(p.id), "cFlag", flag(collected(viewer, "funny", p.id)));
    }

    private static Object info(Member a) {
        return m("icon", a.icon, "nickname", a.nickname, "personalizedSignature", a.personalizedSignature);
    }

    private String thumbCount(String postId) {
        return String.valueOf(thumbs.stream().filter(t -> t.endsWith("/" + postId)).count());
    }

    private List<Object> discussList(String postId) {
        return discusses.stream().filter(n -> n.refId.equals(postId)).map(n -> m("nickname", member(n.memberId).nickname,
                "discuss", n.text, "createDate", n.time, "avatarUrl", member(n.memberId).icon)).collect(toList());
    }

    private static Note note(String refId, String memberId, String text) {
        Note n = new Note();
        n.refId = refId;
        n.memberId = memberId;
        n.text = text;
        n.time = now();
        return n;
    }

    private boolean collected(String me, String kind, String refId) {
        return mine(me, kind).anyMatch(c -> c.refId.equals(refId));
    }

    /** The member's collections of one kind, newest first. */
    private Stream<Collect> mine(String me, String kind) {
        return collects.stream().filter(c -> c.memberId.equals(me) && c.kind.equals(kind));
    }

    private void collect(String me, String kind, String refId) {
        Collect c = new Collect();
        c.id = next();
        c.memberId = me;
        c.kind = kind;
        c.refId = refId;
        collects.add(0, c);
    }

    /** Keeps the uploaded files, served at /files/<name>, and returns their addresses. */
    private List<String> store(Req r) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < r.files.size(); i++) {
            String name = next() + (r.fileNames.get(i).toLowerCase(Locale.US).endsWith(".png") ? ".png" : ".jpg");
            files.put(name, r.files.get(i));
            urls.add(base + "files/" + name);
        }
        return urls;
    }

    private static Object user(Member m) {
        return m("id", m.memberId, "username", m.imUserName, "nickname", m.nickname, "icon", m.icon);
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "/" + b : b + "/" + a;
    }

    private Apply pending(Req r) {
        String me = me(r);
        Apply a = find(friendApplies, x -> x.to.equals(me) && x.from.equals(r.s("memberId")) && x.status == 0);
        if (a == null) throw fail("好友申请不存在");
        return a;
    }
}
