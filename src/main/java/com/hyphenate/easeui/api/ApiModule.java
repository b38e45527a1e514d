package com.hyphenate.easeui.api;

import android.text.TextUtils;

import com.hyphenate.easeui.bean.FriendInviteList;
import com.hyphenate.easeui.bean.GGUserInfo;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.constant.Constant;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.user.UserDBHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 聊天相关接口: friend search, friend requests and user profiles on the shop server. Requests run
 * on the io scheduler and answer on the main thread; each carries the user's token.
 */
public class ApiModule {
    private static ApiModule apiModule;
    private final String baseUrl;
    private final ApiService apiService;

    private ApiModule() {
        baseUrl = Constant.SERVER_URL;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    String token = UserDBHelper.getInstance().getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        request.header("Authorization", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Built again when the server address has changed.
     */
    public static synchronized ApiModule getInstance() {
        if (apiModule == null || !apiModule.baseUrl.equals(Constant.SERVER_URL)) {
            apiModule = new ApiModule();
        }
        return apiModule;
    }

    private static <T> void subscribe(Observable<T> observable, BaseHttpObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 好友申请列表
     */
    public void applyFriendList(BaseHttpObserver<BaseResBean<FriendInviteList>> observer) {
        subscribe(apiService.applyFriendList(), observer);
    }

    /**
     * 搜索好友 (手机号或昵称)
     */
    public void searchFriend(String keyword, BaseHttpObserver<BaseResBean<List<GGUserInfo>>> observer) {
        subscribe(apiService.searchFriend(keyword), observer);
    }

    /**
     * 根据环信用户名获取用户资料
     */
    public void GGUserInfos(List<String> usernames, BaseHttpObserver<BaseResBean<List<GGUserInfo>>> observer) {
        subscribe(apiService.GGUserInfos(usernames), observer);
    }

    /**
     * 发送好友申请
     */
    public void applyFriend(String memberId, String reason, BaseHttpObserver<BaseResBean<String>> observer) {
        subscribe(apiService.applyFriend(memberId, reason), observer);
    }

    /**
     * 同意好友申请 (申请人的 memberId)
     */
    public void agreeFriend(String memberId, BaseHttpObserver<BaseResBean<String>> observer) {
        subscribe(apiService.agreeFriend(memberId), observer);
    }

    /**
     * 拒绝好友申请 (申请人的 memberId)
     */
    public void refuseFriend(String memberId, BaseHttpObserver<BaseResBean<String>> observer) {
        subscribe(apiService.refuseFriend(memberId), observer);
    }
}
