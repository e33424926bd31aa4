/*
 * Gold and balance income figures, each an IncomeBean.
 */
package com.ralrilin.bhty.bean

class incomeStatisticBean(
    var gold_statistic: IncomeBean = IncomeBean(),
    var balance_statistic: IncomeBean = IncomeBean()
)
