/*
 * One watch record: type, target, title, time and video URL.
 */
package com.ralrilin.bhty.bean

class WatchBean(
    var watch_type: String = "",
    var target_id: String = "",
    var title: String = "",
    var add_time: String = "",
    var video_url: String = ""
)
