package com.dradatec.hanbook.lib.iflytek.ocr

import java.security.MessageDigest

object MD5Util {
    /** The MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
