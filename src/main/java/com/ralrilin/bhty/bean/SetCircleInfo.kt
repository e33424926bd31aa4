/*
 * A circle's editable details; circle_joinaudit defaults to "0" while joinaudit_type starts empty,
 * so the labels must be filled before that index is read.
 */
package com.ralrilin.bhty.bean

class SetCircleInfo(
    var circle_id: String = "",
    var circle_name: String = "",
    var circle_img: String = "",
    var circle_addtime: String = "",
    var circle_mcount: String = "",
    var circle_desc: String = "",
    var circle_joinaudit: String = "0",
    var is_identity: String = "",
    // the join-condition labels, indexed by circle_joinaudit
    var joinaudit_type: Array<String> = arrayOf()
)
