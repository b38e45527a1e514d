/* Stand-in for the unserved XPopup 1.x library: a popup whose content sits at offsetX/offsetY from
 * the top left of the window, or just below atView. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = popupInfo.offsetX;
        params.topMargin = popupInfo.offsetY;
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            params.topMargin += location[1] + popupInfo.atView.getHeight();
        }
    }
}
