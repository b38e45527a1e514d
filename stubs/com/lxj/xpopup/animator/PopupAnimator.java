/* Stand-in for the unserved XPopup 1.x library: animates a popup's content as it shows. */
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    protected View targetView;

    public PopupAnimator(View target) {
        targetView = target;
    }

    public abstract void animateShow();
}
