/*
 * Wraps a replaceable EventBean and passes the fixed value 97 to the MultiBean constructor.
 */
package com.ralrilin.bhty.bean

class LineUpTopMulti(var event: EventBean) : MultiBean(97)
