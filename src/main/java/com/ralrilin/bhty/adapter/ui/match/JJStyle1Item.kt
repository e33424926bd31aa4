/*
 * Binds one video row in its constructor. It casts the item to JJStyle1Multi and fills the image,
 * title and time from its video. It then sets a row click that opens that video through
 * MatchNavigator with the hosting fragment.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.JJStyle1Multi
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.util.MatchNavigator

class JJStyle1Item constructor(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
) {
    companion object {
        const val viewId = R.layout.jj_sytle1_item
    }

    init {
        // Any item that is not a JJStyle1Multi throws ClassCastException here.
        val itemMe = item as JJStyle1Multi

        val obj = itemMe.video

        helper.showPlaceholderImage(R.id.imgContent, obj.video_pic)
        helper.setText(R.id.tvContent, obj.video_title)
        helper.setText(R.id.tvTime, obj.add_time)

        helper.setViewClick {
            MatchNavigator.openVideo(frg, "0", obj.video_id, obj.video_url)
        }
    }
}
