/*
 * Binds the two score texts of each finished-match entry into result_style1_item.
 */
package com.ralrilin.bhty.adapter.ui.match

import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.ScoreBean

/**
 * 列表已结束子项
 */
class ResultStyle1Adapter : BaseRecyclerAdapter<ScoreBean> {
    private var frg: BaseFragment

    constructor(myList: MutableList<ScoreBean>, frg: BaseFragment) : super(R.layout.result_style1_item, myList) {
        this.frg = frg
    }

    fun getFrg(): BaseFragment {
        return frg
    }

    fun setFrg(frg: BaseFragment) {
        this.frg = frg
    }

    /**
     * A null bean leaves tvScore1 and tvScore2 untouched, so a recycled view keeps the scores it
     * showed before.
     */
    override fun convert(helper: MyBaseViewHolder, bean: ScoreBean?) {
        if (bean != null) {
            helper?.setText(R.id.tvScore1, bean.score1)
            helper?.setText(R.id.tvScore2, bean.score2)
        }
    }
}
