/*
 * Static helpers around ARouter navigation, in three parts. First, null-guarded wrappers build a
 * route by path, Uri or explicit group, with optional bundle, transition, request code or
 * interceptor bypass. Second, MenuTab dispatch chooses by login state, identity and face
 * verification flags, and appType whether to open a route, a WebView fallback, a WeChat mini
 * program or an external URL. Third, a recent-apps id list is kept as JSON in the default
 * SharedPreferences. Every entry point that ends in navigation(MenuTab, Context) shares one static
 * click timestamp, so they are debounced together.
 */
package com.norlario.qd.core.base.arouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norlario.qd.core.bean.MenuTab;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.utils.CommonUtils;
import com.norlario.qd.core.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ARouterUtils {

    public static void injectActivity(FragmentActivity activity) {
        if (activity == null) return;
        // Fills the activity's ARouter-annotated fields from the extras of the route that opened
        // it. A null activity is ignored.
        ARouter.getInstance().inject(activity);
    }

    public static void injectFragment(Fragment fragment) {
        if (fragment == null) return;
        ARouter.getInstance().inject(fragment);
    }

    public static void destroy() {
        LogUtils.i("销毁路由资源");
        // Called from BaseApplication.onTerminate to release ARouter's resources.
        ARouter.getInstance().destroy();
    }

    public static void navigation(String url) {
        if (url == null) return;
        ARouter.getInstance().build(url).navigation();
    }

    /**
     * 带有标记导航
     * @param url
     */
    public static void navigationInterceptor(String url) {
        if (url == null) return;
        // greenChannel skips every registered ARouter interceptor for this jump.
        ARouter.getInstance().build(url).greenChannel().navigation();
    }
    /**
     * 带有标记导航
     * @param url
     */
    public static void navigationInterceptor(String url,Bundle bundle) {
        if (url == null) return;
        ARouter.getInstance().build(url).with(bundle).greenChannel().navigation();
    }

    public static void navigation(String url, String group) {
        if (url == null) return;
        ARouter.getInstance().build(url).navigation();
    }

    public static void navigationGroup(String url, String group) {
        if (url == null) return;
        // Passes the group explicitly, for paths whose group is not their first segment.
        ARouter.getInstance().build(url, group).navigation();
    }

    public static void navigation(String url, Context context, NavigationCallback navigationCallback) {
        if (url == null) return;
        ARouter.getInstance().build(url).navigation(context, navigationCallback);
    }

    public static void navigation(Uri uri) {
        if (uri == null) return;
        ARouter.getInstance().build(uri).navigation();
    }

    /**
     * 身份识别，人脸识别
     * @param menuTab
     * @param context
     */
    public static void shiMingRenNavigation(MenuTab menuTab, Context context) {

        // Checks run in a fixed order: name verification, then face verification, then normal menu
        // navigation. Any flag value other than 1 counts as not verified.
        if (UserDBHelper.getInstance().getNameAuthFlag() != 1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNeedShiRen", true);
            bundle.putSerializable("menuTab", menuTab);
            ARouter.getInstance().build(ARouterConstant.ACTIVITY_IDCARD_HOME).with(bundle).navigation();
        } else if (UserDBHelper.getInstance().getFaceAuthFlag() != 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("menuTab", menuTab);
            ARouter.getInstance().build(ARouterConstant.ACTIVITY_FACE_HOME).with(bundle).navigation();
        } else {
            navigation(menuTab, context);
        }
    }

    /**
     * Time of the last MenuTab navigation attempt, shared by every caller of navigation(MenuTab,
     * Context).
     */
    private static long lastClickTime;

    public static void navigation(MenuTab menuTab, Context context) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The timestamp is updated even when the call is then dropped. For example, taps at 0, 400
        // and 800 ms open only the first, because each later gap is under 500 ms; a null menuTab
        // also resets the timer.
        lastClickTime = time;
        if (timeD < 500) {
            return;
        }

        if (menuTab == null) return;

        // Entries flagged with login 1 open the login screen instead when no user info is stored.
        if (menuTab.getLogin() == 1 && UserDBHelper.getInstance().getUserInfo() == null) {
            ARouter.getInstance().build(ARouterConstant.ACTIVITY_LOGIN_ACTIVITY).navigation();
            return;
        }
        // appType selects the target: 1 is a route or the WebView fallback, 2 is a route or the
        // educate page, 3 is a WeChat mini program, 4 is a browsable VIEW intent on appStartUrl,
        // and anything else is a route only if androidGoPage is a valid path.
        switch (menuTab.getAppType()) {
            case 1:
                String goPage = StringUtil.getString(menuTab.getAndroidGoPage());
                if (goPage.equals("") || !goPage.startsWith("/")) {
                    goPage =  ARouterConstant.ACTIVITY_WEBVIEW_HOME;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("menuTab", menuTab);
                // With a null context, ARouter starts the activity from its application context.
                // The shared callback shows a toast if the path is not registered.
                ARouter.getInstance().build(goPage).with(bundle).navigation(null,navigationCallback);
                break;
            case 2:
                String separation = StringUtil.getString(menuTab.getAndroidGoPage());
                if (separation.equals("") || !separation.startsWith("/")) {
                    separation = ARouterConstant.ACTIVITY_EDUCATE_HOME;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("menuTab", menuTab);
                ARouter.getInstance().build(separation).with(bundle2).navigation(null,navigationCallback);
                break;
            case 3:
                IWXAPI api = WXAPIFactory.createWXAPI(context, "");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //原程序id
                req.userName = StringUtil.getString(menuTab.getAndroidGoPage());
                //小程序路径
                req.path = StringUtil.getString(menuTab.getAppStartUrl());
                //版本类型 正式版，开发版和体验版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                break;
            case 4:
                Intent scheme = new Intent("android.intent.action.VIEW");
                scheme.addCategory("android.intent.category.BROWSABLE");
                scheme.setData(Uri.parse(menuTab.getAppStartUrl()));
                // Opens appStartUrl with whatever browsable app handles it, started from the given
                // context.
                context.startActivity(scheme);
                break;
            default:
                String go = StringUtil.getString(menuTab.getAndroidGoPage());
                if (go.equals("") || !go.startsWith("/")) {
                    // For unknown appTypes without a usable route path, nothing happens.
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("menuTab", menuTab);
                ARouter.getInstance().build(go).with(bundle3).navigation(null,navigationCallback);
                break;
        }
    }
    /**
     * Both ids must be non-empty, otherwise a toast is shown and nothing opens. goPage is passed
     * through unchecked and may be null.
     */
    public static void navigation(@NonNull String tradeId, @NonNull String payWay, String goPage) {
        if (StringUtil.isEmptyStr(tradeId)) {
            ToastUtils.showShort("订单号不能为空");
            return;
        }
        if (StringUtil.isEmptyStr(payWay)) {
            ToastUtils.showShort("支付方式不能为空");
            return;
        }

        Bundle bundle=new Bundle();
        bundle.putString("TradeId", tradeId);
        bundle.putString("PayWay", payWay);
        bundle.putString("GoPage", goPage);
        ARouter.getInstance().build(ARouterConstant.ACTIVITY_GXPAY_DIALOG).with(bundle).navigation();
    }
    public static void navigation(String url, Bundle bundle, int enterAnim, int exitAnim) {
        if (url == null) return;
        if (bundle == null) {
            ARouter.getInstance().build(url).withTransition(enterAnim, exitAnim).navigation();
        } else {
            ARouter.getInstance().build(url).with(bundle).withTransition(enterAnim, exitAnim).navigation();
        }
    }



    public static void navigation(String url, Bundle bundle) {
        // Unlike the other overloads, a null bundle cancels the navigation entirely instead of
        // navigating without extras.
        if (url == null || bundle == null) return;
        ARouter.getInstance().build(url).with(bundle).navigation();
    }
    public static void navigation(String url, Bundle bundle, Activity activity, int requestCode) {
        if (url == null) return;
        if (bundle == null) {
            // Opens the route for a result, so the activity receives requestCode in
            // onActivityResult.
            ARouter.getInstance().build(url).navigation(activity, requestCode);
        } else {
            ARouter.getInstance().build(url).with(bundle).navigation(activity, requestCode);
        }
    }
    public static void navigation(String url, boolean must) {
        if (url == null) return;
        // When must is true, the jump bypasses interceptors as in navigationInterceptor. Otherwise
        // it is a plain navigation.
        if (must) {
            ARouter.getInstance().build(url).greenChannel().navigation();
        } else {
            ARouter.getInstance().build(url).navigation();
        }
    }
    /**
     * Shared by the MenuTab dispatch. Only onLost acts, showing a toast that includes the missing
     * path.
     */
    private static NavigationCallback navigationCallback = new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {

        }

        @Override
        public void onLost(Postcard postcard) {
            ToastUtils.showShort("页面未找到(" + postcard.getPath() + ")，请升级到最新版本。");
        }

        @Override
        public void onArrival(Postcard postcard) {

        }

        @Override
        public void onInterrupt(Postcard postcard) {

        }
    };
    private NavigationCallback getCallback() {
        return new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                LogUtils.i("ARouterUtils---跳转完了");
            }

            @Override
            public void onFound(Postcard postcard) {
                super.onFound(postcard);
                LogUtils.i("ARouterUtils---找到了");
            }

            /**
             * Callback on interrupt.
             *
             * @param postcard meta of the route
             */
            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
                LogUtils.i("ARouterUtils---被拦截了");
            }

            /**
             * Callback when lost the destination.
             *
             * @param postcard meta of the route
             */
            @Override
            public void onLost(Postcard postcard) {
                super.onLost(postcard);
                LogUtils.i("ARouterUtils---找不到了");
                new PathReplaceServiceImpl().replacePath("","");
            }
        };
    }

    /**
     * 需要实名的方法
     * @param url
     */
    public static void navigationNeedShiMing(String url){
        if (url == null) return;
        // Only name verification is checked here; the face flag is not consulted.
        if (UserDBHelper.getInstance().getNameAuthFlag() != 1) {
            ARouter.getInstance().build(ARouterConstant.ACTIVITY_IDCARD_HOME).navigation();
        } else {
            ARouter.getInstance().build(url).navigation();
        }
    }

    /**
     * 通知激活APP（跳转到Main页面，作为默认起始页）
     * @param context
     * @param menuTab 跳转页面的参数
     */
    public static void notificationNavigation(Context context,MenuTab menuTab){
        // If CommonUtils reports a value other than 1, the main screen is opened first so it sits
        // under the menu target. The menu navigation then runs and is subject to the shared
        // debounce.
        if(1 != CommonUtils.isAppAlive(context,"com.bsit.coband"))
            ARouter.getInstance().build(ARouterConstant.ACTIVITY_MAIN_ACTIVITY).navigation();
        navigation(menuTab, context);
    }

    public static List<String> getRecentAppLocal(){
        List<String> appIds = new ArrayList<>();
        // Missing or empty storage gives a new empty list.
        String st = SPUtils.getInstance().getString("RecentAppIdList");
        if(st == null || st.isEmpty())
            return appIds;

        try {
            Gson gson = new Gson();
            // If parsing throws, appIds keeps its initial empty list, because the assignment never
            // completes.
            appIds = gson.fromJson(st, new TypeToken<List<String>>() {}.getType());
            if(StringUtil.noEmptyList(appIds))
                return appIds;
        } catch (Exception e) {
        }
        return appIds;
    }

    public static void addRecentAppLocal(MenuTab menu){
        if(menu == null)
            return;
        // Entries are rejected when null, marked uneditable, without an appId, or with a trimmed
        // appId whose length is not 9.
        if(menu.getUneditable() == 1) //不可编辑的应用不显示在最近常用
            return;

        String appId = menu.getAppId();
        if(appId == null)
            return;
        if(appId.trim().isEmpty())
            return;
        if(appId.trim().length() != 9)
            return;
        if(appId.equals("200800002")) //“全部应用”不缓存到最近常用
            return;

        List<String> appIds = getRecentAppLocal();
        // Removes every earlier occurrence, so re-adding an id moves it to the front instead of
        // duplicating it.
        for (Iterator<String> iter = appIds.iterator(); iter.hasNext();) {
            String item = iter.next();
            if(item.equals(appId))
                iter.remove();
        }

        List<String> newIds = new ArrayList<>();
        newIds.add(appId);
        // The list holds the new id plus up to 7 older ones, 8 in total. For example, adding X to
        // [A..H] stores [X, A, B, C, D, E, F, G] and drops H.
        for (int i = 0; i < 7 && i < appIds.size(); i++) {
            newIds.add(appIds.get(i));
        }

        SPUtils.getInstance().put("RecentAppIdList", new Gson().toJson(newIds));
    }

    public static void deleteRecentAppLocal(){
        // An empty string makes getRecentAppLocal return an empty list.
        SPUtils.getInstance().put("RecentAppIdList", "");
    }

}
