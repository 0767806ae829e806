/*
 * Wraps an iFlytek SpeechSynthesizer so the app can speak a piece of text online and receive
 * playback events. initTtsSDK must run first: it records the audio path and creates mTts, and
 * until then every other call does nothing because each one goes through mTts?.let. beginTts picks
 * a speed from the text length, resets the synthesizer parameters, clears the collected audio,
 * notes the start time and starts speaking with mTtsListener. That listener stores the progress
 * values, collects audio chunks in container, logs the delay to first sound to analytics, and
 * forwards each callback to the optional TTSListener. destroyTts stops speech, destroys the
 * synthesizer and drops the external listener.
 */
package com.dradatec.hanbook.core.export.tts

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.iflytek.cloud.msc.util.log.DebugLog
import java.util.Vector

class TtsManager {

    private val TAG: String? = TtsManager::class.simpleName


    // 发音人~~~~~~~~~
    private val voicer = "aisjinger"

    // 引擎类型 在线的
    private val mEngineType = "cloud"

    // 音频文件的保存地址
    private var filePath = ""

    // 语音合成对象
    private var mTts: SpeechSynthesizer? = null


    // 合成过程中收到的音频数据
    private val container = Vector<ByteArray?>()

    // 缓冲进度
    private var mPercentForBuffering = 0

    // 播放进度
    private var mPercentForPlaying = 0

    @Volatile
    var mTotalSize: Long = 0

    // 设置合成参数
    private fun setTTSParam(speed: String) {
        // Runs on every beginTts, so the speed always matches the current text; if initTtsSDK has
        // not been called, no parameters are set.
        mTts?.let {
            // 清空参数
            it.setParameter("params", null)
            // 根据合成引擎设置相应参数
            if (mEngineType == "cloud") {
                it.setParameter(
                    "engine_type",
                    "cloud"
                )
                it.setParameter(
                    "tts_data_notify",
                    "1"
                )
                it.setParameter("tts_buffer_time", "1000")
                // 设置在线合成发音人
                it.setParameter("voice_name", voicer)
                // 设置合成语速
                it.setParameter("speed", speed)
                // 设置合成音调
                it.setParameter("pitch", "50")
                // 设置合成音量
                it.setParameter("volume", "50")
                it.setParameter("ttp", "cssml")
            } else {
                it.setParameter(
                    "engine_type",
                    "local"
                )
                // 设置本地合成发音人
                it.setParameter(
                    "voice_name",
                    ""
                )
            }

            // 设置播放器音频流类型
            it.setParameter("stream_type", "3")
            it.setParameter("request_audio_focus", "false")

            // 设置音频保存格式和路径
            it.setParameter("audio_format", "wav")
            // filePath comes from initTtsSDK, so that call must come before beginTts for the path
            // to take effect.
            it.setParameter("tts_audio_path", filePath)
        }

    }

    // 根据文字长度计算语速
    private fun getVoiceSpeed(source: String): String {
        // Speed rises with text length: empty or one character gives "20", two to four characters
        // give "30", and five or more give "50". For example, "你好" has length 2 and gets "30".
        return if (source.length <= 1) {
            "20"
        } else {
            if (2 <= source.length && source.length <= 4) {
                "30"
            } else {
                "50"
            }
        }
    }

    // 初始化回调函数
    private val mTtsInitListener =
        InitListener { code ->
            Log.d(
                TAG,
                "InitListener init() code = $code"
            )
            if (code != 0) {
                Log.d(
                    TAG,
                    "InitListener init() code = $code"
                )
            }
        }

