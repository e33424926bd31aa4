// Stand-in for CalendarView (com.haibin.calendarview), written from this app's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one month (or, with only a week_view attribute, one week) drawn by the MonthView/WeekView
 * class named in the layout's month_view / week_view attribute, pages with scrollToPre/Next and
 * reports the picked day. Weeks start on Sunday; the range is 1971-01-01 to 2055-12-31.
 */
public class CalendarView extends FrameLayout {
    private static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final BaseView dayView;
    private final boolean weekMode;
    private final int itemHeight;
    private final Calendar today;
    /**
     * The range is fixed in this stub, whereas the library reads its years from the min_year and
     * max_year layout attributes, with 1971 and 2055 as defaults.
     */
    private final Calendar minRange = day(1971, 1, 1);
    private final Calendar maxRange = day(2055, 12, 31);
    /** First day of the page: the 1st of the month shown, or the Sunday of the week shown. */
    private Calendar pageStart;
    private Calendar selected;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthClass = attrs == null ? null : attrs.getAttributeValue(AUTO_NS, "month_view");
        String weekClass = attrs == null ? null : attrs.getAttributeValue(AUTO_NS, "week_view");
        // The library builds both a month pager and a week pager and switches between them. This
        // stub makes only one view, and uses week mode only when the layout names week_view and no
        // month_view.
        weekMode = monthClass == null && weekClass != null;
        BaseView view = weekMode ? create(context, weekClass) : create(context, monthClass);
        dayView = view != null ? view : new DefaultMonthView(context);
        dayView.mHost = this;
        itemHeight = readDimension(attrs == null ? null : attrs.getAttributeValue(AUTO_NS, "calendar_height"));
        today = Calendar.of(java.util.Calendar.getInstance());
        selected = today;
        pageStart = pageOf(today);
        addView(dayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private static BaseView create(Context context, String className) {
        if (className == null) return null;
        try {
            return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    /** "56.0dip", "40dp", "120px" or "@id" as given in the layout; 0 when absent. */
    private int readDimension(String value) {
        if (value == null) return 0;
        try {
            if (value.startsWith("@")) {
                return getResources().getDimensionPixelSize(Integer.parseInt(value.substring(1)));
            }
            String number = value.replaceAll("[a-z]+$", "");
            String unit = value.substring(number.length());
            int type = unit.startsWith("d") ? TypedValue.COMPLEX_UNIT_DIP
                    : unit.equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX;
            return (int) TypedValue.applyDimension(type, Float.parseFloat(number), getResources().getDisplayMetrics());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static java.util.Calendar toJava(Calendar c) {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(c.getYear(), c.getMonth() - 1, c.getDay());
        return j;
    }

    private Calendar pageOf(Calendar c) {
        if (!weekMode) return day(c.getYear(), c.getMonth(), 1);
        java.util.Calendar j = toJava(c);
        // Weeks here always start on Sunday, whereas the library can also start them on Monday or
        // Saturday through a layout attribute.
        j.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - j.get(java.util.Calendar.DAY_OF_WEEK));
        return Calendar.of(j);
    }

    /** The month a page belongs to: the month itself, or the month of the week's Thursday. */
    private Calendar monthOf(Calendar page) {
        if (!weekMode) return page;
        java.util.Calendar j = toJava(page);
        j.add(java.util.Calendar.DAY_OF_MONTH, 4);
        return Calendar.of(j);
    }

    private void refresh() {
        List<Calendar> items = new ArrayList<>();
        java.util.Calendar j = toJava(pageStart);
        int count;
        if (weekMode) {
            count = 7;
        } else {
            int lead = j.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            int days = j.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            // Only the rows the month needs are made. For example, a 28-day month whose 1st is a
            // Sunday has lead 0, so (0 + 28 + 6) / 7 * 7 = 28 cells, or 4 rows. By default the
            // library always shows six rows and fills them with days of the next month.
            count = (lead + days + 6) / 7 * 7;
            j.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        }
        Calendar month = monthOf(pageStart);
        for (int i = 0; i < count; i++) {
            Calendar c = Calendar.of(j);
            c.setCurrentMonth(c.getYear() == month.getYear() && c.getMonth() == month.getMonth());
            c.setCurrentDay(c.sameDay(today));
            applyScheme(c);
            items.add(c);
            j.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        dayView.setup(items, selected, itemHeight);
    }

    private void applyScheme(Calendar c) {
        Calendar s = schemes.get(c.toString());
        c.setScheme(s == null ? null : s.getScheme());
        c.setSchemeColor(s == null ? 0 : s.getSchemeColor());
    }

    private boolean inRange(Calendar c) {
        return c.compareDay(minRange) >= 0 && c.compareDay(maxRange) <= 0;
    }

    private void showPage(Calendar page) {
        Calendar oldMonth = monthOf(pageStart);
        pageStart = page;
        refresh();
        Calendar month = monthOf(page);
        if (month.getYear() != oldMonth.getYear() && yearListener != null) yearListener.onYearChange(month.getYear());
        if ((month.getYear() != oldMonth.getYear() || month.getMonth() != oldMonth.getMonth()) && monthListener != null) {
            monthListener.onMonthChange(month.getYear(), month.getMonth());
        }
    }

    void onDayClick(Calendar calendar) {
        if (!inRange(calendar)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        selected = calendar;
        if (!weekMode && !calendar.isCurrentMonth()) {
            showPage(pageOf(calendar));
        } else {
            dayView.mSelected = calendar;
            dayView.invalidate();
        }
        if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
    }

    /** Sets the listener and reports the day selected now (today at first) with isClick false. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Sets the listener and reports the month shown now. */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
        Calendar month = monthOf(pageStart);
        if (listener != null) listener.onMonthChange(month.getYear(), month.getMonth());
    }

    /** Marks the days whose toString() is a key of the map with that entry's scheme and colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) schemes.putAll(schemeDates);
        refresh();
    }

    public void scrollToNext(boolean smoothScroll) {
        java.util.Calendar j = toJava(pageStart);
        // smoothScroll is ignored here and in scrollToPre, and the page changes at once, whereas
        // the library animates its pager when it is true.
        j.add(weekMode ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, weekMode ? 7 : 1);
        Calendar next = Calendar.of(j);
        if (next.compareDay(maxRange) <= 0) showPage(next);
    }

    public void scrollToPre(boolean smoothScroll) {
        java.util.Calendar j = toJava(pageStart);
        j.add(weekMode ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, weekMode ? -7 : -1);
        Calendar pre = Calendar.of(j);
        java.util.Calendar end = toJava(pre);
        end.add(weekMode ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, weekMode ? 7 : 1);
        end.add(java.util.Calendar.DAY_OF_MONTH, -1);
        if (Calendar.of(end).compareDay(minRange) >= 0) showPage(pre);
    }

    public Calendar getMaxRangeCalendar() {
        return maxRange;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dayView.onDestroy();
    }

    /** Used when the layout names no month_view: a filled circle behind the selected day and the numbers. */
    private static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight * 0.05f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
