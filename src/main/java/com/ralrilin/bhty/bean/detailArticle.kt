/*
 * A circle post's detail with its share link, author, circle, comment count and paragraphs.
 */
package com.ralrilin.bhty.bean

/**
 * up is an Int while comment_count and circle_top stay strings; content_list keeps the paragraphs
 * in order, each with its own images.
 */
class detailArticle(
    var article_id: String = "",
    var article_title: String = "",
    var content_list: ArrayList<ContentItem> = ArrayList(),
    var share_url: String = "",
    var member_id: String = "",
    var member_name: String = "",
    var member_avatar: String = "",
    var is_identity: String = "",
    var circle_id: String = "",
    var circle_name: String = "",
    var circle_top: String = "",
    var comment_count: String = "",
    var up: Int = 0
) {
    /**
     * One paragraph of the post.
     */
    class ContentItem(
        var add_time: String = "",
        var content: String = "",
        var img: ArrayList<String> = ArrayList()
    )
}
