/*
 * Week row for the calendar library that draws the selected day as a filled circle with a soft
 * glow and centers each day number in its cell. Scheme markers draw nothing. The radius is set
 * from the cell size in onPreviewHook, before drawing.
 */
package com.ralrilin.bhty.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    /**
     * 选中日期圆圈的半径
     */
    private int mRadius;

    public SimpleWeekView(Context context) {
        super(context);
        // 兼容硬件加速无效的代码
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // 选中圆圈的外发光效果
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    /**
     * Two fifths of the smaller cell side, using integer steps: 100 gives 100/5=20, then 40.
     */
    @Override
    protected void onPreviewHook() {
        //重新设置被选中的日期圆圈的大小
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    /**
     * 绘制选中的日子
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param hasScheme 是否是标记的日期
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Circle centered in the cell that starts at x.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    /**
     * 绘制文本
     *
     * @param canvas            canvas
     * @param calendar          日历日历calendar
     * @param x                 日历Card x起点坐标
     * @param hasScheme         是否是标记的日期
     * @param isSelected        是否是选中的日期
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        final float baselineY = mTextBaseLine;
        // Selected days use the selected paint; other days use the today paint or the normal month
        // paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }

    }
}
