/*
 * One circle: id, name, image, creation time, description, member count, join audit and Easemob
 * group id.
 */
package com.ralrilin.bhty.bean

class circle_info(
    var circle_id: String = "",
    var circle_name: String = "",
    var circle_img: String = "",
    var circle_addtime: String = "",
    var circle_desc: String = "",
    var circle_mcount: String = "",
    var circle_joinaudit: String = "",
    var easemob_group_id: String = ""
)
