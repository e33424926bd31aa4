/*
 * One home-page anchor banner, pointing at a match by its schedule ids and sport.
 */
package com.ralrilin.bhty.bean

class HomeAnchorsBean(
    var banner_bg_cdn: String = "",
    var anchor_title: String = "",
    var schedule_nm_id: String = "",
    var schedule_id: String = "",
    var sport_id: String = ""
)
