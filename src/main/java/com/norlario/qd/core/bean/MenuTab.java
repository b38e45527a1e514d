/*
 * Holds one menu entry: its app identity and icon, target pages for Android, H5 and iOS, access
 * flags such as login and authorize, and business data like price, project and activity ids.
 * Identity rests on iconId alone, because equals and hashCode both read only that field, so
 * collections treat tabs with the same iconId as one entry. clone builds a fresh MenuTab and
 * copies fields one by one, leaving platType, isShow, uneditable and params at their defaults in
 * the copy. The class is Serializable, so every value it holds must be serializable for the whole
 * object to serialize.
 */
package com.norlario.qd.core.bean;

import java.io.Serializable;

public class MenuTab implements Serializable {

    //关联的二级页面的appId
    private String appId;
    //关联的二级页面的appName
    private String appName;
    //关联的二级页面的appIcon(icon url)
    private String appIconUrl;
    //是否需要登录
    private int login;
    private int flagRequest;
    //端类型
    private int platType;
    //是否已经显示在工具栏
    private boolean isShow = false;
    private int authorize;
    private int addToolbar;
    private String androidGoPage;
    //关联的二级页面的类型
    private int appType;

    private String h5Gopage;

    private String iosGoPage;

    private int type;//二维码入口类型

    /**
     * 跳转方式
     */
    private int showType;

    private int iconId;

    private int businessType; //业务类型
    private String activityId; //活动id

    private int alwaysRealFlag;  //是否必填真实姓名
    private String price;       //支付金额
    private String projectId;   //项目编码
    private String projectName; //项目名称

    private String subTitle;
    private int advert;
    private String materialId;  //物料id

    private int uneditable;  //是否可编辑

    private String groupInfoId; //聚合页id

    private String dropMode; //扫码页面跳转参数


    /**
     * Typed as Object, so Java serialization of a MenuTab throws NotSerializableException if this
     * holds a value whose class is not Serializable; clone does not copy it.
     */
    private Object params;

    public String getDropMode() {
        return dropMode;
    }

    public void setDropMode(String dropMode) {
        this.dropMode = dropMode;
    }

    public int getAddToolbar() {
        return addToolbar;
    }

    public void setAddToolbar(int addToolbar) {
        this.addToolbar = addToolbar;
    }

    public int getAdvert() {
        return advert;
    }

    public void setAdvert(int advert) {
        this.advert = advert;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getAlwaysRealFlag() {
        return alwaysRealFlag;
    }

    public void setAlwaysRealFlag(int alwaysRealFlag) {
        this.alwaysRealFlag = alwaysRealFlag;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getAuthorize() {
        return authorize;
    }

    public void setAuthorize(int authorize) {
        this.authorize = authorize;
    }

    public int getUneditable() {
        return uneditable;
    }

    public void setUneditable(int uneditable) {
        this.uneditable = uneditable;
    }

    public int getPlatType() {
        return platType;
    }

    public void setPlatType(int platType) {
        this.platType = platType;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getAndroidGoPage() {
        return androidGoPage;
    }

    public void setAndroidGoPage(String androidGoPage) {
        this.androidGoPage = androidGoPage;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppStartUrl() {
        return appStartUrl;
    }

    public void setAppStartUrl(String appStartUrl) {
        this.appStartUrl = appStartUrl;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * Declared below its getter and setter; field order has no effect on behaviour, and clone does
     * copy this value.
     */
    private String appStartUrl;

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public int getFlagRequest() {
        return flagRequest;
    }

    public void setFlagRequest(int flagRequest) {
        this.flagRequest = flagRequest;
    }

    public String getH5Gopage() {
        return h5Gopage;
    }

    public void setH5Gopage(String h5Gopage) {
        this.h5Gopage = h5Gopage;
    }

    public String getIosGoPage() {
        return iosGoPage;
    }

    public void setIosGoPage(String iosGoPage) {
        this.iosGoPage = iosGoPage;
    }

    public String getGroupInfoId() {
        return groupInfoId;
    }

    public void setGroupInfoId(String groupInfoId) {
        this.groupInfoId = groupInfoId;
    }


    // 与 getAddToolbar/setAddToolbar 读写同一字段
    public int getAddToorbar() {
        return addToolbar;
    }

    public void setAddToorbar(int addToolbar) {
        this.addToolbar = addToolbar;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        // Two MenuTab objects are equal when their iconId values match, whatever their other
        // fields hold. For example, two tabs with different appId but iconId 5 compare equal.
        if (o instanceof MenuTab) {
            boolean result = false;
            try {
                MenuTab other = (MenuTab) o;
                result = iconId == other.getIconId();
            } catch (NullPointerException npe) {
                result = false;
            }

            return result;
        }
        // For anything that is not a MenuTab, including null, Object.equals compares identity,
        // which cannot match here, so the result is false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Returning iconId keeps hashCode consistent with equals, so equal tabs share a hash. For
        // example, adding two tabs with iconId 5 to a HashSet leaves one entry.
        return iconId;
    }

    @Override
    public MenuTab clone() {
        // Builds the copy with new MenuTab() rather than Object.clone, so the class needs no
        // Cloneable. Each listed field is assigned directly: String fields point at the same
        // String objects and primitives are copied by value. A field added to the class is not
        // copied unless it is also assigned here.
        MenuTab mt = new MenuTab();
        mt.androidGoPage = androidGoPage;
        mt.iconId = iconId;
        mt.appIconUrl = appIconUrl;
        mt.appId = appId;
        mt.appName = appName;
        mt.appStartUrl = appStartUrl;
        mt.appType = appType;
        mt.login = login;
        mt.flagRequest = flagRequest;
        mt.h5Gopage = h5Gopage;
        mt.iosGoPage = iosGoPage;
        mt.groupInfoId = groupInfoId;
        mt.addToolbar = addToolbar;
        mt.authorize = authorize;
        mt.showType = showType;
        mt.type = type;
        mt.businessType = businessType;
        mt.activityId = activityId;
        mt.alwaysRealFlag = alwaysRealFlag;
        mt.price = price;
        mt.projectId = projectId;
        mt.projectName = projectName;
        mt.subTitle = subTitle;
        mt.advert = advert;
        mt.materialId = materialId;
        mt.dropMode = dropMode;
        // Because the copy keeps iconId, it equals the original and has the same hash code, so it
        // matches the original as a key in a set or map.
        return mt;
    }
}
