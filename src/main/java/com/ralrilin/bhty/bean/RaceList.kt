/*
 * A row holding a list of events; it passes view type 81.
 */
package com.ralrilin.bhty.bean

class RaceList(var list: ArrayList<EventBean> = ArrayList()) : MultiBean(81)
