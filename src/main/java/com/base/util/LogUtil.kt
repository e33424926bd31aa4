package com.base.util

/**
 * Tagged log calls, handed on to Logger.
 */
object LogUtil {

    @JvmStatic
    fun d(tag: String, msg: Any?) = Logger.getInstance().log(tag, msg.toString())

    @JvmStatic
    fun e(tag: String, msg: Any?) = Logger.getInstance().error("$tag: $msg")
}

fun logger(): Logger = Logger.getInstance()

fun e(tag: String, msg: Any?) = LogUtil.e(tag, msg)
