/*
 * Wraps a mutable FourSortBean in a MultiBean, passing the fixed code 62.
 */
package com.ralrilin.bhty.bean

class FourSortMulti(var bean: FourSortBean) : MultiBean(62)
