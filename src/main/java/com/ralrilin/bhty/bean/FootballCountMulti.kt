/*
 * Wraps a StatisticsBean, a fresh one when omitted, in MultiBean with code 48.
 */
package com.ralrilin.bhty.bean

class FootballCountMulti(var bean: StatisticsBean = StatisticsBean()) : MultiBean(48)
