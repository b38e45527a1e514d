/* Stand-in for the unserved XPopup 1.x library: the side a drawer popup opens on. */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right
}
