package com.ralrilin.bhty.util

/**
 * The app's logger is com.base.util.Logger.
 */
typealias AppLogger = com.base.util.Logger
