/*
 * Builds and sends the OCR HTTP request. buildHttpHeader signs a fixed parameter JSON with the API
 * key and the current time. buildHttpBody form-encodes the base64 image, and doPost sends header
 * and body over HTTPS using a trust store that holds one bundled certificate. The object keeps no
 * state, and each header is built from the clock at the moment it is called.
 */
package com.dradatec.hanbook.lib.iflytek.ocr

import android.util.Base64
import android.util.Log

import com.dradatec.hanbook.lib.iflytek.ConfigIflytek

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.URL
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.HashMap

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory

import okio.Buffer

import org.json.JSONObject

object OcrHttpUtil {

    /**
     * 组装http请求头
     */
    fun buildHttpHeader(): Map<String, String> {
        // Unix time in whole seconds, so 12345678 ms becomes "12345". The same string goes into
        // X-CurTime and the checksum input, so both must use this one value.
        val curTime = (System.currentTimeMillis() / 1000L).toString()
        var jsonObject = JSONObject()
        // JSONObject.put declares JSONException, hence the empty catch; with these literal keys
        // and values param ends up as the two-field JSON.
        try {
            jsonObject.put("location", "false")
            jsonObject.put("language", "cn|en")
        } catch (e: Exception) {
        }

        val param = jsonObject.toString()
        // NO_WRAP keeps the base64 on one line, since a line break is not allowed inside the
        // X-Param header value.
        val paramBase64 = Base64.encodeToString(param.toByteArray(), Base64.NO_WRAP)
        // Checksum is the MD5 of API key, time string and base64 param, concatenated in that
        // order; the last two are also sent as headers, so they must match this input exactly.
        val checkSum = MD5Util.md5(OcrConfig.API_KEY + curTime + paramBase64)
        Log.d("OcrDebug", "checkSum2 ===> $checkSum")
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=utf-8"
        headers["X-Param"] = paramBase64
        headers["X-CurTime"] = curTime
        headers["X-CheckSum"] = checkSum
        headers["X-Appid"] = ConfigIflytek.app_id
        return headers
    }

    /**
     * 组装http请求体
     */
    fun buildHttpBody(body: String): String {
        // Base64 contains +, / and =, which form encoding would misread, so the image is
        // URL-encoded: "ab+/=" becomes "ab%2B%2F%3D".
        return "image=" + URLEncoder.encode(body, "UTF-8")
    }

    /**
     * 发送Post请求 和http没区别只是输入流的
     *
     * @param url         服务地址
     * @param header      请求头
     * @param body        请求体
     * @return 结果
     */
    fun doPost(url: String, header: Map<String, String>, body: String): String? {
        var out: PrintWriter? = null
        var inputStream: InputStream? = null
        var `in`: BufferedReader? = null
        var result = ""

        try {
            // Builds an in-memory keystore holding only the certificate parsed from
            // OcrConfig.xunfeiRootPem. The TLS context then trusts server chains that end at that
            // certificate, not the system store.
            inputStream = Buffer().writeUtf8(OcrConfig.xunfeiRootPem).inputStream()

            val certificateFactory = CertificateFactory.getInstance("X.509")
            val certificate = certificateFactory.generateCertificate(inputStream)
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // load(null, null) initialises an empty keystore; setCertificateEntry throws on one
            // that was never loaded.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("certificate-xunfei", certificate)

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)

            val sslContext = SSLContext.getInstance("TLS")
            // An empty key manager array means the client presents no certificate of its own and
            // only verifies the server.
            sslContext.init(arrayOfNulls<KeyManager>(0), trustManagerFactory.trustManagers, SecureRandom())

            val connection = URL(url).openConnection() as HttpsURLConnection
            // Headers must be set before outputStream is requested, because that call connects and
            // request properties cannot change afterwards.
            for (key in header.keys) {
                connection.setRequestProperty(key, header[key])
            }
            connection.setSSLSocketFactory(sslContext.socketFactory)
            connection.hostnameVerifier = TrustAnyHostnameVerifier()
            // 设置通用的请求属性
            connection.doOutput = true
            connection.doInput = true
            // Writing and flushing the body sends the request; reading responseCode below then
            // waits for the reply.
            out = PrintWriter(connection.outputStream)
            out!!.print(body)
            out.flush()

            val startTime = System.currentTimeMillis()            //start request time
            // Any status other than 200 yields null, which OcrManager reports as a failure; the
            // finally block still runs on this return.
            if (200 != connection.responseCode) {
                System.out.println("Http 请求失败，状态码：" + connection.responseCode)
                return null
            }

            `in` = BufferedReader(InputStreamReader(connection.inputStream))
            // Lines are joined without separators, so any line breaks in the response are dropped
            // from result.
            while (true) {
                val line = `in`.readLine() ?: break
                result += line
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("OcrDebug", "Exception===> ${e.message}")
            return null
        } finally {
            try {
                out!!.close()
                `in`!!.close()
                inputStream!!.close()
            } catch (ex: Exception) {
            }

        }
        return result
    }

    private class TrustAnyHostnameVerifier : HostnameVerifier {
        /**
         * Ignores the requested hostname and checks the session's certificate against the fixed
         * name webapi.xfyun.cn, so a session passes only if its certificate matches that host.
         */
        override fun verify(hostname: String, session: SSLSession): Boolean {
            val hv = HttpsURLConnection.getDefaultHostnameVerifier()
            return hv.verify("webapi.xfyun.cn", session)
        }
    }
}
