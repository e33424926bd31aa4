package com.ralrilin.bhty.bean

/**
 * The extras of a goal push message.
 */
class MsgExtra(
    var type: String = "",
    var position: String = "",
    var team: String = "",
    var time: String = "",
    var schedule_id: Int = 0,
    var schedule_nm_id: Int = 0,
    var sport_name: String = "",
    var event_name: String = "",
    var home_team: String = "",
    var visiting_team: String = "",
    var home_team_logo: String = "",
    var visiting_team_logo: String = "",
    var home_score: Int = 0,
    var visiting_score: Int = 0,
    var home_corner: Int = 0,
    var visiting_corner: Int = 0,
    var home_yellowcard: String = "",
    var visiting_yellowcard: String = "",
    var home_redcard: String = "",
    var visiting_redcard: String = ""
)
