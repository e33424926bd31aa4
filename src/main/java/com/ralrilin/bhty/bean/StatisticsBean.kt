/*
 * One statistic: its type with home and away values as floats.
 */
package com.ralrilin.bhty.bean

class StatisticsBean(
    var type: String = "",
    var home: Float = 0f,
    var away: Float = 0f
)
