package com.ralrilin.bhty.bean

import com.alibaba.fastjson.JSONArray

/**
 * Player box score; each player is a raw array of values.
 */
class BasketBallPlayerStatistics(
    var schedule_info: EventBean = EventBean(),
    var home_players_sort: ArrayList<JSONArray>? = null,
    var visiting_players_sort: ArrayList<JSONArray>? = null
)
