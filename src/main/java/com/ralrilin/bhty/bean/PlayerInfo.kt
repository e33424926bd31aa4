/*
 * One player: name, photo and shirt number.
 */
package com.ralrilin.bhty.bean

class PlayerInfo(
    var player_name: String = "",
    var player_photo: String = "",
    var shirt_number: String = ""
)
