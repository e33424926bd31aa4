/*
 * Wraps a replaceable EventBean and passes the fixed value 94 to the MultiBean constructor.
 */
package com.ralrilin.bhty.bean

class JfHistoryTopMulti(var event: EventBean) : MultiBean(94)
