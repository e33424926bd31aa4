/*
 * A TypeBean whose id and name can be omitted and then default.
 */
package com.ralrilin.bhty.bean

class SexBean(id: String = "", name: String = "") : TypeBean(id, name)
