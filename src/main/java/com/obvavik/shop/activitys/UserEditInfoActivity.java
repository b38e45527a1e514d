/*
 * Displays the logged-in user's avatar and phone number read from UserDBHelper, and opens
 * PicViewActivity with the avatar address under the key picUrl when the avatar is tapped.
 * Everything is set up in initView; nothing is fetched from the server.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.user.UserDBHelper;
import com.obvavik.shop.R;

/**
 * 个人信息：当前登录用户的头像和手机号，点头像全屏查看
 */
public class UserEditInfoActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_edit_info;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("个人信息");
        // Read once, so the image loaded here and the one passed to the full-screen viewer are the
        // same value.
        final String avatar = UserDBHelper.getInstance().getUserAvatar();
        ImageView imgUserAvatar = findViewById(R.id.img_user_avatar);
        // The default avatar drawable shows while the image loads.
        Glide.with(this).load(avatar).placeholder(R.drawable.ease_default_avatar).into(imgUserAvatar);
        ((TextView) findViewById(R.id.tv_user_phone)).setText(UserDBHelper.getInstance().getPhone());
        imgUserAvatar.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("picUrl", avatar);
            startActivity(PicViewActivity.class, bundle);
        });
    }
}
