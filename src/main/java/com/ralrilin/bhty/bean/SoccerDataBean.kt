/*
 * A football match's head-to-head data: summary counts, the two teams' shared past matches and
 * each team's own history.
 */
package com.ralrilin.bhty.bean

class SoccerDataBean(
    var statistics: Statistics = Statistics(),
    var two_history: ArrayList<SoccerHistoryBean> = ArrayList(),
    var home_history: History = History(),
    var visiting_history: History = History()
) {
    /**
     * Summary of past meetings: both teams and logos, each side's win count and total_match_count,
     * all counts defaulting to 0.
     */
    class Statistics(
        var home_team: String = "",
        var visiting_team: String = "",
        var home_team_logo: String = "",
        var visiting_team_logo: String = "",
        var home_victory_count: Int = 0,
        var visiting_victory_count: Int = 0,
        var total_match_count: Int = 0
    )

    /**
     * One team's recent form: a record string plus its past matches.
     */
    class History(
        var recent_record: String = "",
        var list: ArrayList<SoccerHistoryBean> = ArrayList()
    )
}
