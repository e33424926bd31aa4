/*
 * Holds one circle status string.
 */
package com.ralrilin.bhty.bean

class circleStatus(var circle_status: String = "")
