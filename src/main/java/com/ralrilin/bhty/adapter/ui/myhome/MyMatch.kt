/*
 * Binds one home-screen section that shows events in a horizontally paged grid, with a search
 * entry and page-indicator dots. The MyMatch constructor does all the work: it picks the grid rows
 * from the list length, builds one dot per page of eight, and registers a page listener that
 * recolours the dots. currentPage and selectedDot are shared between the two listener callbacks.
 * MyGameAdapter fills each cell, and the item must be a TopGameMulit, because every list access
 * casts to it.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.onClick
import com.base.widget.pagerecycleview.PagerGridLayoutManager
import com.base.widget.pagerecycleview.PagerGridSnapHelper
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TopGameMulit
import com.ralrilin.bhty.bean.TopicGameBean
import com.ralrilin.bhty.util.MatchNavigator

class MyMatch {
    private var currentPage: Int = 0
    private var selectedDot: Int = 0
    private val dots = ArrayList<ImageView>()

    constructor (helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
        val rvCustom = helper!!.itemView.findViewById<RecyclerView>(R.id.rvCustom)
        val rlSearch = helper!!.itemView.findViewById<RelativeLayout>(R.id.rlSearch)
        rlSearch.visibility = View.VISIBLE

        val ll = helper!!.itemView.findViewById<LinearLayout>(R.id.ll)
        val llView = helper!!.itemView.findViewById<LinearLayout>(R.id.llView)
        rvCustom.isNestedScrollingEnabled = false
        var multiBean = item

        rlSearch.onClick {
            MatchNavigator.openSearch(frg)
        }

        // With fewer than five events one row of four is enough, so the grid uses a single row;
        // otherwise it uses two rows of four, giving eight cells per page.
        val manager = if ((multiBean as TopGameMulit).list.size < 5) {
            PagerGridLayoutManager(1, 4, 1)
        } else {
            PagerGridLayoutManager(2, 4, 1)
        }

        manager.setAllowContinuousScroll(false)

        Log.d("mars", rvCustom.layoutParams.height.toString())

        // This rounds size/8 up to a whole page, so 13 events give 1 full page plus 5 left over,
        // which makes 2 pages.
        var pageCount = (multiBean as TopGameMulit).list.size / 8
        pageCount = if ((multiBean as TopGameMulit).list.size % 8 != 0) pageCount + 1 else pageCount

        // A single page hides the indicator bar. With an empty list pageCount is 0, so the bar is
        // shown but gets no dots.
        if (pageCount != 1) {
            // Clearing first keeps dots from an earlier binding of this holder from piling up in
            // llView.
            llView.removeAllViews()
            ll.visibility = View.VISIBLE
            // 添加底部指示器
            for (i in 1..pageCount) {
                val imageView = ImageView(mContext)
                imageView.setImageResource(R.drawable.gray_shot)
                val dotIvParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // Every dot after the first gets a start margin, so the gap falls only between
                // dots.
                if (i != 1) {
                    dotIvParams.marginStart = mContext!!.resources.getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin)
                }
                imageView.layoutParams = dotIvParams
                dots.add(imageView)
                llView.addView(imageView)
            }
        } else {
            ll.visibility = View.GONE
        }

        manager.setPageListener(object : PagerGridLayoutManager.PageListener {
            override fun onPageSelect(pageIndex: Int) {
                currentPage = pageIndex
                selectedDot = pageIndex
                // The dots were added to llView in the same order as the list, so child i is dot i
                // and only index pageIndex is drawn red.
                for (i in 0 until dots.size) {
                    (llView.getChildAt(i) as ImageView).setImageResource(if (i == selectedDot) R.drawable.reds_shot else R.drawable.gray_shot)
                }
            }

            // When the page size changes, the dot for the remembered currentPage is highlighted
            // again and the grid scrolls back to that page.
            override fun onPageSizeChanged(pageSize: Int) {
                selectedDot = currentPage
                val size = dots.size
                for (i in 0 until size) {
                    val dot = llView.getChildAt(i)
                    if (i == selectedDot) {
                        (dot as ImageView).setImageResource(R.drawable.reds_shot)
                    } else {
                        (dot as ImageView).setImageResource(R.drawable.gray_shot)
                    }
                }
                manager.scrollToPage(selectedDot)
            }
        })

        rvCustom.layoutManager = manager
        val pagerGridSnapHelper = PagerGridSnapHelper()
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, as happens
        // when this holder is bound a second time, so the listener is cleared first.
        rvCustom.onFlingListener = null
        pagerGridSnapHelper.attachToRecyclerView(rvCustom)
        rvCustom.adapter = MyGameAdapter((multiBean as TopGameMulit).list, frg)
    }

    class MyGameAdapter : BaseRecyclerAdapter<TopicGameBean> {
        var frg: BaseFragment

        constructor(myList: MutableList<TopicGameBean>, frg: BaseFragment) : super(R.layout.home_match_item, myList) {
            this.frg = frg
        }

        override fun convert(helper: MyBaseViewHolder, item: TopicGameBean?) {
            bindItem(helper, item)
        }


        /**
         * A null item returns early and leaves the recycled cell's old logo, name and click action
         * in place. Otherwise a tap opens the event through MatchNavigator with that item's event
         * and sport fields.
         */
        protected fun bindItem(helper: MyBaseViewHolder, item: TopicGameBean?) {

            if (item == null) {
                return
            }

            var tvname = helper.view.findViewById<TextView>(R.id.tvname)
            var imgPhoto = helper.view.findViewById<ImageView>(R.id.imgPhoto)

            helper.showImage(imgPhoto, item.event_logo)

            tvname.text = item.event_name

            // 设置view的点击事件
            helper.setViewClick { MatchNavigator.openEvent(frg, item.event_id, item.event_name, item.sport_id, item.sport_name, item.has_news) }
        }
    }
}
