/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: the layout as listeners receive it. */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, so listeners must cast to call finish methods; the library's interface
 * declares them, such as finishRefresh.
 */
public interface RefreshLayout {
}
