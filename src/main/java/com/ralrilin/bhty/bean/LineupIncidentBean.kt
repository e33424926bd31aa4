/*
 * One incident on a lineup entry: its type and time, both strings.
 */
package com.ralrilin.bhty.bean

class LineupIncidentBean(var type: String = "", var time: String = "")
