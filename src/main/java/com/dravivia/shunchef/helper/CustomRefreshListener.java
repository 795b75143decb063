/*
 * Receives the refresh and load-more gestures that RefreshHelper forwards, each with its layout so
 * the caller can finish it.
 */
package com.dravivia.shunchef.helper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class CustomRefreshListener {
    public abstract void _onRefresh(RefreshLayout refreshLayout);

    public abstract void _onLoadMore(RefreshLayout refreshLayout);
}
