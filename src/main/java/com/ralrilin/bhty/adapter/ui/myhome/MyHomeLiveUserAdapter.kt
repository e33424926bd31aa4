/*
 * Shows each BannerBean as an image in the home_live_item layout. Tapping it opens the banner's
 * link URL as a page titled with the banner's name.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import android.widget.ImageView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.BannerBean
import com.ralrilin.bhty.util.MatchNavigator

class MyHomeLiveUserAdapter(myList: List<BannerBean>,frg:BaseFragment) : BaseRecyclerAdapter<Any?>(R.layout.home_live_item, myList) {
    var fragment:BaseFragment

    init{
        fragment = frg
    }

    override fun convert(helper: MyBaseViewHolder, item: Any?) {
        this.bindBanner(helper as MyBaseViewHolder ,item as BannerBean?)
    }

    protected fun bindBanner(helper: MyBaseViewHolder, bean: BannerBean?) {
        // A null item is skipped, so the view keeps whatever it showed before.
        if (bean != null) {
            val imgPhoto = helper.view.findViewById(R.id.imgPhoto) as ImageView
            helper.showImage(imgPhoto,bean.banner_image_url)

            // Set on every bind so the click uses the bean now bound to this holder.
            helper.setViewClick {
                MatchNavigator.openPage(fragment, bean.banner_link_url, bean.banner_name)
            }
        }
    }
}
