/* Stand-in for the unserved XPopup 1.x library: window measures for placing popups. */
package com.lxj.xpopup.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class XPopupUtils {
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the activity's window draws a navigation bar. */
    public static boolean isNavBarVisible(Context context) {
        if (!(context instanceof Activity)) return false;
        View bar = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);
        return bar != null && bar.getVisibility() == View.VISIBLE;
    }
}
