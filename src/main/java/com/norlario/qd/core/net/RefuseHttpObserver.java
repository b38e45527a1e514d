/*
 * Variant of BaseHttpObserver that hands each emitted value to onSuccess unchecked, with no
 * response-code logic and no re-login handling; it keeps the same subscribe validation, offline
 * check and loading-dialog dismissal.
 */
package com.norlario.qd.core.net;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.utils.NetworkUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import retrofit2.HttpException;

/**
 * 返回原始数据
 * @param <T>
 */
public abstract class RefuseHttpObserver<T> implements Observer<T> {

    private Disposable disposable;

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String msg);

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
        // Any value succeeds here, whatever code its body holds.
        onSuccess(t);
    }

    /**
     * 返回原始数据的话会在这里处理异常
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        LoadingDiaLogUtils.dismisDialog();
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            String msg = exception.response().message();
            // Every HTTP status, 401 included, reaches onFailure with the status code.
            onFailure(exception.response().code(), "网络连接不可用" + msg);
        } else {
            LogUtils.e(e.getMessage());
            // Timeouts included, all non-HTTP errors use -99 with the exception message, which may
            // be null.
            onFailure(-99, e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Same swap-then-dispose order as BaseHttpObserver.cancel.
     */
    protected final void cancel() {
        Disposable disposable = this.disposable;
        this.disposable = DisposableHelper.DISPOSED;
        disposable.dispose();
    }

    protected void onStart() {
        if (!NetworkUtils.isNetAvailable(Utils.getApp())) {
            ToastUtils.showShort("似乎已断开与互联网的连接");
            cancel();
            // Unlike BaseHttpObserver, the 1002 failure here carries a message.
            onFailure(1002, "网络连接不可用");
            return;
        }
    }

}
