// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Shared part of the three tab layouts: a horizontally scrolling row of TextView tabs, the selected
 * one coloured and (optionally) underlined; a click selects a tab and reports it to the listener.
 */
public abstract class BaseTabLayout extends HorizontalScrollView {
    static final int SELECT_COLOR = 0xFF333333;
    static final int UNSELECT_COLOR = 0xFF999999;

    protected final LinearLayout tabsContainer;
    protected int currentTab;
    protected OnTabSelectListener listener;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the scroll view reads attrs here; the library's tl_ XML attributes (text colours,
     * tl_textsize, indicator settings) are ignored, so the tab style is fixed by the constants and
     * values below.
     */
    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECT_COLOR);
    }

    /** Replaces all tabs with one TextView per title. */
    protected void buildTabs(CharSequence[] titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabsContainer.addView(tab, tabLayoutParams());
        }
        if (currentTab >= titles.length) currentTab = 0;
        updateTabSelection();
    }

    /** Equal shares of the width by default. */
    protected LinearLayout.LayoutParams tabLayoutParams() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
    }

    protected void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    protected void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? SELECT_COLOR : UNSELECT_COLOR);
            onTabStateChanged(tab, i, selected);
        }
        invalidate();
    }

    /** Hook for subclasses to restyle a tab (icon, background) when its selection changes. */
    protected void onTabStateChanged(TextView tab, int position, boolean selected) {
    }

    /** Whether a line is drawn under the selected tab. */
    protected boolean drawIndicator() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (!drawIndicator() || tab == null) return;
        float height = 2 * getResources().getDisplayMetrics().density;
        float inset = tab.getWidth() / 4f;
        canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(),
                indicatorPaint);
    }
}
