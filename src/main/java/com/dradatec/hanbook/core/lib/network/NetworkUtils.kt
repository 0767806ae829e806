/*
 * Classifies the device's active network by asking the system ConnectivityManager, obtained
 * through the application-wide context, for its capabilities, and maps the result to one of four
 * integer states.
 */
package com.dradatec.hanbook.core.lib.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dradatec.hanbook.core.base.application.BaseApplication

object NetworkUtils {
    const val NETWORK_STATE_NONE = -1
    const val NETWORK_STATE_UNKNOWN = 0
    const val NETWORK_STATE_WIFI = 1
    const val NETWORK_STATE_CELLULAR = 2

    fun getNetState(): Int {
        val connectivityManager =
            BaseApplication.instance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities yields null here, which falls through to
        // NETWORK_STATE_NONE.
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        // 检查网络是否可用
        return if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            when {
                // Wi-Fi is tested before cellular, so a network reporting both transports counts
                // as Wi-Fi.
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                    // 使用 WiFi
                    return NETWORK_STATE_WIFI
                }

                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                    // 使用移动数据
                    return NETWORK_STATE_CELLULAR
                }

                else -> {
                    // Internet-capable but over another transport, such as Ethernet.
                    return NETWORK_STATE_UNKNOWN
                }
            }
        } else {
            // 网络不可用
            NETWORK_STATE_NONE
        }
    }
}
