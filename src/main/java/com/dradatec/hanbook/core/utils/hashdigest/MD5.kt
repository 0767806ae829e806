package com.dradatec.hanbook.core.utils.hashdigest

import java.security.MessageDigest

object MD5 {
    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 text.
     */
    fun getMD5(content: String): String =
        MessageDigest.getInstance("MD5").digest(content.toByteArray()).joinToString("") { "%02x".format(it) }
}
