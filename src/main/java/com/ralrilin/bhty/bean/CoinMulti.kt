/*
 * Wraps a mutable CoinsBean in a MultiBean, passing the fixed code 102.
 */
package com.ralrilin.bhty.bean

class CoinMulti(var coinBean: CoinsBean) : MultiBean(102)
