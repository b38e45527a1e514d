/*
 * Lets the user choose who a post is for and returns the choice through the static
 * Constant.forWhome rather than an activity result. The self button stores 0 and the public button
 * stores 2, and each then closes the screen.
 */
package com.obvavik.shop.activitys;

import android.view.View;

import butterknife.OnClick;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;
import com.obvavik.shop.utils.Constant;

public class FunnyForWhomActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_funny_forwhom;
    }

    @Override
    protected void initView() {
        setStatusBar(R.id.title);
    }

    /**
     * Back and OK both close the screen without writing forWhome, so any value stored earlier
     * survives.
     */
    @OnClick({R.id.btn_funny_for_self, R.id.btn_funny_for_public, R.id.tv_forwhom_back, R.id.tv_forwhom_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_funny_for_self:
                Constant.forWhome = 0;
                finish();
                break;
            case R.id.btn_funny_for_public:
                Constant.forWhome = 2;
                finish();
                break;
            case R.id.tv_forwhom_back:
                finish();
                break;
            case R.id.tv_forwhom_ok:
                finish();
                break;
        }
    }
}
