/*
 * Wraps a mutable NewBean as a MultiBean built with the constant 51.
 */
package com.ralrilin.bhty.bean

class RaceVideoAd(var bean: NewBean) : MultiBean(51)
