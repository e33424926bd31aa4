package com.base

import me.yokeyword.fragmentation.helper.a_2

internal object ExceptionLogger : a_2 {
    /**
     * Only non-null messages are forwarded. An ArrayIndexOutOfBoundsException from forwarding is
     * swallowed.
     */
    override fun f(exception: Exception) {
        try {
            val message = exception.message
            if (message != null) com.orhanobut.logger.Logger.d(message)
        } catch (e: ArrayIndexOutOfBoundsException) {
        }

    }
}
