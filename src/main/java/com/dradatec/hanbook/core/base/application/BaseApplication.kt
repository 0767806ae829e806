package com.dradatec.hanbook.core.base.application

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatec.hanbook.BuildConfig

/**
 * HanBook Application 基类: the app-wide ViewModelStore (AppScopeViewModel) and the request
 * identity sent in the HB-* headers.
 */
open class BaseApplication : Application(), ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    /** 渠道, sent as HB-APPCHG */
    @JvmField
    var channel: String = BuildConfig.FLAVOR

    /** 用户 uid, "0" when nobody is signed in */
    @JvmField
    var UserUID: String = "0"

    /** 国家 id, sent as HB-COUID */
    @JvmField
    var HBCouId: Int = 0

    /** 省份 id, sent as HB-PROID */
    @JvmField
    var HBProId: Int = 0

    val userUID: String get() = UserUID

    fun setUserUID(uid: String) {
        UserUID = uid
    }

    fun getChannel(): String = channel

    fun getHBCouId(): Int = HBCouId

    fun setHBCouId(id: Int) {
        HBCouId = id
    }

    fun getHBProId(): Int = HBProId

    fun setHBProId(id: Int) {
        HBProId = id
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApplication

        @JvmStatic
        fun instance(): BaseApplication = app
    }
}
