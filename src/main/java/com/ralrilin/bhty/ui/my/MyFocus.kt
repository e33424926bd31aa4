package com.ralrilin.bhty.ui.my

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.lorsalix.apollo.core.annotations.Receive
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.data.HomeDataLeftAdapter
import com.ralrilin.bhty.adapter.ui.my.FollowTeamAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.my_focus.*

/**
 * 我的关注: leagues on the left (搜索, 已关注, 热门, then the member's leagues), the teams of the
 * picked one on the right with their follow state. Arguments: "index", the left row first marked.
 */
class MyFocus : BaseEasyListFragment<TeamBean>() {

    companion object {
        /**
         * The left column. One list for the screen's lifetime: the left adapter shows this same
         * instance, so a new list is copied into it.
         */
        var events = ArrayList<EventBean>()
            set(value) {
                if (value !== field) {
                    field.clear()
                    field.addAll(value)
                }
            }

        val focusStore: Companion
            get() = this

        fun getFocusList(): MutableList<EventBean> = events

        fun setFocusList(list: MutableList<EventBean>) {
            events = ArrayList(list)
        }

        fun saveFocusList(list: MutableList<EventBean>) = setFocusList(list)
    }

    lateinit var leftAdapter: HomeDataLeftAdapter
    var index = 0
    private val mList = ArrayList<TeamBean>()
    private val mAdapter = FollowTeamAdapter(mList, this)
    /** The member's followed teams, as last loaded. */
    private var focused = ArrayList<TeamBean>()
    private val focusAdapter = FollowTeamAdapter(ArrayList(), this)
    /** The event id whose teams are shown ("ss", "gz", "rm" or a league). */
    private var current = ""

    override fun getLayoutRes(): Int = R.layout.my_focus

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout? = refreshLayout

    override fun getList(): ArrayList<TeamBean> = mList

    override fun getAdapter(): RecyclerView.Adapter<*> = mAdapter

    override fun getStateView(): StateView? = stateView

    override fun initialize() {
        index = arguments?.getInt("index", 0) ?: 0
        setPageTitle(getString(R.string.data_my_focus))
        registerEvent()
        super.initialize()
        changeMode(1)
        rvCustom.layoutManager = GridLayoutManager(mContext, 3)
        rvFocus.layoutManager = GridLayoutManager(mContext, 3)
        rvFocus.adapter = focusAdapter
        tvSearch.setOnClickListener {
            requestNet(Retrofits.getApi().getSportsTeam(et_search_game.text.toString()), SearchTeamResultCallback(this, this), true)
        }
    }

    override fun getData(curPage: Int, pageSize: String) {
        if (!::leftAdapter.isInitialized) {
            requestNet(Retrofits.getApi().getMemberEvent(), EventListLoadCallback(this, true), false, { loadCompete(true) })
        } else {
            reloadCurrent()
        }
    }

    /** Shows the teams of the left row [eventId]; "ss" shows the team search instead. */
    fun loadEventTeams(name: String, eventId: String, sportId: String) {
        current = eventId
        llSearch.visibility = if (eventId == "ss") View.VISIBLE else View.GONE
        llTeams.visibility = if (eventId == "ss") View.GONE else View.VISIBLE
        val api = Retrofits.getApi()
        when (eventId) {
            "ss" -> loadCompete()
            "gz" -> requestNet(api.myFollowedList(), { teams: ArrayList<TeamBean> ->
                loadCompete()
                teams.forEach { it.stateFocus = "1" }
                focused = teams
                rvFocus.visibility = View.GONE
                handData(ArrayList(teams))
            }, true, { loadCompete(true) })
            "rm" -> requestNet(api.myFollowedList(), FocusTeamsCallback(this), true, { loadCompete(true) })
            else -> requestNet(api.myFollowedList(), FocusEventTeamsCallback(this, eventId, sportId), true, { loadCompete(true) })
        }
    }

    /** Shows the followed teams above the list. */
    fun showTeams(teams: ArrayList<TeamBean>) {
        focused = teams
        focusAdapter.replaceData(teams)
        rvFocus.visibility = if (teams.isEmpty()) View.GONE else View.VISIBLE
    }

    fun focusedTeams(): ArrayList<TeamBean> = focused

    private fun reloadCurrent() {
        val event = events.firstOrNull { it.event_id == current }
        if (event == null) loadCompete() else loadEventTeams(event.event_name, event.event_id, event.sport_id)
    }

    @Receive("FocusTeamChange")
    fun onFocusTeamChange() {
        reloadCurrent()
    }

    /** A team was followed or unfollowed somewhere: the followed teams shown follow suit. */
    @Receive("UpdateFocusList")
    fun updateFocusList(team: TeamBean) {
        val list = ArrayList(focused.filter { it.team_id != team.team_id })
        if (team.stateFocus == "1") list.add(team)
        if (current == "gz") focused = list else showTeams(list)
        mList.filter { it.team_id == team.team_id }.forEach { it.stateFocus = team.stateFocus }
        mAdapter.notifyDataSetChanged()
    }

    /** The member's leagues changed: the left column is loaded again. */
    @Receive("RefreshLeftList")
    fun refreshLeftList() {
        requestNet(Retrofits.getApi().getMemberEvent(), EventListLoadCallback(this, false))
    }
}
