/*
 * Shows another chat user's profile and either sends a friend request or opens a chat. initView
 * fills avatar and nickname from EaseUserUtils. initData asks the shop API for the same user and
 * overwrites them when a result arrives. The button's action depends on whether the user is
 * already in DemoHelper's contact list.
 */
package com.obvavik.shop.chat.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.bean.GGUserInfo;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ImageLoader;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;

import java.util.Collections;
import java.util.List;

/**
 * 用户资料 (extras toAddUsername = IM user name, friendId = member id): the user's avatar and
 * nickname, and the friend request with its reason, or 发消息 for a contact.
 */
@Route(path = "/chat/UserProfileActivity")
public class UserProfileActivity extends BaseActivity {
    private String toAddUsername;
    private String friendId;
    private ImageView ivAvatar;
    private TextView tvNick;
    private EditText etReason;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_user_profile;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("详细资料");
        toAddUsername = getIntent().getStringExtra("toAddUsername");
        // Two ids with separate uses: toAddUsername drives the avatar, nickname, contact check and
        // chat event, while friendId is used only for the friend request.
        friendId = getIntent().getStringExtra("friendId");
        ivAvatar = findViewById(R.id.iv_user_avatar);
        tvNick = findViewById(R.id.tv_user_nick);
        etReason = findViewById(R.id.et_add_reason);
        EaseUserUtils.setUserAvatar(this, toAddUsername, ivAvatar);
        EaseUserUtils.setUserNick(toAddUsername, tvNick);
        // 已是联系人: 发消息 opens the chat with them on the main screen (Event 2006) instead of a request
        boolean contact = DemoHelper.getInstance().getContactList().containsKey(toAddUsername);
        TextView button = findViewById(R.id.btn_add_friend);
        // Checked once when the page opens; a contact added while the page is open does not change
        // the button.
        if (contact) {
            etReason.setVisibility(View.GONE);
            button.setText("发消息");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact) {
                    // The event carries toAddUsername, not friendId, and the page closes right
                    // after posting it.
                    EventBusUtils.sendEvent(new Event<>(2006, toAddUsername));
                    finish();
                } else {
                    addContact();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Asks for one user; an empty result keeps the values set in initView, and a failure is
        // ignored, so those values stay as well.
        ApiModule.getInstance().GGUserInfos(Collections.singletonList(toAddUsername), new BaseHttpObserver<BaseResBean<List<GGUserInfo>>>() {
            @Override
            public void onSuccess(BaseResBean<List<GGUserInfo>> data) {
                if (!data.getData().isEmpty()) {
                    // Only the first entry is used, since exactly one name was requested.
                    GGUserInfo user = data.getData().get(0);
                    tvNick.setText(user.getNickname());
                    ImageLoader.loadImg(UserProfileActivity.this, user.getIcon(), R.drawable.ease_default_avatar, ivAvatar);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 发送好友申请 to the shop server; the other user finds it in 新的朋友.
     */
    private void addContact() {
        String reason = etReason.getText().toString().trim();
        // A reason that is blank after trimming is replaced by the Add_a_friend string before
        // sending.
        if (reason.isEmpty()) {
            reason = getString(R.string.Add_a_friend);
        }
        LoadingDiaLogUtils.showLoadingDialog(this, getString(R.string.Is_sending_a_request));
        // Sent with friendId, not the chat user name; success closes the page, while failure shows
        // the server message and keeps the typed reason.
        ApiModule.getInstance().applyFriend(friendId, reason, new BaseHttpObserver<BaseResBean<String>>() {
            @Override
            public void onSuccess(BaseResBean<String> data) {
                ToastUtils.showShort(getString(R.string.send_successful));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(getString(R.string.Request_add_buddy_failure) + msg);
            }
        });
    }
}
