package com.ralrilin.bhty.bean

import com.alibaba.fastjson.JSONArray

/**
 * Team box score: stats rows and each side's info as raw arrays, as the live page binds them.
 */
class BasketBallTeamStatistics(
    var schedule_info: EventBean = EventBean(),
    var stats: ArrayList<JSONArray>? = null,
    var home_info: JSONArray = JSONArray(),
    var visiting_info: JSONArray = JSONArray(),
    var live_content: ArrayList<LiveContentBean> = ArrayList()
)
