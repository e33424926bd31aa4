/*
 * Fetches one match's squads for both teams and shows them in a RecyclerView, one row per position
 * group, under a tab bar that switches between the two teams. initialize reads the arguments,
 * attaches an adapter with an empty list, then calls loadPlayers. On success, loadPlayers takes
 * the tab titles from the team names, builds the tabs, caches both teams' groups and shows the
 * home groups. Selecting a tab swaps the adapter's data between the two cached lists without a new
 * request.
 */
package com.ralrilin.bhty.ui.match

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.BarUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.SoccerPlayerBean
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.match_soccer_player.*

class MatchSoccerPlayer : BaseFragment() {

    private var mList = ArrayList<MultiBean>()
    private lateinit var mAdapter: SoccerPlayerAdapter
    // Filled with the home name first, then the visiting name, so tab position 0 maps to
    // homePlayer and position 1 to visitPlayer.
    private var mTabList = ArrayList<String>()

    private var mType = ""

    var topView: View? = null
    private fun initTab() {
        val mTabEntities = mutableListOf<String>()
        mTabList.forEach {
            mTabEntities.add(it)
        }
        // With no titles, no tabs are set and no listener is attached, so the list just keeps the
        // home groups.
        if (mTabEntities.isNotEmpty()) {
            tl.setTabData(mTabEntities.toTypedArray())
            tl.setOnTabSelectListener(object : TabHost.OnTabChangeListener,
                OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    Log.d("onTabSelect", position.toString())
                    // Only positions 0 and 1 change the data; any other position is ignored.
                    when (position) {
                        0 -> {
                            mAdapter.clear()
                            mAdapter.replaceData(homePlayer)
                        }
                        1 -> {
                            mAdapter.clear()
                            mAdapter.replaceData(visitPlayer)
                        }
                    }
                }

                override fun onTabReselect(position: Int) {
                    Log.d("onTabReselect", position.toString())
                }

                override fun onTabChanged(s: String?) {
                    Log.d("onTabReselect", s)
                }
            })
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.match_soccer_player
    }

    private var mId = ""
    private var scheduleId = ""
    private var sportName = ""

    override fun initialize() {
        // Using arguments!! throws if the fragment was created without arguments; each missing key
        // falls back to an empty string.
        mType = arguments!!.getString("type", "")
        mId = arguments!!.getString("id", "")
        scheduleId = arguments!!.getString("schedule_id", "")
        sportName = arguments!!.getString("sportName", "")
        arguments?.apply {
            homeTeamName = this.getString("homeTeamName", "")
        }
        registerEvent()
        hideStatusBar()
        hideTitleBar()

        val manager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvContent.layoutManager = manager
        mAdapter =
            SoccerPlayerAdapter(ArrayList<ArrayList<SoccerPlayerBean>>(), this)
        rvContent.adapter = mAdapter
        // Must run after mAdapter is assigned, because the success callback calls
        // mAdapter.replaceData.
        loadPlayers()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        BarUtils.setStatusBarLightMode(mActivity, false)
    }


    private var homeTeamName = ""
    // Each inner list is one position group of players, in the order the server returns them; both
    // teams are cached here so switching tabs reuses them.
    private val homePlayer = ArrayList<ArrayList<SoccerPlayerBean>>()
    private val visitPlayer = ArrayList<ArrayList<SoccerPlayerBean>>()
    private fun loadPlayers() {
        // The request is keyed by scheduleId; the final false and empty lambda are passed straight
        // to requestNet.
        requestNet(Retrofits.api().getSoccerMan(scheduleId), {
            // Both team names are dereferenced with !!, so a response missing either name throws
            // here before any players are stored.
            mTabList.add(it.datas?.home_team?.name!!)
            mTabList.add(it.datas?.visiting_team?.name!!)
            initTab()

            it.datas?.home_team?.list?.let { it1 ->
                for (group in it1) {
                    homePlayer.add(group)
                }
            }
            // The home groups are shown as soon as they are stored; visitPlayer is filled
            // afterwards and is only read when tab 1 is selected.
            mAdapter.replaceData(homePlayer)
            for (group in it.datas!!.visiting_team.list) {
                visitPlayer.add(group)
            }
        }, false, { })
    }

    class SoccerPlayerAdapter(
        myList: List<ArrayList<SoccerPlayerBean>>,
        var frg: BaseFragment
    ) : BaseRecyclerAdapter<ArrayList<SoccerPlayerBean>>(R.layout.soccer_player_item, myList) {

        /**
         * The player views are inflated with a null parent, which is what this lint suppression
         * covers.
         */
        @SuppressLint("InflateParams")
        override fun convert(
            helper: MyBaseViewHolder,
            list: ArrayList<SoccerPlayerBean>?
        ) {

            val mTitle = helper.view?.findViewById<TextView>(R.id.tvTitle)
            val mMainList = helper.view?.findViewById<LinearLayout>(R.id.itemMainLayout)
            // Recycled rows still hold the previous group's player views, so they are cleared
            // first; otherwise entries from earlier bindings would pile up.
            mMainList?.removeAllViews()
            list?.forEach {
                // One child view is inflated and added per player, so a group of 5 players gives 5
                // stacked entries in this row.
                val inflator =
                    frg.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view =
                    inflator.inflate(R.layout.soccer_player_item_item, null)

                val mFace = view.findViewById<ImageView>(R.id.ivFace)
                val mName = view.findViewById<TextView>(R.id.tvName)
                val mBirth = view.findViewById<TextView>(R.id.tvBirth)
                val mNation = view.findViewById<TextView>(R.id.tvNation)
                val mMoney = view.findViewById<TextView>(R.id.tvMoney)

                frg.showFaceImage(mFace, it.player_photo, 2)
                mName.text = it.player_name
                mBirth.text = it.birthday
                mNation.text = it.nationality
                mMoney.text = it.market_value

                mMainList?.addView(view)
            }

            // Each row is one position group: forwards, midfield, defenders, goalkeepers
            when (helper.position) {
                0 -> mTitle?.text = "前锋"
                1 -> mTitle?.text = "中场"
                2 -> mTitle?.text = "后卫"
                3 -> mTitle?.text = "守门员"
            }
        }
    }


}
