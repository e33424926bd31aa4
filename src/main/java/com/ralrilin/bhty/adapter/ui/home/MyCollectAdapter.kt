/*
 * Lists the user's collected items, labels each one by its collect_type code, and titles it with
 * its own title or, if that is empty, with the event and both teams. The open button uses the same
 * code to route to a news page or a match page. The delete button sends a delete request and
 * removes the row once the response arrives.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.text.TextUtils
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CollectBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

class MyCollectAdapter(myList: MutableList<CollectBean>, var frg: BaseFragment) :
    BaseRecyclerAdapter<CollectBean>(R.layout.my_collect_item, myList) {

     override fun convert(helper: MyBaseViewHolder, bean: CollectBean?) {
        bean?.run {
            // When the title is empty, an event named Cup between teams A and B shows as "Cup A Vs
            // B".
            if (TextUtils.isEmpty(bean.title)) {
                helper.setText(R.id.tvContent1, "${bean.event_name} ${bean.home_team} Vs ${bean.visiting_team}")
            } else {
                helper.setText(R.id.tvContent1, bean.title)
            }
            helper.setText(R.id.tvContent2, "收藏时间:  ${bean.add_time}")
            when (bean.collect_type) {
                "0"->helper.setText(R.id.tvType,"视频")
                "1"->helper.setText(R.id.tvType,"资讯")
                "2"->helper.setText(R.id.tvType,"比赛")
                else->helper.setText(R.id.tvType,"其他")
            }
            helper.setViewClick(R.id.btnPlay) {
                // On click, code "0" does nothing, and any unknown code only rewrites the type
                // label.
                when (bean.collect_type) {
                    "0" -> {
                    }
                    "1" -> {
                        MatchNavigator.openNews(frg,bean.target_id)
                    }
                    "2" -> {
                        MatchNavigator.openMatch(frg, bean.schedule_nm_id, bean.sport_name, bean.target_id)
                    }
                    else -> {
                        helper.setText(R.id.tvType, "其他")
                    }
                }
            }
            helper.setViewClick(R.id.btnDelete) {
                frg.requestNet(Retrofits.api().delCollection(bean.collect_type, bean.target_id),
                    {
                        ToastUtils2.showToastString(it)
                        // The row is found by identity when the response arrives, so the right row
                        // is removed even if the list changed meanwhile, and nothing is removed if
                        // the item is already gone.
                        val pos = data.indexOfFirst { it === bean }
                        if (pos >= 0) remove(pos)
                        notifyDataSetChanged()
                    }, true)
            }
        }
    }


}
