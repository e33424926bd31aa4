package com.ralrilin.bhty.bean

class StatisticsBean(
    var type: String = "",
    var home: String = "",
    var away: String = ""
)
