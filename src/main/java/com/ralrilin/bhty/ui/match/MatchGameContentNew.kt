package com.ralrilin.bhty.ui.match

import android.support.v4.app.Fragment
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.EventBean
import kotlinx.android.synthetic.main.main_match_content.*
import org.jetbrains.anko.bundleOf

/**
 * One league's matches under the tabs of the match lists (即时, 赛果, 赛程, 预约): type the sport's
 * name, type2 the league (event_id), type3 the sport id (1476/1477); each tab is a MainGameContentContent.
 */
class MatchGameContentNew : BaseFragment() {

    private val pages = ArrayList<MainGameContentContent>()

    override fun getLayoutRes(): Int = R.layout.main_match_content

    override fun initialize() {
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        val args = arguments!!
        val tabs = listOf("即时", "赛果", "赛程", "预约")
        pages.clear()
        tabs.forEach {
            pages.add(MainGameContentContent().apply {
                arguments = bundleOf("type" to it, "type1" to args.getString("type", ""),
                        "type2" to args.getString("type2", ""), "type3" to args.getString("type3", ""))
            })
        }
        tl1.setTabWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()) / 4f - 4f)
        vp1.adapter = MyPagerAdapter(childFragmentManager, pages.map { it as Fragment }, tabs, tl1, vp1)
        tl1.setViewPager(vp1)
        vp1.offscreenPageLimit = 5
    }

    /** A match was reserved or cancelled: the 预约 tab lists the league's reservations again. */
    @Receive("AppointmentChange")
    fun onAppointmentChange(event: EventBean) {
        val reservations = pages.last()
        if (reservations.isAdded && reservations.view != null) reservations.reloadFromStart()
    }
}
