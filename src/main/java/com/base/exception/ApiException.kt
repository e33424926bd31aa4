package com.base.exception

/**
 * The server answered with a failing code; message is the server's error text.
 */
class ApiException(val code: Int, message: String) : RuntimeException(message)
