package com.ralrilin.bhty.bean

/**
 * The latest goal/card event: the same fields as a goal push's extras.
 */
typealias GoalBean = MsgExtra
