package com.obvavik.shop;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.bean.UserInfo;
import com.norlario.qd.core.constant.Constant;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.widget.MyWebView;
import com.obvavik.shop.activitys.WebviewActivity;
import com.obvavik.shop.api.ApiModule;
import com.obvavik.shop.server.ShopServer;

import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the shop backend stand-in in-process, sign-in through the app's own
 * ApiModule, idling the main looper until a call is answered, and the visible texts of a screen.
 */
public final class TestSupport {

    /**
     * Created by the first startServer call and kept for the later tests; backend and network need
     * startServer to have run first, or this is still null.
     */
    private static ShopServer server;

    public interface Call<T> {
        /**
         * One ApiModule call that takes the observer to notify, so await can pass in its own
         * observer and wait on it.
         */
        void run(BaseHttpObserver<T> observer);
    }

    /** Starts the stand-in once on a free port, resets its state and points the app at it. */
    public static void startServer() throws Exception {
        // ButterKnife lets a tap through only after the main looper ran once since the last one; a
        // test that ended before that would leave every tap of the next test ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, hence the null target; setAccessible lets the write through
        // whatever the field's access is.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Port 0 lets the system pick a free port; every call after the first reuses the running
        // server.
        if (server == null) server = ShopServer.start(0, true);
        // Set on every start, which also undoes a network(false) left by an earlier test.
        Constant.SERVER_URL = server.baseUrl();
        // Every test starts with this call, so data written by one test does not reach the next.
        backend("test/reset");
    }

