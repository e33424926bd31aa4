/*
 * An id with a name, both strings.
 */
package com.ralrilin.bhty.bean

class SortBean(var id: String = "", var name: String = "")
