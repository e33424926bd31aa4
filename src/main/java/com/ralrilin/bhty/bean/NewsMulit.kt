/*
 * Wraps a replaceable NewBean and passes the fixed value 215 to the MultiBean constructor.
 */
package com.ralrilin.bhty.bean

class NewsMulit(var bean: NewBean) : MultiBean(215)
