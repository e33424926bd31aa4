/*
 * The member's own articles and other articles, each defaulting to an empty list.
 */
package com.ralrilin.bhty.bean

class ArticleListBean(
    var my_article: ArrayList<SquareBean> = ArrayList(),
    var other_article: ArrayList<SquareBean> = ArrayList()
)
