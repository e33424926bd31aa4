package com.ralrilin.bhty.bean

class SoccerHistoryBean(
    var recent_record: String = "",
    var list: ArrayList<EventBean> = ArrayList()
)
