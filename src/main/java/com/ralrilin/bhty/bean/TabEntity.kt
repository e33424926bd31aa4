package com.ralrilin.bhty.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * A tab title; the icons are 0 when only a title is given.
 */
class TabEntity(
    var title: String,
    var selectedIcon: Int = 0,
    var unSelectedIcon: Int = 0
) : CustomTabEntity {
    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = selectedIcon
    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
