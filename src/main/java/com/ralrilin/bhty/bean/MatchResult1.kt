/*
 * Wraps a replaceable EventBean and passes the fixed value 33 to the MultiBean constructor.
 */
package com.ralrilin.bhty.bean

class MatchResult1(var event: EventBean) : MultiBean(33)
