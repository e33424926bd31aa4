/*
 * Shows a match's index and stat tables in a list below a three-tab strip. initialize reads the
 * match arguments, picks the sport id and tab labels from the sport name, then builds the tabs,
 * starts the first request and attaches the adapter. Each tab selection stores that tab's key in
 * nowIndex and calls initData. initData fetches that key and wraps the list part and stat part of
 * the response as two MultiBean rows tagged with the key. MatchIndexAdapter inflates one sub-row
 * per entry and colours each second value by comparing it with the first.
 */
package com.ralrilin.bhty.ui.match

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TabHost
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchIndexResult
import com.ralrilin.bhty.bean.MatchStatIndexResult
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.annotations.Receive
import kotlinx.android.synthetic.main.match_match_indexstate.*

class MatchIndexStatFragment : BaseFragment() {

    companion object {
        /**
         * Request keys, aligned by position with the tab labels: tab 0 sends "asia", tab 1 "eu",
         * tab 2 "bs".
         */
        private var mTabListIndex: Array<String> = arrayOf("asia", "eu", "bs")
        /**
         * These three fields live in the companion object, so every instance of this fragment
         * shares them. initialize resets nowIndex to the first tab, and each instance keeps its own
         * copy of the match id and sport id for its requests.
         */
        var nowIndex: String = mTabListIndex[0]
        var mId = ""
        var sport_id = 1476
    }

    // Assigned only at the end of initialize, after initTab and initData have already run.
    private lateinit var mAdapter: MatchIndexAdapter
    // Defaults to the labels used for sportName 足球; initialize replaces them before initTab reads
    // them.
    private var mTabList: Array<String> = arrayOf("亚指", "欧赔", "总进球")
    private var mType = ""
    private var sportName = ""
    private var scheduleId = ""
    private var homeTeamName = ""
    // Per-instance snapshot of the companion mId, so requests from this fragment keep its own
    // match id even if another instance later overwrites mId.
    private var matchId = ""
    // Per-instance snapshot of the companion sport_id, taken once in initialize and sent as a
    // string with every request.
    private var matchSportId = 1476
    override fun initialize() {
        // arguments!! throws if the fragment was created without a bundle; a missing key yields
        // "".
        mType = arguments!!.getString("type", "")
        mId = arguments!!.getString("id", "")
        matchId = mId
        // The companion value is shared, so it may still hold another instance's last tab;
        // resetting it makes the first request and the selected tab agree on "asia".
        nowIndex = mTabListIndex[0]
        scheduleId = arguments!!.getString("schedule_id", "")
        sportName = arguments!!.getString("sportName", "")
        arguments?.apply {
            homeTeamName = this.getString("homeTeamName", "")
        }
        // Any other sportName leaves both sport_id and mTabList unchanged, so sport_id keeps
        // whatever value the companion already holds (1476 unless another instance changed it).
        when (sportName) {
            "足球" -> {
                sport_id = 1476
                mTabList = arrayOf("亚指", "欧赔", "总进球")
            }
            "篮球" -> {
                sport_id = 1477
                mTabList = arrayOf("亚指", "欧赔", "总分")
            }
        }
        matchSportId = sport_id
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        initTab()
        initData()
        val mRv = rvContent
        mRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mAdapter = MatchIndexAdapter(ArrayList(), this, sportName)
        mRv.adapter = mAdapter
    }

    // Reused for every request: emptied at the start of each call and refilled from the response.
    private var mList = ArrayList<MultiBean>()

    // True from the start of a request until either its success or failure callback runs.
    private var isLoading = false

    private fun initData() {
        // While a request is pending, later calls return at once. A tab chosen meanwhile is
        // requested when the pending one completes.
        if (isLoading) return
        mList.clear()
        isLoading = true
        // Captured so the rows are tagged with the key they were fetched for, even if nowIndex
        // changes before the response arrives.
        val requestIndex = nowIndex
        requestNet(Retrofits.getApi().getMatchIndexStat(requestIndex, matchId, matchSportId.toString()), {
            // An empty list clears the adapter's previous rows.
            if (it.list.size == 0) {
                mAdapter.replaceData(mList)
                isLoading = false
            } else {
                // The list row always comes first and the stat row second, each carrying the key
                // so the adapter can tell which tab produced it.
                mList.add(MatchIndexResult(it.list, requestIndex))
                mList.add(MatchStatIndexResult(it.stat, requestIndex))
                mAdapter.replaceData(mList)
                isLoading = false
            }
            // Example: "asia" is pending and the user taps "eu", then "bs". Both taps return
            // early, leaving nowIndex = "bs". The "asia" rows are shown, then "asia" != "bs"
            // triggers one request for "bs", and "eu" is never fetched.
            if (requestIndex != nowIndex) initData()
        }, false, {
            isLoading = false
            // After a failure, isLoading is cleared and the newest tab is retried only if it
            // differs from the failed key. A failed request for the current tab is not repeated.
            if (requestIndex != nowIndex) initData()
        })
    }

