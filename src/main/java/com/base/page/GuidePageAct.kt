/*
 * Base screen for a first-run guide. A BGABanner pages through images passed as an int array
 * extra. Either the banner's enter view or the skip text stores the app version code under the
 * version key in the guide preferences, then calls the subclass's finishGuide. Subclasses only
 * decide what happens after the guide closes.
 */
package com.base.page

import android.view.View
import cn.bingoogolapple.bgabanner.BGABanner
import com.base.R
import com.base.activity.BaseActivity
import com.base.config.getGuideImageKey
import com.base.config.getShowGuideKey
import com.base.config.getVersion
import com.base.util.CompatUtils
import com.base.util.ViewUtils
import com.base.util.onClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.guide_picture_layout.*

/**
 * Discription 指导页面
 */

abstract class GuidePageAct : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.guide_picture_layout
    }

    override fun initialize() {
        ViewUtils.setupActivity(this)
        // On API 23 and above, the light status bar flag makes the platform draw dark status bar
        // icons.
        if (CompatUtils.isSdkAtLeast(23)) {
            val decorView = window.decorView
            if (decorView != null) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        // Moves the skip text down by the status bar height plus 10 pixels so the status bar does
        // not cover it.
        tv_guide_skip.setPadding(0, BarUtils.getStatusBarHeight() + 10, 0, 0)
        // The skip view id is 0, so only the enter view triggers this delegate; skipping is
        // handled by the listener further down.
        banner_guide_content.setEnterSkipViewIdAndDelegate(R.id.enterView, 0, object : BGABanner.GuideDelegate {
            override fun onClickEnterOrSkip() {
                SPUtils.getInstance(getShowGuideKey()).put(getVersion(), AppUtils.getAppVersionCode())
                finishGuide()
            }
        })

        // The images are optional; without this extra, no pages are set here.
        if (intent.hasExtra(getGuideImageKey())) {
            val guideImage = intent.getIntArrayExtra(getGuideImageKey())
            ViewUtils.setGuideImages(banner_guide_content, guideImage)
        }

        // Repeats the enter delegate's write-then-finish steps, so both exits store the same
        // version code.
        tv_guide_skip.onClick {
            SPUtils.getInstance(getShowGuideKey()).put(getVersion(), AppUtils.getAppVersionCode())
            finishGuide()
        }
    }

    abstract fun finishGuide()

    // Stops autoplay and clears the banner before the base teardown runs.
    override fun onDestroy() {
        banner_guide_content.stopAutoPlay()
        banner_guide_content.removeAllViews()
        super.onDestroy()
    }
}
