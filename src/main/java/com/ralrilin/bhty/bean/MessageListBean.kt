/*
 * The message page: the circles plus the latest official and the latest system message.
 */
package com.ralrilin.bhty.bean

class MessageListBean(
    var circle_list: ArrayList<MessageCircleBean> = ArrayList(),
    var official_message: SystemMessageOrOffical = SystemMessageOrOffical(),
    var system_message: SystemMessageOrOffical = SystemMessageOrOffical()
)
