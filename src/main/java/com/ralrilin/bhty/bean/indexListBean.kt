/*
 * One index row: big, small and handicap values with game and update times and a colour string for
 * each value.
 */
package com.ralrilin.bhty.bean

class indexListBean(
    var big: String = "",
    var small: String = "",
    var handicap: String = "",
    var game_time: String = "",
    var update_time: String = "",
    var big_color: String = "",
    var small_color: String = "",
    var handicap_color: String = ""
)
