/*
 * A news item's comments under review_list.
 */
package com.ralrilin.bhty.bean

class ReviewListBean(var review_list: ArrayList<CommentBean> = ArrayList())
