package com.base.exception

/**
 * The server says the login is no longer valid; message is the server's error text.
 */
class LoginExpiredException(message: String) : RuntimeException(message)
