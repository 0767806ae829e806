/*
 * Builds values for outgoing HTTP requests: a user-agent string with the app version, OS version
 * and device model, a lookup of manifest meta-data, and a signature over a sorted parameter map.
 * The three functions share no state and can be called in any order.
 */
package com.dradatec.hanbook.core.utils.http

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.utils.hashdigest.MD5
import java.util.TreeMap

object RequestHeaderUtil {
    /**
     * The system version and model are read from SystemUtils on each call.
     */
    fun syncUserAgent(): String {
        return "HanBook AipBot/1.0 (HanBook-Android/${BuildConfig.VERSION_NAME}; android/${SystemUtils.getSystemVersion()};${SystemUtils.getSystemModel()});"
    }

    /**
     * Returns null for a null context, an empty key, a missing meta-data bundle, an absent key or
     * a failed package lookup.
     */
    fun getAppMetaData(ctx: Context?, key: String?): String? {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null
        }
        var resultData: String? = null
        try {
            val packageManager = ctx.applicationContext.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                if (applicationInfo.metaData != null) {
                    resultData = applicationInfo.metaData.getString(key)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return resultData
    }

    /**
     * Signs the request: MD5 of the device id, the MD5 of the comma-joined values and a salt.
     */
    fun postSign(params: TreeMap<String, out Any>): String {

        return if (params.isEmpty()) {
            ""
        } else {
            val result = StringBuilder()
            var i = 0
            // A TreeMap yields values in ascending key order, so {b=2, a=1} always joins to "1,2";
            // each value is appended through its toString.
            for (value in params.values) {
                result.append(value)
                // i counts the values already appended, so a comma follows every value except the
                // last.
                if (i++ != params.values.size - 1) {
                    result.append(",")
                }
            }
            MD5.getMD5(DeviceFactory.getUUIDTransMD5() + MD5.getMD5(result.toString()) + "SIGN_SALT_PLACEHOLDER")
        }

    }
}
