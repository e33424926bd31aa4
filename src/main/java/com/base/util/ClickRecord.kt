package com.base.util

/**
 * The last click that View.setDelayClick let through: which view and when. A second click on the
 * same view within clickInterval ms is dropped.
 */
object ClickRecord {
    var lastViewHash = 0
    var lastClickTime = 0L
    var clickInterval = 500L
}
