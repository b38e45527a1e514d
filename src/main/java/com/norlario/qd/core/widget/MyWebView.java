/*
 * Wraps a DWebView that fills this FrameLayout and exposes URL loading, back navigation and
 * file-chooser results. setData has to be called with the hosting Activity. It registers a JsApi
 * whose callbacks show, hide or relabel the title bar's right button and finish the page, plus a
 * chrome client that fills an empty title and opens file choosers. The Activity must pass its
 * onActivityResult here so the pending chooser callback gets the picked URIs.
 */
package com.norlario.qd.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlario.qd.core.utils.JsApi;

import wendu.dsbridge.DWebView;

/**
 * H5 容器：内部是带 JsApi 桥的 DWebView，页面标题写到标题栏，文件选择结果转给页面
 */
public class MyWebView extends FrameLayout {

    /**
     * Shared by startActivityForResult and onActivityResult; the host Activity's own request codes
     * must differ from it.
     */
    private static final int REQUEST_FILE_CHOOSER = 1001;
    private final DWebView webView;
    /**
     * The one pending chooser callback; replaced by each new chooser and cleared once a result is
     * delivered.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new DWebView(context);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param titleView 标题栏，没传标题时显示网页标题
     * @param rightBtn  标题栏右按钮及其文字，由页面通过 JsApi 控制，可为 null
     */
    public void setData(final Activity activity, final TextView titleView, final View rightBtn, final TextView rightText) {
        JsApi jsApi = new JsApi(activity);
        jsApi.setOnRightBtnListener(new JsApi.OnRightBtnListener() {
            @Override
            public void onRightBtnClick() {
            }

            @Override
            public void setRightBtnVisitable(String msg) {
                if (rightBtn != null) {
                    // Only "1" or "true" shows the button; any other value, null included, hides
                    // it.
                    rightBtn.setVisibility("1".equals(msg) || "true".equals(msg) ? VISIBLE : GONE);
                }
            }

            @Override
            public void setRightBtnTitle(String msg) {
                if (rightText != null) {
                    rightText.setText(msg);
                }
            }

            @Override
            public void resetRightBtn() {
                if (rightBtn != null) {
                    rightBtn.setVisibility(GONE);
                }
            }

            @Override
            public void closeCurView() {
                activity.finish();
            }

            @Override
            public void saveBase64ToPhotosAlbum(String data) {
            }

            @Override
            public void saveUrlToPhotosAlbum(String url) {
            }

            @Override
            public void share(String activityId, String businessType) {
            }

            @Override
            public void newsReadStart(String newsId, String time) {
            }
        });
        // A null namespace exposes JsApi's methods to the page under their bare names.
        webView.addJavascriptObject(jsApi, null);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only an empty title bar is filled, so a title the Activity already set is kept.
                if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
                    titleView.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (filePathCallback != null) {
                    // A chooser that is still pending is answered with null, which WebView treats
                    // as cancelled, before the new callback replaces it.
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                // Returning true tells WebView that this override handles the chooser and will
                // answer the callback.
                return true;
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * 有历史记录时后退一页并返回 true，否则返回 false
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            // parseResult yields null when the user cancels or returns no data, which also counts
            // as cancelled; the field is then cleared so a later result cannot reuse it.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
