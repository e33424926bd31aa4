package com.ralrilin.bhty.util

/**
 * Base of the config responses (HomeBean); it adds no fields of its own.
 */
open class CommonConfig
