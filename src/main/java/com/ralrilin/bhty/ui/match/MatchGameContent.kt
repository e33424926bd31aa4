/*
 * Hosts four match-list pages for one sport in a tabbed pager, driven by the fragment's arguments.
 * initialize copies the arguments into fields and then builds the tabs. The sport name maps to a
 * numeric code that only the two MainMatchFragment pages receive. The pager opens on the third
 * tab, and a "CourseEmpty" event moves it to the fourth.
 */
package com.ralrilin.bhty.ui.match

import android.support.v4.app.Fragment
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.main_match_content.*
import org.jetbrains.anko.bundleOf

class MatchGameContent : BaseFragment() {
    private val mFragments = ArrayList<Fragment>()
    var mType = ""
    var sportId = ""
    var evenId = ""
    private var sportCode = ""//1476=足球；1477=篮球
    private var courseEmpty = false

    override fun initialize() {
        // arguments!! throws if the fragment has no bundle; missing keys fall back to empty
        // strings.
        mType = arguments!!.getString("type", "")
        sportId = arguments!!.getString("type2", "")
        evenId = arguments!!.getString("type3", "")
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        initTabs()
    }

    private fun initTabs() {
        mFragments.clear()
        val list = arrayListOf("全部", "进行中", "赛程", "赛果")
        // 1476=足球；1477=篮球
        when (mType) {
            "足球" -> {
                sportCode = "1476"
            }
            "篮球" -> {
                sportCode = "1477"
            }
        }
        var fragment: Fragment = MatchGameContentFragment()
        fragment.arguments = bundleOf("type" to "全部", "type1" to mType, "type2" to sportId)
        mFragments.add(fragment)
        fragment = MatchGameContentFragment()
        fragment.arguments = bundleOf("type" to "进行中", "type1" to mType, "type2" to sportId)
        mFragments.add(fragment)
        // Compared with the pages above, "type" and "type1" are swapped here: "type1" carries the
        // tab label and "type" the sport name.
        fragment = MainMatchFragment()
        fragment.arguments =
                bundleOf("type1" to "赛程", "type" to mType, "type2" to sportId, "type3" to sportCode)
        mFragments.add(fragment)
        fragment = MainMatchFragment()
        fragment.arguments =
                bundleOf("type1" to "赛果", "type" to mType, "type2" to sportId, "type3" to sportCode)
        mFragments.add(fragment)
        // Screen width in dp split four ways, minus 4; e.g. 360dp gives 86dp per tab.
        tl1.setTabWidth((SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()) / 4f - 4f))
        vp1.adapter = MyPagerAdapter(childFragmentManager, mFragments, list, tl1, vp1)
        tl1.setViewPager(vp1)
        // Four pages are at most three apart, so a limit of 5 keeps every page attached once
        // created.
        vp1.offscreenPageLimit = 5
        // Index 2 is the "赛程" tab.
        vp1.currentItem = 2
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        Apollo.emit("ChangeTab", mType)
    }

    @Receive("CourseEmpty")
    fun onCourseEmpty() {
        courseEmpty = true
        // Index 3 is the "赛果" tab.
        vp1.currentItem = 3
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_match_content
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
