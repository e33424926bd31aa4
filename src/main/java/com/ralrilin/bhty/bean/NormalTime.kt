/*
 * A list row showing one string; it passes view type 26.
 */
package com.ralrilin.bhty.bean

class NormalTime(var string: String) : MultiBean(26)
