package com.hyphenate.easeui.domain;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天用户: an IM user name with its nickname and avatar. The nickname falls back to the user name
 * and the initial letter (A-Z, or "#") is taken from it, so neither is ever null. contact is 1 for
 * a black-listed contact; selected marks a user picked in a list (group invite).
 */
public class EaseUser {
    /**
     * Final, because the user name is the key in every map that holds users.
     */
    private final String username;
    private String nickname;
    private String avatar;
    private String initialLetter;
    private int contact;
    private boolean selected;

    public EaseUser(String username) {
        this.username = username;
    }

    /** One EaseUser per user name. */
    public static List<EaseUser> parse(List<String> usernames) {
        List<EaseUser> users = new ArrayList<>();
        // A null list gives an empty one. Duplicate names give duplicate users.
        if (usernames == null) return users;
        for (String name : usernames) {
            users.add(new EaseUser(name));
        }
        return users;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        // A null or empty nickname falls back to the user name, so a user with no profile shows
        // their IM name.
        return TextUtils.isEmpty(nickname) ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        // Clears the cached letter so it is worked out again from the new nickname.
        initialLetter = null;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        if (initialLetter == null) {
            // The default when the name is empty or its first character maps to no letter from A
            // to Z.
            initialLetter = "#";
            String name = getNickname();
            if (!TextUtils.isEmpty(name)) {
                char c = name.charAt(0);
                // A Chinese character becomes its first pinyin reading; 张 gives "zhang", so the
                // letter is Z. Other characters give null and are used as they are.
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyin != null && pinyin.length > 0) c = pinyin[0].charAt(0);
                // Latin letters are upper-cased, so "bob" files under B; digits and symbols fall
                // to "#".
                c = Character.toUpperCase(c);
                if (c >= 'A' && c <= 'Z') initialLetter = String.valueOf(c);
            }
        }
        return initialLetter;
    }

    public void setContact(int contact) {
        this.contact = contact;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
