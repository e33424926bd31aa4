/*
 * A list of coin log entries, empty by default.
 */
package com.ralrilin.bhty.bean

class CoinsListBean(var list: ArrayList<CoinsBean> = ArrayList())
