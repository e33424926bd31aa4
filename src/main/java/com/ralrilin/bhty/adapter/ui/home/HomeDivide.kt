/*
 * Resizes a divider row: when the item is a DivideBean, the divider's height becomes its dp height
 * value converted to pixels, and any other item leaves the view untouched.
 */
package com.ralrilin.bhty.adapter.ui.home

import android.content.Context
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.DivideBean
import com.ralrilin.bhty.bean.MultiBean

class HomeDivide(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    init {
        val tvDivider = helper.view.findViewById<TextView>(R.id.tvDivider)
        if (item is DivideBean) {
            CommonMethods.setViewLayoutParams(tvDivider, 0, SizeUtils.dp2px(item.height))
        }
    }
}
