/*
 * Lists past event results, one EventBean per row: date, event name, both team names and a
 * "home-visiting" score badge colored by which side scored more.
 */
package com.ralrilin.bhty.adapter.ui.match

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean

class AnalyzeStyle1ItemAdapter(myList: MutableList<EventBean>, frg: BaseFragment) :
    BaseRecyclerAdapter<EventBean>(R.layout.analyze_style1_item_item, myList) {

    var frg: BaseFragment = frg

    override fun convert(helper: MyBaseViewHolder, data: EventBean) {
        helper.setText(R.id.tv_date, data.schedule_date)
                .setText(R.id.tv_name, data.event_name)
                .setText(R.id.tv_home_name, data.home_team)
                .setText(R.id.tv_shot, "${data.home_score}-${data.visiting_score}")
                .setText(R.id.tv_visit_name, data.visiting_team)
        // 客队比分较高时比分背景为绿色，否则为红色
        if(compareValues(data.visiting_score.toIntOrNull(), data.home_score.toIntOrNull()) > 0){
            // toIntOrNull maps a non-numeric score to null, which compareValues ranks below any
            // number; so visiting "2" against home "1", or against a blank home score, comes here,
            // while a tie falls to red.
            helper.setRoundColor(R.id.tv_shot,0xffffffff.toInt(),0xff49C867.toInt())
        }else{
            helper.setRoundColor(R.id.tv_shot,0xffffffff.toInt(),0xffF12B2B.toInt())
        }
    }
}
