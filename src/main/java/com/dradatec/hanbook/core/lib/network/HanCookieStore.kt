/*
 * Persists OkHttp cookies in MMKV, keyed by the registrable domain of the request URL. Each domain
 * has an index entry "domain_<domain>" holding a comma-joined list of cookie names, and each
 * cookie is kept as a HanCookie under "<domain>_<name>". add writes cookies and extends the index.
 * get and cookies read cookies back and purge any valued "deleted" or already expired through
 * remove, which rewrites the index and drops the entry. If MMKV yields no instance, reads return
 * empty and writes do nothing.
 */
package com.dradatec.hanbook.core.lib.network

import com.tencent.mmkv.MMKV
import okhttp3.Cookie
import okhttp3.HttpUrl

class HanCookieStore : CookieStore {

    private val cookieKV: MMKV? = MMKV.mmkvWithID("CookieMaintain")

    @Synchronized
    override fun add(url: HttpUrl, cookies: List<Cookie>) {
        cookieKV ?: return
        val domain = url.storeKey()

        // An empty stored index counts as no names, so splitting never yields a single "" name.
        val cookieNames = cookieKV.decodeString("domain_$domain")
            ?.takeIf { it.isNotEmpty() }
            ?.split(",")?.toMutableList() ?: mutableListOf()
        var updateNames = false
        val needRemove = mutableListOf<Cookie>()
        cookies.forEach {
            //remove cookie
            if (it.value == "deleted") {
                needRemove.add(it)
            } else {
                //make cookie name list
                if (!cookieNames.contains(it.name)) {
                    cookieNames.add(it.name)
                    updateNames = true
                }
                //record
                val cookieStore = HanCookie.convertFromCookie(it)
                // A cookie with an already stored name overwrites the previous value, while its
                // name is listed only once.
                cookieKV.encode("${domain}_${it.name}", cookieStore)
            }
        }
        if (updateNames) {
            cookieKV.encode("domain_$domain", cookieNames.joinToString(","))
        }
        // Removal runs after the index is saved, because remove reads the stored index back; the
        // other order would let the encode above restore a removed name.
        if (needRemove.isNotEmpty()) {
            needRemove.forEach {
                remove(domain, it.name)
            }
        }
    }

    override fun get(url: HttpUrl): List<Cookie> {
        val domain = url.storeKey()
        val cookieNames = cookieKV?.decodeString("domain_$domain")
            ?: return emptyList()

        val result = mutableListOf<Cookie>()
        val needRemove = mutableListOf<Cookie>()
        cookieNames.split(",").forEach {
            val hanCookie = cookieKV?.decodeParcelable("${domain}_$it", HanCookie::class.java)
                ?: return@forEach

            val cookie = hanCookie.convertToCookie() ?: return@forEach
            // Stored cookies are filtered by matches, so a host-only cookie kept under its
            // registrable domain is not returned for a sibling host.
            if (cookie.value == "deleted" || cookie.expiresAt <= System.currentTimeMillis()) {
                needRemove.add(cookie)
            } else if (cookie.matches(url)) {
                result.add(cookie)
            }
        }
        if (needRemove.isNotEmpty()) {
            needRemove.forEach {
                remove(url, it)
            }
        }
        return result
    }

    override val cookies: List<Cookie> get() {
        val allKeys = cookieKV?.allKeys() ?: return emptyList()
        val result = mutableListOf<Cookie>()
        val needRemove = mutableListOf<String>()
        allKeys.forEach {
            if (it.startsWith("domain_")) {
                return@forEach
            }
            val hanCookie = cookieKV?.decodeParcelable(it, HanCookie::class.java)
                ?: return@forEach
            val cookie = hanCookie.convertToCookie() ?: return@forEach
            if (cookie.value == "deleted" || cookie.expiresAt <= System.currentTimeMillis()) {
                needRemove.add(it)
            } else {
                result.add(cookie)
            }
        }

        // a key is "<domain>_<name>", the domain being the one the cookie was stored under
        if (needRemove.isNotEmpty()) {
            needRemove.forEach {
                remove(it.substringBefore('_'), it.substringAfter('_'))
            }
        }
        return result
    }

    override fun remove(url: HttpUrl, cookie: Cookie): Boolean {
        // Uses the same domain key add stored the cookie under.
        return remove(url.storeKey(), cookie.name)
    }

    @Synchronized
    override fun remove(domain: String, cookieName: String): Boolean {
        // Returns false only when the domain has no index; a name not in the list still yields
        // true.
        val cookieNames = cookieKV?.decodeString("domain_$domain")
            ?.split(",") ?: return false
        val editNames = cookieNames.toMutableList()
        editNames.remove(cookieName)
        // Removing the last name stores "", which add and this method treat as an empty list.
        cookieKV?.encode("domain_$domain", editNames.joinToString(","))

        cookieKV?.removeValueForKey("${domain}_$cookieName")
        return true
    }

    override fun removeAll(): Boolean {
        cookieKV ?: return false
        // Wipes every key in this MMKV instance, indexes and cookies alike.
        cookieKV.clearAll()
        return true
    }

    /**
     * The domain cookies are kept under: the registrable domain, or the host itself where there is
     * none (localhost, an IP address).
     */
    private fun HttpUrl.storeKey(): String = topPrivateDomain() ?: host
}
