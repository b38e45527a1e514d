/*
 * Wraps the shop backend's Retrofit ApiService with one method per endpoint, each of which builds
 * the call and passes it to request so it runs on an io thread and reports to the given
 * BaseHttpObserver on the main thread. getInstance keeps one instance per server address and
 * rebuilds it when Constant.SERVER_URL changes. The OkHttp client built in retrofit adds an Accept
 * header and, when a token is stored, an Authorization header to every request. Every paged method
 * sends PAGE_SIZE as the page length, and both image uploads are multipart forms built by
 * multipart.
 */
package com.obvavik.shop.api;

import android.text.TextUtils;

import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.bean.UserInfo;
import com.norlario.qd.core.constant.Constant;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.user.UserDBHelper;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.CouponInfo;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.bean.FunnyDetail;
import com.obvavik.shop.bean.FunnyDiscuss;
import com.obvavik.shop.bean.HistoryListInfo;
import com.obvavik.shop.bean.ItemDTOList;
import com.obvavik.shop.bean.MerchantDTO;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.bean.MyCouponInfo;
import com.obvavik.shop.bean.MyOrderInfo;
import com.obvavik.shop.bean.ParentLevelCategorys;
import com.obvavik.shop.bean.PayInfo;
import com.obvavik.shop.bean.PmsHome;
import com.obvavik.shop.bean.PmsProductCategoryRecommend;
import com.obvavik.shop.bean.ProductInfo;
import com.obvavik.shop.bean.SearchProductInfo;
import com.obvavik.shop.bean.SearchProductList;
import com.obvavik.shop.bean.ShopCarInfo;
import com.obvavik.shop.bean.VideoInfo;
import com.obvavik.shop.bean.VideoList;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 商城接口:在 io 线程请求 Constant.SERVER_URL 的后台,在主线程回调;登录后每个请求都带上令牌
 */
public class ApiModule {

    /**
     * The page length for every paged request; the page number comes from the caller.
     */
    private static final int PAGE_SIZE = 10;
    private static ApiModule instance;

    /**
     * Kept so getInstance can compare it with the current server setting.
     */
    private final String baseUrl;
    private final ApiService api;

    private ApiModule(String baseUrl) {
        this.baseUrl = baseUrl;
        // The ApiService proxy is created once per instance and reused by every method.
        api = retrofit(baseUrl).create(ApiService.class);
    }

