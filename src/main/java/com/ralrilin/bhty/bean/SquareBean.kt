/*
 * One square post: article id and title, author, time and a square_top string.
 */
package com.ralrilin.bhty.bean

class SquareBean(
    var article_id: String = "",
    var article_title: String = "",
    var member_name: String = "",
    var member_avatar: String = "",
    var add_time: String = "",
    var square_top: String = ""
)
