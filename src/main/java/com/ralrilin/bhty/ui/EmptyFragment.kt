/*
 * Fragment that shows only the refresh layout, with the title and status bar hidden.
 */
package com.ralrilin.bhty.ui

import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R

class EmptyFragment : BaseFragment() {
    override fun initialize() {
        // 隐藏标题
        hideTitleAndStatusBar()
    }

    override fun getLayoutRes(): Int {
        return R.layout.custom_refresh_layout // 返回布局
    }
}
