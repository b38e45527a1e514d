/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: the view shown below the content
 * while more is loading, or when there is no more data. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Only these two methods here; the library's footer interface also has the pull and animation
 * callbacks.
 */
public interface RefreshFooter {
    View getView();

    void setNoMoreData(boolean noMoreData);
}
