/* Stand-in for the unserved XPopup 1.x library: the content grows and fades in from its centre. */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaAnimator extends PopupAnimator {
    public ScaleAlphaAnimator(View target, PopupAnimation popupAnimation) {
        // Ignores popupAnimation, which sets XPopup's pivot.
        super(target);
    }

    @Override
    public void animateShow() {
        targetView.setScaleX(0.85f);
        targetView.setScaleY(0.85f);
        targetView.setAlpha(0f);
        targetView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(XPopup.getAnimationDuration()).start();
    }
}
