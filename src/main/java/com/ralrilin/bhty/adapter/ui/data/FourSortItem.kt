/*
 * Binds one row of a data table into a recycled view holder, with all the work done in the
 * constructor's init block, so building an instance is the binding. A row either shows a single
 * tip text with the cell container hidden, or fills the container with one freshly inflated cell
 * per FourSortBean. Each cell uses one of two layouts, chosen by hasZeroSize, and then gets its
 * text and colors.
 */
package com.ralrilin.bhty.adapter.ui.data

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.FourSortBean
import com.ralrilin.bhty.bean.FourSortMulti
import com.ralrilin.bhty.bean.MultiBean
import org.jetbrains.anko.textColor

class FourSortItem(helper: MyBaseViewHolder, item: MultiBean, mContext:Context, frg: BaseFragment) {
    companion object {
        /**
         * Layout resource that the holder's view is expected to come from, since the ids looked up
         * below belong to it.
         */
        const val viewId = R.layout.home_data_right_item
    }

    init {
        // The cast throws ClassCastException if this binder is handed any MultiBean other than a
        // FourSortMulti.
        val bean = (item as FourSortMulti).bean

        val linearLayout = helper.view.findViewById<LinearLayout>(R.id.llContent)
        // Width that the fixed-width cells share. For example, on a 1080 px screen with a left
        // menu, and dp2px(80) giving 240 at density 3, this is 840.
        val contentWidth = if (bean.isHaveLeftMenu) {
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)
        } else {
            ScreenUtils.getScreenWidth()
        }

        // The holder is recycled, so cells from the previous bind must be cleared or they would
        // pile up.
        linearLayout.removeAllViews()
        if (bean.isOneTip) {
            linearLayout.visibility = View.GONE
            helper.setViewVisibility(R.id.tvOneTip, View.VISIBLE)
            helper.setText(R.id.tvOneTip, bean.text)
        } else {
            linearLayout.visibility = View.VISIBLE
            helper.setViewVisibility(R.id.tvOneTip, View.GONE)
            bean.list.forEach { timerBannerBean: FourSortBean ->
                val view = if (timerBannerBean.hasZeroSize) {
                    val view =
                        LayoutInflater.from(mContext)
                            .inflate(R.layout.home_data_right_item_item1, linearLayout, false)
                    val imgLeftPhoto = view.findViewById<ImageView>(R.id.imgPhoto)
                    val imgRightPhoto = view.findViewById<ImageView>(R.id.imgRightPhoto)
                    val tvContent = view.findViewById<RoundTextView>(R.id.tvContent)
                    // Title rows never show team logos. If both flags are set, both images appear,
                    // and the left branch runs second, so its gravity wins.
                    if (timerBannerBean.isRightIcon && !bean.isTitle) {
                        imgRightPhoto.visibility = View.VISIBLE
                        helper.showDefaultTeamLogo(imgRightPhoto, timerBannerBean.image)
                        tvContent.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                        //右侧添加队标
                    } else {
                        imgRightPhoto.visibility = View.GONE
                    }
                    if (timerBannerBean.isLeftIcon && !bean.isTitle) {
                        imgLeftPhoto.visibility = View.VISIBLE
                        helper.showDefaultTeamLogo(imgLeftPhoto, timerBannerBean.image)
                        tvContent.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                    } else {
                        imgLeftPhoto.visibility = View.GONE
                    }
                    view
                } else {
                    val view =
                        LayoutInflater.from(mContext)
                            .inflate(R.layout.home_data_right_item_item2, linearLayout, false)
                    //宽度等于  总宽度/(列表数量+2)
                    val itemWidth = contentWidth / (bean.list.size + 2)
                    CommonMethods.setViewLayoutParams(view, itemWidth, 0)
                    view
                }
                //显示数据
                val tvContent = view.findViewById<RoundTextView>(R.id.tvContent)
                tvContent.text = timerBannerBean.text
                // A fontColor of 0 counts as unset, leaving the layout's text color.
                if (timerBannerBean.fontColor != 0) {
                    tvContent.textColor = timerBannerBean.fontColor
                }

                // A background color forces a fixed text color over any fontColor. Cells are
                // inflated anew on each bind, so the other branch needs no reset.
                if (timerBannerBean.backgroundColor != 0) {
                    tvContent.delegate.cornerRadius = 3
                    tvContent.delegate.backgroundColor = timerBannerBean.backgroundColor
                    tvContent.textColor = -0x1
                } else if (timerBannerBean.fontColor == 0) {
                    tvContent.textColor = -0x1000000
                }


                //将view添加的item中
                linearLayout.addView(view)
            }
        }

    }
}
