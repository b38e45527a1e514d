/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: makes the footer of every layout. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
