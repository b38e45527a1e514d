/*
 * Confirm dialog built entirely in the constructor from dialog_self. The title and message are
 * filled in, and the cancel button is hidden when type is 1. Each button forwards its clicks to a
 * listener that is set later through the setters, which can also relabel the buttons.
 */
package com.norlario.qd.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norlario.qd.core.R;

/**
 * 自定义提示框：标题、内容和确定/取消按钮；按钮不会自己关闭对话框，由监听里 dismiss
 */
public class SelfDialog extends Dialog {

    private final TextView tvYes;
    private final TextView tvNo;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    /**
     * @param type 按钮个数：1 只有确定，2 确定和取消
     */
    public SelfDialog(Context context, String title, String message, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_self);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touching outside does not close the dialog; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_self_title)).setText(title);
        ((TextView) findViewById(R.id.tv_self_message)).setText(message);
        tvYes = findViewById(R.id.tv_self_yes);
        tvNo = findViewById(R.id.tv_self_no);
        // Any type other than 1, not only 2, keeps both buttons visible.
        if (type == 1) {
            tvNo.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so setters may run after construction or after
        // show; with no listener a click does nothing.
        tvYes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        tvNo.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        // A null text keeps the label from the layout.
        if (text != null) {
            tvYes.setText(text);
        }
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        if (text != null) {
            tvNo.setText(text);
        }
        noOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
