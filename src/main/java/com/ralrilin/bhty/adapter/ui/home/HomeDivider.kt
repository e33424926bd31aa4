package com.ralrilin.bhty.adapter.ui.home

/**
 * The divider row, which the tree holds as HomeDivide.
 */
typealias HomeDivider = HomeDivide
