/*
 * Wraps replaceable BasketBallPlayerStatistics and passes the fixed value 47 to the MultiBean
 * constructor.
 */
package com.ralrilin.bhty.bean

class PlayerCount1Multi(var bean: BasketBallPlayerStatistics) : MultiBean(47)
