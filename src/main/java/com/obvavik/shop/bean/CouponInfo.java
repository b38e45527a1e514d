/*
 * One coupon offered in the coupon center; its id is the kind of value ReceiveCouponCenter posts
 * as couponId.
 */
package com.obvavik.shop.bean;

/**
 * 领券中心的优惠券
 */
public class CouponInfo {

    private String id;
    private String name;
    private String amount;
    /**
     * Threshold kept as a string, whereas MyCouponInfo holds minPoint as an int.
     */
    private String min_point;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getMin_point() {
        return min_point;
    }
}
