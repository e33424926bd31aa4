/*
 * One past match: date, event, both teams, and score and corner text.
 */
package com.ralrilin.bhty.bean

class SoccerHistoryBean(
    var schedule_date: String = "",
    var event_name: String = "",
    var home_team: String = "",
    var visiting_team: String = "",
    var score_str: String = "",
    var corner_kick_str: String = ""
)
