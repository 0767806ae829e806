/*
 * Gives all six EvaluatorListener callbacks empty bodies. A subclass that handles only onResult,
 * for example, compiles without stubbing the other five.
 */
package com.dradatec.hanbook.lib.iflytek.ise

import android.os.Bundle

import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError

/**
 * EvaluatorListener 的空实现，子类只需重写需要的回调
 */
abstract class EvaluatorCallback : EvaluatorListener {
    override fun onBeginOfSpeech() {}

    override fun onError(error: SpeechError) {}

    override fun onEvent(eventType: Int, param1: Int, param2: Int, bundle: Bundle) {}

    override fun onVolumeChanged(volume: Int, data: ByteArray) {}

    override fun onResult(result: EvaluatorResult, isLast: Boolean) {}

    override fun onEndOfSpeech() {}

}
