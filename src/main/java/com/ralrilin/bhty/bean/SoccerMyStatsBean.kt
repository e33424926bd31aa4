/*
 * A football match's incidents, its penalty record and its technical statistics.
 */
package com.ralrilin.bhty.bean

class SoccerMyStatsBean(
    var incident: ArrayList<IncidentBean> = ArrayList(),
    var penalty_kick: IncidentBean = IncidentBean(),
    var technical_statistics: TechnicaltBean = TechnicaltBean()
)
