/*
 * Wraps a mutable VideoBean as a MultiBean built with the constant 52.
 */
package com.ralrilin.bhty.bean

class RaceVideoJJ(var bean: VideoBean) : MultiBean(52)
