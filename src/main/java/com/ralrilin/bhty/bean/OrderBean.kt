package com.ralrilin.bhty.bean

/**
 * A group of events (by date or pinyin letter) with its title.
 */
class OrderBean(
    var title: String = "",
    var list: ArrayList<EventBean> = ArrayList(),
    var select: Boolean = false,
    var event_id: String = ""
)
