/*
 * Shows the signed-in user's followed teams as a horizontal strip of icons and, below it, a paged
 * list for the selected team that holds either its schedule or its news, chosen by a tab bar.
 * Loading starts in initView through loadTeams, which picks one of three header states with
 * updateLoginView. When the follow list is not empty, loadTeams selects the first team and either
 * rebuilds the tabs through updateTeam or emits CollectChange. teamId, mType and has_news are
 * shared state: teamId gates every fetch in getData, mType picks the endpoint getData calls, and
 * has_news decides whether the news tab exists. Selection changes travel as Apollo events
 * (CollectChange, CollectShowNews), emitted by the icon adapter and by loadTeams and received by
 * this fragment's own handlers.
 */
package com.ralrilin.bhty.ui.home

import android.graphics.Color
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseEasyListFragment
import com.base.fragment.BaseFragment
import com.base.util.RecycleViewUtil
import com.base.util.UserInfoUtil
import com.base.util.onClick
import com.base.widget.StateView
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.MatchResult2
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewMatcheslist
import com.ralrilin.bhty.bean.NewsMulit
import com.ralrilin.bhty.bean.NormalTime
import com.ralrilin.bhty.bean.TabEntity
import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppMethods
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MainMyHomeCollect : BaseEasyListFragment<MultiBean>() {

    /**
     * Hides all three header blocks first so that at most one is visible afterwards. GO_FOCUS
     * shows the login block, whose button opens login. LOGIN (signed in but following nothing)
     * adds the label and points the same button at the match tab with index 1. CONTENT shows only
     * the followed-team content, and any other value leaves all three hidden.
     */
    private fun updateLoginView(loginState: Int) {
        requireView().findViewById<LinearLayout>(R.id.llLogin).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvLabel).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llContent).visibility = View.GONE

        when (loginState) {
            GO_FOCUS -> {
                requireView().findViewById<LinearLayout>(R.id.llLogin).visibility = View.VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).delegate.backgroundColor =
                    Color.parseColor("#E61E1E")
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).text = "去登录"
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).onClick {
                    MatchNavigator.showLogin()
                }
            }
            LOGIN -> {
                requireView().findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llLogin).visibility = View.VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).delegate.backgroundColor =
                    Color.parseColor("#E61E1E")
                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).text = "去关注"

                requireView().findViewById<RoundTextView>(R.id.tvGoLogin).onClick {
                    MatchNavigator.openMatchTab(this, 1)
                }
            }
            CONTENT -> {
                requireView().findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches the list to another team without touching the tabs or mType. The old rows are
     * cleared and redrawn at once, so the previous team's rows are not shown while the new page
     * loads.
     */
    @Receive("CollectChange")
    fun onCollectChange(teamId: String) {
        this.teamId = teamId
        getList().clear()
        notifyDataChanged()
        reloadFromStart()
    }

    /**
     * Receives the selected team's has_news flag and rebuilds the tabs through updateTeam with the
     * current teamId, which also returns to the first tab and reloads.
     */
    @Receive("CollectShowNews")
    fun onCollectShowNews(hasshow: String) {
        has_news = hasshow
        updateTeam(teamId)
    }

    /**
     * "0" means the team gets only the schedule tab, and any other value adds the second tab. The
     * value is set from the first followed team in loadTeams or from the CollectShowNews event.
     */
    private var has_news = "0"

    private fun updateTeam(teamId: String) {
        teamId.also {
            this.teamId = it
        }
        // For example, has_news "0" gives a single tab, so position 1 cannot be selected and
        // getData stays on the schedule branch.
        if (has_news == "0") {
            tabTitles = arrayListOf("赛程")
        } else {
            tabTitles = arrayListOf("赛程", "资讯")
        }
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (title in tabTitles) {
            mTabEntities.add(TabEntity(title))
        }

        requireView().findViewById<CommonTabLayout>(R.id.tl3).setTabData(mTabEntities)
        // Resetting both the tab bar and mType to 0 keeps the visible tab and the branch chosen in
        // getData in step after the bar is rebuilt.
        requireView().findViewById<CommonTabLayout>(R.id.tl3).currentTab = 0
        mType = 0
        requireView().findViewById<CommonTabLayout>(R.id.tl3)
            .setOnTabSelectListener(object : OnTabSelectListener {
                // mType takes the tab position directly: position 0 (UNSELECT) fetches the
                // schedule and position 1 fetches news. The adapter is notified before the reload
                // starts.
                override fun onTabSelect(position: Int) {
                    mPosition = position
                    Log.d("onTabSelect", position.toString())
                    mType = position
                    dataAdapter.notifyDataSetChanged()
                    when (position) {
                        0 -> {
                            reloadFromStart()
                        }
                        1 -> {
                            reloadFromStart()
                        }
                    }
                }

                override fun onTabReselect(position: Int) {
                    Log.d("onTabReselect", position.toString())
                }

            })
        reloadFromStart()
    }

    /**
     * After login the follow list is reloaded with isChose set to true, so loadTeams activates the
     * first team by emitting CollectChange instead of rebuilding the tabs.
     */
    @Receive("LoginSuccess")
    fun onLoginSuccess() {
        loadTeams(true)
    }

    /**
     * Only the header state changes here; the icon strip is cleared only when loadTeams runs while
     * signed out.
     */
    @Receive("LoginOut")
    fun onLoginOut() {
        updateLoginView(GO_FOCUS)
    }

    /**
     * isChose selects how the first followed team becomes active. false rebuilds the tabs through
     * updateTeam, and true emits CollectChange, which only swaps teamId and reloads the list.
     */
    private fun loadTeams(isChose: Boolean = false) {

        if (UserInfoUtil.getInstance().isLoggedIn) {

            requestNet(Retrofits.apiService.myFollowedList(), onNext = {
                if (it.isEmpty()) {
                    updateLoginView(LOGIN)
                } else {
                    myFollow = it
                    // The first team starts highlighted, and a placeholder TeamBean named "查看更多"
                    // is appended after the real teams. For example, two followed teams give three
                    // icons, with the first one highlighted.
                    myFollow[0].stateFocus = "1"
                    myFollow.add(TeamBean().let { it.team_logo = ""; it.team_name = "查看更多";it })
                    iconAdapter.replaceData(myFollow)
                    updateLoginView(CONTENT)
                    myFollow[0].event_name
                    has_news = myFollow[0].has_news
                    if (!isChose) {
                        updateTeam(myFollow[0].team_id)
                    } else {
                        Apollo.emit("CollectChange", myFollow[0].team_id)
                    }
                }
            })

        } else {
            // Signed out: the icon strip is emptied and the login prompt is shown, while teamId
            // keeps its last value.
            iconAdapter.replaceData(ArrayList())
            updateLoginView(GO_FOCUS)
        }

    }

    /**
     * Reloads the follow list with the flag the icon adapter sets when the user leaves through the
     * placeholder icon. Once that flag is set, this path re-selects the first team via
     * CollectChange.
     */
    @Receive("RefreshAttenation")
    fun onRefreshAttention() {
        loadTeams(isChose)
    }

    /**
     * Draws one followed team per item, highlighted when stateFocus is "1" and plain when it is
     * "0"; other values leave the item's colors unchanged. frg must be a MainMyHomeCollect,
     * because the placeholder click casts it to that type.
     */
    class HomeIconAdapter(myList: MutableList<TeamBean>, var frg: BaseFragment) :
        BaseRecyclerAdapter<TeamBean>(R.layout.home_collect_item, myList) {
        override fun convert(helper: MyBaseViewHolder, bean: TeamBean?) {
            bean?.apply {
                Log.d("position", helper.position.toString())
                when (bean.stateFocus) {
                    "0" -> {
                        helper.itemView.findViewById<RoundLinearLayout>(R.id.rvgTeam).delegate.backgroundColor =
                            Color.parseColor("#FFFFFF")
                        helper.itemView.findViewById<RoundLinearLayout>(R.id.rvgTeam).delegate.strokeColor =
                            Color.parseColor("#E5E5E5")
                    }
                    "1" -> {
                        helper.itemView.findViewById<RoundLinearLayout>(R.id.rvgTeam).delegate.backgroundColor =
                            Color.parseColor("#FEF6F6")
                        helper.itemView.findViewById<RoundLinearLayout>(R.id.rvgTeam).delegate.strokeColor =
                            Color.parseColor("#E61E1E")
                    }
                }

                // The placeholder appended by loadTeams is recognized only by its name. For it,
                // the name label is hidden and the add drawable is shown in place of a logo.
                if (bean.team_name.contains("查看更多")) {
                    helper.showPlaceholderImage(
                        R.id.ivTeamLogo,
                        R.drawable.add
                    )
                    helper.setViewVisibility(R.id.tvTeamName, View.GONE)
                } else {
                    helper.setText(R.id.tvTeamName, bean.team_name)
                    helper.setViewVisibility(R.id.tvTeamName, View.VISIBLE)
                    helper.showDefaultTeamLogo(
                        R.id.ivTeamLogo,
                        bean.team_logo
                    )
                }
                helper.setViewClick {
                    if (bean.team_name.contains("查看更多")) {
                        (frg as MainMyHomeCollect).isChose = true
                        MatchNavigator.openMatchTab(frg, 0)
                    } else {
                        // Clears every highlight, then marks the tapped team and restyles its view
                        // directly. CollectChange is emitted before CollectShowNews: the first
                        // reloads the list for the new team, and the second rebuilds the tabs for
                        // its has_news flag and reloads again from the first tab.
                        data.forEach {
                            it.stateFocus = "0"
                        }
                        notifyDataSetChanged()
                        bean.stateFocus = "1"
                        Apollo.emit("CollectChange", bean.team_id)
                        Apollo.emit("CollectShowNews", bean.has_news)
                        helper.itemView.findViewById<RoundLinearLayout>(R.id.rvgTeam).delegate.backgroundColor =
                            Color.parseColor("#FEF6F6")
                        helper.itemView.findViewById<RoundLinearLayout>(R.id.rvgTeam).delegate.strokeColor =
                            Color.parseColor("#E61E1E")
                    }
                }
            }
        }
    }

    private var myFollow = ArrayList<TeamBean>()
    private val mFragments = ArrayList<Fragment>()
    var tabTitles = arrayListOf("赛程", "资讯")
    private var mPosition = 0
    /**
     * 0 (UNSELECT) stands for the schedule tab and 1 for the news tab; after start, mType is set
     * only from tab positions.
     */
    private var mType = UNSELECT


    override fun getRecyclerView() = requireView().findViewById<RecyclerView>(R.id.rvCustom)
    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }

    override fun getAdapter() = dataAdapter

    override fun getList(): ArrayList<MultiBean> {
        // Both branches return the same list, so the adapter and the paging base class share
        // items.
        return if (mType != UNSELECT) items else items
    }


    private fun clearTeamSelection(teamId: String) {

    }

    private lateinit var iconAdapter: HomeIconAdapter

    override fun getLayoutRes() = R.layout.home_collect
    override fun getStateView(): StateView? {
        return view?.findViewById<StateView>(R.id.stateView)
    }

    private var items = ArrayList<MultiBean>()
    /**
     * items must be declared above this line. Property initializers run in declaration order, and
     * this initializer reads items through getList, which would still be null if the order were
     * swapped.
     */
    private var dataAdapter = HomeAdapter(getList(), this)


    private var teamId: String = ""
    private var sport: String = ""
    /**
     * Builds one date header from the first seven characters of the first event's schedule_date,
     * followed by one basketball row per event, and passes the result to handData. A shorter date
     * is kept whole, and an empty schedule adds no header. hasMore is always set to true here.
     */
    private fun renderMatches(matches: NewMatcheslist) {
        val allevents = ArrayList<EventBean>()
        val schedule_list = matches.schedule_list
        loadCompete()
        hasMore = true
        allevents.addAll(schedule_list)

        val result = mutableListOf<MultiBean>().also {
            if (schedule_list.size > 0) {
                it.add(NormalTime(allevents[0].schedule_date.take(7)))
            }
            allevents.forEach { item ->
                it.add(MatchResult2(item, "篮球"))
            }
        }

        handData(result as ArrayList<MultiBean>)
        // The scroll to first_index waits 500 ms. A non-numeric index falls back to row 0, and any
        // exception during the scroll is ignored.
        Handler().postDelayed({
            try {
                val index = matches.first_index
                RecycleViewUtil(getRecyclerView()).scroll2Position(index.toIntOrNull() ?: 0)
            } catch (e: Exception) {
            }
        }, 500)
    }

    /**
     * Does nothing until a team has been chosen, so the list stays empty until updateTeam or
     * CollectChange sets teamId. A non-zero mType fetches news and 0 fetches the schedule.
     */
    override fun getData(curPage: Int, pageSize: String) {
        if (teamId.isEmpty()) {
            return
        }
        if (mType != UNSELECT) {
            // The last row's news_id is sent as the paging cursor. If there is no row or it is
            // not news, an empty cursor is sent.
            val last = getList().lastOrNull()
            // For example, if the list ends with a date header or schedule row, the cursor is
            // empty.
            val min = if (last is NewsMulit) last.bean.news_id else ""
            requestNet(Retrofits.apiService.newsListByTeam(
                curPage,
                pageSize,
                "6",
                UserInfoUtil.getInstance().userKey,
                teamId,
                sport,
                min
            ), onNext = {

                var result = mutableListOf<MultiBean>()
                hasMore = it.hasmore
                loadCompete()
                val list = it.datas?.newslist
                list?.forEach {
                    result.add(NewsMulit(it))
                }
                if (result.isNotEmpty()) {
                    handData(result as ArrayList<MultiBean>)
                } else {
                    // An empty page is still passed to handData before the empty state view is
                    // shown.
                    handData(result as ArrayList<MultiBean>)
                    requireView().findViewById<StateView>(R.id.stateView).showEmpty()
                }
            }, showLoading = false, onError = {
                loadCompete(isError = true) //加载完成
            })
        } else {
            // The page number is passed through AppMethods.sportName before the request.
            // loadCompete runs inside renderMatches and again after it returns.
            requestNet(Retrofits.apiService.getMatchesList12(AppMethods.sportName(curPage), teamId),
                onNext = {
                    renderMatches(it)
                    loadCompete()
                }, showLoading = false, onError = {
                    loadCompete(isError = true) //加载完成

                })
        }
    }

    /**
     * Set to true by HomeIconAdapter when the placeholder icon is tapped, and read by
     * onRefreshAttention.
     */
    private var isChose: Boolean = false

    override fun initialize() {
        super.initialize()
        hideTitleBar()
        hideStatusBar()
        registerEvent()
        setPageTitle("我的关注")
        setDisableContentWhenRefresh()
        initView()
        changeMode(3)
    }

    /**
     * The icon adapter is created before loadTeams runs, because the response fills it through
     * replaceData and the lateinit field would throw if it were read first.
     */
    private fun initView() {
        val iconManager = LinearLayoutManager(mContext)
        iconManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rvIcon).layoutManager = iconManager
        iconAdapter = HomeIconAdapter(ArrayList(), this)
        (requireView().findViewById<RecyclerView>(R.id.rvIcon)).adapter = iconAdapter
        loadTeams()
    }

    /**
     * LOGIN, GO_FOCUS and CONTENT are header states for updateLoginView, and UNSELECT is the mType
     * of the schedule tab. IS_SELECT and LOGIN share the value 1.
     */
    companion object {
        const val IS_SELECT = 1;
        const val LOGIN = 1;
        const val GO_FOCUS = 0;
        const val CONTENT = 2;
        const val UNSELECT = 0
    }
}
