/*
 * A sport's id and name.
 */
package com.ralrilin.bhty.bean

class SportBean(var sport_id: String = "", var sport_name: String = "")
