/*
 * Bean for the logged-in user: the session token and its prefix, the IM account and password, the
 * avatar, the user id and the mobile number. All are plain strings with no validation.
 */
package com.norlario.qd.core.bean;

/**
 * 登录返回的用户信息，以 JSON 存在 SP "obvavik" 的 "user" 下（UserDBHelper）
 */
public class UserInfo {

    /**
     * Holds the token without its prefix, which is kept separately in tokenHead.
     */
    private String token;
    //带分隔符的令牌前缀，例如 "Bearer "
    private String tokenHead;
    //环信账号和密码
    private String imUserName;
    /**
     * Stored next to imUserName; both are serialized with the rest of the bean, the password
     * included.
     */
    private String imPwd;
    /**
     * The avatar, id and mobile are kept exactly as received.
     */
    private String userAvatar;
    private String userId;
    private String mobile;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenHead() {
        return tokenHead;
    }

    public void setTokenHead(String tokenHead) {
        this.tokenHead = tokenHead;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
