package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.setOnClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.bean.TopNewsMulit
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

/**
 * Binds a top-news row into its nested list. item must be a TopNewsMulit, or the cast below throws
 * ClassCastException.
 */
class MyTopNews(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        val recyclerView = helper.itemView.findViewById<RecyclerView>(R.id.rvCustom)
        val layout = helper.itemView.findViewById<RelativeLayout>(R.id.rlMore)


        // The inner list does not scroll on its own, so the outer list moves it.
        recyclerView.isNestedScrollingEnabled = false

        val mulit = item as TopNewsMulit
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = manager
        val myTopNewsAdapter = MyTopNewsAdapter(mulit.list, frg)
        recyclerView.adapter = myTopNewsAdapter

        layout.setOnClick {
            // Tapping rlMore opens MatchNavigator with "1".
            MatchNavigator.navigate(frg, "1")
        }

    }


    class MyTopNewsAdapter(myList: List<NewBean>, frg: BaseFragment) :
        BaseRecyclerAdapter<NewBean>(R.layout.home_news_item, myList) {

        var frg: BaseFragment = frg

        override fun convert(helper: MyBaseViewHolder, bean: NewBean?) {
            if (bean != null) {
                val tvTitle = helper.view.findViewById<TextView>(R.id.tvTitle)
                val tvContent = helper.view.findViewById<TextView>(R.id.tvContent)
                tvTitle.text = bean.news_title
                tvContent.text = bean.add_time

                val ivBest = helper.view.findViewById<ImageView>(R.id.ivbest)
                // Only is_read "0" gets the darker unread colours. Any other value, null included,
                // shows the grey read style.
                if (bean.is_read == "0") {
                    helper.setTextColor(R.id.tvTitle, Color.parseColor("#ff333333"))
                    helper.setTextColor(R.id.tvContent, Color.parseColor("#ff737373"))
                } else {
                    helper.setTextColor(R.id.tvTitle, Color.parseColor("#898989"))
                    helper.setTextColor(R.id.tvContent, Color.parseColor("#898989"))
                }
                // Hidden first on every bind, because recycled rows would otherwise keep a
                // previous item's badge.
                ivBest.visibility = View.GONE
                if ("1" == bean.is_best) {
                    ivBest.visibility = View.VISIBLE
                }
                helper.showGlideImage(R.id.ivNews, bean.news_pic)


                helper.view.setOnClick {
                    MatchNavigator.navigateToNews(frg, bean.news_id)
                    // The read report is only sent for unread items. Both its callbacks ignore the
                    // result.
                    if (bean.is_read == "0") {//add read news
                        frg.requestNet(Retrofits.service().addRead(bean.news_id), {
                        }, false, {
                        })
                    }
                    // Greys the row at once, without waiting for the request to finish, and marks
                    // the bean read so a rebound row keeps the read state.
                    bean.is_read = "1"
                    helper.setTextColor(R.id.tvTitle, Color.parseColor("#898989"))
                    helper.setTextColor(R.id.tvContent, Color.parseColor("#898989"))
                }


            }
        }
    }

}
