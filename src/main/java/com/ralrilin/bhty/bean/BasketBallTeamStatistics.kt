package com.ralrilin.bhty.bean

class BasketBallTeamStatistics(
    var schedule_info: EventBean = EventBean(),
    var stats: ArrayList<TeamStat>? = null,
    var home_info: TeamInfo = TeamInfo(),
    var visiting_info: TeamInfo = TeamInfo(),
    var live_content: ArrayList<LiveContentBean> = ArrayList()
) {
    class TeamStat(var type: String = "", var home: String = "", var away: String = "")
    class TeamInfo(var name: String = "", var logo: String = "")
}
