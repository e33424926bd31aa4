/*
 * Shows a swipeable image gallery. The banner's adapter loads each entry of the "list" string
 * extra into its ImageView, and the pager then opens at the index given by the "pos" extra.
 */
package com.base.page

import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.base.R
import com.base.activity.BaseActivity
import com.base.image.ImageLoader
import com.base.util.ViewUtils
import kotlinx.android.synthetic.main.big_picture_page.*

class BigPictureAct : BaseActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.big_picture_page
    }

    override fun initialize() {
        ViewUtils.setupActivity(this)

        banner_image.setAdapter(BGABanner.Adapter<View, Any> { _, v, m, _ ->
            ImageLoader.loadImage(this, v as ImageView, m.toString())
        })

        val picList = intent.getStringArrayListExtra("list")
        banner_image.setData(picList, emptyList())
        val pagePos = intent.getIntExtra("pos", 0)
        // The page is chosen only after setData has given the pager its pages. When "pos" is
        // absent, the gallery starts at the first image.
        banner_image.viewPager.currentItem = pagePos
    }
}
