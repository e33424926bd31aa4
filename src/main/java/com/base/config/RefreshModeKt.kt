/*
 * Integer codes for refresh modes, with each one a distinct value from 1 to 4.
 */
package com.base.config

const val Refresh = 0x01
const val RefreshBoth = 0x02
const val RefreshLoadMore = 0x03
const val RefreshNone = 0x04
