/*
 * A circle member's profile together with that member's posts.
 */
package com.ralrilin.bhty.bean

class MemberInfoBean(
    var member_info: CirCleMemberBean = CirCleMemberBean(),
    var member_article: ArrayList<CirclePostBean> = ArrayList()
)
