/*
 * Handles events in two stages. The first result replaces list1's events for data1 with flag true.
 * Then a background request for all matches at time2 replaces them again for data2 with flag
 * false.
 */
package com.ralrilin.bhty.ui.home

import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.net.Retrofits
import java.util.Date

internal class EventsByDateLoader(
    private val content: MainHomeContent,
    private val data1: Date,
    private val list1: ArrayList<EventBean>,
    private val time2: String,
    private val data2: Date,
) : Function1<ArrayList<EventBean>, Unit> {

    override fun invoke(it: ArrayList<EventBean>) {
        content.handEventDataReplace(it, true, data1, list1)
        // 后台获取全部数据
        content.requestNet(
            Retrofits.api().getAllMatchesList(time2),
            { all ->
                content.handEventDataReplace(all, false, data2, list1)
            }
        )
    }
}
