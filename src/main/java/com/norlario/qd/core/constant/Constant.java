/*
 * Holds app-wide values: fixed keys and codes, plus mutable static fields that other classes read
 * and write as shared runtime state, such as the logged-out dialog flag and the coordinates. Two
 * static blocks pick environment values from DEBUG.
 */
package com.norlario.qd.core.constant;

import android.os.Environment;

public class Constant {

    public static final String USING_ID_E = "1";
    public static final String USING_ID_MUSEUM = "11";
    public static final String USING_ID_DM = "12";
    public static final String USING_ID_PAY = "10";

    public static String sceneId;//微信场景id

    public static String umKey = "";
    public static String umSecret = "";
    public static String APPCLICATION_CODE = "";//测试环境

    public static final String DROP_MODE_CPC = "CPC";
    public static final String DROP_MODE_CPM = "CPM";

    public static String RN_PAGE_TYPE;

    public static String CODEPUSH_JOB_KEY = "";

    public static String CODEPUSH_SYT_KEY = "";

    public static boolean isGOVFaceFlag = false;

    /**
     * Static initializers run in text order, so DEBUG must stay above both static blocks; moved
     * below them it would still be null when read, and unboxing it would throw.
     */
    public static Boolean DEBUG = false;

    static {
        // Evaluated once when the class loads, so setting DEBUG later at runtime does not re-pick
        // these values.
        if (Constant.DEBUG) {
            RN_PAGE_TYPE = "qdsyt";
            umKey = "";
            umSecret = "";
            APPCLICATION_CODE = "";//测试环境
            CODEPUSH_JOB_KEY = "";
            CODEPUSH_SYT_KEY = "";
        } else {
            RN_PAGE_TYPE = "qdsyt";
            umKey = "";
            umSecret = "";
            APPCLICATION_CODE = "";//正式环境
            CODEPUSH_JOB_KEY = "";
            CODEPUSH_SYT_KEY = "";
        }
    }

    public static String SERVER_URL;

    public static String WX_APP_ID;

    public static final String appId = "YOUR_WX_APP_ID";

    public static final String secret = "";

    public static final String WX_APP_ID_ORG = "";

    public static final String ContentType = "application/json";

    public static final String Accept = "*/*";

    public static int PAY_RESLUT_CODE = -1;//支付结果返回值

    public static boolean isLdRefuse = false;//定位权限勾选不在拒绝标识

    public static int isOpenQRCode = 0;//1表示在出示二维码界面

    static {
        if (Constant.DEBUG) {
            SERVER_URL = "http://server.example:12306/";//测试环境
            WX_APP_ID = "";
        } else {
            SERVER_URL = "http://server.example:12306/";//正式环境
            WX_APP_ID = "";
        }
    }

    /**
     * Resolved once at class load and ends with a slash, so file names can be appended directly.
     */
    public final static String EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * 首次开启界面
     */
    public static boolean FIRST_SPLASH = true;

    public static final int MENU_TYPE_NORMAL = 0;
    public static final int MENU_TYPE_TITLE = 1;
    public static final int MENU_TYPE_BLANK = 2;

    public static final String SP_NAME = "obvavik";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_USERINFO = "user";
    /**
     * Set to true by BaseHttpObserver when it shows the re-login dialog and back to false when
     * that dialog is dismissed, so only one such dialog is open at a time.
     */
    public static boolean isLoginOutDialogShow = false;//被登出
    /**
     * 1024 * 1024 * 30 = 31,457,280 bytes.
     */
    public static final int CACHE_MAXSIZE = 1024 * 1024 * 30;//缓存30m数据
    public static final int TIME_CACHE = 3600;//缓存的时间

    public static final String RUQUESTSUCSSECE = "1";//数据服务请求结果
    ///////////////////////////////////////实名认证
    public static final String KEY_USERIDNO = "userIdNo";

    /**
     * Kept as text, not numbers, and both start as "0".
     */
    public static String Latitude = "0";//纬度
    public static String Longitude = "0";//经度

}
