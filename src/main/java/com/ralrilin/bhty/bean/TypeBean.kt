package com.ralrilin.bhty.bean

/**
 * An id with its display name.
 */
open class TypeBean(var id: String = "", var name: String = "")
