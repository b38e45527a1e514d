/*
 * Shows a fixed privacy policy layout under the title 隐私政策 with the standard header on; launch
 * starts it from any Context.
 */
package com.obvavik.shop.activitys;

import android.content.Context;
import android.content.Intent;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;

/**
 * 隐私政策：一页纯文本
 */
public class UserPrivacyPolicyActivity extends BaseActivity {

    /**
     * 打开隐私政策；隐私弹窗、设置和关于页都从这里进入
     */
    public static void launch(Context context) {
        // A plain explicit intent with no extras; the page reads no input.
        context.startActivity(new Intent(context, UserPrivacyPolicyActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_privacy_policy;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("隐私政策");
    }
}
