/*
 * Looks up a user through DemoHelper and writes that user's avatar or nickname into a view. The
 * image is loaded with Glide into the given ImageView.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.obvavik.shop.R;

/**
 * 用户头像和昵称: user info comes from DemoHelper (contacts and the profiles fetched from the shop
 * server); a user without an avatar shows the default one.
 */
public class EaseUserUtils {

    public static EaseUser getUserInfo(String username) {
        return DemoHelper.getInstance().getUserInfo(username);
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        // The result of getUserInfo is used without a null check, so DemoHelper must return a user
        // for every name passed here.
        String avatar = getUserInfo(username).getAvatar();
        // Null or empty avatar loads the default drawable directly.
        if (TextUtils.isEmpty(avatar)) {
            Glide.with(context).load(R.drawable.ease_default_avatar).into(imageView);
        } else {
            // The default drawable is a placeholder that shows until the remote avatar is loaded.
            Glide.with(context).load(avatar)
                    .apply(RequestOptions.placeholderOf(R.drawable.ease_default_avatar))
                    .into(imageView);
        }
    }

    public static void setUserNick(String username, TextView textView) {
        // A null view is skipped, but the user lookup must still return a user when the view is
        // present.
        if (textView != null) {
            textView.setText(getUserInfo(username).getNickname());
        }
    }
}
