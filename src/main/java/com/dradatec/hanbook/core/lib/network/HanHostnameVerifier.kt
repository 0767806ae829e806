package com.dradatec.hanbook.core.lib.network

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class HanHostnameVerifier : HostnameVerifier {

    /**
     * Passes when the peer certificate is valid for the requested host and matches any one of
     * these three fixed names under the default verifier.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session) && (
            HttpsURLConnection.getDefaultHostnameVerifier()
            .verify("*.appserver.example", session) ||
                HttpsURLConnection.getDefaultHostnameVerifier()
                    .verify("*.weixin.qq.com", session) ||
                HttpsURLConnection.getDefaultHostnameVerifier()
                    .verify("api.backend.example", session))
    }
}
