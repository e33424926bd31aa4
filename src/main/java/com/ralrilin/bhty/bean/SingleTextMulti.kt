/*
 * A list row with one text; it passes view type 41.
 */
package com.ralrilin.bhty.bean

class SingleTextMulti(var text: String = "") : MultiBean(41)
