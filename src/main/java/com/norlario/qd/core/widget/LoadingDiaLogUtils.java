/*
 * Keeps at most one loading dialog in a static field. Each show first dismisses any existing
 * dialog. dismisDialog clears the field in every case, even when dismissal throws.
 */
package com.norlario.qd.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.norlario.qd.core.R;

/**
 * 全局唯一的加载框：页面显示，请求的 observer 负责关闭
 */
public class LoadingDiaLogUtils {

    /**
     * Set to null on every dismiss, so the dialog of a closed page does not stay referenced.
     */
    private static Dialog loadingDialog;

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, "加载中...");
    }

    /**
     * 已有加载框时先关掉旧的，只留一个
     */
    public static void showLoadingDialog(Context context, String msg) {
        dismisDialog();
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            ((TextView) dialog.findViewById(R.id.tv_loading_msg)).setText(msg);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Stored only after show() returns, so a failed show leaves the field null.
            loadingDialog = dialog;
        } catch (Exception e) {
            // 页面已关闭或 context 不是 Activity 时无法显示
            e.printStackTrace();
        }
    }

    /**
     * 没有加载框或所在页面已销毁时什么也不做
     */
    public static void dismisDialog() {
        try {
            // isShowing skips a dialog that is already hidden, and the null check covers the case
            // where no dialog exists yet.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            loadingDialog = null;
        }
    }
}
