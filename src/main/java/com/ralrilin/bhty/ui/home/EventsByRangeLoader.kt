/*
 * Works like the date loader, except that the second request asks only for matches of content's
 * current type at time2.
 */
package com.ralrilin.bhty.ui.home

import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.net.Retrofits
import java.util.Date

internal class EventsByRangeLoader(
    private val content: MainHomeContent,
    private val data1: Date,
    private val list1: ArrayList<EventBean>,
    private val time2: String,
    private val data2: Date,
) : Function1<ArrayList<EventBean>, Unit> {
    override fun invoke(it: ArrayList<EventBean>) {
        content.handEventDataReplace(it, true, data1, list1)

        // 后台获取对应分类的数据
        content.requestNet<ArrayList<EventBean>>(
            Retrofits.api().getMatchesList(
                time2,
                content.getMType()
            ),
            { all ->
                content.handEventDataReplace(all, false, data2, list1)
            }
        )
    }
}
