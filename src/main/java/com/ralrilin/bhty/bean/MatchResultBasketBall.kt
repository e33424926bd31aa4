package com.ralrilin.bhty.bean

/**
 * A basketball match row; passes 33.
 */
class MatchResultBasketBall(var event: EventBean, var typeName: String) : MultiBean(33)
