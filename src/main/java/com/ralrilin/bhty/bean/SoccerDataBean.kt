package com.ralrilin.bhty.bean

class SoccerDataBean(
    var statistics: Statistics = Statistics(),
    var two_history: SoccerHistoryBean = SoccerHistoryBean(),
    var home_history: SoccerHistoryBean = SoccerHistoryBean(),
    var visiting_history: SoccerHistoryBean = SoccerHistoryBean()
) {
    class Statistics(var home_team: String = "", var visiting_team: String = "")
}
