/*
 * Recycler adapter for schedule rows, with convert handing each EventBean to bindEvent. bindEvent
 * picks the team order, fills in the time and title, and makes a row tap open the schedule. A tap
 * on the rvgState view toggles the follow state through a network call. On success it updates
 * is_reserve, emits "AppointmentChange" with the bean and redraws the list, and a cancel also
 * removes the row.
 */
package com.ralrilin.bhty.adapter.ui.home

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.ext.fragment.requestNet
import com.base.ext.fragment.showConfirmDialog
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo

class YYAdapter(myList: MutableList<EventBean>, frg: BaseFragment) : BaseRecyclerAdapter<EventBean>(R.layout.yy_item, myList) {
    /**
     * Fragment used for navigation, network requests and the confirm dialog, assigned from the
     * constructor argument in init.
     */
    var frg: BaseFragment
    override fun convert(holder: MyBaseViewHolder, item: EventBean?) {
        bindEvent(holder, item)
    }

    protected fun bindEvent(helper: MyBaseViewHolder, bean: EventBean?) {
        if (bean != null) {
            // CBA and football games list the home team first
            if (bean.event_name != "CBA" && bean.sport_name != "足球") {
                helper.showGlideImage(R.id.rview, bean.visiting_team_logo)
                helper.showGlideImage(R.id.rivhead, bean.home_team_logo)
                helper.setText(R.id.tvTeamName, bean.visiting_team)
                helper.setText(R.id.tvTeamName2, bean.home_team)
            } else {
                helper.showGlideImage(R.id.rview, bean.home_team_logo)
                helper.showGlideImage(R.id.rivhead, bean.visiting_team_logo)
                helper.setText(R.id.tvTeamName, bean.home_team)
                helper.setText(R.id.tvTeamName2, bean.visiting_team)
            }
            helper.setText(R.id.tvTime, bean.schedule_date.toString())
            helper.setText(R.id.tvTitle, bean.event_name)
            helper.setViewClick {
                MatchNavigator.openSchedule(frg, bean.schedule_nm_id, bean.sport_name, bean.schedule_id)
            }
            helper.setViewClick(R.id.rvgState) {
                // When the user is not logged in, this tap does nothing.
                if (MatchNavigator.isLogin()) {
                    // 0 means the event is not followed yet and adds a follow, while any other
                    // value asks for confirmation before deleting the follow.
                    if (bean.is_reserve == 0) {
                        frg.requestNet(Retrofits.service().addScheduleappoint(bean.schedule_id), { result: String ->
                            ToastUtils2.showToastString("添加关注成功")
                            bean.is_reserve = 1
                            Apollo.emit("AppointmentChange", bean)
                            notifyDataSetChanged()
                        }, true)
                    } else {
                        frg.showConfirmDialog("取消关注", {
                            frg.requestNet(Retrofits.service().delScheduleappoint(bean.schedule_id), { result: String ->
                                ToastUtils2.showToastString("取消关注成功")
                                bean.is_reserve= 0
                                Apollo.emit("AppointmentChange", bean)
                                // The search uses identity, so only this exact bean object
                                // matches. If it is no longer in data, pos is -1, nothing is
                                // removed, and the list is still redrawn.
                                val pos = data.indexOfFirst { it === bean }
                                if (pos >= 0) remove(pos)
                                notifyDataSetChanged()
                            }, true)
                        })
                    }
                }
            }
        }
    }

    init {
        this.frg = frg
    }
}
