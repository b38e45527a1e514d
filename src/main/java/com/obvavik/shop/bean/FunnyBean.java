/*
 * Holds one post as listed by GetFunnyList and returned by FunnyCollect, FunnyThumbs and
 * VideoCollect. Poster details arrive both as flat fields and as a nested MemberInfoDTO. Like and
 * collect states are strings where 0 means not done. thumbsUpTimes and its total have setters, so
 * a screen can update the counts itself, and showSelect and selected are flags the client can set.
 */
package com.obvavik.shop.bean;

/**
 * 趣事
 */
public class FunnyBean {

    private String id;
    private String memberId;
    private String picUrl;
    private String funnyContent;
    private String memberNickName;
    private String memberIcon;
    private MemberInfoDTO memberInfoDTO;
    private String thumbsUpTimes; // 0未点赞
    private String thumbsUpTimesTotal;
    private String cFlag; // 0未收藏
    private boolean showSelect;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getFunnyContent() {
        return funnyContent;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getMemberIcon() {
        return memberIcon;
    }

    public MemberInfoDTO getMemberInfoDTO() {
        return memberInfoDTO;
    }

    public String getThumbsUpTimes() {
        return thumbsUpTimes;
    }

    public void setThumbsUpTimes(String thumbsUpTimes) {
        this.thumbsUpTimes = thumbsUpTimes;
    }

    public String getThumbsUpTimesTotal() {
        return thumbsUpTimesTotal;
    }

    public void setThumbsUpTimesTotal(String thumbsUpTimesTotal) {
        this.thumbsUpTimesTotal = thumbsUpTimesTotal;
    }

    public String getcFlag() {
        return cFlag;
    }

    public boolean getShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
