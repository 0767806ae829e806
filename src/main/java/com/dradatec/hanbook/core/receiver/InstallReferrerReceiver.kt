/*
 * Logs each incoming broadcast intent. When the intent carries a referrer string extra, it stores
 * that string as the analytics user property apptarget. A null intent does nothing, while a
 * missing extra is logged but sets no property.
 */
package com.dradatec.hanbook.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog

class InstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val refer = it.getStringExtra("referrer")

            HanLog.d(javaClass.simpleName, "receiver refer:" + it.action + "   " + it.extras)
            HanLog.d(javaClass.simpleName, "receiver refer:$refer")
            if (refer != null) {
                HanLog.d(javaClass.simpleName, "send refer msg")
                HanAnalyticsUtil.setUserProperty("apptarget", refer)
            }
        }

    }
}
