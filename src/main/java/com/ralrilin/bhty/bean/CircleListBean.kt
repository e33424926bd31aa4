/*
 * A list of circles, empty by default.
 */
package com.ralrilin.bhty.bean

class CircleListBean(var list: ArrayList<CircleBean> = ArrayList())
