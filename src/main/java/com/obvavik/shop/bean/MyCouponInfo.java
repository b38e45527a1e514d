/*
 * A coupon the user holds, from GetMyCoupon; the amount is a string, while minPoint and useStatus
 * are ints and need no parsing.
 */
package com.obvavik.shop.bean;

/**
 * 我的优惠券
 */
public class MyCouponInfo {

    private String couponId;
    private String couponName;
    private String couponAmount;
    private int minPoint;
    private int useStatus; // 0可用 1已使用 其它已过期

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public int getMinPoint() {
        return minPoint;
    }

    public int getUseStatus() {
        return useStatus;
    }
}
