/* Stand-in for the unserved XPopup 1.x library: the builder that gives a popup its options before
 * it is shown over the activity. */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {
    private static int animationDuration = 360;

    public static void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            info.popupAnimation = popupAnimation;
            return this;
        }

        public Builder offsetX(int offsetX) {
            info.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            info.offsetY = offsetY;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            info.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** The window already resizes for the keyboard, so the popup moves up with it. */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            // The argument is ignored in this stub and nothing is stored, whereas XPopup's builder
            // records it in the popup's options.
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            info.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            info.popupPosition = popupPosition;
            return this;
        }

        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
