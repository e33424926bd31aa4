/*
 * A row holding a list of TimeBean; it passes view type 25.
 */
package com.ralrilin.bhty.bean

class TimeList(var list: ArrayList<TimeBean> = ArrayList()) : MultiBean(25)
