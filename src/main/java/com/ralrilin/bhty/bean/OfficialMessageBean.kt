/*
 * One official message: id, title, content, creation time and thumbnail.
 */
package com.ralrilin.bhty.bean

class OfficialMessageBean(
    var message_id: String = "",
    var title: String = "",
    var content: String = "",
    var create_time: String = "",
    var img_thumb: String = ""
)
