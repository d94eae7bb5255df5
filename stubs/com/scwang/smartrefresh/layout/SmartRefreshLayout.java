// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: only the members this project calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view (e.g. a RecyclerView) between a header above it and a footer below it.
 * Dragging down while the content is at its top, past the header's height, starts a refresh and
 * calls the OnRefreshListener; dragging up while the content is at its end starts a load-more and
 * calls the OnLoadMoreListener. Both stay running until finishRefresh/finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private final int touchSlop;
    private float downY;
    /** 1 while pulling down for a refresh, -1 while pulling up for a load-more, else 0. */
    private int dragDirection;
    private float offset;
    private final Runnable finishRefreshTask = this::finishRefresh;
    private final Runnable finishLoadMoreTask = this::finishLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This stub's LayoutParams add nothing to FrameLayout.LayoutParams. The library's own
     * LayoutParams also read a background color and a spinner style from the layout attributes.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        removeCallbacks(finishRefreshTask);
        if (refreshing) {
            refreshing = false;
            if (header != null) {
                header.setText("刷新完成");
            }
            // In this stub the header jumps straight back out of view, so the completion text set
            // just above barely shows. The library instead animates the header closed.
            setOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finishRefreshTask);
        postDelayed(finishRefreshTask, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        removeCallbacks(finishLoadMoreTask);
        if (loading) {
            loading = false;
            if (footer != null) {
                footer.setText("加载完成");
            }
            // As with refresh, this stub snaps the footer back at once, where the library animates
            // it away.
            setOffset(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(finishLoadMoreTask);
        postDelayed(finishLoadMoreTask, Math.max(0, delayed));
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findParts();
    }

    /** Finds the header, footer and content among the children, adding the missing header/footer. */
    private void findParts() {
        header = null;
        footer = null;
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                if (header == null) header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                if (footer == null) footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // The header waits just above the top edge and the footer just below the bottom edge.
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                detectDrag(dy);
                if (dragDirection == 1) {
                    // This stub moves the parts by half the finger's travel, with no limit. The
                    // library damps the pull more as it grows and caps it at a multiple of the
                    // header's height.
                    setOffset(Math.max(0, dy / 2));
                    header.setText(offset >= threshold(header) ? "释放立即刷新" : "下拉刷新");
                } else if (dragDirection == -1) {
                    setOffset(Math.min(0, dy / 2));
                    footer.setText(-offset >= threshold(footer) ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection == 1 && offset >= threshold(header)) {
                    startRefresh();
                } else if (dragDirection == -1 && -offset >= threshold(footer)) {
                    startLoadMore();
                } else if (!refreshing && !loading) {
                    setOffset(0);
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void detectDrag(float dy) {
        if (dragDirection != 0 || refreshing || loading) {
            return;
        }
        if (dy > touchSlop && enableRefresh && !canContentScroll(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && !canContentScroll(1)) {
            dragDirection = -1;
        }
        if (dragDirection != 0 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private boolean canContentScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    private float threshold(View part) {
        int h = part == null ? 0 : part.getHeight();
        return h > 0 ? h : 60 * getResources().getDisplayMetrics().density;
    }

    private void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        setOffset(header.getHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        footer.setText("正在加载...");
        setOffset(-footer.getHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
