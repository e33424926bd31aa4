/*
 * Hosts a four-tab pager of match lists for one match type. The type comes from the "type"
 * argument. Each tab gets its own MainMatchContentContent, with that type as "type1" and its tab
 * label as "type". Each time the page becomes visible it emits "ChangeTab" with the type over
 * Apollo.
 */
package com.ralrilin.bhty.ui.match

import android.support.v4.app.Fragment
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.main_match_content.*
import org.jetbrains.anko.bundleOf

class MainMatchContent : BaseFragment() {

    private val mFragments = ArrayList<Fragment>()
    var mType = ""

    override fun initialize() {
        // Throws if the fragment was created without arguments; a missing "type" key gives an
        // empty string.
        mType = arguments!!.getString("type", "")
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        setupTabs()
    }

    private fun setupTabs() {
        // Cleared first so that a second setup does not add pages on top of the old ones.
        mFragments.clear()
        val tabs = listOf("即时", "赛果", "赛程", "预约")
        tabs.forEach {
            mFragments.add(MainMatchContentContent().apply {
                arguments = bundleOf("type1" to mType, "type" to it)
            })
        }
        // Splits the screen width in dp into four tabs, each 4 dp narrower; for example, 360 dp
        // gives 86 dp per tab.
        tl1.setTabWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()).toFloat() / 4.0f - 4)
        vp1.adapter = MyPagerAdapter(childFragmentManager, mFragments, tabs.map { it }, tl1, vp1)
        tl1.setViewPager(vp1)
        // Set above the four pages, so every tab stays alive once created.
        vp1.offscreenPageLimit = 5
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        Apollo.emit("ChangeTab", mType)
    }

    override fun getLayoutRes() = R.layout.main_match_content
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
