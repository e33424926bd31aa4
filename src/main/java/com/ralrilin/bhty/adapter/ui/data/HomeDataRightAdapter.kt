/*
 * Builds each row of the right-hand data table by inflating one cell per entry of
 * FourSortBean.list into llContent, or by showing a single tip text instead when isOneTip is set.
 * Entries with hasZeroSize use one cell layout that can show side images. The others use a second
 * layout whose width is computed from the screen width, reduced when isHaveLeft is true. A
 * non-zero backgroundColor turns a cell into a rounded, coloured label with white text. A divider
 * under the row is hidden for title rows, tip rows and the last row.
 */
package com.ralrilin.bhty.adapter.ui.data

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.FourSortBean
import com.ralrilin.bhty.util.TestData
import org.jetbrains.anko.textColor

/**
 * @description 首页数据右侧列表adapter
 */
class HomeDataRightAdapter(myList: MutableList<FourSortBean>,
                           frg: BaseFragment,
                           var isHaveLeft: Boolean = true) :
    BaseRecyclerAdapter<FourSortBean>(R.layout.home_data_right_item, myList) {
    var frg: BaseFragment

    var index = 0

    init {
        this.frg = frg
    }

    /**
     * 加载数据
     */
    override fun convert(helper: MyBaseViewHolder, bean: FourSortBean?) {
        val layContent = helper.view.findViewById<LinearLayout>(R.id.llContent)
        // Width shared among fixed-width cells. With the left column shown, the amount from
        // SizeUtils.dp2px(80f) is subtracted.
        val rightWidth: Int = if (isHaveLeft) {
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)
        } else {
            ScreenUtils.getScreenWidth()
        }
        // Cells are cleared before the null check, so a recycled holder never shows the previous
        // bean's cells, and a null bean leaves an empty row.
        layContent.removeAllViews()
        if (bean == null) {
            return
        }
        // Tip rows hide the cell container and show tvOneTip. The other branch reverses both,
        // because holders are reused.
        if (bean.isOneTip) {
            layContent.visibility = View.GONE
            helper.setViewVisibility(R.id.tvOneTip, View.VISIBLE)
            helper.setText(R.id.tvOneTip, bean.text)
        } else {
            layContent.visibility = View.VISIBLE
            helper.setViewVisibility(R.id.tvOneTip, View.GONE)
            //显示出所有数据
            for (bean1 in bean.list) {
                val view: View
                val roundTextView: RoundTextView
                // hasZeroSize cells keep the width set in their layout. Only the other layout gets
                // an explicit width below.
                if (bean1.hasZeroSize) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.home_data_right_item_item1, layContent, false)
                    val tvLeftPhoto = view.findViewById<ImageView>(R.id.imgPhoto)
                    val tvRightPhoto = view.findViewById<ImageView>(R.id.imgRightPhoto)
                    roundTextView = view.findViewById<RoundTextView>(R.id.tvContent)
                    // Side images appear only on non-title rows and only when the entry asks for
                    // them. Title rows always hide both images.
                    if (bean1.isRightIcon && !bean.isTitle) {
                        tvRightPhoto.visibility = View.VISIBLE
                        helper.showImage(tvRightPhoto, TestData.getRandomPic())
                    } else {
                        tvRightPhoto.visibility = View.GONE
                    }
                    if (bean1.isLeftIcon && !bean.isTitle) {
                        tvLeftPhoto.visibility = View.VISIBLE
                        helper.showImage(tvLeftPhoto, TestData.getRandomPic())
                    } else {
                        tvLeftPhoto.visibility = View.GONE
                    }
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.home_data_right_item_item2, layContent, false)
                    //设置宽度
                    CommonMethods.setViewLayoutParams(view, rightWidth / (bean.list.size + 2), 0)
                    roundTextView = view.findViewById<RoundTextView>(R.id.tvContent)
                }
                roundTextView.text = bean1.text
                // Cells are inflated fresh on every bind, so a zero backgroundColor simply keeps
                // the layout's default styling and needs no reset.
                if (bean1.backgroundColor != 0) {
                    roundTextView.getDelegate().setCornerRadius(3)
                    roundTextView.getDelegate().setBackgroundColor(bean1.backgroundColor)
                    roundTextView.textColor = 0xFFFFFFFF.toInt()
                }
                layContent.addView(view)
            }
        }
        // The divider is hidden for title rows, tip rows and the last item. For example, with 5
        // items, position 4 gives 4 + 1 == 5, so that row shows no divider.
        if (bean.isTitle || (helper.getAdapterPosition() + 1 == getData().size
                    || bean.isOneTip)
        ) {
            helper.setViewVisibility(R.id.tvDivide, View.GONE)
        } else {
            helper.setViewVisibility(R.id.tvDivide, View.VISIBLE)
        }
    }
}
