/*
 * Binds team statistics rows, where each row is a JSONArray, into the team_count_adapter_item
 * layout. convert first writes "0" to all seven cells and then, only for rows of exactly eight
 * elements, overwrites them with the name and five counts plus their total. Any exception while
 * reading the row is printed and swallowed, so the row keeps whatever was written before the
 * failure.
 */
package com.ralrilin.bhty.adapter.ui.match

import com.alibaba.fastjson.JSONArray
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R

/**
 * 球队统计适配器
 * */
class PlayerCount1ItemAdapter(myList: ArrayList<JSONArray>, frg: BaseFragment) : BaseRecyclerAdapter<JSONArray>(R.layout.team_count_adapter_item, myList) {
    /**
     * Holds the fragment passed in at construction; it can be replaced through setFrg, and convert
     * does not use it.
     */
    private var fragment: BaseFragment

    init {
        fragment = frg
    }

    fun getFrg(): BaseFragment {
        return fragment
    }

    fun setFrg(frg: BaseFragment) {
        this.fragment = frg
    }

    override fun convert(helper: MyBaseViewHolder, data: JSONArray) {
        // Resetting every cell first matters because view holders are recycled. A row of any other
        // size would otherwise show the numbers of the row previously bound to this holder.
        try {
            helper!!.setText(R.id.team_count_adapter_item_tag1, "0")
            helper!!.setText(R.id.team_count_adapter_item_tag2, "0")
            helper!!.setText(R.id.team_count_adapter_item_tag3, "0")
            helper!!.setText(R.id.team_count_adapter_item_tag4, "0")
            helper!!.setText(R.id.team_count_adapter_item_tag5, "0")
            helper!!.setText(R.id.team_count_adapter_item_tag6, "0")
            helper!!.setText(R.id.team_count_adapter_item_tag7, "0")
            if (data.size == 8) {
                helper!!.setText(R.id.team_count_adapter_item_tag1, data.getString(0))
                // Elements 1 and 2 are never shown. Elements 3 to 7 are read as ints, and a null
                // element yields 0.
                helper!!.setText(R.id.team_count_adapter_item_tag2, data.getIntValue(3).toString() + "")
                helper!!.setText(R.id.team_count_adapter_item_tag3, data.getIntValue(4).toString() + "")
                helper!!.setText(R.id.team_count_adapter_item_tag4, data.getIntValue(5).toString() + "")
                helper!!.setText(R.id.team_count_adapter_item_tag5, data.getIntValue(6).toString() + "")
                helper!!.setText(R.id.team_count_adapter_item_tag6, data.getIntValue(7).toString() + "")
                // tag7 is the sum of elements 3 to 7. For example, [name, a, b, 1, 2, 3, 4, 5]
                // shows 15.
                helper!!.setText(R.id.team_count_adapter_item_tag7, (data.getIntValue(3) + data.getIntValue(4) + data.getIntValue(5) + data.getIntValue(6) + data.getIntValue(7)).toString() + "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
