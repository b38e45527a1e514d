/*
 * Address returned by GetMyAddress, carrying the fields ModifyMyAddress sends. defaultStatus
 * arrives here as a string but goes out as an int. showAddButton is the only settable field, and
 * ModifyMyAddress takes no field of that name.
 */
package com.obvavik.shop.bean;

/**
 * 收货地址
 */
public class MyAddressInfo {

    private String id;
    private String name;
    private String phoneNumber;
    private String defaultStatus; // 1默认
    private String province;
    private String city;
    private String region;
    private String detailAddress;
    private boolean showAddButton;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDefaultStatus() {
        return defaultStatus;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public boolean getShowAddButton() {
        return showAddButton;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }
}
