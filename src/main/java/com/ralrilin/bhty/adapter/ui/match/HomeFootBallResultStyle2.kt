/*
 * Declares a class taking a view holder, item, context and fragment; it has no body, so
 * constructing it binds nothing.
 */
package com.ralrilin.bhty.adapter.ui.match

import android.content.Context
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.bean.MultiBean

class HomeFootBallResultStyle2 constructor(
    helper: MyBaseViewHolder,
    item: MultiBean,
    mContext: Context,
    frg: BaseFragment
)
