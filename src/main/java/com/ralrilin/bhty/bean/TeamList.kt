/*
 * A list of teams under team_list.
 */
package com.ralrilin.bhty.bean

class TeamList(var team_list: ArrayList<TeamBean> = ArrayList())
