/*
 * A football match's header with its list of home/away statistic rows.
 */
package com.ralrilin.bhty.bean

class FootBallStatisticsBean(
    var schedule_info: EventBean = EventBean(),
    var list: ArrayList<StatisticsBean> = ArrayList()
)
