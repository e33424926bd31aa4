/*
 * A rule text with its title.
 */
package com.ralrilin.bhty.bean

class RulerBean(var title: String = "", var content: String = "")
