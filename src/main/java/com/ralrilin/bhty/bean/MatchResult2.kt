package com.ralrilin.bhty.bean

/**
 * A match row with the tab type it was listed under; passes 34.
 */
class MatchResult2(var event: EventBean, var typeName: String) : MultiBean(34)