    // 合成监听
    private val mTtsListener: SynthesizerListener = object : SynthesizerListener {
        override fun onSpeakBegin() {
            Log.d(
                TAG,
                "TTS===>开始播放"
            )
            externalTTSListener?.onSpeakBegin()
            // 计算时长
            val time = Math.abs((System.currentTimeMillis() - startTime).toInt())
            val map = HanAnalyticsUtil.obtainHanAnalyticData(time)
            HanAnalyticsUtil.logEvent("search_xunfei_tts", map.toString())
        }

        override fun onSpeakPaused() {
            Log.d(
                TAG,
                "TTS===>暂停播放"
            )
            externalTTSListener?.onSpeakPaused()
        }

        override fun onSpeakResumed() {
            Log.d(
                TAG,
                "TTS===>继续播放"
            )
            externalTTSListener?.onSpeakResumed()
        }

        override fun onBufferProgress(
            percent: Int,
            beginPos: Int,
            endPos: Int,
            info: String
        ) {
            Log.d(
                TAG,
                "TTS===>缓冲进度 percent =$percent"
            )
            // The value is kept here before it is forwarded, so it stays available even when no
            // external listener is set.
            mPercentForBuffering = percent

            externalTTSListener?.onBufferProgress(percent, beginPos, endPos, info)
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            Log.d(
                TAG,
                "TTS===>播放进度 percent =$percent"
            )
            mPercentForPlaying = percent
            externalTTSListener?.onSpeakProgress(percent, beginPos, endPos)
        }

        override fun onCompleted(error: SpeechError?) {
            Log.d(
                TAG,
                "TTS===>播放完成"
            )
            if (error == null) {
                // On success, only the number of collected audio chunks is logged.
                DebugLog.LogD("," + container.size)
            }
            externalTTSListener?.onCompleted(error)
        }

        override fun onEvent(
            eventType: Int,
            arg1: Int,
            arg2: Int,
            obj: Bundle?
        ) {
            // Event 20001 carries a "session_id" string in the bundle, which is only logged.
            if (20001 == eventType) {
                val sid: String? = obj?.getString("session_id")
                Log.d(TAG, "session id =$sid")
            }
            // Event 21001 carries a "buffer" byte array, which may be null. Each chunk is appended
            // to container, which beginTts clears, so it holds only the current utterance's audio.
            if (21001 == eventType) {
                val buf: ByteArray? = obj?.getByteArray("buffer")
                Log.e(
                    "MscSpeechLog_",
                    "bufis = " + buf?.size
                )
                container.add(buf)
            }
        }
    }

    /**
     * 初始化讯飞SDK
     */
    fun initTtsSDK(context: Context, path: String = "") {
        filePath = path
        // The SDK reports its init result code to mTtsInitListener, which only logs it.
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener)
    }

    /**
     * Only one external listener is held; a new setTTSListener call replaces it, and destroyTts
     * clears it.
     */
    private var externalTTSListener: TTSListener? = null
    fun setTTSListener(listener: TTSListener) {
        externalTTSListener = listener
    }

    /**
     * Written in beginTts just before startSpeaking, and read in onSpeakBegin to measure the
     * delay.
     */
    private var startTime: Long = 0

    /**
     * 停止播放
     */
    fun stopTts() {
        mTts?.let {
            // 取消合成
          it.stopSpeaking()
        }
    }

    /**
     * 销毁讯飞对象 关闭资源
     */
    fun destroyTts() {
        mTts?.let {
            it.stopSpeaking()
            it.destroy()
        }
        // After this, synthesizer callbacks still run but reach no external listener.
        externalTTSListener = null
    }

    /**
     * 开始播放
     * source 要播放的文字信息
     */
    fun beginTts(source: String, ttsParam: String = "") {
        // The speed is based on source even when ttsParam is supplied and spoken instead.
        val speed = getVoiceSpeed(source)
        // 设置参数
        setTTSParam(speed)
        //设置播放的内容信息
        mTts?.let {
            startTime = System.currentTimeMillis()
            // 清空上一次合成的音频数据
            container.clear()
            // A non-empty ttsParam replaces source as the text sent to the synthesizer.
            it.startSpeaking(if (ttsParam.isNotEmpty()) ttsParam else source, mTtsListener)
        }
    }

    /**
     * 是否正在播放
     */
    val isSpeaking get() = mTts?.isSpeaking ?: false
}
