/*
 * A row with a team logo and name; it passes view type 404.
 */
package com.ralrilin.bhty.bean

class PlayerTeamMulti(var logo: String = "", var name: String = "") : MultiBean(404)
