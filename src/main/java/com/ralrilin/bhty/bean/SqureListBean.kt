/*
 * A list of square posts.
 */
package com.ralrilin.bhty.bean

class SqureListBean(var list: ArrayList<SquareBean> = ArrayList())
