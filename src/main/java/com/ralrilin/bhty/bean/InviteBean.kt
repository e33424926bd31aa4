package com.ralrilin.bhty.bean

/**
 * The invite page; MeInvite reads it through the getters. getCode (the invite link) fills link.
 */
class InviteBean {
    @JvmField var top_bg: String = ""
    @JvmField var mid_bg: String = ""
    @JvmField var invite_count: String = ""
    @JvmField var member_total_gold: String = ""
    @JvmField var member_unget_gold: String = ""
    @JvmField var link: String = ""

    fun getTop_bg(): String = top_bg
    fun getMid_bg(): String = mid_bg
    fun getInvite_count(): String = invite_count
    fun getMember_total_gold(): String = member_total_gold
    fun getMember_unget_gold(): String = member_unget_gold
}
