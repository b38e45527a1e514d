/*
 * Keeps the signed-in user's data both in memory and in SaveUtils storage under the key "user".
 * saveUserInfo writes to both places. The getters read through getUserInfo, which prefers the
 * in-memory copy and otherwise falls back to storage. isLogin is built on getUserInfo and
 * getAccessToken. clearUserInfo removes the stored keys, deletes the UserInformation rows through
 * DBHelper and clears the login flag in AppConfig. A face image string and a UserIdNo object are
 * kept under their own keys.
 */
package com.norlario.qd.core.user;

import android.text.TextUtils;

import com.adffice.library.dbhelper.DBHelper;
import com.norlario.qd.core.base.app.AppConfig;
import com.norlario.qd.core.bean.UserIdNo;
import com.norlario.qd.core.bean.UserInfo;
import com.norlario.qd.core.bean.UserInformation;
import com.norlario.qd.core.utils.SaveUtils;

/**
 * 用户管理类
 */
public class UserDBHelper {

    /**
     * 当前用户数据对象
     */
    private UserInfo mUserInfo;
    /**
     * Created on the first getInstance call and shared by every later caller.
     */
    private static UserDBHelper userDBHelper;

    /**
     * 获取实例
     */
    public static UserDBHelper getInstance() {
        if (userDBHelper == null) {
            userDBHelper = new UserDBHelper();
        }
        return userDBHelper;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        SaveUtils.saveObject("user", userInfo);
    }

    /**
     * 清除用户数据
     */
    public void clearUserInfo() {
        // Removes the persisted copy before clearing mUserInfo. Otherwise getUserInfo, which falls
        // back to storage when mUserInfo is null, would still return the old user.
        SaveUtils.remove("user");
        //清除本类账号
        DBHelper.getInstance().delete(UserInformation.class);
        AppConfig.INSTANCE.setLogin(false);
        mUserInfo = null;
        SaveUtils.remove("refuseLdUserId");
        SaveUtils.remove("refuseUserId");
        SaveUtils.remove("password");
        SaveUtils.remove("userIdNo");
    }


    /**
     * 判断是否已经登录
     */
    public Boolean isLogin() {
        // Logged in requires both a user object and a non-empty token. A stored user whose token
        // is empty counts as logged out.
        if (getUserInfo() == null || TextUtils.isEmpty(getAccessToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取缓存的用户数据
     */
    public UserInfo getUserInfo() {
        // A cached user with an empty token is treated as missing. The stored copy is returned but
        // not put back into mUserInfo, so each such call reads storage again.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getToken())) {
            return SaveUtils.getObject("user", UserInfo.class);
        } else {
            return mUserInfo;
        }
    }

    /**
     * Returns "" when no user is cached or stored. The same pattern is used by the avatar, id and
     * phone getters.
     */
    public String getImUserName() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        } else {
            return userInfo.getImUserName();
        }
    }

    /**
     * 获取头像
     */
    public String getUserAvatar() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        } else {
            return userInfo.getUserAvatar();
        }
    }

    public String getUserId() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        } else {
            return userInfo.getUserId();
        }
    }

    /**
     * 获取用户token
     */
    public String getAccessToken() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            return "";
        } else {
            // The head is joined to the token with no separator in between. For example, head "X"
            // and token "abc" give "Xabc".
            return userInfo.getTokenHead() + userInfo.getToken();
        }
    }

    /**
     * 获取手机号
     */
    public String getPhone() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        } else {
            return userInfo.getMobile();
        }
    }

    public void saveFaceBase64(String data) {
        SaveUtils.saveObject("faceBase64", data);
    }

    /**
     * Reads the value written by saveFaceBase64 under the key "faceBase64".
     */
    public String getFaceBase64() {
        return SaveUtils.getObject("faceBase64", String.class);
    }


    public UserIdNo getUserIdNo() {
        return SaveUtils.getObject("userIdNo", UserIdNo.class);
    }

    public void saveUserIdNo(UserIdNo data) {
        SaveUtils.saveObject("userIdNo", data);
    }

    /**
     * Returns 0 no matter what user data is stored. The same holds for getNameAuthFlag.
     */
    public int getFaceAuthFlag() {
        return 0;
    }

    public int getNameAuthFlag() {
        return 0;
    }
}
