/* Stand-in for the unserved XPopup 1.x library: a popup whose content sits in the middle. */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
