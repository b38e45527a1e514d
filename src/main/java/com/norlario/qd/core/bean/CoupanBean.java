/*
 * Carries one coupon's data: batch id, name and type, face amount and minimum spend, quantity,
 * start, begin and end times, state, usage text, code, scene and app ids, and a linked MenuTab.
 * Two static helpers scan a list for entries whose select flag is true. The first stops at the
 * first selected coupon and returns at most its code. The second reports whether any coupon is
 * selected. Both treat a null list as one with no selection.
 */
package com.norlario.qd.core.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoupanBean {

    /** 优惠券批次号 */
    private int batchId;
    /** 优惠券批次名称 */
    private String batchName;
    /** 优惠券批次类型名称 */
    private String batchTypeName;
    /** 优惠券金额 */
    private float batchMoney;
    /** 满金额使用 */
    private float limitMoney;
    /** 优惠券数量 */
    private int limitNum;
    /** 优惠券开始时间 */
    private String startTime;
    /**
     * A second time field with its own getter and setter; nothing here keeps it in step with
     * startTime, so each is set separately.
     */
    private String beginTime;
    /** 优惠券结束时间 */
    private String endTime;
    /** 状态 */
    private int  state;
    /** 优惠券使用规则描述 */
    private String usedDes;

    private String usingIds;  //使用的优惠券id

    /**
     * The selection flag read by getCouponCodeList and hasSelectedCoupon; it starts false for a
     * new instance.
     */
    private boolean select;

    private String showTitle;//显示标题

    //  优惠券批次类型
    private int rangeType;

    private String sceneId;  //使用该优惠券的场景id

    /**
     * A numeric id kept apart from couponsCode, the string code that getCouponCodeList collects.
     */
    private int id;

    private String couponsCode;  //优惠券编号

    private boolean offline=false;  //是否为离线优惠券,默认false

    private boolean showDetail=false;  //是否显示优惠券详情描述

    /**
     * The linked MenuTab, exposed through getGetUrlVo and setGetUrlVo; it stays null until set.
     */
    private MenuTab getUrlVo;

    private String appId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getUsingIds() {
        return usingIds;
    }

    public void setUsingIds(String usingIds) {
        this.usingIds = usingIds;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getBatchTypeName() {
        return batchTypeName;
    }

    public void setBatchTypeName(String batchTypeName) {
        this.batchTypeName = batchTypeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getBatchMoney() {
        return batchMoney;
    }

    public void setBatchMoney(float  batchMoney) {
        this.batchMoney = batchMoney;
    }

    public float getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(float limitMoney) {
        this.limitMoney = limitMoney;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public int getRangeType() {
        return rangeType;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUsedDes() {
        return usedDes;
    }

    public void setUsedDes(String usedDes) {
        this.usedDes = usedDes;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    // 只取第一张选中优惠券的编号
    public static List<String> getCouponCodeList(List<CoupanBean> coupanBeanList) {
        // Example: [A unselected, B selected with code "X1", C selected] gives ["X1"]; with no
        // coupon selected the list is empty.
        List<String> couponCodeList = new ArrayList<>();
        // A null input skips the loop and returns the empty list, never null.
        if (coupanBeanList != null) {
            Iterator<CoupanBean> iterator = coupanBeanList.iterator();
            while (iterator.hasNext()) {
                CoupanBean c = iterator.next();
                if (c.isSelect()) {
                    // The "" + concatenation turns the code into a String, so a coupon whose
                    // couponsCode is null adds the text "null" rather than a null element.
                    couponCodeList.add("" + c.getCouponsCode());
                    break;
                }
            }
        }
        return couponCodeList;
    }

    public static boolean hasSelectedCoupon(List<CoupanBean> coupanBeanList) {
        // This runs the same scan as getCouponCodeList, so it returns true exactly when that
        // method would return a non-empty list.
        CoupanBean selectedbean = null;
        if (coupanBeanList != null) {
            for (CoupanBean c : coupanBeanList) {
                if (c.isSelect()) {
                    selectedbean = c;
                    break;
                }
            }
        }
        // An empty or null list leaves selectedbean null and gives false.
        return selectedbean != null;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public MenuTab getGetUrlVo() {
        return getUrlVo;
    }

    public void setGetUrlVo(MenuTab getUrlVo) {
        this.getUrlVo = getUrlVo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
