package com.ralrilin.bhty.bean

class LineupBean(
    var name: String = "",
    var logo: String = "",
    var shirt_number: String = "",
    var trueRating: String = "",
    var time: String = "",
    var type: String = "",
    var incidents: ArrayList<LineupIncidentBean> = ArrayList(),
    var left_incidents: ArrayList<LineupIncidentBean> = ArrayList(),
    var lower_incidents: ArrayList<LineupIncidentBean> = ArrayList()
)
