/*
 * Wraps a mutable VideoBean as a MultiBean built with the constant 24.
 */
package com.ralrilin.bhty.bean

class RaceVideo(var bean: VideoBean) : MultiBean(24)
