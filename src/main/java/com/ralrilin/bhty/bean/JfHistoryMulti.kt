/*
 * Pairs an EventBean with a firstTeam string in a MultiBean constructed with 44.
 */
package com.ralrilin.bhty.bean

class JfHistoryMulti(

    var event: EventBean,

    var firstTeam: String


) : MultiBean(44)
