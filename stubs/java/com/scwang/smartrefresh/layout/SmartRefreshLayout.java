// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written from the app's calls:
// a FrameLayout around its content child; pulling the content down at its top refreshes, pulling
// it up at its bottom loads more, with a text header/footer showing the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView header, footer;
    private final int slop, trigger;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData, enableRefresh = true, enableLoadMore = true;
    private float downY;
    private int mode; // 0 idle, 1 pulling down, 2 pulling up

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = label(Gravity.TOP);
        footer = label(Gravity.BOTTOM);
    }

    private TextView label(int gravity) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.GRAY);
        t.setPadding(0, trigger / 4, 0, trigger / 4);
        t.setVisibility(GONE);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    /** The view that really scrolls: the content itself or the first scrolling view inside it. */
    private static View scroller(View v) {
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.getVisibility() != VISIBLE) continue;
                View s = scroller(c);
                if (s != null) return s;
            }
        }
        return null;
    }

    private void pickMode(float dy) {
        View c = content();
        if (mode != 0 || c == null || refreshing || loading) return;
        View s = scroller(c);
        if (s == null) s = c;
        if (dy > slop && enableRefresh && !s.canScrollVertically(-1)) mode = 1;
        else if (dy < -slop && enableLoadMore && !s.canScrollVertically(1)) mode = 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            mode = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pickMode(e.getY() - downY);
        }
        return mode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View c = content();
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                mode = 0;
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                pickMode(dy);
                if (mode == 0 || c == null) return true;
                float t = mode == 1 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                c.setTranslationY(t);
                TextView label = mode == 1 ? header : footer;
                label.setVisibility(VISIBLE);
                label.bringToFront();
                label.setText(mode == 2 && noMoreData ? "没有更多数据了" : Math.abs(t) >= trigger ? "释放立即" + (mode == 1 ? "刷新" : "加载")
                        : (mode == 1 ? "下拉刷新" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (c != null && mode != 0) {
                    boolean fire = Math.abs(c.getTranslationY()) >= trigger;
                    // The content snaps back at once and the state label is drawn over its edge;
                    // SmartRefreshLayout instead animates the content to rest beside its header or
                    // footer while the work runs.
                    c.setTranslationY(0);
                    int m = mode;
                    mode = 0;
                    if (fire && m == 1) autoRefresh();
                    else if (fire) autoLoadMore();
                    showState();
                }
                return true;
        }
        return super.onTouchEvent(e);
    }

    private void showState() {
        header.setVisibility(refreshing ? VISIBLE : GONE);
        header.setText("正在刷新...");
        footer.setVisibility(loading ? VISIBLE : GONE);
        footer.setText("正在加载...");
        header.bringToFront();
        footer.bringToFront();
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || !enableRefresh) return false;
        refreshing = true;
        noMoreData = false;
        showState();
        // Called at once when a listener is set, else after the caller had a chance to set one.
        if (refreshListener != null) refreshListener.onRefresh(this);
        else new Handler(Looper.getMainLooper()).post(() -> {
            if (refreshing && refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (refreshing || loading || noMoreData || !enableLoadMore) return false;
        loading = true;
        showState();
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The header label is hidden at once, with no closing animation as in SmartRefreshLayout;
        // finishLoadMore does the same for the footer.
        refreshing = false;
        showState();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        showState();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }
}
