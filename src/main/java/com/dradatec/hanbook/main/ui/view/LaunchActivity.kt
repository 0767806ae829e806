/*
 * Shows a full-screen splash layout, reads the saved user and an onboarding flag from the default
 * MMKV store, and after one second opens either the main screen or the basic-info screen and
 * finishes itself. Meanwhile it requests the FCM registration token asynchronously, stores it and
 * hands it with the user to the view model for upload. The pending navigation is removed in
 * onDestroy, and kv must be assigned before initFCM because the token callback writes to it.
 */
package com.dradatec.hanbook.main.ui.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.ActivityMainLaunchBinding
import com.dradatec.hanbook.main.ui.viewmodel.LaunchViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.tencent.mmkv.MMKV

class LaunchActivity : BaseActivity() {

    private val binding: ActivityMainLaunchBinding by viewBindingActivity()

    private val viewModel by viewModels<LaunchViewModel>()

    /**
     * Assigned in onCreate before initFCM runs, since the token listener uses it.
     */
    private lateinit var kv: MMKV

    private val launchHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_launch)
        fullScreen()
        kv = MMKV.defaultMMKV()
        // Nullable when nothing is stored under "user"; it is passed unchanged to initFCM and on
        // to the upload.
        val userInfo = kv.decodeParcelable("user", UserInfo::class.java)
        initFCM(userInfo)
        // The flag defaults to false, so with nothing stored the user goes to BasicInfoActivity;
        // only a stored true routes to MainActivity.
        val goIntent = if (kv.decodeBool("fill_basic_info", false)) Intent(
            this,
            MainActivity::class.java
        ).apply {
            putExtra("index", 0)
            // When the launching intent has extras, the main intent gets a dedicated action and
            // all of those extras; a launch without extras carries only index 0.
            if (intent.extras != null) {
                action = "main_flag_notification_action"
                putExtras(intent)
            }
        } else Intent(
            this,
            BasicInfoActivity::class.java
        )

        // The 1000 ms delay keeps the splash visible, and finish removes it so back does not
        // return here.
        launchHandler.postDelayed({
            startActivity(goIntent)
            finish()
        }, 1_000)
    }

    override fun onDestroy() {
        // Drops the queued start so an activity destroyed within the delay never opens the next
        // screen.
        launchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initFCM(userInfo: UserInfo?){
        // Completes later on its own; on failure it logs and returns, leaving the stored token as
        // it was.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                HanLog.e("HanMessagingService", "Fetching FCM registration token failed", it.exception)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = it.result

            // Log the token
            HanLog.d("HanMessagingService", "fcm token is $token")
            kv.decodeString("fire_base_token", "")
            // A null token skips both storing and uploading; otherwise the new token overwrites
            // the stored one before the upload.
            token?.let {
                kv.encode("fire_base_token", it)
                viewModel.uploadFCMToken(it, userInfo).observe(this) {

                }
            }
        }
    }
}
