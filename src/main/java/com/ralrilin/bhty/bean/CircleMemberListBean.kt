/*
 * Circle members with an is_identity string, both empty by default.
 */
package com.ralrilin.bhty.bean

class CircleMemberListBean(
    var list: ArrayList<CirCleMemberBean> = ArrayList(),
    var is_identity: String = ""
)
