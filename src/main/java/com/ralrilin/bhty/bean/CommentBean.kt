package com.ralrilin.bhty.bean

/**
 * A review of a match or article, or a reply to one when isReplay is set.
 */
class CommentBean(
    var review_id: String = "",
    var review_content: String = "",
    var reply_id: String = "",
    var reply_content: String = "",
    var member_name: String = "",
    var member_avatar: String = "",
    var add_time: String = "",
    var reviewlike_num: Int = 0,
    var reviewreply_num: Int = 0,
    var isReplay: Boolean = false
) {
    @JvmField var is_like: String = "0"
    @JvmField var is_report: String = "0"

    fun is_like(): String = is_like
    fun set_like(like: String) {
        is_like = like
    }
    fun is_report(): String = is_report
    fun set_report(report: String) {
        is_report = report
    }
}
