/*
 * One video with the details of its product and merchant, plus three booleans (play, showSelect,
 * selected) that start false and have setters. Among the data fields only id can be changed; the
 * rest are read-only Strings.
 */
package com.obvavik.shop.bean;

/**
 * 视频
 */
public class VideoInfo {

    /**
     * Settable and separate from videoId; the class keeps both and never derives one from the
     * other, so a caller must know which of the two it needs.
     */
    private String id;
    private String videoId;
    private String umsId;
    private String merchantId;
    private String productId;
    private String videoUrl;
    private String videoPic;
    private String videoRemarks;
    private String icon;
    private String merchantName;
    private String merchantPic;
    private String merchantLogo;
    /**
     * A String; nothing here parses, formats or compares it.
     */
    private String merchantDistance;
    /**
     * Also a String, so sorting by price or adding prices needs parsing outside this class.
     */
    private String price;
    private String productName;
    private String cityName;
    /**
     * Independent of showSelect and selected; setting one flag never changes another.
     */
    private boolean play;
    private boolean showSelect;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUmsId() {
        return umsId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getProductId() {
        return productId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVideoRemarks() {
        return videoRemarks;
    }

    public String getIcon() {
        return icon;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPic() {
        return merchantPic;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantDistance() {
        return merchantDistance;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean getPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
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
