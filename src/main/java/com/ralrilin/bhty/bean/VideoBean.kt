/*
 * One video: id, title, picture, URL, length, time and review count, all strings.
 */
package com.ralrilin.bhty.bean

class VideoBean(
    var video_id: String = "",
    var video_title: String = "",
    var video_pic: String = "",
    var video_url: String = "",
    var video_time: String = "",
    var add_time: String = "",
    var review_count: String = ""
)
