/*
 * One topic event with its logo, its sport and a has_news string.
 */
package com.ralrilin.bhty.bean

class TopicGameBean(
    var event_id: String = "",
    var event_name: String = "",
    var event_logo: String = "",
    var sport_id: String = "",
    var sport_name: String = "",
    var has_news: String = ""
)
