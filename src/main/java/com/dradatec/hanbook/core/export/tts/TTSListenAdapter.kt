package com.dradatec.hanbook.core.export.tts

import com.iflytek.cloud.SpeechError

/**
 * TTSListener with empty callbacks, for listeners that need only some of them.
 */
open class TTSListenAdapter : TTSListener {
    override fun onSpeakBegin() {}
    override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}
    override fun onSpeakPaused() {}
    override fun onSpeakResumed() {}
    override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {}
    override fun onCompleted(error: SpeechError?) {}
}
