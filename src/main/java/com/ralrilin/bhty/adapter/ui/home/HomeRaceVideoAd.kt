/*
 * Binds an advertisement row in the video list. The item is cast to RaceVideoAd, and the image is
 * sized and loaded. The title and a fixed ad tag are set, and a tap hands the whole bean to
 * MatchNavigator.openAdvertising.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RaceVideoAd
import com.ralrilin.bhty.util.MatchNavigator

class HomeRaceVideoAd(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    companion object {
        const val viewId: Int = R.layout.race_video_ad
    }

    init {
        item as RaceVideoAd
        val bean = item.bean
        // Integer math gives a 374:220 ratio, so a 1080 px wide screen yields a height of 1080 *
        // 220 / 374 = 635 px after truncation.
        helper.setViewLayout(R.id.imgContent, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 220 / 374)
        helper.showPlaceholderImage(R.id.imgContent, bean.advertising_pic)
        helper.setText(R.id.tvContent, bean.advertising_title)
        helper.setText(R.id.tvTag, "广告")

        helper.setViewClick {
            MatchNavigator.navigator.openAdvertising(frg, bean)
        }
    }
}
