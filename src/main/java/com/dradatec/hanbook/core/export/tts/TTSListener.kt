package com.dradatec.hanbook.core.export.tts

import com.iflytek.cloud.SpeechError

/**
 * TtsManager forwards its synthesizer callbacks here. onCompleted gets a null error on success.
 */
interface TTSListener {

    /**
     * 开始播放
     */
    fun onSpeakBegin()

    /**
     * @param percent 缓冲进度0~100
     * @param beginPos  缓冲片段开始位置
     * @param endPos    缓冲片段结束位置
     * @param info      附加信息
     */
    fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?)

    /**
     * 暂停播放
     */
    fun onSpeakPaused()

    /**
     * 恢复播放
     */
    fun onSpeakResumed()

    /**
     * 播放进度
     *
     * @param percent 播放进度0~100
     * @param beginPos 播放音频起始位置
     * @param endPos   播放音频结束位置
     */
    fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int)

    /**
     * 播放完成
     *
     * @param error if null is success, if not null is failure
     */
    fun onCompleted(error: SpeechError?)

}
