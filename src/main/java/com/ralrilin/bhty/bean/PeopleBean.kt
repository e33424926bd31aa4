package com.ralrilin.bhty.bean

/**
 * A player on the line-up pitch, or (door/top/count/list) one row of players.
 */
class PeopleBean(var count: Int = 0, var isSelect: Boolean = false, var name: String = "", var pic: String = "") {
    var num: String = ""
    var door: Boolean = false
    var top: Boolean = false
    var list: ArrayList<PeopleBean> = ArrayList()
}
