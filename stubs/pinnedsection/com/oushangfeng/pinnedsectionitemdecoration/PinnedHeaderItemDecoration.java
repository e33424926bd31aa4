// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), written from this app's calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * Draws the section header (the nearest item of the header type at or above the first visible
 * item) pinned at the top of the list, pushed up by the next header, and reports taps on it.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final boolean dividerEnabled;
    private final int[] clickIds;
    private final boolean headerClickDisabled;
    private final OnHeaderClickListener listener;
    private final Paint dividerPaint = new Paint();
    private int dataPositionOffset;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter observedAdapter;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            headerPosition = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            headerPosition = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            headerPosition = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            headerPosition = -1;
        }
    };
    private RecyclerView.ViewHolder headerHolder;
    private int headerPosition = -1;
    private final Rect headerRect = new Rect();

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        dividerEnabled = builder.enableDivider;
        clickIds = builder.clickIds;
        headerClickDisabled = builder.disableHeaderClick;
        listener = builder.listener;
        dividerPaint.setColor(0xFFE0E0E0);
    }

    /** Number of adapter items (e.g. header layouts) before the data; subtracted from reported positions. */
    public void setDataPositionOffset(int offset) {
        dataPositionOffset = offset;
    }

    public int getDataPositionOffset() {
        return dataPositionOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (dividerEnabled && parent.getAdapter() != null) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION && parent.getAdapter().getItemViewType(position) == headerType) {
                outRect.bottom = 1;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        headerRect.setEmpty();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) observedAdapter.unregisterAdapterDataObserver(dataObserver);
            if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            headerHolder = null;
            headerPosition = -1;
        }
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) return;
        int position = first;
        while (position >= 0 && adapter.getItemViewType(position) != headerType) position--;
        if (position < 0) return;
        View header = bindHeader(parent, adapter, position);

        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition > position
                    && adapter.getItemViewType(childPosition) == headerType) {
                if (child.getTop() < header.getHeight()) offset = child.getTop() - header.getHeight();
                break;
            }
        }
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + offset;
        c.save();
        c.translate(left, top);
        header.draw(c);
        if (dividerEnabled) c.drawRect(0, header.getHeight() - 1, header.getWidth(), header.getHeight(), dividerPaint);
        c.restore();
        headerRect.set(left, top, left + header.getWidth(), top + header.getHeight());
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (headerHolder == null) headerHolder = adapter.createViewHolder(parent, headerType);
        if (position != headerPosition) {
            adapter.onBindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        View header = headerHolder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private void attach(final RecyclerView parent) {
        if (recyclerView == parent) return;
        recyclerView = parent;
        headerHolder = null;
        headerPosition = -1;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onHeaderTap((int) e.getX(), (int) e.getY());
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                boolean onHeader = !headerRect.isEmpty() && headerRect.contains((int) e.getX(), (int) e.getY());
                return onHeader && detector.onTouchEvent(e);
            }
        });
    }

    private boolean onHeaderTap(int x, int y) {
        if (headerHolder == null || headerRect.isEmpty() || !headerRect.contains(x, y)) return false;
        int position = headerPosition - dataPositionOffset;
        View header = headerHolder.itemView;
        int hx = x - headerRect.left;
        int hy = y - headerRect.top;
        if (clickIds != null) {
            for (int id : clickIds) {
                View child = header.findViewById(id);
                if (child != null && child.getVisibility() == View.VISIBLE && contains(header, child, hx, hy)) {
                    if (listener != null) listener.onHeaderClick(child, id, position);
                    return true;
                }
            }
        }
        if (!headerClickDisabled && listener != null) {
            listener.onHeaderClick(header, header.getId(), position);
        }
        return true;
    }

    private static boolean contains(View root, View child, int x, int y) {
        int left = 0;
        int top = 0;
        View v = child;
        while (v != root && v != null) {
            left += v.getLeft();
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }

    public static class Builder {
        final int headerType;
        boolean enableDivider = true;
        int[] clickIds;
        boolean disableHeaderClick;
        OnHeaderClickListener listener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder enableDivider(boolean enable) {
            enableDivider = enable;
            return this;
        }

        /** Ids of header children that report their own clicks. Each call adds to the list. */
        public Builder setClickIds(int... ids) {
            // Ids from earlier calls are kept and the new ones are appended after them. The
            // library's setClickIds replaces the earlier ids instead.
            int old = clickIds == null ? 0 : clickIds.length;
            int[] all = new int[old + ids.length];
            if (clickIds != null) System.arraycopy(clickIds, 0, all, 0, old);
            System.arraycopy(ids, 0, all, old, ids.length);
            clickIds = all;
            return this;
        }

        /** true: only the registered child ids report clicks, not the rest of the header. */
        public Builder disableHeaderClick(boolean disable) {
            disableHeaderClick = disable;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
