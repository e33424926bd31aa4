/*
 * One circle comment; its replies nest as the same type under reply.
 */
package com.ralrilin.bhty.bean

/**
 * comment_up and comment_reply are strings defaulting to "0", while up is a separate Int; reply
 * starts empty, so a comment with no replies still has a list.
 */
class detailCircleCommentBean(
    var comment_id: String = "",
    var member_id: String = "",
    var member_name: String = "",
    var member_avatar: String = "",
    var comment_message: String = "",
    var comment_at: String = "",
    var comment_time: String = "",
    var comment_up: String = "0",
    var comment_reply: String = "0",
    var up: Int = 0,
    var reply: ArrayList<detailCircleCommentBean> = ArrayList()
)
