package com.hyphenate.easeui.api;

import com.hyphenate.easeui.bean.FriendInviteList;
import com.hyphenate.easeui.bean.GGUserInfo;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.constant.Constant;
import com.norlario.qd.core.net.BaseHttpObserver;

import java.util.List;

/**
 * 聊天相关接口: friend search, friend requests and user profiles on the shop server. Requests run
 * on the io scheduler and answer on the main thread; each carries the user's token.
 */
public class ApiModule {
    private static ApiModule apiModule;
    private final String baseUrl;
    private final ApiService apiService;

    private ApiModule() {
        // Remembered so getInstance can tell that Constant.SERVER_URL has changed.
        baseUrl = Constant.SERVER_URL;
        apiService = com.obvavik.shop.api.ApiModule.retrofit(baseUrl).create(ApiService.class);
    }

    /**
     * Built again when the server address has changed.
     */
    public static synchronized ApiModule getInstance() {
        // Compared with the current SERVER_URL on every call. An instance obtained earlier keeps
        // using the old address.
        if (apiModule == null || !apiModule.baseUrl.equals(Constant.SERVER_URL)) {
            apiModule = new ApiModule();
        }
        return apiModule;
    }

    /**
     * 好友申请列表
     */
    public void applyFriendList(BaseHttpObserver<BaseResBean<FriendInviteList>> observer) {
        com.obvavik.shop.api.ApiModule.request(apiService.applyFriendList(), observer);
    }

    /**
     * 搜索好友 (手机号或昵称)
     */
    public void searchFriend(String keyword, BaseHttpObserver<BaseResBean<List<GGUserInfo>>> observer) {
        com.obvavik.shop.api.ApiModule.request(apiService.searchFriend(keyword), observer);
    }

    /**
     * 根据环信用户名获取用户资料
     */
    public void GGUserInfos(List<String> usernames, BaseHttpObserver<BaseResBean<List<GGUserInfo>>> observer) {
        // The names go as the JSON body. fetchProfiles never passes an empty list.
        com.obvavik.shop.api.ApiModule.request(apiService.GGUserInfos(usernames), observer);
    }

    /**
     * 发送好友申请
     */
    public void applyFriend(String memberId, String reason, BaseHttpObserver<BaseResBean<String>> observer) {
        // memberId is the member id on the shop server (GGUserInfo.id), not the IM user name.
        com.obvavik.shop.api.ApiModule.request(apiService.applyFriend(memberId, reason), observer);
    }

    /**
     * 同意好友申请 (申请人的 memberId)
     */
    public void agreeFriend(String memberId, BaseHttpObserver<BaseResBean<String>> observer) {
        com.obvavik.shop.api.ApiModule.request(apiService.agreeFriend(memberId), observer);
    }

    /**
     * 拒绝好友申请 (申请人的 memberId)
     */
    public void refuseFriend(String memberId, BaseHttpObserver<BaseResBean<String>> observer) {
        com.obvavik.shop.api.ApiModule.request(apiService.refuseFriend(memberId), observer);
    }
}
