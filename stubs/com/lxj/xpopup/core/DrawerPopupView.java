/* Stand-in for the unserved XPopup 1.x library: a popup whose content is a full-height drawer at the
 * left, or at the right with popupPosition(Right). */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams params) {
        params.gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.RIGHT : Gravity.LEFT;
        params.height = LayoutParams.MATCH_PARENT;
    }
}
