/*
 * Binds a race video row entirely in the constructor. The item is cast to RaceVideo, and the text
 * and cover image are set from its bean. The content area is sized to the screen width, and a tap
 * opens the video through MatchNavigator.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.content.Context
import android.text.TextUtils
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RaceVideo
import com.ralrilin.bhty.util.MatchNavigator

class HomeRaceVideo(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    companion object {
        const val viewId: Int = R.layout.race_video
    }

    init {
        item as RaceVideo
        val bean = item.bean
        helper.setText(R.id.tvContent, bean.video_title)
        // A null or empty video_time shows a fixed fallback label instead of a blank time.
        if (TextUtils.isEmpty(bean.video_time)) {
            helper.setText(R.id.rvgTime, "未知")
        } else {
            helper.setText(R.id.rvgTime, bean.video_time)
        }
        helper.setText(R.id.tvTag, bean.add_time)
        helper.showPlaceholderImage(R.id.imgContent, bean.video_pic)
        // Content area keeps a 374:220 aspect ratio at full screen width
        helper.setViewLayout(com.base.R.id.rlContent, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 220 / 374)

        helper.setViewClick {
            MatchNavigator.navigator.openVideo(frg, "0", bean.video_id, bean.video_url)
        }
    }
}
