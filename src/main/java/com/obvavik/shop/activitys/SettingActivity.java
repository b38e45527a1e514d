/*
 * Shows the settings screen: the size of the external cache, a cache-clearing action, and entries
 * that open other screens or sign the user out. Cache clearing deletes files on a background pool
 * thread. It then returns to the UI thread to dismiss the loading dialog and call initView again,
 * which redraws the size.
 */
package com.obvavik.shop.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.norlario.qd.core.base.arouter.ARouterUtils;
import com.norlario.qd.core.base.eventbus.Event;
import com.norlario.qd.core.base.eventbus.EventBusUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.user.UserDBHelper;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.LoadingDiaLogUtils;
import com.obvavik.shop.R;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_clean_size)
    TextView tvCleanSize;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("设置");
        // getSize returns a readable size string for the external cache directory, and it is read
        // again after each clearing.
        tvCleanSize.setText(FileUtils.getSize(Utils.getApp().getExternalCacheDir()));
    }

    /**
     * The loading dialog is shown first on the calling thread; the deletion then runs off the main
     * thread, so a large cache does not block the UI.
     */
    private void Clean() {
        LoadingDiaLogUtils.showLoadingDialog(this);
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                CleanUtils.cleanExternalCache();
                // View work has to return to the main thread, hence runOnUiThread for the toast,
                // the dialog and the refreshed size.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("清理成功");
                        LoadingDiaLogUtils.dismisDialog();
                        // Besides setting the title again, this rereads the now smaller cache size
                        // into tvCleanSize.
                        initView();
                    }
                });
            }
        });
    }

    @OnClick({R.id.btn_user_info, R.id.btn_user_about, R.id.btn_clean_catch, R.id.btn_user_feedback, R.id.btn_user_self, R.id.btn_login_out})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_user_info:
                /**
                 * 个人信息
                 */
                startActivity(UserEditInfoActivity.class);
                break;
            case R.id.btn_user_about:
                /**
                 * 关于我们
                 */
                startActivity(AboutActivity.class);
                break;
            case R.id.btn_user_feedback:
                startActivity(AboutActivity.class);
                break;
            case R.id.btn_clean_catch:
                /**
                 * 清理缓存
                 */
                Clean();
                break;
            case R.id.btn_user_self:
                /**
                 * 隐私协议
                 */
                UserPrivacyPolicyActivity.launch(SettingActivity.this);
                break;
            case R.id.btn_login_out:
                /**
                 * 退出登录
                 */
                UserDBHelper.getInstance().clearUserInfo();
                EventBusUtils.sendEvent(new Event(1003));
                ToastUtils.showShort("退出登录成功");
                ARouterUtils.navigation("/module_user/login/LoginPwdActivity");
                break;
        }
    }
}
