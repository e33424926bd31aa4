// Stand-in for CalendarView (com.haibin.calendarview), written from this app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Draws a month grid (7 columns, one row per week) through the subclass's cell callbacks. */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /**
     * Draws the selection behind a selected day. Return true to have onDrawScheme drawn over it too
     * when the day has a scheme.
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Called before each cell is drawn, with its top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    @Override
    int getRows() {
        return Math.max(1, (mItems.size() + 6) / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean selected = calendar.sameDay(mSelected);
            boolean hasScheme = calendar.hasScheme();
            boolean schemeOver = true;
            if (selected) schemeOver = onDrawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && schemeOver) onDrawScheme(canvas, calendar, x, y);
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }
}
