/*
 * The invite-friends page: background, invite count, gold totals and the list of invited friends.
 */
package com.ralrilin.bhty.bean

class InviteFriendBean(
    var invite_bg: String = "",
    var invite_count: String = "",
    var member_total_gold: String = "",
    var member_unget_gold: String = "",
    var invite_list: ArrayList<FriendBean> = ArrayList()
)
