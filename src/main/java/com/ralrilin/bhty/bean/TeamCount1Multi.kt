/*
 * Wraps mutable BasketBallTeamStatistics as a MultiBean built with the constant 46.
 */
package com.ralrilin.bhty.bean

class TeamCount1Multi(var bean: BasketBallTeamStatistics) : MultiBean(46)
