/* Stand-in for the unserved XPopup 1.x library: the options of one popup. */
package com.lxj.xpopup.core;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    /** The activity window's decor view that holds the popup while it shows. */
    public ViewGroup decorView;
    public View atView;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public boolean hasShadowBg = true, dismissOnTouchOutside = true, autoOpenSoftInput;
    public int offsetX, offsetY;
}
