package com.ralrilin.bhty.bean

import com.alibaba.fastjson.JSONObject

/**
 * A ranking table: c_names are the columns (name, code, photo), c_values the rows keyed by code.
 */
class PlayerRankBean(
    var name: String = "",
    var c_names: ArrayList<JSONObject> = ArrayList(),
    var c_values: ArrayList<JSONObject>? = null
)
