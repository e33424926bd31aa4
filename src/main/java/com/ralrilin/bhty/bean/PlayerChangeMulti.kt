/*
 * Wraps a replaceable LineupBean and passes the fixed value 401 to the MultiBean constructor.
 */
package com.ralrilin.bhty.bean

class PlayerChangeMulti(var mLineupBean: LineupBean) : MultiBean(401)
