/*
 * A list row with both teams' names and images and their substitute lineups; it passes view type
 * 402.
 */
package com.ralrilin.bhty.bean

class PlayerAlterMulti(
    var homeName: String = "",
    var awayName: String = "",
    var homeImage: String = "",
    var visitImage: String = "",
    var home_alternate: ArrayList<LineupBean> = ArrayList(),
    var away_alternate: ArrayList<LineupBean> = ArrayList()
) : MultiBean(402)
