/*
 * Confirmation page after a review is posted. It uses the shared header and has one button that
 * finishes the page; it makes no requests.
 */
package com.obvavik.shop.activitys;

import android.view.View;

import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.obvavik.shop.R;

/**
 * 评价发布成功页
 */
public class CommentSuccessActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_comment_success;
    }

    @Override
    protected void initView() {
        setTitle("发表评价");
        findViewById(R.id.btn_comment_success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null; the page uses no presenter.
        return null;
    }
}
