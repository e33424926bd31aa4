/*
 * Opens the circle behind a tapped search result: the row position indexes the response's list,
 * and that entry's circle_id goes to MatchNavigator together with the callback's fragment.
 */
package com.ralrilin.bhty.ui.friend

import com.ralrilin.bhty.bean.CircleListBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.util.MatchNavigator

class ItemClickCallback(
    private val callback: SearchResultCallback,
    private val result: ResponseData<CircleListBean>
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        MatchNavigator.openCircle(
            callback.fragment,
            result.datas!!.list[p1].circle_id
        )
    }
}
