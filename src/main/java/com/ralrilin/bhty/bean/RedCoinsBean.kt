/*
 * One red-coin log entry: amount, type, remark and date.
 */
package com.ralrilin.bhty.bean

class RedCoinsBean(
    var log_money: String = "",
    var log_type: String = "",
    var remark: String = "",
    var create_date: String = ""
)
