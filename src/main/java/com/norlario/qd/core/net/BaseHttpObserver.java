/*
 * Base RxJava observer for requests whose body is a BaseResBean: it checks connectivity when
 * subscribed, turns the response code into onSuccess or onFailure, maps transport errors to codes,
 * and on 401 or 402 broadcasts event 1003 and offers a re-login dialog. The loading dialog is
 * dismissed in both onNext and onError. Constant.isLoginOutDialogShow is the shared state that
 * keeps that dialog single.
 */
package com.norlario.qd.core.net;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.base.app.AppManager;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.constant.Constant;
import com.norlario.qd.core.utils.NetworkUtils;
import com.norlario.qd.core.utils.StringUtil;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.norlario.qd.core.widget.SelfDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class BaseHttpObserver<T> implements Observer<T> {

    private Disposable disposable;

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String msg);

    /**
     * Final so subclasses cannot skip validation; validate rejects a second subscription. The
     * disposable is stored before onStart so that cancel there has something to dispose.
     */
    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        if (EndConsumerHelper.validate(this.disposable, d, this.getClass())) {
            this.disposable = d;
            onStart();
        }
    }

    @Override
    public void onNext(T t) {
        LoadingDiaLogUtils.dismisDialog();
        // T must be a BaseResBean or this cast throws ClassCastException.
        BaseResBean result = (BaseResBean) t;
        // A 200 counts as success only if result or data is set; for example code 200 with both
        // null reaches onFailure(200, message).
        if(result.getCode()==200){
            if(result.getResult()!=null){
                onSuccess(t);
            }else if(result.getData()!=null){
                onSuccess(t);
            }else{
                onFailure(result.getCode(), result.getMessage());
            }
        }else if(result.getCode()==401||result.getCode()==402 ){
            //被登出
            EventBusUtils.sendEvent(new Event<>(1003));
            showReLoginDialog(result.getMessage());
            // The message is passed empty; the server text goes to showReLoginDialog instead.
            onFailure(result.getCode(), "");
        }else{
            onFailure(result.getCode(), result.getMessage());
        }
    }


    @Override
    public void onError(Throwable e) {
        LoadingDiaLogUtils.dismisDialog();
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            String msg = exception.response().message();
            int code = exception.response().code();
            // A 401 HttpException gives no onFailure call, only the log below.
            if (code != 401) {
                onFailure(code, "网络连接不可用" + msg);
            }
            LogUtils.e(exception.response().toString());
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts map to -98 and any other non-HTTP error to -99, codes outside the HTTP
            // status range.
            onFailure(-98, "网络请求超时");
            LogUtils.e(e.toString());
        } else {
            onFailure(-99, "出错了,请稍后再试");
            e.printStackTrace();
            LogUtils.e(e.toString());
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Marks the observer disposed before disposing the stored upstream, so later checks see
     * DISPOSED.
     */
    protected final void cancel() {
        Disposable disposable = this.disposable;
        this.disposable = DisposableHelper.DISPOSED;
        disposable.dispose();
    }

    /**
     * Called from onSubscribe before any data arrives; offline, it cancels the request and reports
     * code 1002 with an empty message, so onFailure runs before the request starts. Overrides that
     * skip super drop this check.
     */
    protected void onStart() {
        if (!NetworkUtils.isNetAvailable(Utils.getApp())) {
            ToastUtils.showShortCenter(Utils.getApp(), "似乎已断开与互联网的连接");
            cancel();
            onFailure(1002, "");
            return;
        }
    }

    private void showReLoginDialog(String msg){
        try {
            Activity currentActivity = AppManager.getAppManager().currentActivity();
            // Gives up when there is no usable activity to host the dialog.
            if(currentActivity==null||currentActivity.isFinishing()||currentActivity.isDestroyed()){
                return;
            }
            String activityName = currentActivity.getClass().getSimpleName();
            LogUtils.e("activity",activityName);
            //闪屏页面的话登陆不跳转
            if(StringUtil.getString(activityName).equals("SplashActivity")){
                ToastUtils.showShort(msg);
                return;
            }
            // The flag blocks a second dialog while one is open; the dismiss listener below clears
            // it.
            if (!Constant.isLoginOutDialogShow) {
                SelfDialog dialog = new SelfDialog(currentActivity,
                        "提 示",
                        msg, 2);
                dialog.show();
                LogUtils.e("dialog","BaseHttpObserver");
                Constant.isLoginOutDialogShow = true;
                dialog.setYesOnclickListener("确定", () -> {
                    ARouterUtils.navigation("/module_user/login/LoginPwdActivity");
                    dialog.dismiss();
                });
                dialog.setNoOnclickListener("取消", () -> {
                    // Cancel closes every activity except MainActivity.
                    AppManager.getAppManager().finishAllButActivity("MainActivity");
                    dialog.dismiss();
                });
                dialog.setOnDismissListener(di -> {
                    Constant.isLoginOutDialogShow = false;
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
