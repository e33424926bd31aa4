package com.ralrilin.bhty.bean

/**
 * The last official or system message shown on the message list, with its unread flag.
 */
class SystemMessageOrOffical(var message: String = "", var unread: Int = 0)