    /**
     * 商城服务器的 Retrofit：Gson + RxJava2，每个请求带上用户的 token（聊天的 ApiModule 也用它）
     */
    public static Retrofit retrofit(String baseUrl) {
        // Connections give up after 15 seconds; reads wait up to 30.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // header() replaces any Accept already on the request rather than adding a
                    // second one.
                    Request.Builder request = chain.request().newBuilder().header("Accept", Constant.Accept);
                    // Read on each request, not when the client is built, so a login or logout
                    // takes effect without rebuilding the client.
                    String token = UserDBHelper.getInstance().getAccessToken();
                    // With no stored token, before login, the request goes out without
                    // Authorization.
                    if (!TextUtils.isEmpty(token)) {
                        request.header("Authorization", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 服务器地址在第一次使用时读取,地址改了就重新创建
     */
    public static synchronized ApiModule getInstance() {
        // If SERVER_URL changes between calls, equals fails and a new instance with a fresh client
        // is built; a caller still holding the old instance keeps the old address. synchronized
        // stops two threads building two instances at once.
        if (instance == null || !instance.baseUrl.equals(Constant.SERVER_URL)) {
            instance = new ApiModule(Constant.SERVER_URL);
        }
        return instance;
    }

    /**
     * 在 io 线程请求，在主线程回调
     */
    public static <T> void request(Observable<T> observable, Observer<T> observer) {
        // subscribeOn puts the network call on the io pool; observeOn delivers the observer's
        // callbacks on the main thread so they can update views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 多图上传:文件都放在 files 字段,其余为文本字段(null 按空串)
     */
    private static MultipartBody multipart(List<String> paths, String... fields) {
        // FORM makes the body multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // fields are name, value pairs: ("tagType", "2", "content", null) gives tagType=2 and
        // content as an empty string. An odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            builder.addFormDataPart(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        return builder.build();
    }

    // 登录

    public void GetAuthCode(String phone, BaseHttpObserver<BaseResBean<String>> observer) {
        // This method, like most below, only forwards its arguments to the matching ApiService
        // call and hands the result to request.
        request(api.GetAuthCode(phone), observer);
    }

    public void Login(String phone, String code, BaseHttpObserver<BaseResBean<UserInfo>> observer) {
        request(api.Login(phone, code), observer);
    }

    // 首页、分类、搜索、商品、店铺

    public void GetHomeData(BaseHttpObserver<BaseResBean<List<PmsHome>>> observer) {
        request(api.GetHomeData(), observer);
    }

    public void GetHomeCategory(BaseHttpObserver<BaseResBean<List<ParentLevelCategorys>>> observer) {
        request(api.GetHomeCategory(), observer);
    }

    public void GetProductBrand(BaseHttpObserver<BaseResBean<List<SearchProductInfo>>> observer) {
        request(api.GetProductBrand(), observer);
    }

    public void SearchProduct(Map<String, Object> map, BaseHttpObserver<BaseResBean<SearchProductList>> observer) {
        request(api.SearchProduct(map), observer);
    }

    public void GetProductDetail(String productId, BaseHttpObserver<BaseResBean<ProductInfo>> observer) {
        request(api.GetProductDetail(productId), observer);
    }

    public void CollectProduct(String productId, BaseHttpObserver<BaseResBean> observer) {
        request(api.CollectProduct(productId), observer);
    }

    public void GetVideoProduct(String videoId, BaseHttpObserver<BaseResBean<ProductInfo>> observer) {
        request(api.GetVideoProduct(videoId), observer);
    }

    public void GetShopInfo(String umsId, BaseHttpObserver<BaseResBean<MerchantDTO>> observer) {
        request(api.GetShopInfo(umsId), observer);
    }

    public void GetShopProduct(String umsId, BaseHttpObserver<BaseResBean<List<PmsProductCategoryRecommend>>> observer) {
        request(api.GetShopProduct(umsId), observer);
    }

    // 购物车、订单

    public void AddOrderCar(String productId, String skuId, int num, BaseHttpObserver<BaseResBean> observer) {
        request(api.AddOrderCar(productId, skuId, num), observer);
    }

    public void GetOrderCar(BaseHttpObserver<BaseResBean<List<ShopCarInfo>>> observer) {
        request(api.GetOrderCar(), observer);
    }

    public void DelOrderCar(String productId, String skuId, int type, BaseHttpObserver<BaseResBean> observer) {
        request(api.DelOrderCar(productId, skuId, type), observer);
    }

    public void OrderSubmit(String payType, String couponId, String reveiverAddrId, List<ItemDTOList> itemDTOLists,
                            BaseHttpObserver<BaseResBean<PayInfo>> observer) {
        // The four values are collected into one map, passed to api.OrderSubmit as a single
        // argument.
        Map<String, Object> body = new HashMap<>();
        body.put("payType", payType);
        body.put("couponId", couponId);
        body.put("reveiverAddrId", reveiverAddrId);
        body.put("itemDTOList", itemDTOLists);
        request(api.OrderSubmit(body), observer);
    }

    public void GetOrderList(String orderStatus, int pageNo, BaseHttpObserver<BaseResBean<BaseListInfo<MyOrderInfo>>> observer) {
        // Each call asks for up to PAGE_SIZE orders for the given pageNo and orderStatus.
        request(api.GetOrderList(orderStatus, pageNo, PAGE_SIZE), observer);
    }

    public void CancleOrder(String orderId, BaseHttpObserver<BaseResBean> observer) {
        request(api.CancleOrder(orderId), observer);
    }

    public void ConfirmOrder(String orderId, BaseHttpObserver<BaseResBean> observer) {
        request(api.ConfirmOrder(orderId), observer);
    }

    public void RePayOrder(String orderId, String payType, BaseHttpObserver<BaseResBean<PayInfo>> observer) {
        request(api.RePayOrder(orderId, payType), observer);
    }

    public void CommentOrder(String orderId, String content, BaseHttpObserver<BaseResBean> observer) {
        request(api.CommentOrder(orderId, content), observer);
    }

    // 地址、优惠券

    public void GetMyAddress(BaseHttpObserver<BaseResBean<List<MyAddressInfo>>> observer) {
        request(api.GetMyAddress(), observer);
    }

    public void ModifyMyAddress(String id, String name, String phone, int defaultStatus, String province, String city,
                                String region, String detailAddress, int flag, BaseHttpObserver<BaseResBean> observer) {
        request(api.ModifyMyAddress(id, name, phone, defaultStatus, province, city, region, detailAddress, flag), observer);
    }

    public void GetCouponCenter(BaseHttpObserver<BaseResBean<List<CouponInfo>>> observer) {
        request(api.GetCouponCenter(), observer);
    }

    public void ReceiveCouponCenter(String couponId, BaseHttpObserver<BaseResBean> observer) {
        request(api.ReceiveCouponCenter(couponId), observer);
    }

    /**
     * 我的优惠券,useStatus:"0" 可用、"1" 已使用,空串为全部
     */
    public void GetMyCoupon(String useStatus, BaseHttpObserver<BaseResBean<List<MyCouponInfo>>> observer) {
        request(api.GetMyCoupon(useStatus), observer);
    }

    /**
     * 浏览记录,按日期分组,新的在前
     */
    public void GetHistory(BaseHttpObserver<BaseResBean<List<HistoryListInfo>>> observer) {
        request(api.GetHistory(), observer);
    }

    // 趣事

    public void GetFunnyList(int pageNo, int tagType, BaseHttpObserver<BaseResBean<BaseListInfo<FunnyBean>>> observer) {
        request(api.GetFunnyList(pageNo, PAGE_SIZE, tagType), observer);
    }

    public void FunnyMine(int pageNo, String memberId, BaseHttpObserver<BaseResBean<BaseListInfo<FunnyBean>>> observer) {
        request(api.FunnyMine(pageNo, PAGE_SIZE, memberId), observer);
    }

    public void GetFunnyDetail(String id, BaseHttpObserver<BaseResBean<FunnyDetail>> observer) {
        request(api.GetFunnyDetail(id), observer);
    }

    public void FunnyCollect(String id, BaseHttpObserver<BaseResBean<FunnyBean>> observer) {
        request(api.FunnyCollect(id), observer);
    }

    public void FunnyThumbs(String id, BaseHttpObserver<BaseResBean<FunnyBean>> observer) {
        request(api.FunnyThumbs(id), observer);
    }

    public void FunnyDiscuss(String id, String content, BaseHttpObserver<BaseResBean<List<FunnyDiscuss>>> observer) {
        request(api.FunnyDiscuss(id, content), observer);
    }

    public void PublishFunny(ArrayList<ImageItem> images, int tagType, int forWhome, String proviceName, String cityName,
                             String districtName, String addressName, String content, String location,
                             BaseHttpObserver<BaseResBean<String>> observer) {
        // Paths are taken in the order of the picked images; an empty list sends only the text
        // fields.
        List<String> paths = new ArrayList<>();
        for (ImageItem item : images) {
            paths.add(item.getPath());
        }
        // The two numbers are sent as decimal strings, and any null text field, such as location,
        // becomes an empty string in multipart.
        request(api.PublishFunny(multipart(paths, "tagType", String.valueOf(tagType), "forWhome", String.valueOf(forWhome),
                "proviceName", proviceName, "cityName", cityName, "districtName", districtName, "addressName", addressName,
                "content", content, "location", location)), observer);
    }

    // 视频

    public void GetVideoList(int pageNo, String topId, String productCategoryId, BaseHttpObserver<BaseResBean<VideoList>> observer) {
        request(api.GetVideoList(pageNo, PAGE_SIZE, topId, productCategoryId), observer);
    }

    public void GetDiscoverVideoList(String location, String cityName, BaseHttpObserver<BaseResBean<List<VideoInfo>>> observer) {
        request(api.GetDiscoverVideoList(location, cityName), observer);
    }

    public void GetVideoDetail(String umsId, BaseHttpObserver<BaseResBean<List<VideoInfo>>> observer) {
        request(api.GetVideoDetail(umsId), observer);
    }

    public void VideoCollect(String id, BaseHttpObserver<BaseResBean<FunnyBean>> observer) {
        request(api.VideoCollect(id), observer);
    }

    // 收藏、开店申请

    public void GetMyProductCollect(BaseHttpObserver<BaseResBean<List<ProductInfo>>> observer) {
        request(api.GetMyProductCollect(), observer);
    }

    public void GetMyVideoCollect(BaseHttpObserver<BaseResBean<List<VideoInfo>>> observer) {
        request(api.GetMyVideoCollect(), observer);
    }

    public void GetMyFunnyCollect(BaseHttpObserver<BaseResBean<List<FunnyBean>>> observer) {
        request(api.GetMyFunnyCollect(), observer);
    }

    /**
     * 删除收藏,type:0 趣事、1 商品、2 视频(收藏页的三个标签);ids 为各列表适配器选中的 id
     */
    public void DelCollect(int type, List<String> ids, BaseHttpObserver<BaseResBean<String>> observer) {
        // ids are joined with commas: ["12", "15"] becomes "12,15", and an empty list becomes an
        // empty string.
        request(api.DelCollect(type, TextUtils.join(",", ids)), observer);
    }

    /**
     * 开店申请:身份证正面、反面、手持照片三张图
     */
    public void ApplyShop(List<String> imgList, BaseHttpObserver<BaseResBean<String>> observer) {
        // Sent with no text fields, so the images are the only parts and keep the list's order.
        request(api.ApplyShop(multipart(imgList)), observer);
    }
}
