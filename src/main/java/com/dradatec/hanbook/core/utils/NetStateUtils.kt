/*
 * Maps the active network reported by ConnectivityManager, read through the application instance
 * rather than the passed context, to an integer code.
 */
package com.dradatec.hanbook.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dradatec.hanbook.core.base.application.BaseApplication

object NetStateUtils {

    /**
     * 网络连接状态: -1 未连接, -2 正在连接, 1 WiFi, 5 移动网络
     */
    fun getNetWorkState(context: Context): Int {
        val connManager: ConnectivityManager = BaseApplication.instance()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives -1 at once; -2 arises only when the network is available and
        // CONNECTING, otherwise a Wi-Fi type turns the code into 1, a mobile type into 5, and any
        // other type, such as Ethernet, leaves -1.
        val activeNetInfo = connManager.activeNetworkInfo ?: return -1

        var netState = -1 //初始状态为网络未连接

        if (activeNetInfo.isAvailable) {
            netState = if (activeNetInfo.state == NetworkInfo.State.CONNECTING) -2 else -1
        }
        // The type of the active network decides between 1 and 5, unless it is still connecting.
        if (netState != -2) {
            val wifi = activeNetInfo.type == ConnectivityManager.TYPE_WIFI
            if (wifi) {
                netState = 1
            }
            val mobile = activeNetInfo.type == ConnectivityManager.TYPE_MOBILE
            if (mobile) {
                netState = 5
            }
        }
        return netState
    }
}
