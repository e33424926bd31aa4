package com.ralrilin.bhty.util

/**
 * The app's LogUtil is com.base.util.LogUtil.
 */
typealias LogUtil = com.base.util.LogUtil
