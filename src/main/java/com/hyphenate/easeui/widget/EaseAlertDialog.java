/*
 * A title-less dialog built in code: a vertical layout with the message text and a button that
 * only dismisses the dialog. The caller shows it with show().
 */
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框: shows one message with a 确定 button that closes it.
 */
public class EaseAlertDialog extends Dialog {

    public EaseAlertDialog(Context context, int msgId) {
        super(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to px. Example: density 2.0 gives 32 px, used for the padding and for the
        // button's top margin.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        // msgId is a string resource id, resolved by TextView.setText(int).
        message.setText(msgId);
        message.setTextSize(16);
        layout.addView(message);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the button at wrap size, aligned to the end side, below the message.
        lp.gravity = Gravity.END;
        lp.topMargin = pad;
        layout.addView(ok, lp);
        setContentView(layout);
    }
}
