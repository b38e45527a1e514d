/*
 * Holds process-wide static state that any screen can read or overwrite: the current recipient
 * choice, last location, essay content, gift message text, and the chosen address, coupon and
 * city. It also holds fixed string keys for events and extras. The mutable fields have no
 * synchronization, and the object fields stay null until some code assigns them.
 */
package com.obvavik.shop.utils;

import com.baidu.location.BDLocation;
import com.obvavik.shop.bean.FunnyAdd;
import com.obvavik.shop.bean.MyAddressInfo;
import com.obvavik.shop.bean.MyCouponInfo;
import com.obvavik.shop.views.sildebar.City;

public class Constant {
    /**
     * 当前要送到哪个人
     * fixme 1、自己
     *          2、知己
     *          3、土豪
     */
    public static int forWhome = 2;

    /**
     * bdLocation：百度地址
     */
    public static BDLocation bdLocation;
    /**
     * 美文信息
     */
    public static FunnyAdd funnyAdd;
    /**
     * 送知己时 写的内容
     */
    public static String editSolo = "";
    /**
     * 送知己时 写的名字
     */
    public static String editUserName = "";

    //新邀请加入机构
    public static final String IS_NEW_INVITE = "is_new_invite";

    //新邀请加入机构提醒
    public static final String CONTACT_INVITE_CHANGED = "contact_invite_changed";
    public static final String EXIT_GROUP = "exit_group";
    /**
     * GROUP_N holds the same string as EXIT_GROUP, so code that matches on the value cannot tell
     * the two keys apart.
     */
    public static final String GROUP_N = "exit_group";
    //群名改变时发送广播事件
    public static final String GROUP_NAME_CHANGED = "group_name_changed";
    //收到新邀请加入群的申请
    public static final String GROUP_INVITE_CHANGED = "group_invite_changed";
    /**
     * 机构名称
     */
    public static final String GROUP_NAME = "group_name";
    /**
     * 机构ID
     */
    public static final String GROUP_ID = "group_id";
    public static final String CONTACT_CHANGED = "contact_changed";
    /**
     * These three start null, so readers must handle the unset case until a screen assigns them.
     */
    public static MyAddressInfo reveiverAddr;
    public static MyCouponInfo useCouponInfo;
    public static City selectCity;
}
