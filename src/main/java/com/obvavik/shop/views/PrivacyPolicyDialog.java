/*
 * Centred, non-cancellable consent dialog that turns two ranges of the privacy_policy string into
 * blue links. One link opens UserPrivacyPolicyActivity; the other opens WebviewActivity with a URL
 * and title. The layout is built in onCreate, and the spans are fields created with the dialog.
 */
package com.obvavik.shop.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norlario.qd.core.utils.CommonUtils;
import com.norlario.qd.core.utils.ToastUtils;
import com.obvavik.shop.R;
import com.obvavik.shop.activitys.UserPrivacyPolicyActivity;
import com.obvavik.shop.activitys.WebviewActivity;

/**
 * Consent dialog; only the agree button closes it, since back and outside taps are disabled and
 * "stop" just shows a toast.
 */
public class PrivacyPolicyDialog extends Dialog {
    private Button btn_agree;
    private TextView tv_stop;
    private TextView tv_privacy;
    public PrivacyPolicyDialog(@NonNull Context context) {
        // The NoFunctionStyle theme is applied to the dialog window.
        super(context, R.style.NoFunctionStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the decor view with attachToRoot false lets the root's layout params be resolved
        // without attaching it twice before setContentView.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.privacy_policy_dialog_layout, (ViewGroup) getWindow().getDecorView(),false);
        setContentView(dialogView);
        btn_agree=dialogView.findViewById(R.id.btn_agree);
        tv_stop=dialogView.findViewById(R.id.tv_stop);
        tv_privacy=dialogView.findViewById(R.id.tv_privacy);
        getWindow().setGravity(Gravity.CENTER);
        // Width is the screen width minus 46dp, leaving 23dp on each side; height wraps the
        // content.
        getWindow().setLayout(CommonUtils.getScreenWidth(getContext())-CommonUtils.dp2px(getContext(),46), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        String policyText = getContext().getResources().getString(R.string.privacy_policy);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(policyText);

        // The offsets are fixed character positions in the resource text, e.g. 80 to 86 covers six
        // characters; if the string or a translation changes length, the links land on the wrong
        // words.
        spanBuilder.setSpan(privacyPolicySpan,80,86,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(userAgreementSpan,73,79,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        tv_privacy.setText(spanBuilder);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and leaves the dialog open.
                ToastUtils.showShortCenter(getContext(),"需要获得你的同意后才可继续使用逛逛街提供的服务");
            }
        });

    }

    ClickableSpan privacyPolicySpan=new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            UserPrivacyPolicyActivity.launch(getContext());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super sets only the colour, so the default link underline
            // is not drawn.
            ds.setColor(getContext().getResources().getColor(R.color.login_blue));
        }
    };

    ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            Bundle bundle = new Bundle();
            // The page address is built from the configured server base URL plus a fixed path, and
            // passed as the "url" extra.
            bundle.putString("url", com.norlario.qd.core.constant.Constant.SERVER_URL + "mall/h5/h5/privacyPolicy.html");
            bundle.putString("title", "用户协议");
            Intent intent = new Intent();
            intent.setClass(getContext(), WebviewActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.login_blue));
        }
    };

    /**
     * Wraps a plain View.OnClickListener as a blue clickable span, so a span can reuse an existing
     * listener.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.login_blue));
        }
    }

    /**
     * Starts the same WebviewActivity with the same extras as userAgreementSpan.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("url", com.norlario.qd.core.constant.Constant.SERVER_URL + "mall/h5/h5/privacyPolicy.html");
            bundle.putString("title", "用户协议");
            Intent intent = new Intent();
            intent.setClass(getContext(), WebviewActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
    };
}
