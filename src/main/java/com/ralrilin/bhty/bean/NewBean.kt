/*
 * One news item or advert row; most counts and flags come as strings, while is_collect and
 * is_collection are Ints.
 */
package com.ralrilin.bhty.bean

class NewBean(
    var news_id: String = "",
    var news_title: String = "",
    var news_pic: String = "",
    var news_content: String = "",
    var add_time: String = "",
    var is_read: String = "",
    var is_best: String = "",
    var is_collect: Int = 0,
    var is_collection: Int = 0,
    var review_list_count: String = "0",
    var advertising_pic: String = "",
    var advertising_title: String = "",
    var advertising_url: String = "",
    var advertising_url_type: String = "",
    var recommendNew: Boolean = false,
    var left: Boolean = false
) {
    /**
     * Read-only alias of recommendNew under an is-prefixed name.
     */
    val isRecommendNew: Boolean
        get() = recommendNew
    /**
     * Read-only alias of left under an is-prefixed name.
     */
    val isLeft: Boolean
        get() = left
}
