/*
 * Declares the shop backend's HTTP calls as a Retrofit interface, with each method mapping one
 * endpoint under the relative path api/ to an RxJava Observable whose response is read as a
 * BaseResBean. Reads pass their inputs as query parameters, and most writes send form fields.
 * OrderSubmit, PublishFunny and ApplyShop instead hand over a whole request body. Paged lists take
 * pageNum and pageSize and come back wrapped in BaseListInfo, whose page count tells a caller when
 * there are no more pages to request.
 */
package com.obvavik.shop.api;

import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.bean.UserInfo;
import com.obvavik.shop.bean.BaseListInfo;
import com.obvavik.shop.bean.CouponInfo;
import com.obvavik.shop.bean.FunnyBean;
import com.obvavik.shop.bean.FunnyDetail;
import com.obvavik.shop.bean.FunnyDiscuss;
import com.obvavik.shop.bean.HistoryListInfo;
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

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 商城后台接口,路径为 api/ 加上 ApiModule 里的同名方法
 */
public interface ApiService {

    /**
     * Form-encoded, so the phone travels in the request body as phone=..., not in the URL; a null
     * phone is left out of the form rather than sent as empty.
     */
    @FormUrlEncoded
    @POST("api/GetAuthCode")
    Observable<BaseResBean<String>> GetAuthCode(@Field("phone") String phone);

    /**
     * Posts the same phone field as GetAuthCode plus the code, and yields the core UserInfo, the
     * only response type here that does not come from this package.
     */
    @FormUrlEncoded
    @POST("api/Login")
    Observable<BaseResBean<UserInfo>> Login(@Field("phone") String phone, @Field("code") String code);

    @GET("api/GetHomeData")
    Observable<BaseResBean<List<PmsHome>>> GetHomeData();

    @GET("api/GetHomeCategory")
    Observable<BaseResBean<List<ParentLevelCategorys>>> GetHomeCategory();

    @GET("api/GetProductBrand")
    Observable<BaseResBean<List<SearchProductInfo>>> GetProductBrand();

    /**
     * Each map entry becomes one query parameter, with its value turned into a string; Retrofit
     * rejects a null key or value in the map, so unset filters must be removed before the call.
     */
    @GET("api/SearchProduct")
    Observable<BaseResBean<SearchProductList>> SearchProduct(@QueryMap Map<String, Object> map);

    @GET("api/GetProductDetail")
    Observable<BaseResBean<ProductInfo>> GetProductDetail(@Query("productId") String productId);

    @FormUrlEncoded
    @POST("api/CollectProduct")
    Observable<BaseResBean> CollectProduct(@Field("productId") String productId);

    @GET("api/GetVideoProduct")
    Observable<BaseResBean<ProductInfo>> GetVideoProduct(@Query("videoId") String videoId);

    @GET("api/GetShopInfo")
    Observable<BaseResBean<MerchantDTO>> GetShopInfo(@Query("umsId") String umsId);

    @GET("api/GetShopProduct")
    Observable<BaseResBean<List<PmsProductCategoryRecommend>>> GetShopProduct(@Query("umsId") String umsId);

    /**
     * quantity is a primitive int, so it is always sent, even when it is 0; productId and skuId
     * are sent as a pair, the same pair CarItemList carries.
     */
    @FormUrlEncoded
    @POST("api/AddOrderCar")
    Observable<BaseResBean> AddOrderCar(@Field("productId") String productId, @Field("skuId") String skuId, @Field("quantity") int quantity);

    @GET("api/GetOrderCar")
    Observable<BaseResBean<List<ShopCarInfo>>> GetOrderCar();

    /**
     * Sends the same productId and skuId pair as AddOrderCar; type is a primitive int, so it is
     * always present in the form.
     */
    @FormUrlEncoded
    @POST("api/DelOrderCar")
    Observable<BaseResBean> DelOrderCar(@Field("productId") String productId, @Field("skuId") String skuId, @Field("type") int type);

    /**
     * Not form-encoded: the whole map is written as the request body by the converter Retrofit is
     * built with, so values in it need not be flat strings.
     */
    @POST("api/OrderSubmit")
    Observable<BaseResBean<PayInfo>> OrderSubmit(@Body Map<String, Object> body);

