// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider), written from this app's calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A solid-colour divider after each item; the last item gets none unless showLastDivider() was set. */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint paint = new Paint();
    protected final int size;
    protected final boolean showLastDivider;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        showLastDivider = builder.showLastDivider;
    }

    /** Whether the child at this adapter position gets a divider. */
    protected boolean hasDivider(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only the last item loses its divider here; under a GridLayoutManager the library leaves
        // out the whole last row.
        return showLastDivider || adapter == null || position < adapter.getItemCount() - 1;
    }

    protected abstract void setOffset(Rect outRect);

    protected abstract void drawDivider(Canvas c, RecyclerView parent, View child, RecyclerView.LayoutParams params);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) setOffset(outRect);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, parent.getChildAdapterPosition(child))) {
                drawDivider(c, parent, child, (RecyclerView.LayoutParams) child.getLayoutParams());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context context;
        /**
         * A fixed grey here; with no colour or drawable set, the library draws the theme's
         * listDivider drawable instead.
         */
        int color = 0xFFDDDDDD;
        int size = 2;
        boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public T colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return (T) this;
        }

        /** Thickness in pixels. */
        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return (T) this;
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }
    }
}
