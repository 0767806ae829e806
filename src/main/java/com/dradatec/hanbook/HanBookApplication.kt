package com.dradatec.hanbook

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.lib.iflytek.InitIflytek
import com.dradatec.hanbook.lib.media.AVPlayer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.tencent.mmkv.MMKV

/**
 * The Application named in the manifest: starts the libraries that the screens use without
 * starting them themselves.
 */
class HanBookApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        if (BuildConfig.DEBUG) {
            HanLog.asRuler()
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
        Utils.init(this)
        InitIflytek.initIflytek(this)
        AVPlayer.init(this)
        // Firebase.analytics (network timings, events) needs a default FirebaseApp; this build
        // carries no google-services file, so the app is started with local options.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:16:android:${BuildConfig.APPLICATION_ID}")
                    .setApiKey("local")
                    .setProjectId("hanbook-local")
                    .build()
            )
        }
    }
}
