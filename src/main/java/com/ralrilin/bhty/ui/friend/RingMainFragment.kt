/*
 * Fragment that only supplies the ringmain_fragment layout; initialize does no setup.
 */
package com.ralrilin.bhty.ui.friend

import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R

/**
 * 圈子主页
 */
class RingMainFragment : BaseFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.ringmain_fragment
    }

    override fun initialize() {

    }
}
