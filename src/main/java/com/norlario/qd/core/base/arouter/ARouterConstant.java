/*
 * Route paths for ARouter, used by ARouterUtils and other navigation calls. Each path has the form
 * "/group/Name", and ARouter takes the first segment as the route's group unless a group is given
 * explicitly. Several screens share a group, for example the chat and module_pay paths. A path
 * that no destination registers is reported through the navigation callback's onLost.
 */
package com.norlario.qd.core.base.arouter;

public class ARouterConstant {
    /**
     * ARouterUtils opens this route when a MenuTab requires login and no user info is stored.
     */
    public static final String ACTIVITY_LOGIN_ACTIVITY = "/module_user/login/LoginPwdActivity";
    /**
     * Route for the QR code scanning screen, under the "qrcode" group.
     */
    public static final String ACTIVITY_SCAN_CODE_ACTIVITY = "/qrcode/ScanQrCodeActivity";
    /**
     * 主页
     */
    public static final String ACTIVITY_MAIN_ACTIVITY = "/app/MainActivity";
    /**
     * 口腔C源
     */
    public static final String ACTIVITY_EDUCATE_HOME = "/web/EducateWebActivity";
    /**
     * Fallback for appType 1 menu entries whose androidGoPage is empty or does not start with "/".
     */
    public static final String ACTIVITY_WEBVIEW_HOME = "/web/WebViewActivity";
    /**
     * 药店
     */
    public static final String ACTIVITY_PHARMACY_HOME = "/drug/PharmacyHomePageActivity";
    /**
     * This route is grouped under "drug", the same group as the pharmacy home page.
     */
    public static final String ACTIVITY_ADD_HOME = "/drug/AddAddressActivity";
    /**
     * 笑话
     */
    public static final String ACTIVITY_FUNNY_DETAIL = "/funny/FunnyDetailActivity";
    /**
     * 生产
     */
    public static final String ACTIVITY_PRODUCT_DETAIL = "/product/ProduceDetailActivity";
    /**
     * 身份证识别
     */
    public static final String ACTIVITY_IDCARD_HOME = "/idcard/IDCardActivity";
    /**
     * These chat screens share the "chat" group, so ARouter loads their routes together when the
     * first one is requested.
     */
    public static final String ACTIVITY_CHAT = "/chat/ChatActivity";
    public static final String ACTIVITY_NEW_FRIENDS = "/chat/NewFriendsActivity";
    public static final String ACTIVITY_NEW_FRIENDS_AGREE = "/chat/NewFriendsAgreeActivity";
    public static final String ACTIVITY_ADD_CONTACT = "/chat/AddContactActivity";
    public static final String ACTIVITY_CHAT_GROUP_CHANGE = "/chat/GroupNameChangeActivity";
    public static final String ACTIVITY_CHAT_USER_PROFILE = "/chat/UserProfileActivity";
    /**
     * 收款码扫码后跳转发好友申请页
     */
    public static final String ACTIVITY_SEND_ADD_CONTACT = "/chat/SendAddContactActivity";

    /**
     * 钱包模块主页
     */
    public static final String ACTIVITY_WALLET_HOME = "/module_pay/WalletMainActivity";
    /**
     * 人脸（刷脸）
     */
    public static final String ACTIVITY_FACE_HOME = "/face/FaceRecognitionActivity";
    /**
     * Shares the "app" group with the main screen route.
     */
    public static final String ACTIVITY_APP_QD_SCORE_ACTIVITY = "/app/ScoreActivity";
    /**
     * 光速付
     */
    public static final String ACTIVITY_PAY_HOME = "/module_pay/GxpayActivity";
    /**
     * Target of ARouterUtils' payment navigation, which passes TradeId, PayWay and GoPage in its
     * bundle.
     */
    public static final String ACTIVITY_GXPAY_DIALOG = "/module_pay/GxpayDialogActivity";
}
