/*
 * Shows the about screen and routes taps on its buttons. The statement and privacy-policy entries
 * open other activities. The account button clears the external cache off the main thread. Back on
 * the main thread, it wipes stored user info, posts event 1003 and routes to the password login
 * screen. The loading dialog shown before the background task is dismissed inside that main-thread
 * callback.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("关于逛逛街");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_about;
    }

    @OnClick({R.id.btn_about_shengming, R.id.btn_about_help,R.id.btn_regist_out, R.id.btn_user_yszc,R.id.btn_about_feedback})
    public void onClick(View view) {
        // One Bundle is made per click, but only the help case fills it and passes it on; the keys
        // "url" and "title" are what WebviewActivity is handed.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_about_shengming:
                startActivity(ShengMingActivity.class);
                break;
            case R.id.btn_about_help:
                bundle.putString("url", com.norlario.qd.core.constant.Constant.SERVER_URL + "mall/h5/h5/privacyPolicy.html");
                bundle.putString("title", "用户协议及隐私政策");
                startActivity(WebviewActivity.class, bundle);
                break;
            case R.id.btn_user_yszc:
                UserPrivacyPolicyActivity.launch(this);
                break;
            case R.id.btn_regist_out:
                LoadingDiaLogUtils.showLoadingDialog(this);
                // Cache cleaning is file work, so it runs on a pooled background thread; the
                // toast, dialog, user store and navigation that follow are posted back with
                // runOnUiThread because view calls must be made on the main thread.
                ThreadUtils.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        CleanUtils.cleanExternalCache();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("账户注销成功");
                                LoadingDiaLogUtils.dismisDialog();
                                // User info is cleared before the event and the navigation, so any
                                // receiver of event 1003 and the login screen already find no
                                // stored user.
                                UserDBHelper.getInstance().clearUserInfo();
                                EventBusUtils.sendEvent(new Event<Integer>(1003));
                                ARouterUtils.navigation("/module_user/login/LoginPwdActivity");
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
