/*
 * One coin log entry: amount, log type, remark and creation date.
 */
package com.ralrilin.bhty.bean

class CoinsBean(
    var gold: String = "",
    var log_type: String = "",
    var remark: String = "",
    var create_date: String = ""
)
