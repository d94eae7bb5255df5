// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: only the members this project calls.
package com.scwang.smartrefresh.layout.api;

/** What a refresh or load-more listener may do with the layout that called it. */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    /** Ends the refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    /** Ends the load-more after the given delay in milliseconds. */
    RefreshLayout finishLoadMore(int delayed);
}
