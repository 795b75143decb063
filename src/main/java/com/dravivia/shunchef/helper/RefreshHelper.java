/*
 * Turns on both gestures, forwards them to the caller's listener, and offers ways to stop either
 * spinner that accept a null layout, for use once data arrives.
 */
package com.dravivia.shunchef.helper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Wires pull-to-refresh and load-more of a SmartRefreshLayout to a CustomRefreshListener. */
public class RefreshHelper {
    public static void initRefreshLayout(SmartRefreshLayout layout, final CustomRefreshListener listener) {
        // Both gestures are switched on here, so a list that should not page has to turn load-more
        // off after this call.
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                listener._onRefresh(refreshLayout);
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listener._onLoadMore(refreshLayout);
            }
        });
    }

    /**
     * Acts only while a refresh is running and accepts a null layout, so any answer path can call
     * it, even after the view is gone.
     */
    public static void finishRefrsh(SmartRefreshLayout layout) {
        if (layout != null && layout.isRefreshing()) layout.finishRefresh();
    }

    public static void finishLoadMore(SmartRefreshLayout layout) {
        // The same guard for the load-more footer; while only a refresh is running, this call
        // changes nothing.
        if (layout != null && layout.isLoading()) layout.finishLoadMore();
    }
}
