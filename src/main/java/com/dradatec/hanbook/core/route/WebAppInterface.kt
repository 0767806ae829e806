/*
 * Exposes two methods to a WebView's JavaScript. One returns app and device identification as JSON
 * text; the other reads a VIP flag from page JSON and passes it to the context if that context
 * implements WebActionInterface.
 */
package com.dradatec.hanbook.core.route

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class WebAppInterface(private val context: Context) {
    @JavascriptInterface
    fun getUuid(): String {
        // Values go into the template without escaping; trimIndent strips the shared indentation.
        return """
        {
         "HB-APPVER":"${BuildConfig.VERSION_NAME}",
         "HB-APPVERS":"${BuildConfig.VERSION_CODE}",
         "HB-APPTYPE":"12",
         "HB-SYSVER":"${Build.VERSION.RELEASE}",
         "HB-SYSDEV":"${Build.MANUFACTURER}",
         "HB-UUID":"${DeviceFactory.getUUIDTransMD5()}"
        }
    """.trimIndent()
    }

    @ExperimentalSerializationApi
    @JavascriptInterface
    fun resetUserVip(json: String) {
        // A missing "isvip" key becomes "", and only a non-empty all-digit value gets through; for
        // example, {"isvip":"1"} calls webUpdateVipStatus(1).
        val isVip = Json.decodeFromString<Map<String, String>>(json).get("isvip") ?: ""
        if (isVip.isNotEmpty() && TextUtils.isDigitsOnly(isVip)){
            val context = context
            // If the context does not implement WebActionInterface, the value is ignored.
            if (context is WebActionInterface)
                context.webUpdateVipStatus(isVip.toInt())
        }
    }

}
