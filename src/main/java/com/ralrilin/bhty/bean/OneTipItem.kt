/*
 * A list row with a single text; it passes view type 61.
 */
package com.ralrilin.bhty.bean

class OneTipItem(var text: String) : MultiBean(61)
