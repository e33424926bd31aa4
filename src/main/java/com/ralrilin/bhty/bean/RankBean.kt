package com.ralrilin.bhty.bean

/**
 * One standings row; a group of rows (group_name, data) when the server sends the table by group.
 */
class RankBean(
    var rank: String = "",
    var team_name: String = "",
    var team_logo: String = "",
    var count: String = "",
    var win: String = "",
    var lose: String = "",
    var all: String = "",
    var goal: String = "",
    var lose_goal: String = "",
    var integral: String = "",
    var win_percentage: String = "",
    var game_back: String = "",
    var streaks: String = "",
    var group_name: String = "",
    var data: ArrayList<RankBean> = ArrayList()
)
