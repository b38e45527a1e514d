/*
 * Shows a static screen titled 特别说明, whose content comes entirely from the activity_shengming
 * layout; it enables the base header and uses no presenter.
 */
package com.obvavik.shop.activitys;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;

public class ShengMingActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_shengming;
    }

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected void initView() {
        setTitle("特别说明");
    }
}
