/*
 * Lists watch-history entries with their title and visit time. The delete button sends a delete
 * request for the entry's watch type and target id; on success it shows the result as a toast and
 * removes that row. The play button opens the entry's video URL.
 */
package com.ralrilin.bhty.adapter.ui.home

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.WatchBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

class LookHistoryAdapter(myList: MutableList<WatchBean>, var frg: BaseFragment) :
    BaseRecyclerAdapter<WatchBean>(R.layout.look_history_item, myList) {

     override fun convert(helper: MyBaseViewHolder, bean: WatchBean?) {
        bean?.let {
            helper.setText(R.id.tvContent1, it.title)
            helper.setText(R.id.tvContent2, "访问时间: ${it.add_time}")
            helper.setViewClick(R.id.btnDelete) {
                val pos = helper.adapterPosition
                frg.requestNet(Retrofits.api().delWatch(bean.watch_type, bean.target_id),
                    {
                        // Inside this callback, it is the request's result, which shadows the bean
                        // of the outer let block.
                        ToastUtils2.showToastString(it)
                        // The position is read when the button was tapped, not when the response
                        // arrives.
                        if (pos >= 0) remove(pos)
                        notifyDataSetChanged()
                    }, true)
            }
            helper.setViewClick(R.id.btnPlay){
                MatchNavigator.play(it.video_url)
            }
        }
    }


}
