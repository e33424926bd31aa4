/*
 * The two teams and their logos for a live broadcast.
 */
package com.ralrilin.bhty.bean

class LiveContentBean(
    var home_team: String = "",
    var visiting_team: String = "",
    var home_team_logo: String = "",
    var visiting_team_logo: String = ""
)
