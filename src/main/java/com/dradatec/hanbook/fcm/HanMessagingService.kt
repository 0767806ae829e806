/*
 * Receives Firebase Cloud Messaging pushes and turns the ones that carry a notification payload
 * into either an in-app broadcast or a system notification. onMessageReceived passes the
 * notification and its data map to handleNow. handleNow copies the data into a Bundle, reports a
 * statistics event and then calls sendNotification with fallback title and body. sendNotification
 * chooses its path and channel from the "type" data value. The companion's notifyId counter is
 * shared by every instance in the process and links each posted notification to its own
 * PendingIntent request code.
 */
package com.dradatec.hanbook.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dradatec.hanbook.R
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.utils.analytics.StatisticsUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.main.ui.view.MainActivity

class HanMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "HanMessagingService"
        /**
         * Starts at -1 so the first pre-increment in sendNotification gives id 0. It lives only in
         * memory, so it starts again at -1 whenever the process does.
         */
        private var notifyId = -1
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        HanLog.d(TAG, "From ${remoteMessage.from}")
        // Messages without a notification payload, such as data-only pushes, are only logged by
        // the line above and are otherwise dropped.
        remoteMessage.notification?.let {
            HanLog.d(TAG, "Message Notification: title= ${it.title}, content= ${it.body}")
            HanLog.d(TAG, "Message data payload: " + remoteMessage.data)
            handleNow(it, remoteMessage.data)
        }
    }

    override fun onNewToken(token: String) {
        HanLog.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun handleNow(
            notification: RemoteMessage.Notification,
            data: Map<String, String>
    ) {
        // Every data value is a String, which is why sendNotification can compare the "type" entry
        // with string literals.
        val extras = Bundle()
        for ((key, value) in data) {
            extras.putString(key, value)
        }
        val model = this.application
        // The cast throws ClassCastException if the application is not a BaseApplication.
        val userUID = (model as BaseApplication).userUID
        // Missing "type" or "taskid" keys are sent as "0", so a push with an empty data map still
        // reports an event.
        StatisticsUtils.pushStatistics(
                userUID, "0", extras.getString("type", "0"),
                extras.getString("taskid", "0")
        )

        // A null title or body falls back to fixed text, so the notification always has both.
        val title = notification.title ?: "HanBook"
        val body = notification.body ?: "Silent"
        sendNotification(
                title,
                body,
                extras
        )
    }

    private fun sendRegistrationToServer(token: String) {
        HanLog.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    private fun sendNotification(
            title: String,
            body: String,
            extras: Bundle
    ) {

        // 类型4改为发送广播，不显示通知bar
        if (extras.get("type") == "4") {
            val intent = Intent("main_flag_notification_action")
            intent.putExtras(extras)
            // The body is added under "content" after the data extras, so it replaces any data
            // entry with that key.
            intent.putExtra("content", body)
            sendBroadcast(intent)
            // Returning here means the counter is not advanced for broadcast messages, so the next
            // shown notification reuses the next id.
            return
        }

        val intent = Intent(
                this,
                MainActivity::class.java
        )
        intent.action = "main_flag_notification_action"
        intent.putExtras(extras)
        // The request code is the notification's own id, so each notification keeps its extras
        // (intents differing only in extras would share one PendingIntent), and FLAG_ONE_SHOT lets
        // the intent fire once.
        val pendingIntent = PendingIntent.getActivity(
                this,
                notifyId + 1,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId =
                when {
                    // Types "2" and "3" get their own channels. Anything else, including a missing
                    // type that was defaulted to "0", uses the default channel.
                    extras.get("type") == "2" -> getString(R.string.notification_channel_id_link)
                    extras.get("type") == "3" -> getString(R.string.notification_channel_id_dialog)
                    else -> getString(R.string.notification_channel_id_default)
                }

        val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
                NotificationCompat.Builder(
                        this,
                        channelId
                )
                        .setSmallIcon(R.mipmap.ic_logo_small)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)

        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Pre-increment makes the id equal the request code computed above as notifyId + 1. For
        // example, with notifyId at 4 both are 5, and notifyId is left at 5.
        notificationManager.notify(++notifyId, notificationBuilder.build())
    }
}
