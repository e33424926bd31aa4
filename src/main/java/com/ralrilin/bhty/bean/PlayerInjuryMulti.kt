/*
 * Wraps a replaceable LineupBean and passes the fixed value 403 to the MultiBean constructor.
 */
package com.ralrilin.bhty.bean

class PlayerInjuryMulti(var mLineupBean: LineupBean) : MultiBean(403)
