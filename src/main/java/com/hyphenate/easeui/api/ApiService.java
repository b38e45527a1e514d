/*
 * Retrofit declarations of the /im/ endpoints, resolved against the base URL that ApiModule passes
 * to retrofit. Each call returns an RxJava Observable of a BaseResBean, and ApiModule.request
 * subscribes to it.
 */
package com.hyphenate.easeui.api;

import com.hyphenate.easeui.bean.FriendInviteList;
import com.hyphenate.easeui.bean.GGUserInfo;
import com.norlario.qd.core.bean.BaseResBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 聊天相关的服务器接口 (/im/)
 */
public interface ApiService {

    @GET("im/applyFriendList")
    Observable<BaseResBean<FriendInviteList>> applyFriendList();

    /**
     * The keyword goes in the query string.
     */
    @GET("im/searchFriend")
    Observable<BaseResBean<List<GGUserInfo>>> searchFriend(@Query("keyword") String keyword);

    /**
     * The list of IM user names is sent as the request body, not as form fields.
     */
    @POST("im/GGUserInfos")
    Observable<BaseResBean<List<GGUserInfo>>> GGUserInfos(@Body List<String> usernames);

    /**
     * FormUrlEncoded is required for the Field parameters below, which are sent as form fields.
     */
    @FormUrlEncoded
    @POST("im/applyFriend")
    Observable<BaseResBean<String>> applyFriend(@Field("memberId") String memberId, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("im/agreeFriend")
    Observable<BaseResBean<String>> agreeFriend(@Field("memberId") String memberId);

    @FormUrlEncoded
    @POST("im/refuseFriend")
    Observable<BaseResBean<String>> refuseFriend(@Field("memberId") String memberId);
}
