/*
 * Runs a search screen that filters locally stored events as the user types and shows recent
 * searches and hot matches. initialize must run first, because it creates the three lateinit
 * adapters that searchMatchEvent, loadHistory and the hot-match callback write into. Typing
 * switches between the default panel (llFirst) and the results list (rvCustom). Hot matches come
 * from one network request, history is re-read from MyLocalDataUtil whenever the fragment becomes
 * visible, and search results are filtered from its event data.
 */
package com.ralrilin.bhty.ui.myhome

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.UserInfoUtil
import com.base.util.setClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.search.HisAdapter
import com.ralrilin.bhty.adapter.ui.search.HisSearchAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.bean.HomeScheduleBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import kotlinx.android.synthetic.main.game_search.*

class GameSearch : BaseFragment() {

    private lateinit var historyAdapter: HisAdapter
    private lateinit var searchAdapter: HisSearchAdapter
    private lateinit var hotGameAdapter: HotGameAdapter

    override fun getLayoutRes() = R.layout.game_search

    override fun initialize() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        hideTitleBar()
        hideBackIcon()
        registerEvent()


        // goBack is tied to the custom back view because the title bar and back icon are hidden
        // just above.
        back.setClick {
            goBack()
        }

        etSearch.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                //监听到改变
                if(s.toString().isNotEmpty().not()){
                    rvCustom.visibility = View.GONE
                    llFirst.visibility = View.VISIBLE
                }else{
                    rvCustom.visibility = View.VISIBLE
                    llFirst.visibility = View.GONE
                    searchMatchEvent(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })



        rvCustomHot.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // All adapters start with empty lists and are filled later by replaceData calls.
        hotGameAdapter = HotGameAdapter(arrayListOf(), this)
        rvCustomHot.adapter = hotGameAdapter

        rvCustom.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        searchAdapter = HisSearchAdapter(arrayListOf(), this)
        rvCustom.adapter = searchAdapter



        // History entries are laid out in a vertical grid of three columns.
        rvCustomHis.layoutManager = GridLayoutManager(mContext,3, LinearLayoutManager.VERTICAL, false)
        historyAdapter = HisAdapter(arrayListOf(),this)
        rvCustomHis.adapter = historyAdapter


        loadHotGames()
    }


    inner class HotGameAdapter(myList: MutableList<HomeScheduleBean>, frg: BaseFragment):
        BaseRecyclerAdapter<HomeScheduleBean>(R.layout.hot_game,myList){

        var frg: BaseFragment = frg

        override fun convert(helper: MyBaseViewHolder, item: HomeScheduleBean?) {
            bindScheduleItem(helper, item)
        }

        protected fun bindScheduleItem(helper: MyBaseViewHolder, bean: HomeScheduleBean?) {
            // Views are looked up on the row itself with null-safe calls, so a row missing either
            // TextView just skips its text.
            var tvTeamBh: TextView? = helper.view?.findViewById(R.id.tvTeamName1)
            var tvTeamKf: TextView? = helper.view?.findViewById(R.id.tvTeamName2)

            // A null item binds nothing and gets no click handler.
            bean?.let {
                tvTeamBh?.text = bean.visiting_team
                tvTeamKf?.text = bean.home_team

                helper.showGlideImage(
                    R.id.imgPic1,
                    bean.visiting_team_logo
                )

                helper.showGlideImage(
                    R.id.imgPic2,
                    bean.home_team_logo
                )

                helper.view?.setClick {
                    // The two parameters are appended with '&', not '?', so live_video is expected
                    // to already carry a query string.
                    MatchNavigator.jumpMatchForBhty(bean.live_video + "&td_channelid="+"searchHotLive" + "&mid=" + UserInfoUtil.getInstance().userId)
                }
            }
        }
    }


    // Matching is a case-insensitive substring test on event_name, e.g. "cup" matches "World Cup".
    fun searchMatchEvent(s:String){

        searchAdapter.clear()
        searchAdapter.notifyDataSetChanged()
        var list = mutableListOf<EventBean>()
        MyLocalDataUtil.getInstance().eventData2.forEach {
            var eventName = it.event_name
            if(eventName.toLowerCase().contains(s.toLowerCase())){
                list.add(it)
            }
        }

        // A header row goes first; topValue holds the match count taken before it is inserted. For
        // example, 3 matches give a list of 4 with topValue "3", and no matches leave only the
        // header with "0".
        var bean = EventBean()
        bean.topData = true
        bean.topValue = list.size.toString()


        list.add(0,bean)

        searchAdapter.replaceData(list)
    }

    // History is reloaded each time onSupportVisible runs rather than once in initialize.
    override fun onSupportVisible() {
        super.onSupportVisible()
        loadHistory()
    }

    private fun loadHistory(){
        // With no stored history, the tvHistory placeholder replaces the grid.
        if(MyLocalDataUtil.getInstance().historyList.size > 0){
            tvHistory.visibility = View.GONE
            rvCustomHis.visibility = View.VISIBLE
            historyAdapter.replaceData(MyLocalDataUtil.getInstance().historyList)

        }else{
            rvCustomHis.visibility = View.GONE
            tvHistory.visibility = View.VISIBLE
        }
    }


    private fun loadHotGames(){
        requestNet(Retrofits.getApiService().getHotGame(),
            {
                // Only a null schedule shows rlHot. A non-null list, even an empty one, hides it
                // and replaces the adapter data.
                if(it.datas?.schedule == null){
                    rlHot.visibility = View.VISIBLE
                } else{
                    rlHot.visibility = View.GONE
                    hotGameAdapter.replaceData(it.datas?.schedule!!)
                }
            },
            false,
            {})
    }

}
