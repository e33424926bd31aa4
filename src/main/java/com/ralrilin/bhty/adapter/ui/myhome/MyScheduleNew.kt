/*
 * Binds a home-feed row that shows a horizontally scrolling list of match schedule cards. The
 * constructor casts the row item to HomeScheduleMulit and configures the row's RecyclerView with a
 * horizontal LinearLayoutManager and a pager snap helper. It then installs MyScheduleAdapter over
 * the item's list and adds a scroll listener that toggles the live icon. The nested adapter fills
 * each card with its time, teams, scores, event name and status badge, and opens the match screen
 * when the card is tapped.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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

/**
 * All binding happens in the constructor. The item must be a HomeScheduleMulit, or the cast below
 * throws ClassCastException.
 */
class MyScheduleNew(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    /**
     * Set by the page listener to the selected page index; mTotal receives the page count from the
     * same listener.
     */
    private var mCurrent = 0
    private var mTotal = 0

    init {
        val ivLive: ImageView = helper.itemView.findViewById(R.id.ivLive)
        val rvCustom: RecyclerView = helper.itemView.findViewById(R.id.rvCustom)
        val mList = (item as HomeScheduleMulit).list

        val pagerGridLayoutManager = PagerGridLayoutManager(1, 2, 1)
        pagerGridLayoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSelect(i: Int) {
                mCurrent = i
            }

            override fun onPageSizeChanged(i: Int) {
                mTotal = i
            }
        })
        pagerGridLayoutManager.setAllowContinuousScroll(false)
        // Horizontal and not reversed, so the first schedule is at the left edge.
        rvCustom.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvCustom.setHasFixedSize(true)
        rvCustom.isNestedScrollingEnabled = false

        // The row view can be bound again when it is recycled, and every binding adds a new scroll
        // listener and snap helper. Clearing the fling listener and the old scroll listeners first
        // keeps them from piling up on the same RecyclerView.
        rvCustom.onFlingListener = null
        rvCustom.clearOnScrollListeners()
        val pagerGridSnapHelper = PagerGridSnapHelper()
        pagerGridSnapHelper.attachToRecyclerView(rvCustom)

        PagerConfig.setShowLog(true)

        rvCustom.adapter = MyScheduleAdapter(mList, frg)
        rvCustom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dx means the list moved toward its end, so the icon hides while the
                // user scrolls forward. It reappears on any backward scroll, and also when dx is
                // 0, such as the 0,0 callback a RecyclerView sends after a layout pass.
                if (dx > 0) {
                    ivLive.visibility = View.GONE
                } else {
                    ivLive.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Adapter for the cards in home_schedule_item_new; frg supplies the resources and the
     * navigation host.
     */
    class MyScheduleAdapter(myList: MutableList<HomeScheduleBean>, frg: BaseFragment) :
        BaseRecyclerAdapter<HomeScheduleBean>(R.layout.home_schedule_item_new, myList) {
        var frg = frg

        override fun convert(helper: MyBaseViewHolder, data: HomeScheduleBean?) {
            convertPointWithHelper(helper, data)
        }

        /**
         * A null item skips every assignment, so a recycled card keeps whatever it showed before.
         */
        private fun convertPointWithHelper(viewHolder: MyBaseViewHolder, item: HomeScheduleBean?) {
            if (item != null) {
                val ivIcon: ImageView = viewHolder.view.findViewById(R.id.IvScheduleIcon)
                val llSchedule: LinearLayout = viewHolder.view.findViewById(R.id.LlSchedule)
                val tvSchedule: TextView = viewHolder.view.findViewById(R.id.TvSchedule)
                viewHolder.setText(R.id.TvTime, item.schedule_date_hi)
                // CBA and 足球 entries put the home team on the left; every other entry swaps the
                // sides. Each score always follows its team, so TvScore1 stays with the left team.
                // For example, a non-CBA entry shows visiting_team and visiting_score on the left.
                if (item.event_name == "CBA" || item.sport_name == "足球") {
                    viewHolder.showGlideImage(R.id.IvTeamLeft, item.home_team_logo)
                    viewHolder.showGlideImage(R.id.IvTeamRight, item.visiting_team_logo)
                    viewHolder.setText(R.id.TvTeamLeft, item.home_team)
                    viewHolder.setText(R.id.TvTeamRight, item.visiting_team)
                    viewHolder.setText(R.id.TvScore1, item.home_score)
                    viewHolder.setText(R.id.TvScore2, item.visiting_score)
                } else {
                    viewHolder.showGlideImage(R.id.IvTeamLeft, item.visiting_team_logo)
                    viewHolder.showGlideImage(R.id.IvTeamRight, item.home_team_logo)
                    viewHolder.setText(R.id.TvTeamLeft, item.visiting_team)
                    viewHolder.setText(R.id.TvTeamRight, item.home_team)
                    viewHolder.setText(R.id.TvScore1, item.visiting_score)
                    viewHolder.setText(R.id.TvScore2, item.home_score)
                }
                viewHolder.setText(R.id.TvScheduleType, item.event_name)
                //设置状态
                if (item.status_cn == "未开赛") {
                    //显示预约按钮
                    ivIcon.setBackgroundResource(R.drawable.ic_schedule_yuyue)
                    llSchedule.background = frg.resources.getDrawable(R.drawable.shape_schedule_normal)
                    // All three status branches show status_cn in white. Only the icon and the
                    // background drawable differ between them.
                    viewHolder.setText(R.id.TvSchedule, item.status_cn)
                    tvSchedule.setTextColor(Color.WHITE)
                } else {
                    //不显示预约按钮
                    if (item.live_video.isEmpty()) {
                        //显示时间
                        ivIcon.setBackgroundResource(R.drawable.ic_schedule_time)
                        // A match that is not 未开赛 and has an empty live_video gets the time icon
                        // with the normal background.
                        llSchedule.background = frg.resources.getDrawable(R.drawable.shape_schedule_normal)
                        viewHolder.setText(R.id.TvSchedule, item.status_cn)
                        tvSchedule.setTextColor(Color.WHITE)
                    } else {
                        //显示直播按钮
                        ivIcon.setBackgroundResource(R.drawable.ic_schedule_live)
                        // A non-empty live_video selects the live icon and the live background
                        // instead.
                        llSchedule.background = frg.resources.getDrawable(R.drawable.shape_schedule_live)
                        viewHolder.setText(R.id.TvSchedule, item.status_cn)
                        tvSchedule.setTextColor(Color.WHITE)
                    }
                }
                // The listener is set again on every bind, so a recycled holder navigates with the
                // ids of its current item rather than an earlier one.
                viewHolder.setViewClick {
                    //match nav跳转
                    MatchNavigator.openMatch(frg, item.schedule_nm_id, item.sport_name, item.schedule_id)
                }
            }
        }
    }
}
