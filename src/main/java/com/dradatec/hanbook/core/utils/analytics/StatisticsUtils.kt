/*
 * Reports a push-message event without blocking the caller. It builds a query URL on the
 * configured API base and hands it to StatisticsJobIntentService as the "url" extra.
 */
package com.dradatec.hanbook.core.utils.analytics

import android.content.Intent
import android.net.Uri
import androidx.core.app.JobIntentService
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.utils.device.DeviceFactory

object StatisticsUtils {

    /**
     * Reports a push message to the server in the background (StatisticsJobIntentService).
     *
     * @param ct "0" received, "1" opened
     * @param type the message type, @param taskId the push task id
     */
    fun pushStatistics(uid: String, ct: String, type: String, taskId: String) {
        // time is in whole seconds, so 12345678 ms becomes "12345". sid is the installation's
        // device id, and pid is always "12".
        val url = Uri.parse(AppConfig.URL + "misc/push/stat").buildUpon()
            .appendQueryParameter("ct", ct)
            .appendQueryParameter("tid", taskId)
            .appendQueryParameter("uid", uid)
            .appendQueryParameter("vers", BuildConfig.VERSION_CODE.toString())
            .appendQueryParameter("time", (System.currentTimeMillis() / 1000).toString())
            .appendQueryParameter("sid", DeviceFactory.getUUIDTransMD5())
            .appendQueryParameter("type", type)
            .appendQueryParameter("pid", "12")
            .build().toString()
        // Every report uses job id 10111, so all of them share one job. BaseApplication.onCreate
        // must have run first, or instance() throws.
        JobIntentService.enqueueWork(
            BaseApplication.instance(), StatisticsJobIntentService::class.java, 10111,
            Intent().putExtra("url", url)
        )
    }
}
