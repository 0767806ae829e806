package com.dradatec.hanbook.lib.hanvon.util

import android.content.Context

import com.dradatec.hanbook.core.core.AppConfig

import org.json.JSONObject

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Client of the handwriting recognition cloud. The service URL is a setting (system property
 * hanvon.url); by default it is the handwriting route of the backend at AppConfig.URL (on this
 * machine, stubs/backend/HandwritingRoutes).
 */
class HWCloudManager(context: Context, private val androidKey: String) {

    /**
     * Posts the strokes ("x,y,..." with "-1,0" marks) and returns the service's JSON answer,
     * {"code":"0","result":"<comma-separated decimal code points>"}, or null when the call fails.
     * Blocking: call it off the main thread.
     */
    fun handSingleLanguage4Https(type: String, lang: String, data: String): String? {
        return try {
            val url = System.getProperty("hanvon.url") ?: (AppConfig.URL + "hanvon/hand/single")
            val connection = URL(url + "?key=" + URLEncoder.encode(androidKey, "UTF-8"))
                .openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            val body = JSONObject().put("type", type).put("lang", lang).put("data", data)
            connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            if (connection.responseCode != 200) null
            else connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
