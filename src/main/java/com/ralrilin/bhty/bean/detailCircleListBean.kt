/*
 * A list of circle comments.
 */
package com.ralrilin.bhty.bean

class detailCircleListBean(var list: ArrayList<detailCircleCommentBean> = ArrayList())
