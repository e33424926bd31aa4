/*
 * One page of matches with the current page number and the page total.
 */
package com.ralrilin.bhty.bean

class MatchListBean(
    var list: ArrayList<EventBean> = ArrayList(),
    var current_page: Int = 0,
    var page_total: Int = 0
)
