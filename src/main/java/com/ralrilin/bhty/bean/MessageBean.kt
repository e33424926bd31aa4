/*
 * A server reply: its success flag and message, both strings.
 */
package com.ralrilin.bhty.bean

class MessageBean(
    var success: String = "",
    var msg: String = ""
)
