/* Stand-in for the unserved XPopup 1.x library: a popup is a full-window layer added to the
 * activity's decor view, holding the content inflated from getImplLayoutId() at its position. It
 * dismisses on back, on a touch outside the content (unless turned off) and on dismiss(). */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.KeyboardUtils;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View contentView;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void applySize(boolean isShowNavBar) {
    }

    /** Places the content inside the full-window layer. */
    protected void placeContent(LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    public View getPopupContentView() {
        return contentView;
    }

    protected PopupAnimator getPopupAnimator() {
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            return new ScaleAlphaAnimator(contentView, popupInfo.popupAnimation);
        }
        if (popupInfo.popupAnimation != PopupAnimation.TranslateFromRight) return null;
        return new PopupAnimator(contentView) {
            @Override
            public void animateShow() {
                targetView.setTranslationX(popupInfo.decorView.getWidth());
                targetView.animate().translationX(0).setDuration(XPopup.getAnimationDuration()).start();
            }
        };
    }

    public BasePopupView show() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (showing || !(context instanceof Activity)) return this;
        popupInfo.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        boolean first = contentView == null;
        if (first) {
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            contentView.setClickable(true);
            addView(contentView);
        }
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        placeContent(params);
        contentView.setLayoutParams(params);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7f000000 : 0);
        popupInfo.decorView.addView(this, new LayoutParams(-1, -1));
        showing = true;
        applySize(false);
        if (first) onCreate();
        PopupAnimator animator = getPopupAnimator();
        if (animator != null) animator.animateShow();
        requestFocus();
        EditText input = popupInfo.autoOpenSoftInput ? firstEditText(this) : null;
        if (input != null && input.requestFocus()) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
        }
        return this;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * This stub removes the popup at once with no closing animation, whereas XPopup plays the
     * dismiss animation first and removes the view only after it ends.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        KeyboardUtils.hideSoftInput(this);
        popupInfo.decorView.removeView(this);
        onDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    /** Touches that reach the layer fell outside the content, which consumes its own. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) dismiss();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In this stub, back always dismisses the popup, whereas XPopup checks a dismiss-on-back
        // option that its builder can turn off.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
        return true;
    }
}
