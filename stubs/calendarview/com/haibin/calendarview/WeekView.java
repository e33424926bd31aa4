// Stand-in for CalendarView (com.haibin.calendarview), written from this app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/** Draws one week (7 cells in a row) through the subclass's cell callbacks. */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Draws the selection behind a selected day. Return true to have onDrawScheme drawn over it too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    int getRows() {
        return 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells();
        onPreviewHook();
        for (int i = 0; i < mItems.size() && i < 7; i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean selected = calendar.sameDay(mSelected);
            boolean hasScheme = calendar.hasScheme();
            boolean schemeOver = true;
            if (selected) schemeOver = onDrawSelected(canvas, calendar, x, hasScheme);
            if (hasScheme && schemeOver) onDrawScheme(canvas, calendar, x);
            onDrawText(canvas, calendar, x, hasScheme, selected);
        }
    }
}
