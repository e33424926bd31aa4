/*
 * One invited friend: name, avatar and two gold amounts kept as strings.
 */
package com.ralrilin.bhty.bean

class FriendBean(
    var member_name: String = "",
    var member_avatar: String = "",
    var upper_gold: String = "",
    var invite_gold: String = ""
)
