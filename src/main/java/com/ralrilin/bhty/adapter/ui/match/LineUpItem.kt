/*
 * Binds one lineup row in its constructor, with the home player in the tvTeam1/imgContent1 views
 * and the visiting player in the tvTeam2/imgContent2 views.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import android.widget.ImageView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.LineUpMulti
import com.ralrilin.bhty.bean.MultiBean

class LineUpItem constructor(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        const val viewId = R.layout.line_up_item
    }
    init {
        // Any item that is not a LineUpMulti throws ClassCastException here.
        val itemMe = item as LineUpMulti

        //主队
        if(itemMe.home != null){
            // Each side binds independently; a null side has its views cleared, so a row can
            // show one player.
            itemMe.home?.let {
                helper.setText(R.id.tvTeam1, it.player_name)
                helper.showFaceImage(R.id.imgContent1, it.player_photo, 2)
            }
        } else {
            helper.setText(R.id.tvTeam1, "")
            // Clearing both the text and the drawable leaves nothing from an earlier binding of
            // this holder on the empty side.
            helper.getView<ImageView>(R.id.imgContent1).setImageDrawable(null)
        }

        //客队
        if(itemMe.visiter != null){
            itemMe.visiter?.let {
                helper.setText(R.id.tvTeam2, it.player_name)
                helper.showFaceImage(R.id.imgContent2, it.player_photo, 2)
            }
        } else {
            helper.setText(R.id.tvTeam2, "")
            // The visiting views are cleared the same way as the home views.
            helper.getView<ImageView>(R.id.imgContent2).setImageDrawable(null)
        }
    }
}
