/*
 * One comment on a post, as returned in a list by FunnyDiscuss and held inside FunnyDetail;
 * createDate stays a string.
 */
package com.obvavik.shop.bean;

/**
 * 趣事评论
 */
public class FunnyDiscuss {

    private String nickname;
    private String discuss;
    private String createDate;
    private String avatarUrl;

    public String getNickname() {
        return nickname;
    }

    public String getDiscuss() {
        return discuss;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
