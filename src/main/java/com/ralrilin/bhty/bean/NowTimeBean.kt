package com.ralrilin.bhty.bean

import java.util.Date

/**
 * Date header row; curDate is filled in by the adapter. Passes 22.
 */
class NowTimeBean(var date: Date? = null, var curDate: String = "", var isShow: Boolean = false) : MultiBean(22)
