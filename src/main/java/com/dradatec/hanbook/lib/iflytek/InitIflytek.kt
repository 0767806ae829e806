/*
 * Logs a marker and then creates the iFlytek SpeechUtility for the given context, passing the
 * configured app id as an "appid=" parameter string.
 */
package com.dradatec.hanbook.lib.iflytek

import android.content.Context
import android.util.Log
import com.iflytek.cloud.SpeechUtility

object InitIflytek {
    fun initIflytek(context: Context) {
        Log.d(ConfigIflytek.TAG, "=====>init xunfei sdk<=====")
        SpeechUtility.createUtility(context, "appid=" + ConfigIflytek.app_id)
    }
}
