/*
 * Three income figures as strings: the member's value, today's and the total.
 */
package com.ralrilin.bhty.bean

class IncomeBean(var member_value: String = "", var today_value: String = "", var total_value: String = "")
