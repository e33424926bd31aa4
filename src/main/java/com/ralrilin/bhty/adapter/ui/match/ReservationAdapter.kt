/*
 * Shows reservable matches grouped under a title, with one outer row per OrderBean. Each outer row
 * hosts its own nested vertical RecyclerView. convert wraps the group's entries with the label
 * "预约" and picks the nested adapter from sportId and misHasIndex. changemisHasIndex flips the mode
 * and rebinds every row so the nested adapters are rebuilt.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchResult2
import com.ralrilin.bhty.bean.MatchResultBasketBall
import com.ralrilin.bhty.bean.OrderBean

class ReservationAdapter : BaseRecyclerAdapter<OrderBean> {
    private var frg: BaseFragment
    var misHasIndex = false
    /**
     * Chooses the match type in convert; the constructor default is "1476".
     */
    var sportId : String

    constructor(mList: MutableList<OrderBean>, frg: BaseFragment, misHasIndex: Boolean = false, sportId : String = "1476") : super(R.layout.item_reservation, mList){
        this.frg = frg
        this.misHasIndex = misHasIndex
        this.sportId = sportId
    }

    fun getFrg(): BaseFragment {
        return frg!!
    }

    fun setFrg(frg: BaseFragment) {
        this.frg = frg
    }


    override fun convert(helper: MyBaseViewHolder, item: OrderBean) {
        // A group titled "今天" hides its time header; every other title shows it.
        if (item?.title.equals("今天")) {
            helper?.setViewVisibility(R.id.LlReservationTime, View.GONE)
        } else {
            helper?.setViewVisibility(R.id.LlReservationTime, View.VISIBLE)
        }
        helper?.setText(R.id.TvReservationTime, item?.title)

        // A new LinearLayoutManager and nested adapter are created on each bind, replacing
        // whatever the recycled row held.
        var recyclerView = helper?.view!!.findViewById<RecyclerView>(R.id.rvReservation)
        var linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager

        // A sportId other than "1476" or "1477" sets no adapter, so the nested list keeps the
        // adapter it already had.
        when(sportId) {
            "1476" -> {
                var list = arrayListOf<MatchResult2>()
                item.list.forEach {
                    list.add(MatchResult2(it, "预约"))
                }

                if (!misHasIndex) { // 普通玩法
                    recyclerView.adapter = GameAllAdapter(list, frg!!)
                } else { // 不规则玩法
                    recyclerView.adapter = GameFootballIrregularAdapter(list, frg!!)
                }
            }

            "1477" -> { // 篮球
                var list = arrayListOf<MatchResultBasketBall>()
                item.list.forEach {
                    list.add(MatchResultBasketBall(it, "预约"))
                }
                recyclerView.adapter = GameAllAdapter(list, frg!!)
            }
        }
    }

    fun changemisHasIndex(hasIndex: Boolean) {
        misHasIndex = hasIndex
        // Rebinds all rows, so each nested list is rebuilt with the adapter for the new mode.
        notifyDataSetChanged()
    }
}
