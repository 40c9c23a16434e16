// Stand-in for SmartRefreshLayout 1.x: holds one content view; pulling it down refreshes, pulling it up
// or scrolling it to the bottom loads more, until finishRefresh / finishLoadMore end the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No header or footer view is ever added, so only the content slides, unlike SmartRefreshLayout,
 * which adds default header and footer views.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, ViewTreeObserver.OnScrollChangedListener {

    private float headerHeight = 100, footerHeight = 60;
    private int reboundDuration = 300;
    private boolean autoLoadMore = true, noMoreData, refreshing, loading, dragging;
    private float startY, offset;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp;
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        footerHeight = dp;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /**
     * Runs the refresh after the delay without moving the content, unlike SmartRefreshLayout,
     * which first animates the header open.
     */
    @Override
    public boolean autoRefresh(int delayed) {
        if (refreshing || loading || refreshListener == null) return false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        moveContent(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        moveContent(0);
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void startRefresh() {
        if (refreshing || loading || refreshListener == null) return;
        refreshing = true;
        refreshListener.onRefresh(this);
    }

    private boolean canLoadMore() {
        return !refreshing && !loading && !noMoreData && loadMoreListener != null;
    }

    private void startLoadMore() {
        if (!canLoadMore()) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) content.animate().translationY(y).setDuration(reboundDuration);
    }

    /** Scrolled to the bottom of content longer than the layout: load more when auto load-more is on. */
    @Override
    public void onScrollChanged() {
        View content = content();
        if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDetachedFromWindow();
    }

    /** Starts a drag once a move passes the touch slop towards a refresh (down) or a load-more (up). */
    private boolean track(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - startY;
            if (dy > touchSlop && !content.canScrollVertically(-1) && refreshListener != null && !refreshing && !loading) {
                dragging = true;
            } else if (dy < -touchSlop && !content.canScrollVertically(1) && canLoadMore()) {
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!track(ev)) return true;
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset = (ev.getY() - startY) / 2;
                content().setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && offset >= headerHeight * density && refreshListener != null) {
                    moveContent(headerHeight * density);
                    startRefresh();
                } else if (up && -offset >= footerHeight * density && canLoadMore()) {
                    moveContent(-footerHeight * density);
                    startLoadMore();
                } else {
                    moveContent(0);
                }
                offset = 0;
                break;
        }
        return true;
    }
}
