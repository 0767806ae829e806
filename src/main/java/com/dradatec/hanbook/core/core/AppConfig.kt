package com.dradatec.hanbook.core.core

import java.net.URI

/**
 * Server settings. By default they point at the backend on this machine; the system property
 * "hanbook.url" (API base, ending in "/") points a run elsewhere, and a test may assign them.
 */
object AppConfig {

    /** API base URL */
    @JvmField
    var URL: String = System.getProperty("hanbook.url") ?: "http://127.0.0.1:8787/"

    /** H5 pages base URL */
    @JvmField
    var h5URL: String = "${URL}h5/"

    /** H5 task page */
    @JvmField
    var h5TaskURL: String = "${h5URL}app/task/"

    /** Domains whose cookies the WebViews receive */
    @JvmField
    var COOKIE_DOMAIN: List<String> = listOf(URI(URL).host)

    fun getURL(): String = URL
}
