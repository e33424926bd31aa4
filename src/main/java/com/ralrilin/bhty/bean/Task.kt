/*
 * A daily task with its status, images, jump URL and reward; next_time and current_time are Longs
 * defaulting to 0.
 */
package com.ralrilin.bhty.bean

class Task(
    var task_id: String = "",
    var task_name: String = "",
    var task_status: String = "",
    var complete_status: String = "",
    var can_start: Boolean = false,
    var image_url: String = "",
    var image_url_cdn: String = "",
    var jump_url: String = "",
    var reward_value: String = "",
    var reward_value_str: String = "",
    var next_time: Long = 0,
    var current_time: Long = 0
)
