/*
 * An anchor's picture, introduction, name and link, all defaulting to empty.
 */
package com.ralrilin.bhty.bean

class AnchorBean(
    var anchor_pic: String = "",
    var anchor_introduction: String = "",
    var anchor_name: String = "",
    var anchor_url: String = ""
)
