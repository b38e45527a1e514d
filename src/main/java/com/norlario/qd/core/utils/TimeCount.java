/*
 * Countdown for a verification-code button. The first tick disables the button and focuses the
 * code input, and each tick shows the remaining seconds. When the countdown finishes, the button
 * is enabled again with its original text.
 */
package com.norlario.qd.core.utils;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原来的文字
 */
public class TimeCount extends CountDownTimer {

    private final TextView codeButton;
    private final EditText codeInput;
    private final CharSequence buttonText;

    public TimeCount(long millisInFuture, long countDownInterval, TextView codeButton, EditText codeInput) {
        super(millisInFuture, countDownInterval);
        this.codeButton = codeButton;
        this.codeInput = codeInput;
        // Captured once here so onFinish can restore it.
        this.buttonText = codeButton.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (codeButton.isEnabled()) {
            // 第一次跳动时把焦点交给验证码输入框
            codeButton.setEnabled(false);
            codeInput.requestFocus();
        }
        // Adding 999 rounds up: 59001 ms shows 60s and 1 ms shows 1s, never 0s.
        codeButton.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        codeButton.setEnabled(true);
        codeButton.setText(buttonText);
    }
}
