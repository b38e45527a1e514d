/*
 * Holds the full view of one post from GetFunnyDetail: its text, city and district, like and
 * collect counts, comments as FunnyDiscuss items, picture URLs and the poster's MemberInfoDTO.
 * Unlike FunnyBean it has no setters, so nothing changes after parsing. Its collect flag is the
 * field cflag with a lowercase f, a different name from FunnyBean's cFlag.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 趣事详情
 */
public class FunnyDetail {

    private String id;
    private String funnyContent;
    private String cityName;
    private String districtName;
    private String thumbsUpTimes;
    private String thumbsUpTimesTotal;
    private String collectTotal;
    private String cflag;
    private List<FunnyDiscuss> fmsFunnyDiscussList;
    private List<String> fmsFunnyPicUrls;
    private MemberInfoDTO memberInfoDTO;

    public String getId() {
        return id;
    }

    public String getFunnyContent() {
        return funnyContent;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getThumbsUpTimes() {
        return thumbsUpTimes;
    }

    public String getThumbsUpTimesTotal() {
        return thumbsUpTimesTotal;
    }

    public String getCollectTotal() {
        return collectTotal;
    }

    public String getCflag() {
        return cflag;
    }

    public List<FunnyDiscuss> getFmsFunnyDiscussList() {
        return fmsFunnyDiscussList;
    }

    public List<String> getFmsFunnyPicUrls() {
        return fmsFunnyPicUrls;
    }

    public MemberInfoDTO getMemberInfoDTO() {
        return memberInfoDTO;
    }
}
