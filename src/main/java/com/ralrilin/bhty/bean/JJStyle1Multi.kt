/*
 * Wraps a single VideoBean in a MultiBean, passing 42 to its constructor.
 */
package com.ralrilin.bhty.bean

class JJStyle1Multi(

    var video: VideoBean


) : MultiBean(42)
