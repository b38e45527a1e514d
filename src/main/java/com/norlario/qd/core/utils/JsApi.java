/*
 * Connects JavaScript in a web page to native Android actions through dsbridge CompletionHandler
 * callbacks. Each @JavascriptInterface entry receives a message object, usually a JSONObject, and
 * most entries hand their work to a Handler so it runs on the thread that created this object.
 * Toolbar, share, photo-saving and news-reading requests go to an OnRightBtnListener that the host
 * sets, and navigation requests go through ARouter routes. Login, identity-check and payment calls
 * store their CompletionHandler in a field and answer later, when the host calls returnLoginToken
 * or returnShiMingToken or a pay callback fires. Each new call of the same kind replaces the
 * stored handler.
 */
package com.norlario.qd.core.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.norlario.qd.core.base.app.AppManager;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.base.pay.AlipayUtil;
import com.norlario.qd.core.base.pay.IPayCallBack;
import com.norlario.qd.core.base.pay.WXPayUtil;
import com.norlario.qd.core.bean.MenuTab;
import com.norlario.qd.core.user.UserDBHelper;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class JsApi {

    /**
     * Host activity. Several entries check isDestroyed and isFinishing on it before acting, and it
     * is the launch context for share, pay, map and menu navigation.
     */
    private Activity context;
    /**
     * Host callbacks for toolbar and page actions. It may stay null, so each use checks it first.
     */
    private OnRightBtnListener onRightBtnListener;
    /**
     * Bound to the Looper of the thread that constructs JsApi. JavaScript interface methods run on
     * a separate bridge thread, so posting here moves UI and navigation work onto that thread.
     */
    Handler handler = new Handler();
    /**
     * Set by callLogin and completed by returnLoginToken.
     */
    private CompletionHandler<String> loginHandler;
    /**
     * Set by callPayment. The pay callbacks in wxPay and aLiPay answer it with "1" or "0", and it
     * is also answered "0" when the payment JSON lacks a field.
     */
    private CompletionHandler<String> payResultHandler;
    /**
     * 实名认证回调
     */
    private CompletionHandler<String> shiMingHandler;
    /**
     * Set by callFaceAuthen, then completed and cleared by returnShiMingToken.
     */
    private CompletionHandler<String> shiRenHandler;
    /**
     * Set by callNameAndFaceAuthen, then completed and cleared by returnShiMingToken.
     */
    private CompletionHandler<String> shiMingRenHandler;

    public JsApi(Activity context) {
        this.context = context;
    }

    public void setOnRightBtnListener(OnRightBtnListener onRightBtnListener) {
        this.onRightBtnListener = onRightBtnListener;
    }

    /**
     * Implemented by the host to carry out requests the page cannot do itself. Every call reaches
     * it on the Handler's thread.
     */
    public interface OnRightBtnListener {
        void onRightBtnClick();

        void setRightBtnVisitable(String msg);

        void setRightBtnTitle(String msg);

        void resetRightBtn();

        void closeCurView();

        /**
         * Receives String.valueOf of the raw message, so a null message arrives as the text
         * "null".
         */
        void saveBase64ToPhotosAlbum(String data);

        void saveUrlToPhotosAlbum(String url);

        /**
         * Called from callShare with the activityId and businessType fields of the page's JSON.
         */
        void share(String activityId, String businessType);

        /**
         * 新闻阅读开始
         *
         * @param newsId 新闻id
         * @param time   阅读开始时间
         */
        void newsReadStart(String newsId, String time);
    }

    /**
     * 设置右按钮的显示状态
     */
    @JavascriptInterface
    public void callRightBtnShow(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message is converted with String.valueOf, so a JSON boolean true arrives as
                // "true".
                if (onRightBtnListener != null)
                    onRightBtnListener.setRightBtnVisitable(String.valueOf(msg));
            }
        });
    }

    /**
     * 设置右按钮文字
     */
    @JavascriptInterface
    public void callRightBtnTitle(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onRightBtnListener != null)
                    onRightBtnListener.setRightBtnTitle(String.valueOf(msg));
            }
        });
    }

    /**
     * 把右按钮恢复初始状态
     */
    @JavascriptInterface
    public void callResetRightBtn(final Object msg) {
        // The message is ignored, and the listener restores its own default button state.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onRightBtnListener != null)
                    onRightBtnListener.resetRightBtn();
            }
        });
    }

    @JavascriptInterface
    public void callCloseCurView(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message is ignored, and closing is left entirely to the listener.
                if (onRightBtnListener != null)
                    onRightBtnListener.closeCurView();
            }
        });
    }


    /**
     * 登录
     */
    @JavascriptInterface
    public void callLogin(Object msg, CompletionHandler<String> handler) {
        // Unlike most entries, this opens the route directly on the bridge thread instead of
        // posting it. The page gets its answer only when the host later calls returnLoginToken.
        ARouterUtils.navigation("/module_user/login/LoginPwdActivity");
        loginHandler = handler;
    }

    /**
     * 实名认证
     */
    @JavascriptInterface
    public void callNameAuthen(final Object msg, CompletionHandler<String> handler) {
        // Stored before the page opens, so returnShiMingToken can answer this call when the ID
        // card flow reports back.
        this.shiMingHandler = handler;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Concatenating with "" turns any message into a string, and a null message
                // becomes "null".
                bundle.putString("appId", "" + msg);
                ARouter.getInstance().build("/idcard/IDCardActivity").with(bundle).navigation();
            }
        });
    }

    /**
     * 人脸识别
     */
    @JavascriptInterface
    public void callFaceAuthen(final Object msg, CompletionHandler<String> handler) {
        shiRenHandler = handler;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("appId", "" + msg);
                // Opens only the face page. The result comes back through shiRenHandler.
                ARouter.getInstance().build("/face/FaceRecognitionActivity").with(bundle).navigation();
            }
        });
    }

    @JavascriptInterface
    public void callNameAndFaceAuthen(final Object msg, CompletionHandler<String> handler) {
        shiMingRenHandler = handler;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Opens the same ID card page as callNameAuthen, but with this flag set in the
                // bundle.
                bundle.putBoolean("isJSNeedShiRen", true);
                bundle.putString("appId", "" + msg);
                ARouter.getInstance().build("/idcard/IDCardActivity").with(bundle).navigation();
            }
        });
    }

    @JavascriptInterface
    public void callPayment(final Object msg, CompletionHandler<String> handler) {
        payResultHandler = handler;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Expects a JSONObject holding payMode and payParams. getString throws
                // JSONException when either is missing, and the catch answers "0".
                JSONObject jsonObject = (JSONObject) msg;
                try {
                    String payMode = jsonObject.getString("payMode");
                    String payParams = jsonObject.getString("payParams");

                    // An empty payMode launches nothing. "ALIPAY" selects aLiPay, and any other
                    // value, such as "WXPAY", selects wxPay.
                    if (!TextUtils.isEmpty(payMode)) {
                        if (payMode.equals("ALIPAY")) {
                            aLiPay(payParams);
                        } else { // WXPAY
                            wxPay(payParams);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    payResultHandler.complete("0");
                }
            }
        });
    }

    /**
     * 药店跳转
     */
    @JavascriptInterface
    public void callNativeViewDrugStoreDetail(final Object msg) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = (JSONObject) msg;
                    // optString returns "" for a missing key, so absent fields reach the pharmacy
                    // page as empty strings instead of failing. Any other error, such as a message
                    // that is not a JSONObject, is caught and logged.
                    String id = obj.optString("shopId");
                    String url = obj.optString("url");

                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("url", url);
                    ARouter.getInstance().build("/drug/PharmacyHomePageActivity").with(bundle).navigation();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * 分享
     */
    @JavascriptInterface
    public void callShare(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = (JSONObject) msg;
                try {
                    // Both keys are required. If either is missing, the JSONException is logged
                    // and nothing is shared.
                    String activityId = obj.getString("activityId");
                    String type = obj.getString("businessType");
                    if (onRightBtnListener != null) {
                        onRightBtnListener.share(activityId, type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将Base64图片保存到相册
     */
    @JavascriptInterface
    public void callSaveBase64ToPhotosAlbum(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onRightBtnListener != null)
                    onRightBtnListener.saveBase64ToPhotosAlbum(String.valueOf(msg));
            }
        });
    }

    /**
     * 将网络图片保存到相册
     */
    @JavascriptInterface
    public void callSaveUrlToPhotosAlbum(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onRightBtnListener != null)
                    onRightBtnListener.saveUrlToPhotosAlbum(String.valueOf(msg));
            }
        });
    }

    /**
     * 分享到指定平台
     */
    @JavascriptInterface
    public void callShareWithType(final Object msg, CompletionHandler<String> handler) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // A missing or non-JSON message, or a host activity that is gone or closing, is
                // answered "0" and nothing is shared.
                if (msg == null || !(msg instanceof JSONObject) || context == null || context.isDestroyed() || context.isFinishing()) {
                    handler.complete("0");
                    return;
                }
                try {
                    JSONObject obj = (JSONObject) msg;
                    //0微信，1微信朋友圈，2QQ，3新浪微博
                    int thirdType = obj.optInt("thirdType", -1);
                    if (thirdType < 0 || thirdType > 3) {
                        handler.complete("0");
                        return;
                    }

                    String title = obj.optString("title");
                    String content = obj.optString("content");
                    String image = obj.optString("image");
                    String urlStr = obj.optString("urlStr");

                    // The page receives "1" once the type is valid, before the share starts. For
                    // example, thirdType 2 answers "1" and then calls shareQQ with the four text
                    // fields, each "" if absent.
                    handler.complete("1");
                    switch (thirdType) {
                        case 0://微信
                            ShareUtil.getInstance().shareWX(context, title, urlStr, content, image);
                            break;
                        case 1://微信朋友圈
                            ShareUtil.getInstance().shareWXCircle(context, title, urlStr, content, image);
                            break;
                        case 2://QQ
                            ShareUtil.getInstance().shareQQ(context, title, urlStr, content, image);
                            break;
                        case 3://新浪微博
                            ShareUtil.getInstance().shareWB(context, title, urlStr, content, image);
                            break;
                    }


                } catch (Exception e) {
                }
            }
        });
    }

    @JavascriptInterface
    public void callPCTreeGoBackEntry(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the host is closing or destroyed. Otherwise AppManager is asked to
                // finish an activity.
                if (context == null || context.isDestroyed() || context.isFinishing()) {
                    return;
                }
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @JavascriptInterface
    public void callPCTreeShowGuild(final Object msg, final CompletionHandler<String> handler) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isDestroyed() || context.isFinishing()) {
                    handler.complete("0");
                    return;
                }

                // The flag key is per user: user 42 reads "42_tree_guide". The default of false
                // means the guide has not been shown yet.
                boolean isShow = SaveUtils.getBoolean(UserDBHelper.getInstance().getUserId() + "_tree_guide", false);

                // The first call for a user answers "1" and stores true, so every later call
                // answers "0" and the guide appears once.
                String result = isShow ? "0" : "1";
                if (!isShow) {
                    SaveUtils.save(UserDBHelper.getInstance().getUserId() + "_tree_guide", true);
                }
                handler.complete(result);
            }
        });
    }

    /**
     * 请求API原生跳转
     */
    @JavascriptInterface
    public void callNativeViewByPCTree(final Object msg, final CompletionHandler<String> handler) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (msg == null || !(msg instanceof JSONObject) || context == null || context.isDestroyed() || context.isFinishing()) {
                    handler.complete("0");
                    return;
                }
                try {
                    JSONObject obj = (JSONObject) msg;
                    String androidGoPage = obj.optString("androidGoPage");
                    if (TextUtils.isEmpty(androidGoPage)) {
                        handler.complete("0");
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("childId", obj.optString("childId"));
                    bundle.putString("treeId", obj.optString("treeId"));
                    // accessType defaults to 2 when absent and is passed on as role.
                    bundle.putInt("role", obj.optInt("accessType", 2));
                    bundle.putString("userId", obj.optString("userId"));
                    bundle.putString("id", obj.optString("id"));
                    bundle.putBoolean("isTree", true);

                    // Answered "1" as soon as a page name exists, before the branch below runs.
                    // The score page therefore also gets "1" even though nothing opens.
                    handler.complete("1");

                    // The wallet page opens through a MenuTab marked with authorize 1, not through
                    // the route bundle built above.
                    if (TextUtils.equals(androidGoPage, "/module_pay/WalletMainActivity")) {
                        MenuTab menuTab = new MenuTab();
                        menuTab.setAndroidGoPage(androidGoPage);
                        menuTab.setAuthorize(1);
                        ARouterUtils.navigation(menuTab, context);
                    } else if (TextUtils.equals(androidGoPage, "/app/ScoreActivity")) {
                        // 家庭积分页面不跳转
                    } else {
                        ARouterUtils.navigation(androidGoPage, bundle);
                    }

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 打开高德地图
     */
    @JavascriptInterface
    public void callGaoDeMap(final Object msg, final CompletionHandler<String> handler) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (msg == null || !(msg instanceof JSONObject) || context == null || context.isDestroyed() || context.isFinishing()) {
                    // Invalid input is answered with the text "null", not with "0" as in the other
                    // entries.
                    handler.complete("null");
                    return;
                }
                try {
                    JSONObject obj = (JSONObject) msg;

                    // optDouble returns NaN for a missing key, so the coordinate strings passed
                    // below would read "NaN".
                    float latitude = (float) obj.optDouble("latitude");
                    float longitude = (float) obj.optDouble("longitude");
                    String destination = obj.optString("destination");

                    // Checks that the map app with this package name is installed before starting
                    // its route screen.
                    if (AppMapUtil.isAvilible(context, "com.autonavi.minimap")) {
                        handler.complete("1");
                        AppMapUtil.goToGaoDeRouteActivity(context, "com.norlario.qd.core", destination, latitude + "", longitude + "", 0);
                    } else {
                        // The page receives the same text shown in the toast, which lets it tell
                        // this case apart from "1".
                        handler.complete("没有安装高德地图客户端");
                        ToastUtils.showShortCenter("没有安装高德地图客户端");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 生命周期跳转
     */
    @JavascriptInterface
    public void callNativeViewLifeCycle(final Object msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (msg == null || !(msg instanceof JSONObject) || context == null || context.isDestroyed() || context.isFinishing()) {
                    return;
                }

                JSONObject obj = (JSONObject) msg;

                try {
                    // A missing alwaysRealFlag counts as 0. Only a value of 1 suppresses
                    // navigation.
                    int alwaysRealFlag = obj.optInt("alwaysRealFlag", 0);
                    // Gson maps the whole message onto a MenuTab, so only JSON keys matching its
                    // fields carry over.
                    MenuTab menuTab = GsonUtils.getGson().fromJson(obj.toString(), MenuTab.class);
                    if (alwaysRealFlag != 1) {
                        ARouterUtils.navigation(menuTab, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 原生跳转
     */
    @JavascriptInterface
    public void callNativeView(final Object msg) {

        handler.post(new Runnable() {
            @Override
            public void run() {

                JSONObject obj = (JSONObject) msg;
                try {
                    // getString throws if androidGoPage is absent. The exception is logged and
                    // nothing opens.
                    String url = obj.getString("androidGoPage");
                    ARouterUtils.navigation(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 开始新闻阅读
     */
    @JavascriptInterface
    public void callNewsReadStart(final Object msg, CompletionHandler<String> handler) {
        // Answered at once with an empty string, before the message is parsed, so the page never
        // waits on this call.
        handler.complete("");
        try {
            // Parsing happens on the bridge thread, and only the listener call is posted.
            final JSONObject obj = (JSONObject) msg;
            final String newsID = obj.getString("newsID");
            final String time = obj.getString("time");
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != onRightBtnListener) {
                        onRightBtnListener.newsReadStart(newsID, time);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Delivers the token to the handler stored by the most recent callLogin. The field keeps that
     * handler afterwards.
     */
    public void returnLoginToken(String token) {
        loginHandler.complete(token);
    }

    /**
     * Answers every pending identity call with the same token and clears each field, so each
     * stored handler completes at most once.
     */
    public void returnShiMingToken(String token) {
        if (shiMingHandler != null) {
            shiMingHandler.complete(token);
            shiMingHandler = null;
        }
        if (shiRenHandler != null) {
            shiRenHandler.complete(token);
            shiRenHandler = null;
        }
        if (shiMingRenHandler != null) {
            shiMingRenHandler.complete(token);
            shiMingRenHandler = null;
        }
    }

    /**
     * Success answers the pending payment with "1" and failure with "0". The result text and error
     * details are not passed to the page.
     */
    private void wxPay(String payParams) {
        WXPayUtil.getInstance().pay(context, payParams, new IPayCallBack() {
            @Override
            public void onSuccess(String result) {
                payResultHandler.complete("1");

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                payResultHandler.complete("0");

            }
        });
    }

    private void aLiPay(String payParams) {
        // Outcomes are mapped to "1" and "0" in the same way as in wxPay.
        AlipayUtil.getInstance().pay(context, payParams, true, new IPayCallBack(){

            @Override
            public void onSuccess(String result) {
                payResultHandler.complete("1");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                payResultHandler.complete("0");
            }
        });
    }
}
