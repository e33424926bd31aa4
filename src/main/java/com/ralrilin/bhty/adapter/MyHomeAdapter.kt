/*
 * Binds the "my home" feed's MultiBean rows to seven layouts keyed by each bean's multiType: 210
 * to 215, and 218. convert hands each holder, with its item, context and frg, to one helper class
 * per type. convertPayloads handles partial refreshes, in which only the schedule helper is run
 * again. Every branch dereferences frg with !!, so frg must be non-null whenever a row binds.
 */
package com.ralrilin.bhty.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.support.annotation.RequiresApi

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.myhome.AnchorItem
import com.ralrilin.bhty.adapter.ui.myhome.MyBestNews
import com.ralrilin.bhty.adapter.ui.myhome.MyHomeLiveBroadcast
import com.ralrilin.bhty.adapter.ui.myhome.MyMatch
import com.ralrilin.bhty.adapter.ui.myhome.MyScheduleNew
import com.ralrilin.bhty.adapter.ui.myhome.MyTopNews
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.ui.myhome.HomeNewItem

/**
 * 我的 主页 适配器
 */
class MyHomeAdapter(mList: List<MultiBean>, var frg: BaseFragment? = null) : BaseMultiRecyclerAdapter<MultiBean>(mList) {

    init {

        multiTypeDelegate = object : MultiTypeDelegate<MultiBean>() {
            override fun getItemType(entity: MultiBean): Int {
                return entity.multiType
            }
        }
        multiTypeDelegate
                .registerItemType(210, R.layout.home_live)
                .registerItemType(211, R.layout.home_match)
                .registerItemType(212, R.layout.home_schedule)
                .registerItemType(213, R.layout.home_top)
                .registerItemType(214, R.layout.home_best)
                .registerItemType(215, R.layout.home_news_item)
                .registerItemType(218, R.layout.home_anchor)
    }

    /**
     * Marks convert as needing API 21 or higher.
     */
    @SuppressLint(value = ["SetTextI18n"])
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun convert(helper: MyBaseViewHolder, item: MultiBean) {
        try {
            // This when has no else branch, so a view type without a branch binds nothing, and the
            // inflated layout shows as is.
            when (helper.itemViewType) {

                210 -> //直播
                    MyHomeLiveBroadcast(helper, item, mContext, frg!!)

                211 -> //赛事
                    MyMatch(helper, item, mContext, frg!!)

                212 -> //赛程
                    MyScheduleNew(helper, item, mContext, frg!!)

                213 ->
                    MyTopNews(helper, item, mContext, frg!!)

                214 ->
                    MyBestNews(helper, item, mContext, frg!!)

                215 -> //快讯
                    HomeNewItem(helper, item, mContext, frg!!)

                218 ->
                    AnchorItem(helper, item, mContext, frg!!)
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * For a partial update, such as a change notice carrying payload 212, the schedule content is
     * redrawn without a full convert. Payload values other than 212 leave the row as it was.
     */
    override fun convertPayloads(helper: MyBaseViewHolder, item: MultiBean, payloads: MutableList<Any>) {
        for (o in payloads) {
            // Every payload must be an Int, because this cast has no surrounding catch.
            val pos = o as Int
            // The test is on the payload value, not on the holder's view type. Payload 212
            // therefore runs MyScheduleNew on whatever row received it.
            if (pos == 212) {
                //赛程
                MyScheduleNew(helper, item, mContext, frg!!)
            }
        }
    }

}
