/*
 * Holds the iFlytek app id and the log tag used when setting up the SDK.
 */
package com.dradatec.hanbook.lib.iflytek

object ConfigIflytek {
    val app_id = "YOUR_IFLYTEK_APP_ID"
    val TAG = "xunfeiSDK"
}
