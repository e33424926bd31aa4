/*
 * A circle's id, name, image, description and member count, all as strings.
 */
package com.ralrilin.bhty.bean

class CircleBean(
    var circle_id: String = "",
    var circle_name: String = "",
    var circle_img: String = "",
    var circle_desc: String = "",
    var circle_mcount: String = ""
)
