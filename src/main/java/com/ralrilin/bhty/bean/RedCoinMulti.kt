/*
 * Wraps a mutable RedCoinsBean as a MultiBean built with the constant 102.
 */
package com.ralrilin.bhty.bean

class RedCoinMulti(var redcoinBean: RedCoinsBean) : MultiBean(102)
