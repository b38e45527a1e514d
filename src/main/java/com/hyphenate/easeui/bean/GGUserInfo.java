package com.hyphenate.easeui.bean;

/**
 * 逛逛街用户: a shop member as the chat knows them (id = member id, username = IM user name).
 */
public class GGUserInfo {
    private String id;
    /**
     * username is the key of DemoHelper's profiles, and icon becomes the EaseUser avatar.
     */
    private String username;
    private String nickname;
    private String icon;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
