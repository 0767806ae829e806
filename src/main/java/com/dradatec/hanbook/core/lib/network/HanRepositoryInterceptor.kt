/*
 * Inspects the version and state of server replies. A version above 16 opens the upgrade screen.
 * State -100000 clears the app-scoped user info, raises the request-info event, opens login and
 * returns an exception. Both result types go through filterImpl, and a null return lets the reply
 * pass. One shared instance sits in a holder object.
 */
package com.dradatec.hanbook.core.lib.network

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.route.NavigationUtils
import kotlin.jvm.JvmStatic

class HanRepositoryInterceptor {

    /**
     * Looked up only when a forced logout first needs it, then reused.
     */
    private var appScopeVM: AppScopeViewModel? = null

    fun filter(result: HanResult<*>): Throwable? {
        return filterImpl(result.errmsg, result.version, result.state)
    }

    fun filter(result: HanUnitResult): Throwable? {
        return filterImpl(result.errmsg, result.version, result.state)
    }

    private fun filterImpl(errMessage: String, version: Int, state: Int): Throwable? {
        // a server version above 16 requires the app to be upgraded
        return if (16 < version) {
            NavigationUtils.goUpgradeActivity()
            // Null here means the state check is skipped for that reply.
            null
        } else if (state == -100000) {
            getAppScopeVM()
            appScopeVM?.userInfo?.clear()
            appScopeVM?.eventRequestInfo?.value = true

            // An empty server message is replaced by the fallback text.
            IllegalStateException(errMessage.ifEmpty { "You are already logged in on another device" })
                .also {
                    NavigationUtils.goLoginActivity()
                }
        } else null
    }

    private fun getAppScopeVM() {
        if (appScopeVM == null) {
            // The Application itself is the store owner, so the ViewModel is shared across the
            // app; the casts require BaseApplication to be both.
            appScopeVM = ViewModelProvider(
                BaseApplication.instance() as ViewModelStoreOwner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.instance() as Application)
            )[AppScopeViewModel::class.java]
        }
    }

    companion object {

        @JvmField
        val instance = SingletonHolder.holder

        // the form most callers use
        @JvmStatic
        fun getInstance() = instance
    }

    private object SingletonHolder {
        val holder = HanRepositoryInterceptor()
    }
}
