/*
 * One home-page match: ids, event, sport, status, both teams with logos and scores, video and
 * time.
 */
package com.ralrilin.bhty.bean

/**
 * Every field is a String with an empty default, including the scores and topValue, so readers
 * compare or parse text.
 */
class HomeScheduleBean(
    var schedule_id: String = "",
    var schedule_nm_id: String = "",
    var event_name: String = "",
    var sport_name: String = "",
    var status_cn: String = "",
    var home_team: String = "",
    var visiting_team: String = "",
    var home_team_logo: String = "",
    var visiting_team_logo: String = "",
    var home_score: String = "",
    var visiting_score: String = "",
    var live_video: String = "",
    var schedule_date_hi: String = "",
    var topData: String = "",
    var topValue: String = ""
)
