/*
 * Drives a voice input panel that records speech with the iFlytek SpeechRecognizer, shows the
 * recognized words as tappable items and passes word choices and bottom-bar keys to an
 * OnInputCommonOperatorCallBack. initAsrSDK creates the recognizer, and its InitListener sets
 * asrState to 0 on success. Only after that does a tap on the record button set the engine
 * parameters and start listening. Every onResult parses its JSON into the shared recognizerWords
 * list. The final result calls endRecognizer, which fills the adapter, commits the first word and
 * decides whether the expand toggle is needed; releaseVoiceView and destroyRecognizer tear the
 * session down.
 */
package com.dradatec.hanbook.search.widget.input

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.dradatec.hanbook.core.getAppSpecificAudioStorageDir
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.getSp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.JodaUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.hashdigest.MD5
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.lib.iflytek.asr.AsrEntity
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.adapter.RecognizerWordAdapter
import com.dradatec.hanbook.search.widget.input.interf.OnInputCommonOperatorCallBack
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import kotlin.math.abs

/**
 * 展开的输入法语音识别组件 这里已优化上下展开
 */
class InputExpendVoiceView : RelativeLayout {

    private var TAG = InputExpendVoiceView::class.simpleName

    /** 语音输入操作回调 */
    private var voiceCallBack: OnInputCommonOperatorCallBack? = null

    /** 设置语音输入操作回调 */
    fun setVoiceViewOperatorCallBack(callBack: OnInputCommonOperatorCallBack) {
        // Every forward to the host uses a safe call, so until this is set, word choices and
        // bottom-bar keys are silently dropped.
        this.voiceCallBack = callBack
    }

    /**
     * Starts at -1 and becomes 0 only when initListener reports success; nothing in this class
     * sets it back, and the record button starts listening only while it is 0.
     */
    private var asrState = -1

    /**
     * Shown in place of imgVoiceRecord while listening; showAnimRecognizer and stopAnimRecognizer
     * swap the two views' visibility.
     */
    private var recognizerGroup: Group? = null
    private var tvVoiceDesc: TextView? = null
    private var imgVoiceRecord: ImageView? = null

    /**
     * Both Lottie views are started together in showAnimRecognizer and cancelled together in
     * stopAnimRecognizer.
     */
    private var lavAperture: LottieAnimationView? = null
    private var viewSonicWaveBg: View? = null
    private var lavSonicWave: LottieAnimationView? = null

    /**
     * Hidden by clearRecognizer and shown again by endRecognizer; its width is the reference that
     * isShowMoreWord compares the words against.
     */
    private var recognizerLayout: ConstraintLayout? = null
    private var wordDivider: View? = null
    private var recycler: RecyclerView? = null

    /**
     * Made visible only when the words overflow one row; each tap switches between the single-row
     * and wrapping layouts.
     */
    private var expendMoreWord: ImageView? = null

    /**
     * Its done, keyboard and backspace clicks are passed through unchanged to voiceCallBack.
     */
    private var bottomView: InputExpendBottomView? = null

    /** 识别结果词汇适配器 */
    private var recognizerWordAdapter = RecognizerWordAdapter()

    /** 识别到的结果集合 */
    private var recognizerWords: ArrayList<String> = ArrayList()

