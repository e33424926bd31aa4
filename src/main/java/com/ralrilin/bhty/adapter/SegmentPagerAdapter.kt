/*
 * Serves a fixed list of fragments as ViewPager pages and keeps a SegmentTabLayout in step with
 * the pager. Tapping a tab moves the pager to that index. When isScroll is true, a swipe also
 * selects the matching tab and calls tabItr with 1 and the new page index. Pages and titles are
 * looked up by the same position, so mTitles needs at least as many entries as mFragments.
 */
package com.ralrilin.bhty.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

class SegmentPagerAdapter( fm: FragmentManager, var mFragments: List<Fragment>, var mTitles: MutableList<String>, var tl: SegmentTabLayout, var vp: ViewPager, isScroll: Boolean = true, var tabItr: ((Int, Int) -> Unit)? = null )
    : FragmentPagerAdapter(fm) {

    init {
        tl.setOnTabSelectListener(object : OnTabSelectListener {
            // Tapping the tab that is already selected does nothing.
            override fun onTabReselect(position: Int) { }

            override fun onTabSelect(position: Int) {
                vp.currentItem = position
            }
        })


        if (isScroll) {
            vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    tl.currentTab = position
                    tabItr?.apply {
                        this(1, position)
                    }
                }
            })
        }

        // The pager keeps the views of up to three pages on each side of the current one, so with
        // four or fewer fragments no page view is rebuilt while swiping.
        vp.setOffscreenPageLimit(3)
    }

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

}
