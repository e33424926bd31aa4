package com.base.util

import java.security.MessageDigest

/**
 * Signs the text SignInterceptor builds from the sorted request fields: lowercase hex MD5 of its
 * UTF-8 bytes.
 */
object RequestSigner {

    @JvmStatic
    fun sign(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
