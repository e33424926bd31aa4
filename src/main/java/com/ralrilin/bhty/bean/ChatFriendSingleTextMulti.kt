/*
 * Wraps one chat message, passing type code 203 to MultiBean.
 */
package com.ralrilin.bhty.bean

import com.hyphenate.chat.EMMessage

class ChatFriendSingleTextMulti(
    var msg: EMMessage
) : MultiBean(203) {
}
