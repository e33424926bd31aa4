package com.ralrilin.bhty.bean

class SoccerMyStatsBean(
    var technical: TechnicaltBean = TechnicaltBean(),
    var incidents: ArrayList<IncidentBean> = ArrayList()
)
