package com.ralrilin.bhty.bean

/**
 * The comments of a news item (review_list, when asked with the news id) or the replies of a
 * comment (reply_list, when asked with the comment id).
 */
class ReplayListBean(var reply_list: ArrayList<CommentBean> = ArrayList(), var review_list: ArrayList<CommentBean> = ArrayList())
