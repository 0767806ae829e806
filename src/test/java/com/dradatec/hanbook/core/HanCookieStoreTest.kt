/*
 * Checks how HanCookieStore keeps a host-only HBSESS cookie for 127.0.0.1. A stored cookie is
 * returned for another path on the same host. Adding the same cookie with the value deleted
 * removes it from the store rather than storing it. An expired cookie disappears from cookies, and
 * a fresh one can then be stored and read.
 */
package com.dradatec.hanbook.core

import com.dradatec.hanbook.core.lib.network.HanCookieStore
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HanCookieStoreTest {

    private val url = "http://127.0.0.1:8787/user/login".toHttpUrl()

    /**
     * The expiry defaults to Long.MAX_VALUE, so the cookie cannot expire during a test.
     */
    private fun cookie(value: String, expiresAt: Long = Long.MAX_VALUE) =
        Cookie.Builder().name("HBSESS").value(value).hostOnlyDomain("127.0.0.1").path("/").expiresAt(expiresAt).build()

    @Test
    fun aHostOnlyCookieIsSentBackToItsHostUntilTheServerDeletesIt() {
        val store = HanCookieStore()
        store.add(url, listOf(cookie("abc")))
        assertEquals(listOf("abc"), store["http://127.0.0.1:8787/user/info/my".toHttpUrl()].map { it.value })

        store.add(url, listOf(cookie("deleted")))
        assertEquals(emptyList<Cookie>(), store[url])
        assertEquals(emptyList<Cookie>(), store.cookies)
    }

    @Test
    fun anExpiredCookieIsDroppedFromTheStore() {
        val store = HanCookieStore()
        store.add(url, listOf(cookie("old", System.currentTimeMillis() + 50)))
        // Sleeps past the 50 ms lifetime so the cookie has expired when cookies is read.
        Thread.sleep(100)
        assertEquals(emptyList<Cookie>(), store.cookies)
        store.add(url, listOf(cookie("new")))
        assertEquals(listOf("new"), store[url].map { it.value })
    }
}
