package com.ralrilin.bhty.bean

class PeopleBean(var num: Int = 0, var isSelect: Boolean = false, var name: String = "", var pic: String = "") {
    /** The keeper's row (door) or a row of players; top: the home half of the pitch. */
    var door: Boolean = false
    var top: Boolean = false
    var count: Int = 0
    var list: ArrayList<PeopleBean> = ArrayList()
}
