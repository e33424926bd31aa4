package com.ralrilin.bhty.bean

/**
 * A player on the line-up pitch; a row entry (count players in list) when not the keeper (door).
 */
class PeopleBean(var num: Int = 0, var isSelect: Boolean = false, var name: String = "", var pic: String = "") {
    var door: Boolean = false
    var top: Boolean = false
    var count: Int = 0
    var list: ArrayList<PeopleBean> = ArrayList()
}
