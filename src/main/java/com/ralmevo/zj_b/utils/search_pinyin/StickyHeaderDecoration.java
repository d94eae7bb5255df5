/*
 * Headers are measured and drawn here and never added to the RecyclerView as children.
 * getItemOffsets leaves a gap above each section's first row as tall as that section's header.
 * onDrawOver paints headers into those gaps, plus one pinned at the top for the first row in view.
 * Both go through getHeader, which keeps one holder per header id and rebinds and remeasures it on
 * every call, so the gap and the drawn header use the same height.
 */
package com.ralmevo.zj_b.utils.search_pinyin;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the section headers of a StickyHeaderAdapter: above the first row of every section, and
 * pinned to the top of the list for the section in view, pushed up by the next section's header.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter adapter;
    /**
     * Keyed by header id, so all rows of one section share one header view; entries are only ever
     * added.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position < itemCount test skips rows whose position lies past the adapter's current
        // item count.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < itemCount(parent)
                && startsSection(position)) {
            // Only the top inset is set, so onDrawOver's child.getY() minus the header height
            // lands exactly in this gap.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int items = itemCount(parent);
        // Remembers the last header drawn in this pass so a section's header is painted at most
        // once; -1 means none, which no drawn id can equal because negative ids are skipped.
        long drawnId = -1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= items) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            if (id < 0 || id == drawnId) {
                continue;
            }
            // The first row in view always shows its section's header (pinned); other rows only
            // when they start a section.
            if (i == 0 || startsSection(position)) {
                View header = getHeader(parent, position);
                int top = headerTop(parent, child, header, position, i);
                canvas.save();
                canvas.translate(parent.getPaddingLeft(), top);
                header.draw(canvas);
                canvas.restore();
                drawnId = id;
            }
        }
    }

    private int itemCount(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    /**
     * For ids A, A, B at positions 0 to 2, positions 0 and 2 start sections.
     */
    private boolean startsSection(int position) {
        long id = adapter.getHeaderId(position);
        if (id < 0) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != id;
    }

    /**
     * A non-pinned header sits just above its row. For the first laid-out child, the first later
     * row with a different non-negative id decides whether the pinned header is pushed up. With
     * paddingTop 0, headers 40 px tall and that row at y 60, its header top is 20, so pushed is
     * -20 and the pinned header ends exactly where the next one begins.
     */
    private int headerTop(RecyclerView parent, View child, View header, int position, int layoutIndex) {
        int top = (int) child.getY() - header.getHeight();
        if (layoutIndex != 0) {
            return top;
        }
        long id = adapter.getHeaderId(position);
        int items = itemCount(parent);
        for (int i = 1; i < parent.getChildCount(); i++) {
            View next = parent.getChildAt(i);
            int nextPosition = parent.getChildAdapterPosition(next);
            if (nextPosition == RecyclerView.NO_POSITION || nextPosition >= items) {
                continue;
            }
            long nextId = adapter.getHeaderId(nextPosition);
            if (nextId != id && nextId >= 0) {
                int nextHeaderTop = (int) next.getY() - getHeader(parent, nextPosition).getHeight();
                int pushed = nextHeaderTop - header.getHeight();
                if (pushed < parent.getPaddingTop()) {
                    return pushed;
                }
                break;
            }
        }
        // Clamping keeps the pinned header from scrolling away with its row: a row at y -100 gives
        // top -140, which becomes paddingTop.
        return Math.max(parent.getPaddingTop(), top);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;

        // Before the first layout getWidth() is 0, so the measured width is tried; if both are 0
        // the width is left unspecified.
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int lpWidth = lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
        int lpHeight = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        // The parent's horizontal padding is subtracted from the width. A header without
        // LayoutParams is treated as match-parent wide and wrap-content tall.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), lpWidth);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, 0, lpHeight);
        header.measure(childWidth, childHeight);
        // Laid out at the origin; onDrawOver places it with canvas.translate.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
