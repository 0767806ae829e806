/*
 * Adapts a CookieStore to OkHttp's CookieJar: response cookies are saved into the store, and
 * request cookies are loaded from it by URL.
 */
package com.dradatec.hanbook.core.lib.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieJarImpl(val cookieStore: CookieStore) : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> = cookieStore[url]

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieStore.add(url, cookies)
    }
}
