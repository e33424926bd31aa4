package com.ralrilin.bhty.bean

/**
 * A row that holds its own adapter; passes 3.
 */
class CustomRecycleView(var showType: Int, var contentAdapter: Any, var isNested: Boolean = false) : MultiBean(3)
