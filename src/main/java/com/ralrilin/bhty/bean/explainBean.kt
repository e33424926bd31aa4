/*
 * An explanation text with its title.
 */
package com.ralrilin.bhty.bean

class explainBean(var title: String = "", var content: String = "")
