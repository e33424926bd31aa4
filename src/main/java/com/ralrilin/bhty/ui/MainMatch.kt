package com.ralrilin.bhty.ui

import android.support.v4.app.Fragment
import android.view.View
import com.base.fragment.BaseFragment
import com.base.util.onClick
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.SportBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.match.MainMatchContent
import com.ralrilin.bhty.ui.match.SettingFragment
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import com.ralrilin.bhty.widget.pop.PopSiftMatch
import kotlinx.android.synthetic.main.main_match.*
import org.jetbrains.anko.bundleOf

/**
 * The 比赛 tab: one page of match lists (live, results, schedule, reservations) per sport, and the
 * league filter of the list on show.
 */
class MainMatch : BaseFragment() {

    /**
     * The list on show, as the lists report it ("Sift"): from 1 live, 2 results, 3 schedule,
     * 4 reservations; sportId 1476 football, 1477 basketball; the day it shows; level "" for all leagues.
     */
    class MatchBean(var date: String = "", var from: Int = 0, var sportId: Int = 0, var level: String = "") {
        var sport_id: Int
            get() = sportId
            set(value) {
                sportId = value
            }
    }

    private var bean = MatchBean()
    private var sportName = ""

    override fun getLayoutRes(): Int = R.layout.main_match

    override fun initialize() {
        hideTitleBar()
        registerEvent()
        loadSports()
        ivSift.onClick {
            PopSiftMatch(requireActivity(), this, bean).showPopupWindow()
        }
        // the match alert settings (赛事设置)
        tvMatchSetting.onClick { MatchNavigator.openFragment(this, SettingFragment::class.java) }
    }

    /** The sports, each a page of lists; a member's lists (reservations) change with the login. */
    private fun loadSports() {
        requestNet(Retrofits.request().getSportsClassify(), {
            MyLocalDataUtil.getInstance().saveSportData(it)
            setupPages(it)
        }, false, {
            setupPages(MyLocalDataUtil.getInstance().sportData)
        })
    }

    private fun setupPages(sports: List<SportBean>) {
        // The first sport's live list shows first, until the lists report otherwise.
        bean = MatchBean(from = 1, sportId = sports.firstOrNull()?.sport_id?.toIntOrNull() ?: 0)
        val titles = sports.map { it.sport_name }
        val pages = titles.map { MainMatchContent().apply { arguments = bundleOf("type" to it) } as Fragment }
        vpMatch.adapter = MyPagerAdapter(childFragmentManager, pages, titles, tlMatch, vpMatch)
        tlMatch.setViewPager(vpMatch)
    }

    @Receive("LoginSuccess")
    fun onLoginSuccess() {
        loadSports()
    }

    @Receive("LoginOut")
    fun onLoginOut() {
        loadSports()
    }

    /** A sport's page came into view. */
    @Receive("ChangeTab")
    fun changeTab(type: String) {
        sportName = type
    }

    /** A list came into view: the filter works on it, but reservations aren't filtered. */
    @Receive("Sift")
    fun onSift(bean: MatchBean) {
        this.bean = bean
        ivSift.visibility = if (bean.from == 4) View.GONE else View.VISIBLE
    }

    /** A league page's tab came into view ("预约" for its reservations). */
    @Receive("SelectReservation")
    fun selectReservation(type: String) {
        ivSift.visibility = if (type == "预约") View.GONE else View.VISIBLE
    }
}
