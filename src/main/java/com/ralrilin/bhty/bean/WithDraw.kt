/*
 * Withdraw page: whether a mobile is bound, the balance and the recharge packages.
 */
package com.ralrilin.bhty.bean

class WithDraw(
    var has_mobile: Boolean = false,
    var member_balance: String = "",
    var recharge_package: ArrayList<RechargeBean> = ArrayList()
)
