/*
 * Hot matches; schedule is nullable and defaults to null, so readers must check it.
 */
package com.ralrilin.bhty.bean

class HotGameBean(var schedule: ArrayList<HomeScheduleBean>? = null)
