/*
 * A circle post's id, title, author name, avatar and update time.
 */
package com.ralrilin.bhty.bean

class CirclePostBean(
    var article_id: String = "",
    var article_title: String = "",
    var member_name: String = "",
    var member_avatar: String = "",
    var update_time: String = ""
)