    /** 是否是自己停止的 */
    private var isUserStop = false
    /** 开始识别时间 用于统计时长 */
    private var startTime: Long = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflates the layout into this view itself, then looks up the children, which must happen
     * before initListener and initRecognizerWord attach to them.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_input_voice, this)
        recognizerLayout = findViewById(R.id.ctlRecognizer)
        recycler = findViewById(R.id.recycler)
        wordDivider = findViewById(R.id.viewDivider)
        expendMoreWord = findViewById(R.id.imgExpendMoreWord)
        tvVoiceDesc = findViewById(R.id.tvVoiceDesc)
        imgVoiceRecord = findViewById(R.id.imgVoiceRecord)
        recognizerGroup = findViewById(R.id.recognizerGroup)
        lavAperture = findViewById(R.id.lavAperture)
        viewSonicWaveBg = findViewById(R.id.viewSonicWaveBg)
        lavSonicWave = findViewById(R.id.lavSonicWave)
        bottomView = findViewById(R.id.bottomView)

        initListener()
        initRecognizerWord()
        setDescText(1)
    }

    private fun initListener() {

        /** 开始录音 */
        imgVoiceRecord?.setOnClickListener {
            HanLog.d(TAG, "click===> record")
            // Without a successful init, the tap only (re)creates the recognizer, and the user has
            // to tap again once initListener has set asrState to 0; startTime feeds the duration
            // logged in endRecognizer.
            if (asrState == 0 && speechRecognizer != null) {
                isUserStop = false
                startTime = System.currentTimeMillis()
                startRecognizer()
            } else {
                HanLog.d(TAG, "click ===>  init ASR SDK ,again")
                initAsrSDK()
            }
        }

        /** 点击 大圆 关闭 语音识别 */
        lavSonicWave?.setOnClickListener {
            HanLog.d(TAG, "click===> stop record")
            // Stopping does not end the session itself; the engine still delivers a final onResult
            // with isLast true, and that is what calls endRecognizer.
            if (speechRecognizer.isListening) {
                isUserStop = true
                stopRecognizer()
            }
        }

        /** 底部 keyBoard 数字 回退键事件回调 */
        bottomView?.setBottomViewClickListener(object : InputExpendBottomView.OnBottomViewClickListener {
            override fun onBottomDoneClick() {
                voiceCallBack?.onBottomDoneClick()
            }

            override fun onBottomKeyboardClick() {
                voiceCallBack?.onBottomKeyboardClick()
            }

            override fun onBottomBackSpaceClick() {
                voiceCallBack?.onBottomBackSpaceClick()
            }

        })

        /** 切换识别结果展开 状态 */
        expendMoreWord?.setOnClickListener {
            // recognizerState true means the wrapping (expanded) layout is active, so a tap
            // collapses it, and vice versa.
            if (recognizerState) showRecognizerWords(0) else showRecognizerWords(1)
        }

    }

    /** 显示文本描述 */
    private fun setDescText(type: Int) {
        // 0 clears the text, 1 shows the ready prompt and 2 to 4 show the tips; any other value
        // leaves the current text unchanged.
        when (type) {
            0 -> tvVoiceDesc?.text = ""
            1 -> tvVoiceDesc?.text = resources.getString(R.string.search_voice_tips_ready)
            2 -> tvVoiceDesc?.text = resources.getString(R.string.search_voice_tips_no_net)
            3 -> tvVoiceDesc?.text = resources.getString(R.string.search_voice_tips_low_voice)
            4 -> tvVoiceDesc?.text = resources.getString(R.string.search_voice_tips_no_voice)
        }
    }

    /** 识别到的文字状态 默认折叠 */
    private fun initRecognizerWord() {
        /** 识别结果词汇展示 */
        val manager1 = LinearLayoutManager(context)
        // The list starts as a single horizontal row, matching the collapsed state.
        manager1.orientation = LinearLayoutManager.HORIZONTAL
        recycler?.layoutManager = manager1
        recycler?.adapter = recognizerWordAdapter
        /** 识别结果词汇点击选择事件 */
        recycler?.setOnItemClickListener { _, position, _, _ ->
            val itemData = recognizerWordAdapter.getItemData(position)
            // Picking a word commits it, empties both the word list and the adapter, hides the
            // result area and returns to the ready prompt.
            HanLog.d(TAG, "item click ===>  click $itemData")
            voiceCallBack?.onSomeViewWordChoose(itemData)
            recognizerWords.clear()
            clearRecognizer()
            setDescText(1)
            false
        }
    }

    /** 更新 底部导航状态 */
    fun updateBottomState(num: Int) {
        // Both buttons are enabled only for a positive count; for example, 0 disables done and
        // backspace together.
        bottomView?.setDoneEnable(num > 0)
        bottomView?.setBackSpaceEnable(num > 0)
    }

    /** 外部调用激活语音识别 */
    fun initAsrSDK() {
        // A new recognizer is created unless init already succeeded; the outcome arrives later
        // through initListener, not through this call.
        if (asrState != 0 || speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener)
        }
    }

    /** 显示 开始录音动画 */
    private fun showAnimRecognizer() {
        imgVoiceRecord?.visibility = View.GONE
        recognizerGroup?.visibility = View.VISIBLE
        lavAperture?.playAnimation()
        lavSonicWave?.playAnimation()
    }

    /** 停止音频识别动画 */
    private fun stopAnimRecognizer() {
        imgVoiceRecord?.visibility = View.VISIBLE
        recognizerGroup?.visibility = View.GONE
        // Only running animations are cancelled, so calling this when idle just restores the
        // button and hides the group.
        if (lavAperture?.isAnimating == true) lavAperture?.cancelAnimation()
        if (lavSonicWave?.isAnimating == true) lavSonicWave?.cancelAnimation()
    }

    /** 开始识别 */
    private fun startRecognizer() {
        /** 设置Sdk参数 */
        setAsrParams()
        /** 开始监听识别 */
        val ret = speechRecognizer.startListening(recognizerListener)
        // On failure the method returns before touching the UI, so the record button stays
        // clickable and the previous words stay visible.
        if (ret != ErrorCode.SUCCESS) {
            HanLog.d(TAG, "iflytek ====> startListening error: $ret")
            return
        }
        setDescText(0)
        // The button stays unclickable for the whole session and is re-enabled by stopRecognizer,
        // endRecognizer or onError.
        imgVoiceRecord?.isClickable = false
        // The previous words are wiped so that this session's results start from an empty list.
        recognizerWords.clear()
        clearRecognizer()
        showAnimRecognizer()
    }

    /** 手动停止识别 */
    private fun stopRecognizer() {
        if (speechRecognizer.isListening) {
            speechRecognizer.stopListening()
        }
        imgVoiceRecord?.isClickable = true
    }

    /** 手动取消录音 */
    private fun cancelRecognizer() {
        // Cancelling discards the session, so no final onResult and no endRecognizer follow it.
        speechRecognizer.cancel()
        setDescText(1)
    }

    /** 结束识别 */
    private fun endRecognizer() {
        // Logs the session length in milliseconds since the record tap; for example, a start at
        // 1000 and an end at 3500 logs 2500.
        HanAnalyticsUtil.logEvent("search_xunfei_tingxie", HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTime).toInt())).toString())
        imgVoiceRecord?.isClickable = true
        stopAnimRecognizer()
        // recognizerWords was cleared when listening started, so it holds only this session's
        // words at this point.
        recognizerWordAdapter.addData(recognizerWords)
        recognizerLayout?.visibility = View.VISIBLE
        // The list is always reset to the collapsed single row, whatever state the user left it
        // in.
        showRecognizerWords(0)
        commitFirstWordToEdit()
        // This must run after the words are added and the layout is made visible, because it
        // measures the result area.
        isShowMoreWord()
    }

    /** 识别结束后 让第一个词 提交到编辑框 方便快速输入 */
    private fun commitFirstWordToEdit() {
        // Only the first word is auto-committed, and only if it has more than one character; for
        // example, 你 is not sent but 你好 is.
        if (recognizerWords.size > 0) {
            val s = recognizerWords[0]
            if (s.length > 1) {
                HanLog.d(TAG, "识别结束自动提交词汇: $s")
                voiceCallBack?.onSomeViewWordChoose(s)
            }
        }
    }

    private var recognizerState = false
    private val gson = Gson()

    /** 已识别到的词汇 大于一行的话 就显示展开收起按钮*/
    private fun isShowMoreWord() {
        // Posting defers the measurement until after the next layout pass, so the widths reflect
        // the layout that endRecognizer just made visible.
        recycler?.post {
            val screenWidth: Int? = recognizerLayout?.width
            val wordsRecyclerWidth = recycler?.width
            // The threshold is the container width minus 44 dp; for example, 1080 px at density 3
            // gives 1080 − 132 = 948 px.
            val offset = getDp(44).toInt()
            HanLog.d(TAG, "isShowMoreWord :screenWidth ===> $screenWidth")
            HanLog.d(TAG, "isShowMoreWord :wordsRecyclerWidth ===> $wordsRecyclerWidth")
            HanLog.d(TAG, "isShowMoreWord :offset ===> $offset")
            var measureWidth = 0f
            val paint = Paint()
            /** 按词汇字号估算全部词汇的总宽度 */
            paint.textSize = getSp(19)
            for (word in recognizerWords) {
                // Each word is estimated as its text width at 19 sp plus 16 dp; the sum of these
                // estimates is the value compared against the threshold.
                val testWidth: Float = paint.measureText(word) + getDp(16)
                HanLog.d(TAG, "isShowMoreWord :testWidth ===> $testWidth")
                measureWidth += testWidth
            }
            HanLog.d(TAG, "isShowMoreWord :measureWidth ===> $measureWidth")
            // If the container is missing, the toggle and divider keep whatever visibility they
            // had before.
            if (screenWidth != null) {
                if (measureWidth > screenWidth - offset) {
                    expendMoreWord?.visibility = View.VISIBLE
                    wordDivider?.visibility = View.VISIBLE
                } else {
                    expendMoreWord?.visibility = View.GONE
                    wordDivider?.visibility = View.GONE
                }
            }
        }
    }

    /** 显示识别到的词汇 0：横向滚动 1：多行流式布局 */
    private fun showRecognizerWords(type: Int) {
        // In collapsed mode horizontal scrolling is disabled, so words that do not fit one row
        // stay hidden until the list is expanded.
        if (type == 0) {
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            val manager1 = object : LinearLayoutManager(context, HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            recycler?.layoutManager = manager1
            recycler?.isNestedScrollingEnabled = false
            recognizerState = false
            expendMoreWord?.setBackgroundResource(R.drawable.ic_search_input_voice_arrow_down)
        }

        // FlexboxLayoutManager wraps the words onto as many lines as needed, aligned from the
        // start edge.
        if (type == 1) {
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            val manager1 = FlexboxLayoutManager(context)
            manager1.justifyContent = JustifyContent.FLEX_START
            recycler?.layoutManager = manager1
            recycler?.isNestedScrollingEnabled = false
            recognizerState = true
            expendMoreWord?.setBackgroundResource(R.drawable.ic_search_input_voice_arrow_up)
        }

    }

    /** 清理识别词汇数据 */
    private fun clearRecognizer() {
        // Clearing the adapter and hiding the layout together keeps an empty result area from
        // being shown.
        recognizerWordAdapter.clearData()
        recognizerLayout?.visibility = View.GONE
    }

    /** 释放 界面数据等状态 */
    fun releaseVoiceView() {
        // Resets the text, words and result area first, then cancels any running session;
        // stopRecognizer at the end re-enables the record button.
        setDescText(1)
        recognizerWords.clear()
        clearRecognizer()
        cancelRecognizer()
        stopAnimRecognizer()
        stopRecognizer()
        /** 展开状态 初始化 默认折叠*/
        recognizerState = false
    }

    //讯飞识别结果解析
    private fun recognizerResult(results: RecognizerResult) {
        // Every candidate w in every ws item's cw list is appended in order; for example, two ws
        // items with two cw entries each add four words.
        val resultString = results.resultString
        var wsItem = AsrEntity()
        wsItem = gson.fromJson(resultString, AsrEntity::class.java)
        for (item in wsItem.ws) {
            if (item.cw.isNotEmpty()) {
                for (words in item.cw) {
                    val result = words.w
                    recognizerWords.add(result)
                }
            }
        }
    }

    // 语音识别对象
    private lateinit var speechRecognizer: SpeechRecognizer

    /** 初始化监听 */
    private val initListener = InitListener { code ->
        if (code != ErrorCode.SUCCESS) {
            // On failure asrState keeps its old value, so the next record tap tries creating the
            // recognizer again.
            setDescText(2)
        } else {
            asrState = 0
        }
    }

    /** 销毁*/
    fun destroyRecognizer() {
        // Listening is stopped before destroy so the session is ended first.
        if (speechRecognizer.isListening) {
            speechRecognizer.stopListening()
        }
        stopAnimRecognizer()
        speechRecognizer.destroy()
    }

    /** 科大讯飞sdk 监听 */
    private val recognizerListener = object : RecognizerListener {
        // 音量变化
        override fun onVolumeChanged(
            volume: Int, data: ByteArray
        ) {

        }

        // 当识别到有用的语音时调用
        override fun onBeginOfSpeech() {
            HanLog.d(TAG, "iflytek ====> onBeginOfSpeech ")
        }

        // 当检测到用户停止说话时调用
        override fun onEndOfSpeech() {
            HanLog.d(TAG, "iflytek ====> onEndOfSpeech ")
            // Only the animation is stopped here; the record button stays unclickable until the
            // final result or an error arrives.
            stopAnimRecognizer()
        }

        // 识别结果回调
        override fun onResult(
            results: RecognizerResult, isLast: Boolean
        ) {
            HanLog.d(TAG, "iflytek ====>$isLast onResult ${results.resultString}")
            /** 解析识别结果 */
            recognizerResult(results)
            /** 点击停止后 最后一次结果返回时结束识别 */
            if (isLast) {
                // Ending waits for the last result so that its words are in recognizerWords
                // before they are shown.
                endRecognizer()
            }
        }

        // 发生错误回调
        override fun onError(error: SpeechError) {
            HanLog.d(TAG, "iflytek ====> error: " + error.errorCode + " " + error.errorDescription)
            // Three specific codes choose tip texts 2, 4 and 3; any other code leaves the
            // description unchanged.
            when (error.errorCode) {
                20001 -> setDescText(2)
                60 -> setDescText(4)
                59 -> setDescText(3)
                else -> {
                }
            }
            // After an error the animation is stopped and the button is restored, but
            // endRecognizer is not called, so no words are shown.
            stopAnimRecognizer()
            imgVoiceRecord?.isClickable = true

        }

        override fun onEvent(
            eventType: Int, arg1: Int, arg2: Int, obj: Bundle?
        ) {

        }
    }

    /** 语音识别引擎配置 */
    private fun setAsrParams() {

        /** 生成音频文件名称 */
        val filename = MD5.getMD5(JodaUtils.getCurrentDateTime()) + ".wav"

        /**所有参数恢复默认值*/
        speechRecognizer.setParameter("params", "")
        /**设置引擎--云端*/
        speechRecognizer.setParameter("engine_type", "cloud")
        /**设置回调结果格式--json*/
        speechRecognizer.setParameter("result_type", "json")
        /**设置返回候选结果个数*/
        speechRecognizer.setParameter("asr_wbest", "5")
        // The recognizer is asked for several candidates, and recognizerResult appends every
        // candidate it receives, so one spoken phrase can add several entries to recognizerWords.
        speechRecognizer.setParameter("asr_nbest", "5")
        /**设置语言*/
        speechRecognizer.setParameter("language", "zh_cn")
        /**设置方言*/
        speechRecognizer.setParameter("accent", "mandarin")
        /**设置语音前端点*/
        speechRecognizer.setParameter("vad_bos", "4000")
        /**设置语音后端点*/
        speechRecognizer.setParameter("vad_eos", "2000")
        /** 设置标点符号 0：不带标点 */
        speechRecognizer.setParameter("asr_ptt", "0")


        /** 音频保存格式 */
        speechRecognizer.setParameter("audio_format", "wav")

        /**设置音频保存路径，如果不需要保存录音文件，设置路径为空； 文件名称使用当前时间的MD5*/
        speechRecognizer.setParameter(
            "asr_audio_path",
            "${getAppSpecificAudioStorageDir(context, "asr")?.absolutePath}/$filename"
        )

    }

    /**
     * This block is placed after every property, so the adapter, Gson and both listeners are
     * already initialized when initView runs from any of the three constructors.
     */
    init {
        initView()
    }

}
