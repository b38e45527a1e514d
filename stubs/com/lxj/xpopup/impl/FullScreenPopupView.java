/* Stand-in for the unserved XPopup 1.x library: a popup whose content fills the window. */
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class FullScreenPopupView extends CenterPopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(LayoutParams params) {
        params.width = params.height = LayoutParams.MATCH_PARENT;
    }
}
