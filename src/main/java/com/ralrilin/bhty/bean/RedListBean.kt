/*
 * A list of red-coin log entries.
 */
package com.ralrilin.bhty.bean

class RedListBean(var list: ArrayList<RedCoinsBean> = ArrayList())
