/*
 * Binds a home-feed schedule item into a horizontally paged list of match cards inside a view
 * holder. The init block casts the item, sets up a paged grid layout with a snap helper, installs
 * the adapter and hides or shows the ivLive image as the list scrolls. The nested adapter fills
 * each card: it orders teams by league or sport, shows a live icon when there is a video and opens
 * the match detail on click. The page callbacks keep currentPage and totalPage.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.widget.pagerecycleview.PagerConfig
import com.base.widget.pagerecycleview.PagerGridLayoutManager
import com.base.widget.pagerecycleview.PagerGridSnapHelper
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.HomeScheduleBean
import com.ralrilin.bhty.bean.HomeScheduleMulit
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.MatchNavigator

class MySchedule(helper : MyBaseViewHolder, item : MultiBean, mContext: Context, frg : BaseFragment){
    /**
     * Written only by the page listener's callbacks below.
     */
    private var currentPage = 0
    private var totalPage = 0

    init {
        val ivLive = helper.itemView.findViewById<ImageView>(R.id.ivLive)
        val rvSchedule = helper.itemView.findViewById<RecyclerView>(R.id.rvCustom)
        // Throws ClassCastException if the bound item is not a HomeScheduleMulit.
        val scheduleItem = item as HomeScheduleMulit

        /**
         * 赛程网格布局
         */
        var gridLayout = PagerGridLayoutManager(1, 2, 1)
        gridLayout.setPageListener(object: PagerGridLayoutManager.PageListener{
            override fun onPageSelect(pageIndex: Int) {  //回调当前页面，以及总页面
                currentPage = pageIndex
            }

            override fun onPageSizeChanged(pageSize: Int) {
                totalPage = pageSize
            }
        })
        gridLayout.setAllowContinuousScroll(false)
        rvSchedule.layoutManager = gridLayout
        rvSchedule.setHasFixedSize(true)
        rvSchedule.isNestedScrollingEnabled = false
        // The same RecyclerView can be bound again, so old scroll listeners and the fling listener
        // are cleared first; otherwise scroll listeners would stack and the snap helper would meet
        // an existing fling listener.
        rvSchedule.clearOnScrollListeners()
        rvSchedule.onFlingListener = null
        PagerGridSnapHelper().attachToRecyclerView(rvSchedule) //设置支持分页
        PagerConfig.setShowLog(true)

        rvSchedule.adapter = MyScheduleAdapter(scheduleItem.list, frg)

        rvSchedule.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only a scroll to the right hides the image; dx of zero or less shows it again.
                if (dx>0){
                    ivLive.visibility = View.GONE
                }else{
                    ivLive.visibility = View.VISIBLE
                }
            }
        })

    }

    /**
     * Binds HomeScheduleBean rows into home_schedule_item cards and keeps the fragment for click
     * navigation.
     */
    class MyScheduleAdapter(myList : List<HomeScheduleBean>, frg: BaseFragment ):BaseRecyclerAdapter<HomeScheduleBean>(R.layout.home_schedule_item, myList){

        var frg: BaseFragment = frg

        override fun convert(helper: MyBaseViewHolder, data: HomeScheduleBean?) {
            // A null row binds nothing, so the card keeps whatever it showed before.
            data?.let {
                Log.d("refresh", "itemrefresh")
                val tvScore = helper.view.findViewById<TextView>(R.id.tvScore)
                val tvState = helper.view.findViewById<TextView>(R.id.tvState)
                val ivLive = helper.view.findViewById<ImageView>(R.id.ivLive)
                helper.setViewVisibility(R.id.tvScore, View.VISIBLE)
                tvState.text = data.status_cn

                val score : String

                // CBA与足球赛程主队在前
                if (data.event_name == "CBA" || data.sport_name == "足球" ){
                    helper.showGlideImage(R.id.ivHome, data.home_team_logo)
                    helper.showGlideImage(R.id.ivGuest, data.visiting_team_logo)
                    helper.setText(R.id.tvHome, data.home_team)
                    helper.setText(R.id.tvGuest, data.visiting_team)
                    score = data.home_score + " - " + data.visiting_score
                }else{
                    helper.showGlideImage(R.id.ivHome, data.visiting_team_logo)
                    helper.showGlideImage(R.id.ivGuest, data.home_team_logo)
                    helper.setText(R.id.tvHome, data.visiting_team)
                    helper.setText(R.id.tvGuest, data.home_team)
                    score = data.visiting_score + " - " + data.home_score
                }

                helper.setText(R.id.tvLeague, data.event_name)

                // The live icon shows only when live_video has at least one character.
                if (data.live_video.length == 0){
                    ivLive.visibility = View.GONE
                }else{
                    ivLive.visibility = View.VISIBLE
                }

                // The whole card opens the detail screen with this row's ids and sport name.
                helper.setViewClick {
                    MatchNavigator.openScheduleDetail(frg, data.schedule_nm_id, data.sport_name, data.schedule_id)
                }

                helper.setText(R.id.tvScore, score)
            }
        }
    }
}
