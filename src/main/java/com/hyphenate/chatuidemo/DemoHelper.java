package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.bean.GGUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;
import com.norlario.qd.core.base.app.AppManager;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.utils.SaveUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 环信帮助类: starts the chat SDK and keeps what the chat screens share: the contacts of the
 * logged-in IM user (nicknames and avatars from the shop server), the friend requests stored on
 * this device, the new-message notifier, and the share cards sent from videos, posts and products.
 */
public class DemoHelper {
    /** 分享卡片的消息扩展字段: type 1 视频, 2 趣事/商品 */
    public static final String ATTR_SHARE_TYPE = "share_type";
    /**
     * ChatFragment reads these keys back from stored messages, so renaming one stops older cards
     * from showing as cards.
     */
    public static final String ATTR_SHARE_ID = "share_id";
    public static final String ATTR_SHARE_TITLE = "share_title";
    public static final String ATTR_SHARE_IMG = "share_img";
    public static final String ATTR_SHARE_HEAD = "share_head";
    /** 分享卡片来自的页面 (type 2: ProduceDetailActivity 商品, otherwise 趣事) */
    public static final String ATTR_SHARE_PAGE = "share_page";

    private static DemoHelper instance;

    private EaseNotifier notifier;
    /**
     * Volatile because getUserInfo and the profile callback read it without the lock. This class
     * only replaces the map as a whole and never puts into it after publishing it.
     */
    private volatile Map<String, EaseUser> contactList = new HashMap<>();
    /**
     * The IM user whose contacts contactList holds. When it is null, the next getContactList
     * reloads, unless nobody is logged in.
     */
    private String contactsOwner;
    /** 服务器上的用户资料 (昵称, 头像), by IM user name */
    private final Map<String, EaseUser> profiles = new ConcurrentHashMap<>();
    /**
     * Holds the names whose profile has been requested or received, so each is asked for at most
     * once. A failed request removes its names again.
     */
    private final Set<String> profilesAsked = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Resets every per-user cache, so a second call starts from empty.
     */
    public synchronized void init(Context context) {
        EMOptions options = new EMOptions();
        // 重启后恢复上次登录的环信用户
        options.setAutoLogin(true);
        EMClient.getInstance().init(context, options);
        notifier = new EaseNotifier(context);
        contactList = new HashMap<>();
        contactsOwner = null;
        profiles.clear();
        profilesAsked.clear();
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /**
     * 环信已登录, and as the shop user now logged in: after an account switch the new user must log
     * in to chat too.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore()
                && TextUtils.equals(EMClient.getInstance().getCurrentUser(), UserDBHelper.getInstance().getImUserName());
    }

    /**
     * 联系人 by IM user name, loaded again when another IM user has logged in.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        // TextUtils.equals treats two nulls as equal, so after init with nobody logged in no
        // reload happens.
        if (!TextUtils.equals(contactsOwner, EMClient.getInstance().getCurrentUser())) {
            reloadContacts();
        }
        return contactList;
    }

    public List<EaseUser> getContacts() {
        return new ArrayList<>(getContactList().values());
    }

    /**
     * 从服务器重新获取联系人; black-listed ones are marked with contact 1.
     */
    public synchronized Map<String, EaseUser> reloadContacts() {
        Map<String, EaseUser> map = new HashMap<>();
        try {
            // If either server call fails, the map stays empty but contactsOwner is still set.
            // getContactList then does not retry until the IM user changes; call reloadContacts to
            // retry.
            List<String> blackList = EMClient.getInstance().contactManager().getBlackListFromServer();
            for (EaseUser user : EaseUser.parse(EMClient.getInstance().contactManager().getAllContactsFromServer())) {
                if (blackList.contains(user.getUsername())) {
                    user.setContact(1);
                }
                // Profiles that arrived before this reload are copied on here. Later ones are
                // applied by the fetchProfiles callback.
                EaseUser profile = profiles.get(user.getUsername());
                if (profile != null) {
                    user.setNickname(profile.getNickname());
                    user.setAvatar(profile.getAvatar());
                }
                map.put(user.getUsername(), user);
            }
        } catch (HyphenateException e) {
            // 未登录: 没有联系人
        }
        contactList = map;
        contactsOwner = EMClient.getInstance().getCurrentUser();
        // Runs after contactList is swapped, so the callback updates entries of the new map.
        fetchProfiles(map.keySet());
        return map;
    }

    /**
     * 用户资料: a contact, else a user whose profile was fetched, else just the user name (its
     * profile is asked for once).
     */
    public EaseUser getUserInfo(String username) {
        // Not synchronized and does not check contactsOwner: it reads whatever map is current.
        EaseUser user = contactList.get(username);
        if (user == null) {
            user = profiles.get(username);
        }
        if (user == null) {
            fetchProfiles(Collections.singletonList(username));
            // This placeholder is not cached. Each call before the profile arrives returns a new
            // one, whose nickname falls back to the user name.
            user = new EaseUser(username);
        }
        return user;
    }

    private void fetchProfiles(Collection<String> usernames) {
        List<String> names = new ArrayList<>();
        for (String name : usernames) {
            // Set.add returns false for a name already asked, which drops duplicates both within
            // this call and across calls.
            if (!TextUtils.isEmpty(name) && profilesAsked.add(name)) {
                names.add(name);
            }
        }
        if (names.isEmpty()) {
            return;
        }
        // names holds only the names not yet asked. The callbacks capture it, so onFailure
        // releases exactly these names.
        ApiModule.getInstance().GGUserInfos(names, new BaseHttpObserver<BaseResBean<List<GGUserInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<GGUserInfo>> listBaseResBean) {
                // Names the server returns nothing for stay in profilesAsked and are never asked
                // for again.
                for (GGUserInfo info : listBaseResBean.getData()) {
                    EaseUser profile = new EaseUser(info.getUsername());
                    profile.setNickname(info.getNickname());
                    profile.setAvatar(info.getIcon());
                    profiles.put(info.getUsername(), profile);
                    // contactList is read when the response arrives, so the entries of whatever
                    // map is current get the new values.
                    EaseUser contact = contactList.get(info.getUsername());
                    if (contact != null) {
                        contact.setNickname(info.getNickname());
                        contact.setAvatar(info.getIcon());
                    }
                }
                // 昵称到了: lists that showed the user names bind again
                LocalBroadcastManager.getInstance(EMClient.getInstance().getContext()).sendBroadcast(new Intent("contact_changed"));
            }

            @Override
            public void onFailure(int code, String msg) {
                // 下次再取
                profilesAsked.removeAll(names);
            }
        });
    }

    /**
     * Requests are stored per IM user, so after an account switch each user sees only their own.
     */
    private String inviteKey() {
        return "invite_messages_" + EMClient.getInstance().getCurrentUser();
    }

    private List<InviteMessage> readInvites() {
        // An empty store reads as "[]"; a stored JSON null gives null, which is replaced by an
        // empty list.
        List<InviteMessage> list = new Gson().fromJson(SaveUtils.getString(inviteKey(), "[]"),
                new TypeToken<List<InviteMessage>>() {
                }.getType());
        return list != null ? list : new ArrayList<InviteMessage>();
    }

    /**
     * 保存好友申请: one per applicant, so a request saved again (or a newer one) replaces the stored
     * one.
     */
    public synchronized void saveNewInviteMessage(InviteMessage message) {
        List<InviteMessage> list = readInvites();
        for (Iterator<InviteMessage> it = list.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getFrom(), message.getFrom())) {
                it.remove();
            }
        }
        // The newest save goes first, but getInviteMessages sorts by time anyway.
        list.add(0, message);
        SaveUtils.save(inviteKey(), new Gson().toJson(list));
    }

    /**
     * 好友申请, newest first; the first request of the last three days and the first older one
     * start their date group.
     */
    public synchronized List<InviteMessage> getInviteMessages() {
        List<InviteMessage> list = readInvites();
        Collections.sort(list, new Comparator<InviteMessage>() {
            @Override
            public int compare(InviteMessage lhs, InviteMessage rhs) {
                return Long.compare(rhs.getTime(), lhs.getTime());
            }
        });
        // Three days is 259,200,000 ms, counted back from now, not from midnight.
        long threeDaysAgo = System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000;
        // -1 matches neither 0 nor 1, so the first request always shows its date.
        int group = -1;
        for (InviteMessage message : list) {
            int recent = message.getTime() >= threeDaysAgo ? 1 : 0;
            message.setThreeDaysAgo(recent);
            // With the list sorted newest first, times recent, recent, old, old give showDate
            // true, false, true, false. At most two headers appear.
            message.setShowDate(recent != group);
            group = recent;
        }
        return list;
    }

    /**
     * 发送分享卡片 (type 1 视频, 2 趣事/商品) to a user, with the page it is shared from; with no user
     * nothing is sent.
     */
    public void autoSendNewMsg(String toChatUsername, int type, String id, String title, String imgUrl, String headUrl) {
        if (TextUtils.isEmpty(toChatUsername)) {
            return;
        }
        // The conversation list shows this text as the last message: "[分享]" plus the title, or
        // just "[分享]" when the title is null. No chat type is set, so the card always goes to a
        // single user.
        EMMessage message = EMMessage.createTxtSendMessage("[分享]" + (title == null ? "" : title), toChatUsername);
        message.setAttribute(ATTR_SHARE_TYPE, type);
        message.setAttribute(ATTR_SHARE_ID, id);
        message.setAttribute(ATTR_SHARE_TITLE, title);
        message.setAttribute(ATTR_SHARE_IMG, imgUrl);
        message.setAttribute(ATTR_SHARE_HEAD, headUrl);
        // Records the simple class name of the activity on top at send time. ChatFragment opens a
        // product only when it equals "ProduceDetailActivity", so renaming that activity makes
        // product cards open as posts.
        Activity page = AppManager.getAppManager().currentActivity();
        message.setAttribute(ATTR_SHARE_PAGE, page == null ? "" : page.getClass().getSimpleName());
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
