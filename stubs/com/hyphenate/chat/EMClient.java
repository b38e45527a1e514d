/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): the chat client. It plays the chat server
 * too: one ChatStore, kept in the app's files dir, holds every user of this machine, so what one
 * user sends or asks for is there for the other when they log in. The first login of a user name
 * registers it with its password; later logins must give the same password. Logging in as another
 * user replaces the session. Callbacks and listeners run on the main thread, for the logged-in
 * user; events for a user who is not logged in wait until that user logs in (or is restored by
 * init after a restart).
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.List;

public class EMClient {
    private static EMClient instance;

    private Context context;
    private ChatStore store = new ChatStore();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);

    public static synchronized EMClient getInstance() {
        if (instance == null) instance = new EMClient();
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        chatManager.listeners.clear();
        contactManager.listeners.clear();
        groupManager.listeners.clear();
        // Only the auto-login option is read here; the SDK applies the other options as well.
        ChatStore loaded = ChatStore.load(new File(context.getFilesDir(), "chat-store.json"));
        synchronized (loaded) {
            store = loaded;
            if (!options.getAutoLogin() && loaded.current != null) {
                loaded.current = null;
                loaded.save();
            }
        }
        deliverWaiting();
    }

    public Context getContext() {
        return context;
    }

    public void login(String username, String password, final EMCallBack callback) {
        final int code;
        final String error;
        synchronized (store) {
            String known = TextUtils.isEmpty(username) ? null : store.accounts.get(username);
            if (TextUtils.isEmpty(username)) {
                code = EMError.INVALID_USER_NAME;
                error = "invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                code = EMError.INVALID_PASSWORD;
                error = "invalid password";
            } else if (known != null && !known.equals(password)) {
                code = EMError.USER_AUTHENTICATION_FAILED;
                error = "wrong user name or password";
            } else {
                code = 0;
                error = null;
                store.accounts.put(username, password);
                store.current = username;
                store.save();
            }
        }
        // The callback is posted to the main thread, unlike the SDK, which calls back on a
        // background thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) callback.onSuccess();
                else callback.onError(code, error);
            }
        });
        if (code == 0) deliverWaiting();
    }

    public boolean isLoggedInBefore() {
        return getCurrentUser().length() > 0;
    }

    /** The logged-in user, or "" when nobody is logged in. */
    public String getCurrentUser() {
        synchronized (store) {
            return store.current == null ? "" : store.current;
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    ChatStore store() {
        return store;
    }

    /** The logged-in user; a blocking call without one fails. Call with the store locked. */
    String me() throws HyphenateException {
        if (store.current == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "user not login");
        return store.current;
    }

    /**
     * Hands an event to its user: now (on the main thread) when that user is logged in, else when
     * they next log in. Call with the store locked; the caller saves the store.
     */
    void send(String user, ChatStore.Event event) {
        if (user.equals(store.current)) {
            deliver(event);
        } else {
            List<ChatStore.Event> waiting = store.inbox.get(user);
            if (waiting == null) store.inbox.put(user, waiting = new java.util.ArrayList<>());
            waiting.add(event);
        }
    }

    private void deliverWaiting() {
        List<ChatStore.Event> waiting;
        synchronized (store) {
            if (store.current == null) return;
            waiting = store.inbox.remove(store.current);
            if (waiting == null) return;
            store.save();
        }
        for (ChatStore.Event event : waiting) deliver(event);
    }

    private void deliver(final ChatStore.Event event) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (event.message != null) chatManager.deliver(event.message);
                else if (event.kind.startsWith("contact")) contactManager.deliver(event);
                else groupManager.deliver(event);
            }
        });
    }

    static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
