/*
 * Wraps a mutable RulerBean as a MultiBean built with the constant 72.
 */
package com.ralrilin.bhty.bean

class RulerMulti(var ruler: RulerBean) : MultiBean(72)
