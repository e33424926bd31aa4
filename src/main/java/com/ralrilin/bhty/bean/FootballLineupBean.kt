/*
 * The home and visiting lineups of a match, each a list of LineupBean.
 */
package com.ralrilin.bhty.bean

class FootballLineupBean(
    var home_list: ArrayList<LineupBean> = ArrayList(),
    var visiting_list: ArrayList<LineupBean> = ArrayList()
)
