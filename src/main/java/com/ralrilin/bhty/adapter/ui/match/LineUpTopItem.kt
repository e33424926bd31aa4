/*
 * Binds the lineup header row in its constructor. It shows team names and logos, with home in the
 * first slots and visiting in the second, matching the order of LineUpItem's player columns.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.LineUpTopMulti
import com.ralrilin.bhty.bean.MultiBean

class LineUpTopItem constructor(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        const val viewId = R.layout.line_up_top
    }
    init {
        val itemMe = item as LineUpTopMulti
        val obj = itemMe.event

        helper.setText(R.id.tvTeam1, obj.home_team)
        helper.setText(R.id.tvTeam2, obj.visiting_team)
        // Logos load through showGlideImage, while LineUpItem loads player photos through
        // showFaceImage.
        helper.showGlideImage(R.id.imgContent1, obj.home_team_logo)
        helper.showGlideImage(R.id.imgContent2, obj.visiting_team_logo)
    }
}