    /** Calls the stand-in directly (the test-only endpoints) and returns the envelope's data as text. */
    public static String backend(String pathAndQuery) throws Exception {
        // pathAndQuery has no leading slash, since it is joined to baseUrl as it stands. The
        // request is a POST with the query in the URL and no body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        // getInputStream throws on an HTTP error status, so a failing test endpoint fails the test
        // here.
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes the whole body one token; an empty body makes next()
            // throw.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The "data" field must be a JSON primitive; getAsString throws on an object or an
            // array.
            return new JsonParser().parse(body).getAsJsonObject().get("data").getAsString();
        }
    }

    /** The web page opened is the agreement page at the server setting, and the stand-in serves it there. */
    public static void assertAgreementPage(WebviewActivity web) throws Exception {
        // Built from SERVER_URL, so startServer must have run first; the server URL ends in '/'.
        String url = Constant.SERVER_URL + "mall/h5/h5/privacyPolicy.html";
        assertEquals(url, web.getIntent().getStringExtra("url"));
        // The WebView's last loaded URL is checked as well as the extra, so the page is shown as
        // really loaded and not only passed along.
        assertEquals(url, shadowOf(((MyWebView) web.findViewById(R.id.webViewWrapper)).getWebView()).getLastLoadedUrl());
        // Fetched over HTTP from the same URL to show that the server serves this page.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("隐私政策"));
        }
    }

    /** Signs the phone in as LoginActivity does: code requested, read back from the stand-in, user saved. */
    public static UserInfo signIn(String phone) throws Exception {
        // The cast fixes T for the lambda. The result is not checked: a failed request shows up
        // only when the next line finds no code.
        await((Call<BaseResBean<String>>) o -> ApiModule.getInstance().GetAuthCode(phone, o));
        // The code is read back from the server, because no SMS is sent in tests.
        String code = backend("test/authCode?phone=" + phone);
        BaseResBean<UserInfo> res = await(o -> ApiModule.getInstance().Login(phone, code, o));
        // Login is not checked for code 200, so a failed login reaches this line with the failure
        // envelope, which has no data set.
        UserDBHelper.getInstance().saveUserInfo(res.getData());
        return res.getData();
    }

    /** Shop sign-in, then chat sign-in, as LoginActivity does. */
    public static UserInfo signInWithChat(String phone) throws Exception {
        UserInfo user = signIn(phone);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        boolean[] done = new boolean[1];
        EMClient.getInstance().login(user.getImUserName(), user.getImPwd(), new EMCallBack() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onError(int code, String error) {
                // This fails the test only if the callback runs on the test's thread; otherwise
                // the wait below times out after 10 s.
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        idleUntil(() -> done[0]);
        return user;
    }

    /**
     * Makes one ApiModule call and idles the main looper until its observer fired. Returns what
     * onSuccess got, or on onFailure an envelope holding the failure's code and message.
     */
    @SuppressWarnings("unchecked")
    public static <T> T await(Call<T> call) {
        // Null means "not answered yet", which is what the wait below checks.
        Object[] result = new Object[1];
        call.run(new BaseHttpObserver<T>() {
            @Override
            public void onSuccess(T data) {
                // A success that delivers null looks unanswered, so the wait runs out the full 10
                // s and fails.
                result[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is turned into an envelope so that callers check getCode the same way
                // in both cases. Because of the unchecked cast, T must be a BaseResBean type, or
                // the caller gets a ClassCastException when it uses the result.
                BaseResBean<Object> failure = new BaseResBean<>();
                failure.setCode(code);
                failure.setMessage(msg);
                result[0] = failure;
            }
        });
        idleUntil(() -> result[0] != null);
        return (T) result[0];
    }

    /** The data of a call that must succeed. */
    public static <T> T data(Call<BaseResBean<T>> call) {
        BaseResBean<T> res = await(call);
        // Any code other than 200 fails the test, including the failure code that await wraps in
        // an envelope.
        if (res.getCode() != 200) throw new AssertionError(res.getCode() + " " + res.getMessage());
        return res.getData();
    }

    /** The envelope of a call whose observer takes a raw BaseResBean. */
    public static BaseResBean raw(Call<BaseResBean> call) {
        // For observers declared on the raw BaseResBean type; the code is not checked here.
        return await(call);
    }

    /** Runs the main looper, with short sleeps for background work, until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is 10 s of wall time, checked before each pass, so the condition is always
        // tested at least once.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            // idle() runs only the tasks that are already due. The sleep gives HTTP and SDK
            // threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the wait instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper, frames included, until the condition holds. */
    public static void until(BooleanSupplier done) {
        idleUntil(() -> {
            // Each pass moves the looper clock 20 ms ahead, so delayed posts and animations run.
            // Each pass sleeps at least 5 ms, so at most 2,000 passes fit into the 10 s, which is
            // at most about 40 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The top popup of that class on the activity, or null. */
    public static <T> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The scan runs from the last child, so the popup added most recently wins. Only direct
        // children of the decor view are looked at.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    /** Taps the visible text once it shows: its clickable parent, or its row in a list. */
    public static void tap(View root, String text) {
        // Waits up to 10 s for the text to appear, then times out.
        until(() -> find(root, text) != null);
        View view = find(root, text);
        // Climbs to the nearest view with a click listener. A list row has none, so its
        // AdapterView is clicked for that row instead. RecyclerView is not an AdapterView, so its
        // rows need their own listener.
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // The view whose parent is the AdapterView is the row, so its position is the row
                // position.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) parent;
        }
        view.performClick();
    }

    /** The visible text view that shows this text, or null. */
    public static View find(View view, String text) {
        // Views that are not VISIBLE are skipped along with their whole subtree, so text inside a
        // hidden parent is never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only an exact whole-text match counts. contentEquals also compares styled text such as
        // Spanned by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Depth first in child order, so the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the last toast (the blankj toasts carry it in their own view). */
    public static String toast() {
        // Returns "" when no toast has been shown. trim drops the trailing newline that texts
        // adds.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView()).trim();
    }

    /** The texts of the visible TextViews under a view, one per line, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out. Each text ends with '\n', so "A" and "B" give "A\nB\n".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Points the app at a closed port, where its calls fail as on a lost network, or back at the stand-in. */
    public static void network(boolean up) {
        // Turning the network back on needs startServer to have run first, since it reads the
        // server's URL.
        Constant.SERVER_URL = up ? server.baseUrl() : "http://127.0.0.1:1/";
    }
}
