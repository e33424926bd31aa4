package com.ralrilin.bhty.bean

class BasketBallPlayerStatistics(
    var schedule_info: EventBean = EventBean(),
    var home_players_sort: ArrayList<PlayerStatistics>? = null,
    var visiting_players_sort: ArrayList<PlayerStatistics>? = null
) {
    /**
     * One player's line of the box score.
     */
    class PlayerStatistics(var name: String = "", var data: ArrayList<String> = ArrayList())
}
