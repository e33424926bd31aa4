package com.ralrilin.bhty.bean

/**
 * Empty-list row with its text and height; passes 50.
 */
class NoDataMulti(var text: String = "", var height: Int = 0) : MultiBean(50)
