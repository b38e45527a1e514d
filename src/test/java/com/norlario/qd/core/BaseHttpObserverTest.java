/*
 * Checks how BaseHttpObserver turns responses and errors into onSuccess or onFailure calls, and
 * how it reacts to having no network and to logged-out codes. The observer under test only records
 * its callbacks into calls. events collects Event codes posted on the default EventBus after a
 * test registers this class, and tearDown unregisters it.
 */
package com.norlario.qd.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norlario.qd.core.base.app.BaseApplication;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.constant.Constant;
import com.norlario.qd.core.net.BaseHttpObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseHttpObserverTest {

    /**
     * Each entry is "ok" for a success or "code:msg" for a failure, in call order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Filled only while the test class is registered with EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event event) {
        events.add(event.getCode());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A fresh observer on each call, all writing into the shared calls list.
     */
    private BaseHttpObserver<BaseResBean<String>> observer() {
        return new BaseHttpObserver<BaseResBean<String>>() {
            @Override
            public void onSuccess(BaseResBean<String> data) {
                calls.add("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                calls.add(code + ":" + msg);
            }
        };
    }

    /**
     * Fills both data and result, so a test can check which of them counts as a payload.
     */
    private static BaseResBean<String> res(int code, String message, String data, Object result) {
        BaseResBean<String> bean = new BaseResBean<>();
        bean.setCode(code);
        bean.setMessage(message);
        bean.setData(data);
        bean.setResult(result);
        return bean;
    }

    @Test
    public void code200SucceedsOnlyWithDataOrResult() {
        // A code-200 bean succeeds only when data or result is non-null. The third bean, with both
        // null, and the code-500 bean go to onFailure with their own code and message.
        Observable.fromArray(res(200, "成功", "x", null), res(200, "成功", null, 1),
                res(200, "成功", null, null), res(500, "库存不足", null, null)).subscribe(observer());
        assertEquals(asList("ok", "ok", "200:成功", "500:库存不足"), calls);
    }

    @Test
    public void errorsBecomeHttpTimeoutAndOtherCodes() {
        BaseHttpObserver<BaseResBean<String>> observer = observer();
        // Four errors give three expected entries, so the 401 HttpException makes no failure call.
        // The 500 keeps its code with a message built from the response, a timeout becomes -98,
        // and any other exception becomes -99.
        observer.onError(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        observer.onError(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        observer.onError(new SocketTimeoutException());
        observer.onError(new IOException());
        assertEquals(asList("500:网络连接不可用Response.error()", "-98:网络请求超时", "-99:出错了,请稍后再试"), calls);
    }

    @Test
    public void offlineCancelsTheRequestWithCode1002() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the observer reports 1002 with an empty message instead of the
        // 200 response.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Observable.just(res(200, "成功", "x", null)).subscribe(observer());
        assertEquals(asList("1002:"), calls);
    }

    @Test
    public void loggedOutSendsEvent1003AndShowsOneReloginDialog() {
        // The static flag is reset first, so a dialog recorded by an earlier test doesn't change
        // this one.
        Constant.isLoginOutDialogShow = false;
        EventBus.getDefault().register(this);
        // The activity the dialog's button is expected to finish, checked at the end.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Observable.fromArray(res(401, "登录已过期", null, null), res(402, "账号在别处登录", null, null))
                .subscribe(observer());
        assertEquals(asList("401:", "402:"), calls);
        assertEquals(asList(1003, 1003), events);
        // Both 401 and 402 post event 1003 and fail with an empty message, but only one dialog is
        // shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Pressing tv_self_no is expected to finish the activity and clear the flag once the main
        // looper has run its queued work.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_self_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(Constant.isLoginOutDialogShow);
    }
}
