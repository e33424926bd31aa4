// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A segmented control: equal tabs inside a rounded outline, the selected one filled. */
public class SegmentTabLayout extends BaseTabLayout {
    private final float radius;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Fixed 4dp corners here; the library takes the radius from the tl_indicator_corner_radius
        // attribute.
        radius = 4 * density;
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(radius);
        frame.setStroke(Math.max(1, (int) density), SELECT_COLOR);
        tabsContainer.setBackground(frame);
    }

    public void setTabData(String[] titles) {
        buildTabs(titles);
    }

    @Override
    protected void onTabStateChanged(TextView tab, int position, boolean selected) {
        if (selected) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(SELECT_COLOR);
            fill.setCornerRadius(radius);
            tab.setBackground(fill);
            tab.setTextColor(0xFFFFFFFF);
        } else {
            tab.setBackground(null);
        }
    }

    @Override
    protected boolean drawIndicator() {
        return false;
    }
}
