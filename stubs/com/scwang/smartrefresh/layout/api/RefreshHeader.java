/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: the view shown above the content
 * while it is pulled down and while it refreshes. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Only getView here; the library's header interface also has the pull and animation callbacks.
 */
public interface RefreshHeader {
    View getView();
}
