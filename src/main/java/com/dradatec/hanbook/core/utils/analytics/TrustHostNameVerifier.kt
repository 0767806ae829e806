package com.dradatec.hanbook.core.utils.analytics

import com.dradatec.hanbook.core.core.AppConfig
import java.net.URI
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * Passes when the peer certificate is valid for the configured server host (AppConfig.URL).
 */
class TrustHostNameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(URI(AppConfig.URL).host, session)
}
