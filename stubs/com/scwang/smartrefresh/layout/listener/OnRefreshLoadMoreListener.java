/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: both listeners in one. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
