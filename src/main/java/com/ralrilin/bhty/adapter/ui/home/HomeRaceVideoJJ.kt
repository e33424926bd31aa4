/*
 * Binds a compact race video row. The item is cast to RaceVideoJJ, and its cover, title, time and
 * review count are shown. A tap opens the video with the same call as HomeRaceVideo.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RaceVideoJJ
import com.ralrilin.bhty.util.MatchNavigator

class HomeRaceVideoJJ(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    companion object {
        const val viewId: Int = R.layout.race_video_jj
    }

    init {
        item as RaceVideoJJ
        val bean = item.bean
        // Unlike HomeRaceVideo, no explicit size is set on this image.
        helper.showPlaceholderImage(R.id.imgContent, bean.video_pic)
        helper.setText(R.id.tvContent, bean.video_title)
        helper.setText(R.id.tvTag, bean.add_time)
        helper.setText(R.id.tvReplyNum, bean.review_count)
        helper.setViewClick {
            MatchNavigator.navigator.openVideo(frg, "0", bean.video_id, bean.video_url)
        }
    }
}
