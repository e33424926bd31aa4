/*
 * One player: name, photo, birthday, nationality and market value.
 */
package com.ralrilin.bhty.bean

class SoccerPlayerBean(
    var player_name: String = "",
    var player_photo: String = "",
    var birthday: String = "",
    var nationality: String = "",
    var market_value: String = ""
)
