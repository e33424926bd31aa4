/*
 * A list of matches with a first_index string alongside it.
 */
package com.ralrilin.bhty.bean

class NewMatcheslist(
    var schedule_list: ArrayList<EventBean> = ArrayList(),
    var first_index: String = ""
)
