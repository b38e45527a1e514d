/*
 * Shows a web page or an HTML string passed in the launching intent, under the title also passed
 * in the intent. init reads the url and title extras, and initView either loads the content or
 * closes the screen. The header back button and system back both step back through page history
 * before leaving.
 */
package com.obvavik.shop.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.norlario.qd.core.base.mvp.BaseActivity;
import com.norlario.qd.core.base.mvp.BasePresenter;
import com.norlario.qd.core.utils.ToastUtils;
import com.norlario.qd.core.widget.MyWebView;
import com.obvavik.shop.R;

@Route(path = "/web/WebViewActivity")
public class WebviewActivity extends BaseActivity {
    @BindView(R.id.webViewWrapper)
    MyWebView myWebView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    private String url;
    private String title;

    @Override
    protected void init() {
        super.init();
        setSupportHeadLayout(true);
        if (null != getIntent()) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");

        }
    }

    @Override
    protected void initView() {
        // With no content there is nothing to load, so a short toast is shown and the screen
        // closes; the return keeps a null url from reaching the checks below.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        myWebView.setData(WebviewActivity.this, tvBaseTitle, null, null);
        // Content that opens with an html or form tag is rendered as markup with an empty base
        // URL; anything else, such as a web address, is loaded by address.
        if (url.startsWith("<html>") || url.startsWith("<form")) {
            myWebView.getWebView().loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
        } else {
            LogUtils.e("url", url);
            myWebView.loadUrl(url);
        }
        // A missing title becomes an empty string, so the header shows no stale text.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        setTitle(title);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When goBack returns false the screen closes; otherwise the tap only moves back
                // one page.
                if (!myWebView.goBack())
                    finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!myWebView.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the web view after the base class has seen it.
        myWebView.onActivityResult(requestCode, resultCode, data);
    }
}
