/*
 * Shows one friend request and answers it in two steps. answer calls the shop API with the request
 * id. Only if that succeeds does a background thread call the chat SDK with the sender's name.
 * answered then returns to the UI thread to report an error, or to store the new status and close.
 * A failed API call shows its message and leaves everything else unchanged.
 */
package com.obvavik.shop.chat.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.domain.InviteMessage;
import com.hyphenate.easeui.api.ApiModule;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.bean.BaseResBean;
import com.norlario.qd.core.net.BaseHttpObserver;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;

/**
 * 好友验证 (extra InviteMessage, as JSON): agree or refuse the request, first on the shop server
 * (by the applicant's member id), then in the chat; the stored request keeps the answer. An agreed
 * applicant becomes a contact, and the SDK's onContactAdded tells the contact list
 * (contact_changed).
 */
@Route(path = "/chat/NewFriendsAgreeActivity")
public class NewFriendsAgreeActivity extends BaseActivity {
    private InviteMessage inviteMessage;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_new_friends_agree;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("好友验证");
        // The extra must be the JSON of an InviteMessage; its from field is the chat user name
        // used for avatar, nickname and SDK calls, and its id is what the shop API receives.
        inviteMessage = GsonUtils.fromJson(getIntent().getStringExtra("InviteMessage"), InviteMessage.class);
        EaseUserUtils.setUserAvatar(this, inviteMessage.getFrom(), (ImageView) findViewById(R.id.iv_friend_avatar));
        EaseUserUtils.setUserNick(inviteMessage.getFrom(), (TextView) findViewById(R.id.tv_friend_nick));
        ((TextView) findViewById(R.id.tv_friend_reason)).setText(inviteMessage.getReason());
        findViewById(R.id.btn_friend_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        findViewById(R.id.btn_friend_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
    }

    private void answer(final boolean agree) {
        LoadingDiaLogUtils.showLoadingDialog(this, "请稍后");
        // One observer serves both answers; agree, captured as final, decides which chat call
        // follows.
        BaseHttpObserver<BaseResBean<String>> observer = new BaseHttpObserver<BaseResBean<String>>() {
            @Override
            public void onSuccess(BaseResBean<String> data) {
                // acceptInvitation and declineInvitation return only when done and throw
                // HyphenateException, so they run on the cached pool.
                ThreadUtils.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        String error = null;
                        try {
                            if (agree) {
                                EMClient.getInstance().contactManager().acceptInvitation(inviteMessage.getFrom());
                            } else {
                                EMClient.getInstance().contactManager().declineInvitation(inviteMessage.getFrom());
                            }
                        } catch (HyphenateException e) {
                            // Only the description is kept; answered receives null on success and
                            // this text on failure.
                            error = e.getDescription();
                        }
                        answered(agree, error);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // The shop API failed, so the chat SDK is not called and the stored request keeps
                // its old status.
                ToastUtils.showShort(msg);
            }
        };
        // For example, agree=true sends agreeFriend(id) and, on success, acceptInvitation(from);
        // agree=false pairs refuseFriend with declineInvitation in the same way.
        if (agree) {
            ApiModule.getInstance().agreeFriend(String.valueOf(inviteMessage.getId()), observer);
        } else {
            ApiModule.getInstance().refuseFriend(String.valueOf(inviteMessage.getId()), observer);
        }
    }

    private void answered(final boolean agree, final String error) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A chat error after the shop API succeeded shows the text, keeps the page open
                // and leaves the stored status unchanged.
                if (error != null) {
                    ToastUtils.showShort("操作失败" + error);
                    return;
                }
                inviteMessage.setStatus(agree ? InviteMessage.InviteMessageStatus.BEAGREED : InviteMessage.InviteMessageStatus.BEREFUSED);
                // Saving the new status lets NewFriendsActivity show it on its next resume, since
                // it reloads the stored requests there.
                DemoHelper.getInstance().saveNewInviteMessage(inviteMessage);
                ToastUtils.showShort(agree ? "已同意" : "已拒绝");
                finish();
            }
        });
    }
}
