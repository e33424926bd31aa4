/*
 * One circle in the message list; istop_time is a string defaulting to "0", unread an Int
 * defaulting to 0.
 */
package com.ralrilin.bhty.bean

class MessageCircleBean(
    var circle_id: String = "",
    var circle_name: String = "",
    var circle_img: String = "",
    var easemob_group_id: String = "",
    var is_identity: String = "",
    var istop_time: String = "0",
    var message_content: String = "",
    var unread: Int = 0
)
