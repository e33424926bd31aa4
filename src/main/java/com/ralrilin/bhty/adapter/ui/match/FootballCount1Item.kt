/*
 * Draws one statistic row that compares home and away values as two bars, each sized from half the
 * screen width by that side's share. The shares are truncated to whole percents, and the home
 * share is raised so the two whole parts add up to 100. The raw values appear as text beside the
 * bars.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.view.View
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.FootballCountMulti
import com.ralrilin.bhty.bean.MultiBean

class FootballCount1Item(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    init {
        val inforBean = (item as FootballCountMulti).bean
        var tvTeam1: TextView
        var tvTeam2: TextView
        var percent1 = 0f
        var percent2 = 0f
        var allInt = inforBean.home + inforBean.away
        // Guards the division below.
        if (allInt == 0f) allInt = 1f
        var percent1Int = 0
        var percent2Int = 0
        percent1 = inforBean.home / allInt.toFloat() * 100
        percent2 = inforBean.away / allInt.toFloat() * 100
        percent2Int = percent2.toInt()
        percent1Int = percent1.toInt()
        // Truncation can drop up to one point per side. With home 1 and away 2, the shares are
        // 33.33 and 66.66, which truncate to 33 and 66, summing to 99, so percent1 becomes 34. If
        // both values are 0, the sum is 0 and both bars stay empty.
        if (percent1Int + percent2Int != 0 && percent1Int + percent2Int < 100) {
            percent1 = 100 - percent2Int.toFloat()

        }
        helper?.setText(R.id.tvName, inforBean.type)
        helper?.setText(R.id.tvPercent1, "${inforBean.home}")
        helper?.setText(R.id.tvPercent2, "${inforBean.away}")
        // Each bar's full scale is half of the screen width less 10sp. On a 1080px screen where
        // 10sp is 30px, that is (1080-30)/2 = 525px, so a 34% share draws 178px.
        var fixedSize = ScreenUtils.getScreenWidth() - SizeUtils.sp2px(10f)
        fixedSize /= 2
        tvTeam2 = helper?.getView(R.id.tvTeam2) as TextView
        tvTeam1 = helper?.getView(R.id.tvTeam1) as TextView
        CommonMethods.setBarWidth(tvTeam1, (percent1*fixedSize/100).toInt(), 0, true, false)
        CommonMethods.setBarWidth(tvTeam2, (percent2*fixedSize/100).toInt(), 0, true, false)
    }

    companion object {
        const val viewId: Int = R.layout.foot_ball_count_item
    }
}
