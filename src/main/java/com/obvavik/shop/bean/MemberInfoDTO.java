/*
 * Poster profile nested in FunnyBean and FunnyDetail, with icon, nickname and personalized
 * signature as read-only strings.
 */
package com.obvavik.shop.bean;

/**
 * 发布者信息
 */
public class MemberInfoDTO {

    private String icon;
    private String nickname;
    private String personalizedSignature;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }
}
