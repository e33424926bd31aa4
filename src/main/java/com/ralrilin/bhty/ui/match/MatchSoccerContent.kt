package com.ralrilin.bhty.ui.match

import android.support.v4.app.Fragment
import com.base.fragment.BaseFragment
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.SegmentPagerAdapter
import kotlinx.android.synthetic.main.match_soccer_content.*
import org.jetbrains.anko.bundleOf

/**
 * A football match's live page: its events and statistics, line-ups, analysis and odds, one
 * segment each. Arguments: "id" (schedule_nm_id), "schedule_id", "sportName", "homeTeamName".
 */
class MatchSoccerContent : BaseFragment() {

    private val titles = mutableListOf("赛况", "阵容", "分析", "指数")

    override fun initialize() {
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        val args = arguments!!
        val pages = listOf<Fragment>(MatchSoccerStats(), MatchSoccerPlayer(), MatchSoccerData(), MatchIndexStatFragment())
        pages.forEachIndexed { i, page ->
            page.arguments = bundleOf("type" to titles[i], "id" to args.getString("id", ""),
                    "schedule_id" to args.getString("schedule_id", ""), "sportName" to args.getString("sportName", ""),
                    "homeTeamName" to args.getString("homeTeamName", ""))
        }
        tlSoccer.setTabData(titles.toTypedArray())
        vpSoccer.adapter = SegmentPagerAdapter(childFragmentManager, pages, titles, tlSoccer, vpSoccer)
    }

    /**
     * The score changed; the segments reload themselves on the same event, so the one shown
     * stays in place.
     */
    @Receive("game")
    fun onGameEvent() {
        tlSoccer.currentTab = vpSoccer.currentItem
    }

    override fun getLayoutRes() = R.layout.match_soccer_content
}
