package com.ralrilin.bhty.bean

/**
 * Divider row; height is in dp.
 */
class DivideBean(var height: Float = 10f) : MultiBean(2)
