/*
 * Three time strings, time1 to time3.
 */
package com.ralrilin.bhty.bean

class TimeBean(var time1: String = "", var time2: String = "", var time3: String = "")
