/*
 * Sends a single GET to the URL in the "url" intent extra, on the JobIntentService worker thread.
 * onHandleWork hands the URL to sendHttp, which builds an SSL context from the certificate in
 * HanPem.hanRootPEM, applies it only to HTTPS connections, makes the request and always
 * disconnects. Every failure is caught and logged, so the work item ends normally.
 */
package com.dradatec.hanbook.core.utils.analytics

import android.content.Intent
import androidx.core.app.JobIntentService
import com.dradatec.hanbook.core.utils.logger.HanLog
import okio.Buffer
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

class StatisticsJobIntentService : JobIntentService() {

    val JOB_ID = 10111

    override fun onCreate() {
        super.onCreate()
        HanLog.i(
            "StatisticsIntentService",
            "StatisticsIntentService -> onCreate, Thread: ${Thread.currentThread().name}"
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * A missing extra or a null string sends nothing.
     */
    override fun onHandleWork(intent: Intent) {
        if (intent.hasExtra("url")) {
            val url = intent.getStringExtra("url")
            url?.let { sendHttp(it) }
        }
    }

    private fun sendHttp(url: String){
        HanLog.d("StatisticsIntentService","url ==$url isUithread=${Thread.currentThread().name}")
        try {
            // Trust only the bundled root certificate for this connection
            val certificateStream: InputStream = Buffer().writeUtf8(HanPem.hanRootPEM).inputStream()
            val certificateFactory: CertificateFactory =
                CertificateFactory.getInstance("X.509")

            val certificate: Certificate =
                certificateFactory.generateCertificate(certificateStream)

            val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty key store; it must be loaded before
            // setCertificateEntry can add the parsed certificate.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("certificate-log", certificate)

            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Built from that key store alone, the trust managers accept only server chains that
            // lead to the bundled certificate, not the platform's default set.
            trustManagerFactory.init(keyStore)
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(
                arrayOfNulls<KeyManager>(0), trustManagerFactory.trustManagers,
                SecureRandom()
            )
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val sendUrl = URL(url)
            // A URL whose protocol yields a non-HTTP connection makes this cast throw, which the
            // outer catch logs.
            val urlconn = sendUrl.openConnection() as HttpURLConnection

            // an http server (the one AppConfig points at on this machine) takes no TLS settings
            (urlconn as? HttpsURLConnection)?.let {
                it.sslSocketFactory = sslSocketFactory
                it.setHostnameVerifier(TrustHostNameVerifier())
            }
           // Five-second connect timeout; the GET carries no body.
           urlconn.connectTimeout = 5000
            urlconn.requestMethod = "GET"

            try {
                urlconn.connect()
                // Reading responseCode performs the request; codes other than 200 are not logged.
                val responseCode = urlconn.responseCode
                if (responseCode == 200) {
                    HanLog.d("StatisticsIntentService","$url :请求和响应都成功了")
                }
            } finally {
                // Disconnect runs even when connect or responseCode throws, before the outer catch
                // sees the exception.
                urlconn.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            HanLog.d("StatisticsIntentService","$url :请求异常 ${e.message}")
        }
    }

}