    private fun initTab() {
        // st comes from the synthetic layout import. Its labels must match mTabListIndex by
        // position.
        st.setTabData(mTabList)
        // Only onTabSelect does any work. Reselecting the current tab does not reload.
        st.setOnTabSelectListener(object : OnTabSelectListener, TabHost.OnTabChangeListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Positions outside 0..2 are ignored.
                when (position) {
                    0 -> {
                        nowIndex = mTabListIndex[0]
                        initData()
                    }
                    1 -> {
                        nowIndex = mTabListIndex[1]
                        initData()
                    }
                    2 -> {
                        nowIndex = mTabListIndex[2]
                        initData()
                    }


                }
            }

            override fun onTabChanged(tabId: String?) {

            }

        })
    }

    // Reloads the current tab when a "game" event is received, but only once the fragment reports
    // isReady.
    @Receive("game")
    fun event1() {
        if (isReady) {
            initData()
        }
    }

    // frg supplies the context used to inflate sub-rows; sportName decides whether handicap
    // columns are hidden.
    class MatchIndexAdapter(myList: MutableList<MultiBean>, var frg: BaseFragment, var sportName: String) : BaseRecyclerAdapter<MultiBean>(R.layout.match_match_indexstate_item, myList) {

        /**
         * Each MultiBean becomes one card whose llIndexContent holds one inflated sub-row per
         * entry.
         */
        override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
            val mLlIndexContent = helper.view.findViewById<LinearLayout>(R.id.llIndexContent)
            // Clearing first keeps a recycled holder from stacking the previous item's sub-rows on
            // top of the new ones; if the view is absent, the safe calls skip both clearing and
            // adding.
            mLlIndexContent?.removeAllViews()
            if (item is MatchIndexResult) {
                // Each bean needs at least two index_list entries: entry 0 fills the first trio
                // and entry 1 the second. With fewer entries, the indexing throws.
                item.matchIndex.forEachIndexed { index, bean ->
                    val view = (frg.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.match_match_indexstate_item_item, null)
                    val RlIndexBackground = view.findViewById<RelativeLayout>(R.id.RlIndexBackground)
                    // The click passes no row data; every row calls the same navigator method.
                    ViewUtils.setOnClick(RlIndexBackground) {
                        MatchNavigator.onIndexClick()
                    }
                    val dive = view.findViewById<View>(R.id.vIndexDive)
                    dive.visibility = (View.GONE)
                    // alternate row background colours
                    if (index % 2 == 0) {
                        RlIndexBackground.setBackgroundColor(Color.parseColor("#ffffff"))
                    } else {
                        RlIndexBackground.setBackgroundColor(Color.parseColor("#F7F7F7"))
                    }
                    val TvIndexName = view.findViewById<TextView>(R.id.TvIndexName)
                    val v1big = view.findViewById<TextView>(R.id.Tv1big)
                    val v1handicap = view.findViewById<TextView>(R.id.Tv1handicap)
                    val v1small = view.findViewById<TextView>(R.id.Tv1small)
                    val v2big = view.findViewById<TextView>(R.id.Tv2big)
                    val v2handicap = view.findViewById<TextView>(R.id.Tv2handicap)
                    val v2small = view.findViewById<TextView>(R.id.Tv2small)
                    TvIndexName.text = bean.name
                    v1big.text = bean.index_list[0].big
                    v1handicap.text = bean.index_list[0].handicap
                    v1small.text = bean.index_list[0].small
                    v2big.text = bean.index_list[1].big
                    // Only the "eu" key combined with sportName 篮球 hides both handicap columns;
                    // every other case shows them.
                    if (item.nowIndex == "eu" && sportName == "篮球") {
                        v2handicap.visibility = View.GONE
                        v1handicap.visibility = View.GONE
                    } else {
                        v2handicap.visibility = View.VISIBLE
                        v1handicap.visibility = View.VISIBLE
                    }
                    v2handicap.text = bean.index_list[1].handicap
                    v2small.text = bean.index_list[1].small
                    // Every big, handicap and small string must parse as a float, or toFloat
                    // throws and the card stops rendering.
                    val v1biggoal = bean.index_list[0].big.toFloat()
                    val v1handicapgoal = bean.index_list[0].handicap.toFloat()
                    val v1smallgoal = bean.index_list[0].small.toFloat()
                    val v2biggoal = bean.index_list[1].big.toFloat()
                    val v2handicapgoal = bean.index_list[1].handicap.toFloat()
                    val v2smallgoal = bean.index_list[1].small.toFloat()

                    // Example: first big "1.90", second "1.85". 1.85 < 1.90 selects the second
                    // colour; equal values take the first colour and a higher value the third. If
                    // either value is "NaN", all three comparisons are false and the text keeps
                    // its layout colour.
                    if (v2biggoal == v1biggoal) {
                        v2big.setTextColor(Color.parseColor("#323232"))
                    } else if (v2biggoal < v1biggoal) {
                        v2big.setTextColor(Color.parseColor("#0d8c00"))
                    } else if (v2biggoal > v1biggoal) {
                        v2big.setTextColor(Color.parseColor("#DA0000"))
                    }
                    if (v2handicapgoal == v1handicapgoal) {
                        v2handicap.setTextColor(Color.parseColor("#323232"))
                    } else if (v2handicapgoal < v1handicapgoal) {
                        v2handicap.setTextColor(Color.parseColor("#0d8c00"))
                    } else if (v2handicapgoal > v1handicapgoal) {
                        v2handicap.setTextColor(Color.parseColor("#DA0000"))
                    }
                    if (v2smallgoal == v1smallgoal) {
                        v2small.setTextColor(Color.parseColor("#323232"))
                    } else if (v2smallgoal < v1smallgoal) {
                        v2small.setTextColor(Color.parseColor("#0d8c00"))
                    } else if (v2smallgoal > v1smallgoal) {
                        v2small.setTextColor(Color.parseColor("#DA0000"))
                    }
                    mLlIndexContent?.addView(view)

                }
            }
            // Stat rows are built the same way, except they get no click handler, no alternating
            // background and no divider change.
            if (item is MatchStatIndexResult) {
                // Sets the header label on the card's own TvIndexName, not on the inflated
                // sub-rows.
                helper.setText(R.id.TvIndexName, "类型")

                item.matchStatIndexResult.forEach { bean ->
                    val view = (frg.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.match_match_indexstate_item_item, null)
                    val TvIndexName = view.findViewById<TextView>(R.id.TvIndexName)
                    val v1big = view.findViewById<TextView>(R.id.Tv1big)
                    val v1handicap = view.findViewById<TextView>(R.id.Tv1handicap)
                    val v1small = view.findViewById<TextView>(R.id.Tv1small)
                    val v2big = view.findViewById<TextView>(R.id.Tv2big)
                    val v2handicap = view.findViewById<TextView>(R.id.Tv2handicap)
                    val v2small = view.findViewById<TextView>(R.id.Tv2small)
                    TvIndexName.text = bean.name
                    v1big.text = bean.index_list[0].big
                    v1handicap.text = bean.index_list[0].handicap
                    v1small.text = bean.index_list[0].small
                    v2big.text = bean.index_list[1].big
                    // Uses the same hiding rule as the index rows, driven by the key stored in the
                    // stat row.
                    if (item.nowIndex == "eu" && sportName == "篮球") {
                        v2handicap.visibility = View.GONE
                        v1handicap.visibility = View.GONE
                    } else {
                        v2handicap.visibility = View.VISIBLE
                        v1handicap.visibility = View.VISIBLE
                    }
                    v2handicap.text = bean.index_list[1].handicap
                    v2small.text = bean.index_list[1].small
                    val v1biggoal = bean.index_list[0].big.toFloat()
                    val v1handicapgoal = bean.index_list[0].handicap.toFloat()
                    val v1smallgoal = bean.index_list[0].small.toFloat()
                    val v2biggoal = bean.index_list[1].big.toFloat()
                    val v2handicapgoal = bean.index_list[1].handicap.toFloat()
                    val v2smallgoal = bean.index_list[1].small.toFloat()

                    // The colour rule is identical to the index rows: each second value is
                    // compared with its first.
                    if (v2biggoal == v1biggoal) {
                        v2big.setTextColor(Color.parseColor("#323232"))
                    } else if (v2biggoal < v1biggoal) {
                        v2big.setTextColor(Color.parseColor("#0d8c00"))
                    } else if (v2biggoal > v1biggoal) {
                        v2big.setTextColor(Color.parseColor("#DA0000"))
                    }
                    if (v2handicapgoal == v1handicapgoal) {
                        v2handicap.setTextColor(Color.parseColor("#323232"))
                    } else if (v2handicapgoal < v1handicapgoal) {
                        v2handicap.setTextColor(Color.parseColor("#0d8c00"))
                    } else if (v2handicapgoal > v1handicapgoal) {
                        v2handicap.setTextColor(Color.parseColor("#DA0000"))
                    }
                    if (v2smallgoal == v1smallgoal) {
                        v2small.setTextColor(Color.parseColor("#323232"))
                    } else if (v2smallgoal < v1smallgoal) {
                        v2small.setTextColor(Color.parseColor("#0d8c00"))
                    } else if (v2smallgoal > v1smallgoal) {
                        v2small.setTextColor(Color.parseColor("#DA0000"))
                    }
                    mLlIndexContent?.addView(view)

                }
            }
        }

    }

    // Supplies the layout whose views the synthetic import exposes as st and rvContent.
    override fun getLayoutRes(): Int {
        return R.layout.match_match_indexstate
    }
}
