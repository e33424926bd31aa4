package com.ralrilin.bhty.bean

/**
 * Both lineups of a match with its header info.
 */
class LineUpData(
    var schedule_info: EventBean = EventBean(),
    var home_list: ArrayList<PlayerInfo> = ArrayList(),
    var visiting_list: ArrayList<PlayerInfo> = ArrayList()
)
