/*
 * Notification settings as strings: goal, card and corner tips, and a follow-only flag.
 */
package com.ralrilin.bhty.bean

class memberNotice(
    var goal_tip: String = "",
    var yellow_card_tip: String = "",
    var red_card_tip: String = "",
    var corner_tip: String = "",
    var only_notice_follow: String = ""
)
