/* Stand-in for the unserved XPopup 1.x library: how a popup's content comes in. */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * XPopup defines many more animations than these two.
     */
    ScaleAlphaFromCenter, TranslateFromRight
}
