/*
 * Declares the view layout for one kind of analysis row; the init block only checks that the item
 * is an AnalyzeStyle1Multi and throws ClassCastException otherwise.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.AnalyzeStyle1Multi
import com.ralrilin.bhty.bean.MultiBean

class AnalyzeStyle1Item(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {
    companion object{
        const val viewId = R.layout.anaylyze_style_item
    }

    init {
        var item = item as AnalyzeStyle1Multi
    }
}
