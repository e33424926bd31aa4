package com.ralrilin.bhty.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

typealias MyPagerAdapter1 = MyPagerAdapter
typealias MyPagerAdapter3 = MyPagerAdapter

/**
 * The pager of a tab page. A CommonTabLayout (set up by the caller with setTabData) and the pager
 * follow each other; a SlidingTabLayout follows the pager by its own setViewPager, and no tab bar
 * (null) leaves the pager alone. tabItr gets (1, position) whenever a page is selected.
 */
class MyPagerAdapter(fm: FragmentManager, var mFragments: List<Fragment>, var mTitles: List<String>, tl: View?, vp: ViewPager, var tabItr: ((Int, Int) -> Unit)? = null)
    : FragmentPagerAdapter(fm) {

    init {
        if (tl is CommonTabLayout) {
            tl.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabReselect(position: Int) {}

                override fun onTabSelect(position: Int) {
                    vp.currentItem = position
                }
            })
        }
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (tl is CommonTabLayout) {
                    tl.currentTab = position
                }
                tabItr?.invoke(1, position)
            }
        })
    }

    override fun getCount(): Int = mFragments.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]

    override fun getItem(position: Int): Fragment = mFragments[position]
}
