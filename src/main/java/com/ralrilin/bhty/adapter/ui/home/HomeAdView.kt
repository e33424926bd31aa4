/*
 * Binds one banner row of the home list, and all of the work runs in the constructor. It finds the
 * BGABanner in the holder's view and gives it an adapter that loads each NewBean's picture. It
 * adds a click delegate that opens the tapped news item, sizes the banner from the screen width,
 * and then hands it the AdList's entries.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.AdList
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.util.MatchNavigator

class HomeAdView(helper: MyBaseViewHolder, item: MultiBean, frg: BaseFragment) {
    init {
        val adView: BGABanner = helper.itemView.findViewById(R.id.adView)
        if (adView != null) {
            adView.setAdapter(BGABanner.Adapter<View, Any> { banner, itemView, model, position ->
                if (model != null) {
                    val bean = model as NewBean
                    // news_pic wins, and advertising_pic is used only when news_pic is null or
                    // empty.
                    if (TextUtils.isEmpty(bean.news_pic)) {
                        helper.showImage(itemView as ImageView, bean.advertising_pic)
                    } else {
                        helper.showImage(itemView as ImageView, bean.news_pic)
                    }
                }
            })
            adView.setDelegate { banner, itemView, model, position ->
                if (model is NewBean) {
                    // A banner entry with an empty news_id does not respond to a tap.
                    if (!model.news_id.isEmpty()) {
                        MatchNavigator.openNews(frg, model.news_id)
                    }
                }
            }
            // The height keeps a 375:183 ratio with integer division, so a 1080 px wide screen
            // gives 1080*183/375 = 527 px.
            CommonMethods.setViewLayoutParams(adView, ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenWidth() * 183 / 375)
            // The item must be an AdList, because any other MultiBean makes this cast throw.
            adView.setData((item as AdList).list, adView.tips)
        }
    }
}
