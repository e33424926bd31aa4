package com.ralrilin.bhty.ui.match

import com.base.fragment.BaseFragment
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import org.jetbrains.anko.bundleOf

/**
 * One league's schedule or results with their day strip, in a league page: type1 "赛程"/"赛果",
 * type the sport's name, type2 the league (event_id), type3 the sport id (1476/1477). The list is
 * a MainGameContentContent.
 */
class MainMatchFragment : BaseFragment() {

    private lateinit var list: MainGameContentContent

    override fun getLayoutRes(): Int = R.layout.main_match_fragment

    override fun initialize() {
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        val args = arguments!!
        // A list restored with this page is kept, so no second one is added over it.
        list = childFragmentManager.findFragmentById(R.id.flMatchList) as? MainGameContentContent ?: MainGameContentContent()
        if (list.isAdded) return
        list.arguments = bundleOf("type" to args.getString("type1", ""), "type1" to args.getString("type", ""),
                "type2" to args.getString("type2", ""), "type3" to args.getString("type3", ""))
        childFragmentManager.beginTransaction().add(R.id.flMatchList, list).commit()
    }

    /** Leagues picked for the schedule (from "3") or results (from "2") of this sport: the list shows those. */
    @Receive("RefreshMatch")
    fun onRefreshMatch(bean: SiftFragment.GetMatchBean) {
        val from = if (list.mType == "赛果") "2" else "3"
        if (bean.from == from && bean.sport_id == list.sportId) {
            list.evenId = bean.event_id
            list.reloadFromStart()
        }
    }
}
