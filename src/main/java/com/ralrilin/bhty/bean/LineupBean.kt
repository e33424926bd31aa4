/*
 * One lineup entry, with a second set of out_player fields, a reason, a position and three
 * separate incident lists.
 */
package com.ralrilin.bhty.bean

/**
 * Every field is mutable with an empty default, so each incident list exists even when nothing
 * fills it and can be appended to in place.
 */
class LineupBean(
    var name: String = "",
    var logo: String = "",
    var shirt_number: String = "",
    var trueRating: String = "",
    var time: String = "",
    var out_player: String = "",
    var out_player_logo: String = "",
    var out_player_shirt_number: String = "",
    var trueOutPlayerRating: String = "",
    var reason: String = "",
    var position_str: String = "",
    var type: String = "",
    var incidents: ArrayList<LineupIncidentBean> = ArrayList(),
    var left_incidents: ArrayList<LineupIncidentBean> = ArrayList(),
    var lower_incidents: ArrayList<LineupIncidentBean> = ArrayList()
)
