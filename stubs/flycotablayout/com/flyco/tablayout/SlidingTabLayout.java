// Stand-in for FlycoTabLayout (com.flyco.tablayout), written from this app's calls.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A scrolling tab strip that follows a ViewPager: one tab per page, a tab click moves the pager. */
public class SlidingTabLayout extends BaseTabLayout {
    private ViewPager viewPager;
    private float tabWidthDp;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Titles come from the adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        PagerAdapter adapter = vp.getAdapter();
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = adapter.getPageTitle(i);
        attach(vp, titles);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        // No checks here; the library throws IllegalStateException when titles is null, empty or
        // of a different length than the pager's page count.
        attach(vp, titles);
    }

    private void attach(ViewPager vp, CharSequence[] titles) {
        if (viewPager != vp) {
            // Only page selection is followed here; the library also tracks onPageScrolled so its
            // indicator slides along with the swipe.
            vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (viewPager == vp) SlidingTabLayout.super.setCurrentTab(position);
                }
            });
        }
        viewPager = vp;
        currentTab = vp.getCurrentItem();
        buildTabs(titles);
    }

    /** Fixed tab width in dp; 0 sizes each tab to its title. */
    public void setTabWidth(float tabWidthDp) {
        this.tabWidthDp = tabWidthDp;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    @Override
    protected LinearLayout.LayoutParams tabLayoutParams() {
        float density = getResources().getDisplayMetrics().density;
        int width = tabWidthDp > 0 ? (int) (tabWidthDp * density) : LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        if (tabWidthDp <= 0) {
            int padding = (int) (10 * density);
            lp.leftMargin = padding;
            lp.rightMargin = padding;
        }
        return lp;
    }

    /** Moves the pager, which in turn selects the tab. */
    @Override
    public void setCurrentTab(int currentTab) {
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        } else {
            super.setCurrentTab(currentTab);
        }
    }

    @Override
    protected void updateTabSelection() {
        super.updateTabSelection();
        final View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
