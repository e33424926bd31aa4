/*
 * Logs the message of each exception Fragmentation reports and ignores exceptions that carry no
 * message.
 */
package com.base

import me.yokeyword.fragmentation.helper.ExceptionHandler

internal object ExceptionLogger : ExceptionHandler {
    override fun onException(exception: Exception) {
        try {
            val message = exception.message
            if (message != null) com.orhanobut.logger.Logger.d(message)
        } catch (e: ArrayIndexOutOfBoundsException) {
        }

    }
}
