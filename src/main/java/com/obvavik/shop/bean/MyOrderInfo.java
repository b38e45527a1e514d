/*
 * One order from the paged GetOrderList, with status and pay type as string codes, receiver
 * details, a logo and its product lines as MineOrderItems. Its orderId is the kind of value
 * CancleOrder, ConfirmOrder, RePayOrder and CommentOrder post. Because the codes are strings,
 * compare them with equals, for example "0".equals(getOrderStatus()), since == on strings tests
 * identity.
 */
package com.obvavik.shop.bean;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderInfo {

    private String orderId;
    private String orderStatus; // 0待付款 1待发货 2已发货 3已完成 4已关闭 5无效
    private String payType; // 1支付宝 2微信
    private String createTime;
    private String receiverName;
    private String receiverPhone;
    private String receiverDetailAddress;
    private String logo;
    private List<MineOrderItems> mineOrderItems;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public String getLogo() {
        return logo;
    }

    public List<MineOrderItems> getMineOrderItems() {
        return mineOrderItems;
    }
}
