/* Stand-in for the unserved SmartRefreshLayout 1.1.x library: called when the layout starts refreshing. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
