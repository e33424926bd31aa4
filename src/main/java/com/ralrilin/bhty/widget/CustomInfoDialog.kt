package com.ralrilin.bhty.widget

/**
 * The note dialog of the income and withdraw pages (their rules): InfoDialog under the name they use.
 */
typealias CustomInfoDialog = InfoDialog
