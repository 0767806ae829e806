/*
 * Defines URL-keyed storage for OkHttp cookies, used by CookieJarImpl for loading and saving; add,
 * get and remove-by-URL may throw CloneNotSupportedException.
 */
package com.dradatec.hanbook.core.lib.network

import okhttp3.Cookie
import okhttp3.HttpUrl

// 定义接口
interface CookieStore {
    @Throws(CloneNotSupportedException::class)
    fun add(url: HttpUrl, cookies: List<Cookie>)

    @Throws(CloneNotSupportedException::class)
    operator fun get(url: HttpUrl): List<Cookie>

    val cookies: List<Cookie>

    @Throws(CloneNotSupportedException::class)
    fun remove(url: HttpUrl, cookie: Cookie): Boolean

    fun remove(domain: String, cookieName: String): Boolean

    fun removeAll(): Boolean
}
