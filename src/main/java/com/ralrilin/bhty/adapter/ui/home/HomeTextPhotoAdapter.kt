/*
 * Home-page list adapter whose rows are either adverts or news items, told apart by whether
 * news_title is empty. Both kinds fill the same image, content, time and tag views and set their
 * own click target, opening the advert or the news by id through the stored fragment. Because
 * holders are recycled, each branch sets the visibility of both image views and the tag
 * explicitly.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.util.MatchNavigator

class HomeTextPhotoAdapter(myList: MutableList<NewBean>, frg: BaseFragment) :
    BaseRecyclerAdapter<NewBean>(R.layout.home_text_photo_adapter, myList) {
    var frg = frg

    override fun convert(helper: MyBaseViewHolder, data: NewBean?) {
        val bean = data
        if (bean == null) return
        // An empty or null news_title marks the bean as an advert, which takes its text and
        // picture from the advertising fields instead.
        if (TextUtils.isEmpty(bean.news_title)) {
            // isLeft moves the advert picture to the left-side image view and hides the right one.
            if (bean.isLeft) {
                helper.setViewVisibility(R.id.imgPhoto, View.GONE)
                helper.setViewVisibility(R.id.imgPhotoLeft, View.VISIBLE)
                helper.showPlaceholderImage(R.id.imgPhotoLeft, bean.advertising_pic)
            } else {
                helper.showPlaceholderImage(R.id.imgPhoto, bean.advertising_pic)
                helper.setViewVisibility(R.id.imgPhotoLeft, View.GONE)
                helper.setViewVisibility(R.id.imgPhoto, View.VISIBLE)
            }
            helper.setText(R.id.tvContent, bean.advertising_title)
            helper.setText(R.id.tvTime, bean.add_time)
            ViewUtils.setOnClick(helper.view) {
                MatchNavigator.navigator.openAdvertPage(frg, bean)
            }
            // Advert tag gets grey text on a light grey fill; news rows use white text on blue
            // below.
            helper.setRoundColor(R.id.tvCommend, Color.parseColor("#999999"), Color.parseColor("#EEEEEE"))
            helper.setText(R.id.tvCommend, "广告")
            helper.setViewVisibility(R.id.tvCommend, View.VISIBLE)
        } else {
            helper.setViewVisibility(R.id.imgPhotoLeft, View.GONE)
            helper.setViewVisibility(R.id.imgPhoto, View.VISIBLE)
            helper.setText(R.id.tvContent, bean.news_title)
            helper.showPlaceholderImage(R.id.imgPhoto, bean.news_pic)
            helper.setText(R.id.tvTime, bean.add_time)
            ViewUtils.setOnClick(helper.view) {
                MatchNavigator.navigator.openNews(
                    frg, bean.news_id
                )
            }
            helper.setRoundColor(
                R.id.tvCommend, getColor(R.color.white), Color.parseColor("#FF316CFF")
            )
            // Only recommended news shows the tag, so it is hidden otherwise to clear an advert
            // tag left by a recycled holder.
            if (bean.isRecommendNew) {
                helper.setText(R.id.tvCommend, "推荐")
                helper.setViewVisibility(R.id.tvCommend, View.VISIBLE)
            } else {
                helper.setViewVisibility(R.id.tvCommend, View.GONE)
            }
        }
    }

}
