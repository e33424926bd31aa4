/*
 * A circle page: its detail, joined and identity flags as strings, then its members and posts.
 */
package com.ralrilin.bhty.bean

class CircleHomeBean(
    var circle_detail: circle_info = circle_info(),
    var has_joined: String = "",
    var is_identity: String = "",
    var circle_member: ArrayList<CirCleMemberBean> = ArrayList(),
    var circle_article: ArrayList<CirclePostBean> = ArrayList()
)
