/*
 * Builds Retrofit services on two lazily created OkHttp clients that share 10-second timeouts and
 * trust only the certificate in hanRootPEM. httpClient, used by createService, stamps every
 * request with app, device and locale headers, logs through LogEventInterceptor and keeps cookies
 * through CookieJarImpl. pureHttpClient, used by createPureService, has none of these and logs
 * full bodies with HttpLoggingInterceptor. Each create call builds a new Retrofit, but all
 * services of one kind share one client and so share its connection pool.
 */
package com.dradatec.hanbook.core.lib.network

import android.os.Build
import com.dradatec.hanbook.BuildConfig
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.core.utils.json.MoshiProvide
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.tls.decodeCertificatePem
import okhttp3.tls.HandshakeCertificates
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

object NetworkFactory {

    val networkFlipperPlugin: NetworkFlipperPlugin  = NetworkFlipperPlugin()

    /**
     * The client is built on first use under Kotlin's default synchronized lazy, so concurrent
     * first calls still get a single client.
     */
    private val httpClient: OkHttpClient by lazy {

        val builder = OkHttpClient.Builder().apply {

            // This interceptor is registered first so that LogEventInterceptor, added later, sees
            // and logs these headers. Values are read on every request, so a changed locale or
            // channel shows up on the next call.
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    // addHeader appends, so a request that already carries one of these names
                    // sends both values.
                    val request = original.newBuilder()
                            .addHeader("HB-APPVER", BuildConfig.VERSION_NAME)
                            .addHeader("HB-APPVERS", BuildConfig.VERSION_CODE.toString())
                            .addHeader("HB-APPTYPE", "12")
                            .addHeader("HB-SYSVER", Build.VERSION.RELEASE)
                            .addHeader("HB-SYSDEV", Build.MANUFACTURER)
                            .addHeader("HB-UUID", DeviceFactory.getUUIDTransMD5())
                            .addHeader("HB-LANG", Locale.getDefault().toLanguageTag())
                            .addHeader("HB-COUID", BaseApplication.instance().getHBCouId().toString())
                            .addHeader("HB-PROID", BaseApplication.instance().getHBProId().toString())
                            .addHeader("HB-APPCHG", BaseApplication.instance().channel)
                            .addHeader("User-Agent", RequestHeaderUtil.syncUserAgent())
                            .build()
                    return chain.proceed(request)
                }
            })

            // Read, write and connect each get 10 000 ms. A stall beyond that fails the call with
            // a timeout, which passes through LogEventInterceptor and is reported there.
            readTimeout(10000, TimeUnit.MILLISECONDS)
            writeTimeout(10000, TimeUnit.MILLISECONDS)
            connectTimeout(10000, TimeUnit.MILLISECONDS)

            val hanCertificate = hanRootPEM.decodeCertificatePem()
            // Only this one certificate is added and no platform roots, so a server chain that
            // does not lead to it fails the TLS handshake.
            val certificates = HandshakeCertificates.Builder()
                    .addTrustedCertificate(hanCertificate)
                    .build()
            sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)

            hostnameVerifier(HanHostnameVerifier())

            addInterceptor(LogEventInterceptor())

            // Only httpClient gets a cookie jar; pureHttpClient keeps OkHttp's default of sending
            // and storing no cookies.
            cookieJar(CookieJarImpl(HanCookieStore()))
        }
        builder.build()
    }

    /**
     * Uses the same timeouts, trust and hostname verifier as httpClient, but without the common
     * headers, LogEventInterceptor or cookies.
     */
    private val pureHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder().apply {
            readTimeout(10000, TimeUnit.MILLISECONDS)
            writeTimeout(10000, TimeUnit.MILLISECONDS)
            connectTimeout(10000, TimeUnit.MILLISECONDS)
            val hanCertificate = hanRootPEM.decodeCertificatePem()
            val certificates = HandshakeCertificates.Builder()
                .addTrustedCertificate(hanCertificate)
                .build()
            sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
            hostnameVerifier(HanHostnameVerifier())
            // BODY level logs the headers and full bodies of both requests and responses.
            addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        builder.build()
    }

    /**
     * Retrofit's baseUrl throws IllegalArgumentException unless the URL path ends with "/". The
     * lenient Moshi factory lets parsing accept JSON that breaks strict syntax rules.
     */
    fun <T> createService(baseUrl: String, tClazz: Class<T>): T{
        val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create(MoshiProvide.instance).asLenient())
        return builder.build().create(tClazz)
    }

    /**
     * The base URL is fixed and relative endpoint paths resolve against it. Response parsing is
     * left entirely to the caller's factory, for example JsonConverterFactory for raw JSON
     * strings.
     */
    fun <T> createPureService(tClazz: Class<T>, factory: Converter.Factory): T{
        val builder = Retrofit.Builder()
            .baseUrl("https://api.github.com/")
            .client(pureHttpClient)
            .addConverterFactory(factory)
        return builder.build().create(tClazz)
    }

    // 信任的根证书
    internal const val hanRootPEM = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBh\n" +
            "MQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\n" +
            "d3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\n" +
            "QTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVT\n" +
            "MRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\n" +
            "b20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG\n" +
            "9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsB\n" +
            "CSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97\n" +
            "nh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt\n" +
            "43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7P\n" +
            "T19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4\n" +
            "gdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAO\n" +
            "BgNVHQ8BAf8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbR\n" +
            "TLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUw\n" +
            "DQYJKoZIhvcNAQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/Esr\n" +
            "hMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg\n" +
            "06O/nVsJ8dWO41P0jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJF\n" +
            "PnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0ls\n" +
            "YSEY1QSteDwsOoBrp+uvFRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQk\n" +
            "CAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=\n" +
            "-----END CERTIFICATE-----"
}
