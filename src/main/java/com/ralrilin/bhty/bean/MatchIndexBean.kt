/*
 * One named group of index rows (indexListBean) for a match.
 */
package com.ralrilin.bhty.bean

class MatchIndexBean(
    var name: String = "",
    var index_list: ArrayList<indexListBean> = ArrayList()
)