    /**
     * The Java parameter pageNo goes out under the key pageNum; a null orderStatus is dropped from
     * the query, while the two paging ints are always sent.
     */
    @GET("api/GetOrderList")
    Observable<BaseResBean<BaseListInfo<MyOrderInfo>>> GetOrderList(@Query("orderStatus") String orderStatus, @Query("pageNum") int pageNo, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/CancleOrder")
    Observable<BaseResBean> CancleOrder(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("api/ConfirmOrder")
    Observable<BaseResBean> ConfirmOrder(@Field("orderId") String orderId);

    /**
     * Answers with a PayInfo, like OrderSubmit; payType is a string here, and MyOrderInfo reads
     * its own payType back as a string too.
     */
    @FormUrlEncoded
    @POST("api/RePayOrder")
    Observable<BaseResBean<PayInfo>> RePayOrder(@Field("orderId") String orderId, @Field("payType") String payType);

    @FormUrlEncoded
    @POST("api/CommentOrder")
    Observable<BaseResBean> CommentOrder(@Field("orderId") String orderId, @Field("content") String content);

    @GET("api/GetMyAddress")
    Observable<BaseResBean<List<MyAddressInfo>>> GetMyAddress();

    /**
     * The Java parameter phone goes out as phoneNumber, the key MyAddressInfo reads back;
     * defaultStatus and flag are ints and so are always in the form, while null string fields are
     * left out.
     */
    @FormUrlEncoded
    @POST("api/ModifyMyAddress")
    Observable<BaseResBean> ModifyMyAddress(@Field("id") String id, @Field("name") String name, @Field("phoneNumber") String phone,
                                            @Field("defaultStatus") int defaultStatus, @Field("province") String province,
                                            @Field("city") String city, @Field("region") String region,
                                            @Field("detailAddress") String detailAddress, @Field("flag") int flag);

    @GET("api/GetCouponCenter")
    Observable<BaseResBean<List<CouponInfo>>> GetCouponCenter();

    @FormUrlEncoded
    @POST("api/ReceiveCouponCenter")
    Observable<BaseResBean> ReceiveCouponCenter(@Field("couponId") String couponId);

    /**
     * useStatus goes out as a string, though MyCouponInfo reads the same status back as an int.
     */
    @GET("api/GetMyCoupon")
    Observable<BaseResBean<List<MyCouponInfo>>> GetMyCoupon(@Query("useStatus") String useStatus);

    @GET("api/GetHistory")
    Observable<BaseResBean<List<HistoryListInfo>>> GetHistory();

    /**
     * Paged like GetOrderList, with pageNo sent as pageNum; tagType is an int, the same kind of
     * value FunnyAdd holds as its tag type.
     */
    @GET("api/GetFunnyList")
    Observable<BaseResBean<BaseListInfo<FunnyBean>>> GetFunnyList(@Query("pageNum") int pageNo, @Query("pageSize") int pageSize, @Query("tagType") int tagType);

    /**
     * Same paging as GetFunnyList, but filtered by memberId instead of a tag; a null memberId
     * drops that parameter from the query.
     */
    @GET("api/FunnyMine")
    Observable<BaseResBean<BaseListInfo<FunnyBean>>> FunnyMine(@Query("pageNum") int pageNo, @Query("pageSize") int pageSize, @Query("memberId") String memberId);

    @GET("api/GetFunnyDetail")
    Observable<BaseResBean<FunnyDetail>> GetFunnyDetail(@Query("id") String id);

    /**
     * Answers with a FunnyBean rather than a bare status; FunnyThumbs and VideoCollect have the
     * same response type.
     */
    @FormUrlEncoded
    @POST("api/FunnyCollect")
    Observable<BaseResBean<FunnyBean>> FunnyCollect(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/FunnyThumbs")
    Observable<BaseResBean<FunnyBean>> FunnyThumbs(@Field("id") String id);

    /**
     * Posts the post id and the comment text, and answers with a list of FunnyDiscuss items rather
     * than a bare status.
     */
    @FormUrlEncoded
    @POST("api/FunnyDiscuss")
    Observable<BaseResBean<List<FunnyDiscuss>>> FunnyDiscuss(@Field("id") String id, @Field("content") String content);

    /**
     * The prepared MultipartBody is sent as is, so every part must be built before calling.
     */
    @POST("api/PublishFunny")
    Observable<BaseResBean<String>> PublishFunny(@Body MultipartBody body);

    /**
     * topId and productCategoryId are left out of the query when null, while the paging ints are
     * always sent.
     */
    @GET("api/GetVideoList")
    Observable<BaseResBean<VideoList>> GetVideoList(@Query("pageNum") int pageNo, @Query("pageSize") int pageSize,
                                                    @Query("topId") String topId, @Query("productCategoryId") String productCategoryId);

    /**
     * location is one string; FunnyAdd.getLocation builds such a string as latitude,longitude.
     */
    @GET("api/GetDiscoverVideoList")
    Observable<BaseResBean<List<VideoInfo>>> GetDiscoverVideoList(@Query("location") String location, @Query("cityName") String cityName);

    @GET("api/GetVideoDetail")
    Observable<BaseResBean<List<VideoInfo>>> GetVideoDetail(@Query("umsId") String umsId);

    @FormUrlEncoded
    @POST("api/VideoCollect")
    Observable<BaseResBean<FunnyBean>> VideoCollect(@Field("id") String id);

    @GET("api/GetMyProductCollect")
    Observable<BaseResBean<List<ProductInfo>>> GetMyProductCollect();

    @GET("api/GetMyVideoCollect")
    Observable<BaseResBean<List<VideoInfo>>> GetMyVideoCollect();

    @GET("api/GetMyFunnyCollect")
    Observable<BaseResBean<List<FunnyBean>>> GetMyFunnyCollect();

    /**
     * ids is a single form field, so several ids have to be packed into one string before calling;
     * type is an int and is always sent.
     */
    @FormUrlEncoded
    @POST("api/DelCollect")
    Observable<BaseResBean<String>> DelCollect(@Field("type") int type, @Field("ids") String ids);

    /**
     * Like PublishFunny, the MultipartBody goes out unchanged and must be complete before the
     * call.
     */
    @POST("api/ApplyShop")
    Observable<BaseResBean<String>> ApplyShop(@Body MultipartBody body);
}
