package com.ralrilin.bhty.bean

/**
 * Base of every list row; multiType is the view type the adapters' MultiTypeDelegate returns.
 */
open class MultiBean(var multiType: Int = 0)
