package com.ralrilin.bhty.ui.my

import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R

/**
 * Placeholder for the follow-teams page (job 33 writes the real one), so that the me tab, which
 * opens it, compiles: only the titled page MainMe starts.
 */
class MyFocus : BaseFragment() {

    override fun getLayoutRes(): Int = R.layout.custom_refresh_layout

    override fun initialize() {
        setPageTitle("我的关注")
    }
}
