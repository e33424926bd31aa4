package com.ralrilin.bhty.bean

/**
 * One cell (or, with list, one row) of the data tables. image is the team logo shown on the side
 * the icon flags pick; a colour of 0 means none.
 */
class FourSortBean(
    var name: String = "",
    var isTitle: Boolean = false,
    var text: String = "",
    var image: String = "",
    var list: ArrayList<FourSortBean> = ArrayList(),
    var isOneTip: Boolean = false,
    var hasZeroSize: Boolean = false,
    var fontColor: Int = 0,
    var backgroundColor: Int = 0,
    var isRightIcon: Boolean = false,
    var isLeftIcon: Boolean = true
) {
    var haveLeftMenu: Boolean = false
    val isHaveLeftMenu: Boolean
        get() = haveLeftMenu
}
