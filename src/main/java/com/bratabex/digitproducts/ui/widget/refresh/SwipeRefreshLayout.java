package com.bratabex.digitproducts.ui.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The support library's pull-to-refresh with load-more added. Dragging the content up while it
 * cannot scroll further calls the listener's onLoadMore, once, while loading is enabled and more
 * pages may exist. The page's result then calls setLoading (more pages or not) or loadMoreFailed
 * (the next drag asks again).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
        void onLoadMore();
    }

    private OnRefreshListener listener;
    /**
     * Load-more is switched on.
     */
    private boolean loadingEnable = false;
    /**
     * More pages may exist.
     */
    private boolean loading = false;
    /**
     * A load-more request is running.
     */
    private boolean loadingMore = false;
    private float downY;
    private int touchSlop;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    /**
     * Shows the indicator and runs the listener's onRefresh, as a pull does.
     */
    public void autoRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void setLoadingEnable(boolean loadingEnable) {
        this.loadingEnable = loadingEnable;
    }

    /**
     * Ends the running load-more; true lets the next drag past the end load the next page.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingMore = false;
    }

    public void loadMoreFailed() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > touchSlop && canLoadMore()) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        // The support class adds its circle view first, so the content is the last child.
        View content = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        return listener != null && loadingEnable && loading && !loadingMore && !isRefreshing()
                && content != null && !content.canScrollVertically(1);
    }
}
