/*
 * Runs a read-aloud practice screen: a pager of sentences or words, each split into per-character
 * items, where the user hears a standard pronunciation, records through SpeechEvaluator and gets a
 * scored result with coloured words. requestData loads the items, and each page selection sets
 * currentReadItem and auto-plays its standard audio. Recording runs checkPermission,
 * beginEvaluator, the listener's onResult, endEvaluator (wav to mp3), getOSSTicket and the upload;
 * the uploadSuccess observer then builds the commit and submitReadResult shows the medal. Fields
 * such as xmlResult, curScore, curOssPath, curTimeLen and mReadCommit are written by one step and
 * read by later ones, so this order must hold.
 */
package com.dradatec.hanbook.read.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.dradatec.hanbook.core.appscope.model.ReadScore
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.convert.LameConvertUtil
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.getAppSpecificAudioStorageDir
import com.dradatec.hanbook.core.getMediaDuration
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.model.Syllable
import com.dradatec.hanbook.core.model.convert.Sentence
import com.dradatec.hanbook.core.model.convert.Word
import com.dradatec.hanbook.core.model.convert.XmlResult
import com.dradatec.hanbook.core.model.convert.XmlResultConverter
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.JodaUtils
import com.dradatec.hanbook.core.utils.StringUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAdjustUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.hashdigest.MD5
import com.dradatec.hanbook.core.utils.json.MoshiProvide
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.utils.pinyin.PinyinParseUtil
import com.dradatec.hanbook.lib.iflytek.ise.EvaluatorConfig
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.databinding.ActivityReadMainBinding
import com.dradatec.hanbook.read.ui.adapter.ReadWordAdapter
import com.dradatec.hanbook.read.ui.model.ReadCommitEntity
import com.dradatec.hanbook.read.ui.model.ReadListEntity
import com.dradatec.hanbook.read.ui.model.WordItem
import com.dradatec.hanbook.read.ui.viewmodel.ReadViewModel
import com.dradatec.hanbook.read.widget.popup.ReadPopupHelper
import com.iflytek.cloud.EvaluatorListener
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.permissionx.guolindev.PermissionX
import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV
import com.thoughtworks.xstream.XStream
import java.io.File
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Screen reached through the router path READ_MAIN; type and id choose which request requestData
 * makes, and source is passed along when opening result pages and when submitting.
 */
@Route(path = RouterConstants.READ_MAIN)
class ReadActivity :BaseActivity(R.layout.activity_read_main){

    private val TAG = "read_log"

    private val binding:ActivityReadMainBinding by viewBindingActivity()
    private val viewModel:ReadViewModel by viewModels()
    /**
     * Pager adapter holding the ReadListEntity items; read_id and the words' isRight are changed
     * on its items in place, followed by notifyDataSetChanged.
     */
    private val readWordAdapter: ReadWordAdapter by lazy { ReadWordAdapter(this) }

    /**
     * Plays remote standard audio, the user's uploaded recording and the result sound; its
     * listeners in initCommonView swap spinners for playing animations and reset the buttons on
     * stop, completion or error.
     */
    private val avPlayer: AVPlayer by lazy { AVPlayer() }
    /**
     * Points at the bundled result sound set in initCommonView; showAnimScore reuses this one
     * instance each time a score is shown.
     */
    private val mediaDataSource: DataSource = DataSource()
    /**
     * Speaks zh when an item has no remote audio; its listener switches the standard button from
     * spinner to playing and resets the buttons on completion.
     */
    private val ttsManager: TtsManager by lazy { TtsManager() }

    /**
     * Stores only the two one-time tip flags. If the default store cannot be obtained, decodeBool
     * yields null, the == false checks fail and neither tip is shown.
     */
    private val mmkkv:MMKV? by lazy { MMKV.defaultMMKV() }
    private val Key_kv_tip_start = "mmkv_read_tip_show_start"
    private val Key_kv_tip_ing = "mmkv_read_tip_show_ing"

    // 语音评测 变量声明
    private var mIse:SpeechEvaluator? = null

    /**
     * Rotating spinners shown while audio loads; both are built in initCommonView, which must run
     * before resetAudio or handleAudioLoadingAnim touch them.
     */
    private lateinit var loadAnimStandard:ObjectAnimator
    private lateinit var loadAnimUserRecord:ObjectAnimator

    /**
     * Read in the two play buttons' handlers to refuse playback when the music stream is at volume
     * 0.
     */
    private lateinit var mAudioManager: AudioManager

    private val gson: Gson by lazy { Gson() }

    /**
     * Item of the selected page, set only by updatePagerIndex. It is null until the first page is
     * selected, so most methods here do nothing before then.
     */
    private var currentReadItem: ReadListEntity.ReadItem ?= null

    // 0为标准音频, 1为用户音频
    private var audioPlayIndex = -1

    /**
     * Tip bubble from showTips; at most one is kept, as showTips dismisses the previous one first.
     */
    private var readPopup: PopupWindow?=null

    /**
     * Last page handled by onPageSelected; starting at -1 makes the first selection of page 0
     * still run updatePagerIndex.
     */
    private var currentPosition = -1

    //当前录音播放的名字
    private var currentIseAudioName = ""

    // 获取语音评测后的Mp3地址
    private var curOssPath = ""
    /**
     * Prefix joined to curOssPath to form the recording's full URL for the result page and the
     * adapter item.
     */
    private var curOssDomain = ""

    // 获取播放的时长
    private var curTimeLen = 0

    // 语音评测的分数
    private var curScore = ""

    // 语音评测的结果
    private var xmlResult = XmlResult()

    // 提交的评测数据
    private var mReadCommit :ReadCommitEntity?=ReadCommitEntity()

    /**
     * Application-scoped model holding the user info and the events exchanged with the result
     * screen; assigned first in onCreate because the handlers and observers registered afterwards
     * read it.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * requestData branches on type "0" versus any other value; id is the key passed to both
     * requests; source travels with navigation and submission. Only these defaults are set here.
     */
    var type = "0"
    var id = ""
    var source = "1"

    /**
     * Start times for the evaluator call and for audio loading; the elapsed milliseconds, as an
     * absolute Int, are logged as analytics when the result or the PREPARED event arrives.
     */
    private var startTimeEvaluator:Long = 0;
    private var startTimeMp3:Long = 0;

    /**
     * 语音评测回调
     */
    private val mEvaluatorListener = object :EvaluatorListener{
        // Only the call with isLast true is handled. A non-rejected result whose score is not "0"
        // caches the raw sentence data, locks the mic and runs endEvaluator after 300 ms; a
        // rejection or a score of "0" shows the reject hint and restores the idle controls. The
        // popup is dismissed either way.
        override fun onResult(evaluatorResult: EvaluatorResult, isLast: Boolean) {
            HanLog.d("Evaluator", "evaluator result :"+isLast)
            HanLog.d("Evaluator", "evaluator result :"+evaluatorResult.resultString)
            //语音评测结果返回统计
            HanAnalyticsUtil.logEvent("search_xunfei_pingce",HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTimeEvaluator).toInt())).toString())

            if (isLast){
                // 语音评测返回
                val result = receiveEvaluatorData("${evaluatorResult.resultString}".replace("_",""))
                HanLog.d(TAG, "解析评测结果 state :${result}")
                // curScore was already cut at the decimal point, so a total of "0.4" becomes "0"
                // and goes down the reject branch as well.
                if (result && curScore != "0"){
                    // The cached JSON is read back later by getEvaluatorOriginData and sent as the
                    // eval field on submission.
                    currentReadItem?.let { viewModel.saveEvaluatorOriginData(it.id, gson.toJson(xmlResult.read_sentence.rec_paper.read_sentence))}
                    // endEvaluator is posted on the main looper; imgVoice stays unclickable until
                    // resetUiResource re-enables it, so no second evaluation can start meanwhile.
                    Handler(Looper.getMainLooper()).postDelayed({endEvaluator()},300)
                    binding.imgVoice.isClickable = false
                } else {
                    binding.tvRejectOrZeroScore.visibility = View.VISIBLE
                    HanLog.d(TAG, "提示展示了")
                    // 重新回到初始状态
                    resetUiResource()
                }
                dismissPopup()
            }
        }

        override fun onVolumeChanged(volume: Int, data: ByteArray) {

        }

        override fun onBeginOfSpeech() {
            HanLog.d("Evaluator", "evaluator begin")
        }

        override fun onEndOfSpeech() {
            HanLog.d("Evaluator", "evaluator stoped")

        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle) {

        }

        // The controls are restored for every error code; codes 59 and 60 show the no-or-low-voice
        // tip and 20001 the no-network tip, while other codes are only logged.
        override fun onError(error: SpeechError) {
            resetUiResource()
            HanLog.d("Evaluator", "语音评测失败返回 ===> error:"+error.errorCode +"," + error.errorDescription);
            if(error.errorCode == 59 || error.errorCode == 60){
                val tip = resources.getString(R.string.read_evaluator_tip_no_or_low_voice)
                ToastUtil.showToast(tip)
            }else if(error.errorCode == 20001){
                val tip = resources.getString(R.string.read_evaluator_tip_no_network)
                ToastUtil.showToast(tip)
            }
        }
    }

    /**
     * Order matters: sharedViewModel and mAudioManager are set before initCommonView registers
     * handlers that read them, and initCommonView builds the spinners before initViewPager can
     * lead to resetAudio. requestData runs last, once the adapter and observers exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE)
        switchStatusBar(true)

        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The evaluator is created once per activity and may be null, which beginEvaluator checks
        // before recording.
        mIse = SpeechEvaluator.createEvaluator(this, null)
        initCommonView()
        initModelObserve()
        initViewPager()

        // The user-recording button stays hidden until resetUiResource finds read_audio on the
        // selected item.
        binding.lavRecord.visibility = View.INVISIBLE
        binding.tvRecord.visibility = View.INVISIBLE

        // Tracking events are sent only if user info is already loaded at creation.
        val userInfo = sharedViewModel.userInfo.value
        userInfo?.let {
            // ADJUST 广告效果追踪
            HanAdjustUtils.adjustLogEvent("ojjahu",userInfo.uid)
            HanAdjustUtils.adjustLogEvent("sdrx2j",userInfo.uid)
        }

        requestData()
    }

    /**
     * Retry hook from the base class's no-network view; repeats the initial load.
     */
    override fun onNetErrorRefresh() {
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying also nulls mIse, so later null checks in beginEvaluator and onPause see no
        // evaluator.
        destroyEvaluating()
        ttsManager.destroyTts()
        avPlayer.destroy()
    }

    override fun onPause() {
        // Evaluation, popup and audio stop on every pause. The upload is cancelled only when the
        // activity is finishing; the players and TTS are released in onDestroy.
        super.onPause()
        // The state is read before cancelEvaluating runs, since afterwards isEvaluating would no
        // longer report the recording that was in progress.
        val wasEvaluating = mIse?.isEvaluating == true
        cancelEvaluating()
        if(wasEvaluating){
            resetUiResource()
        }
        dismissPopup()
        stopAudio()
        if(isFinishing){
            viewModel.cancelOSSTask()
            stopAnimVoice()
            stopAnimWaiting()
            stopAnimScore()
        }
    }

    private fun initViewPager(){
        binding.viewPager.adapter = readWordAdapter
        // Swiping is allowed here; beginEvaluator turns it off during recording and
        // resetUiResource turns it back on.
        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.setCurrentItem(0,false)


        binding.viewPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // The same position can be reported more than once; the guard makes updatePagerIndex,
            // and with it the auto-play of standard audio, run once per change. currentPosition is
            // updated only afterwards, which updatePagerIndex relies on.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                HanLog.e(TAG,"onPageSelected: $position")
                if(currentPosition != position){
                    updatePagerIndex(position)
                    currentPosition = position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                HanLog.e(TAG,"onPageScrollStateChanged: $state")
            }
        })

        // The tab setup block is empty, so tabs carry no text; the indicator only mirrors page
        // count and position, and requestData hides it when there is a single item.
        TabLayoutMediator(binding.indicator,binding.viewPager){tab, position ->

        }.attach()
    }


    private fun initCommonView(){

        // assetsPath refers to a file under the app's assets; it is the sound played when a score
        // appears.
        mediaDataSource.assetsPath = "audio/write_result.mp3"
        // Each spinner turns from 0 to 359 degrees every 400 ms and repeats until cancelled in
        // resetAudio or handleAudioLoadingAnim.
        loadAnimStandard = ObjectAnimator.ofFloat(binding.imgLoadingStandard, "rotation", 0f, 359f)
        loadAnimStandard.duration = 400
        loadAnimStandard.repeatCount = ObjectAnimator.INFINITE

        loadAnimUserRecord = ObjectAnimator.ofFloat(binding.imgLoadingRecord, "rotation", 0f, 359f)
        loadAnimUserRecord.duration = 400
        loadAnimUserRecord.repeatCount = ObjectAnimator.INFINITE


        binding.imgBack.setOnClickListener {
            finish()
        }
        binding.tvStandard.text = resources.getText(R.string.read_standard)

        // History opens the result page for the item's read_id with the false flag and an empty
        // Bundle; nothing happens before a page is selected.
        binding.tvHistory.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_duyidu","history")
            //历史记录
            currentReadItem?.let {
                HanLog.d(TAG, "====>进入历史记录  ${it.read_id}")
                NavigationUtils.goReadResultActivity(it.read_id,false,Bundle(),source)
            }
        }
        // 添加点击事件
        binding.viewStandardClick.setOnClickListener {
            HanLog.d(TAG, "===>用户点击标准发音")
            HanAnalyticsUtil.logEvent("cidian_duyidu","tts")
            val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // A muted music stream shows a centred toast instead of starting playback; the same
            // check guards the user-recording button below.
            if (currentVolume <= 0){
                val tip = resources.getString(R.string.read_evaluator_tip_turn_up_volume)
                ToastUtil.showToastCenter(tip)
            }else {
                playStanderAudio()
            }
        }
        binding.viewRecordClick.setOnClickListener {
            HanLog.d(TAG, "===>用户点击自己发音")
            HanAnalyticsUtil.logEvent("cidian_duyidu","play")
            val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (currentVolume <= 0){
                val tip = resources.getString(R.string.read_evaluator_tip_turn_up_volume)
                ToastUtil.showToastCenter(tip)
            }else {
                playUserVoice()
            }
        }
        // The mic only asks for RECORD_AUDIO here; evaluation begins from the permission callback.
        binding.imgVoice.setOnClickListener {
            HanLog.d(TAG, "===>用户点击评测检查权限")
            checkPermission()
        }

        // Acts only while the evaluator is running; otherwise a tap does nothing. The popup's stop
        // action reaches this same handler through callOnClick.
        binding.viewSonicWaveClick.setOnClickListener {
            mIse?.let {
                HanLog.d(TAG, "===>用户点击停止评测 ${it.isEvaluating}")
                if (it.isEvaluating) {
                    HanLog.d(TAG, "===>取消评测 ${it.isEvaluating}")
                    stopEvaluating()
                }
            }
        }


        // Opens the result page only when evaluator data is cached for the current item;
        // goToResultActivity returns without action otherwise.
        binding.llResultContent.setOnClickListener {
            HanLog.d(TAG, "查看评测结果")
            HanAnalyticsUtil.logEvent("cidian_duyidu","result")
            goToResultActivity()
        }


        //添加播放放器事件监听
        avPlayer.setOnPlayerEventListener { playerEventCode, playerEventBundle ->

            when (playerEventCode) {
                // Only a source with non-null data logs the load time and switches the button for
                // audioPlayIndex from spinner to its playing animation.
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    val dataSource: DataSource = avPlayer.dataSource
                    HanLog.d(TAG,"analysis ===> ${dataSource.data}")
                    if (dataSource.data != null ) {
                        HanAnalyticsUtil.logEvent("search_xunfei_mp3",HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTimeMp3).toInt())).toString())
                        handleAudioLoadingAnim(false,audioPlayIndex)
                    }
                }
                // Completion and stop both restore the play buttons and set audioPlayIndex back to
                // -1.
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    resetAudio()
                }
            }
        }
        // Every error code takes the same path: the play buttons are reset and nothing is retried.
        avPlayer.setOnErrorEventListener { errorCode, errorBundle ->
            when (errorCode) {
                else -> {
                    // 播放报错
                    resetAudio()
                }
            }
        }

        ttsManager.initTtsSDK(this)
        // Speech start plays the standard button's animation; completion, with or without an
        // error, resets the buttons.
        ttsManager.setTTSListener(object : TTSListenAdapter(){
            override fun onSpeakBegin() {
                handleAudioLoadingAnim(false,audioPlayIndex)
            }

            override fun onCompleted(p0: SpeechError?) {
                //播放结束
                resetAudio()
            }
        })

        // The result screen sends back an id and a readId: every adapter item with that id gets
        // the new read_id, the list is refreshed and the history link re-evaluated. Setting the
        // value to null afterwards re-fires this observer with null, which the let skips, so the
        // update is not applied again.
        sharedViewModel.eventResultSubmitSyncReadId.observe(this, Observer {
            //获取到来源页面返回的数据
            it?.let {readId->
                readWordAdapter.getData().forEach {item->
                    if(readId.id == item.id){
                        item.read_id = readId.readId
                        HanLog.d(TAG,"更新了readId")
                    }
                }
                readWordAdapter.notifyDataSetChanged()

                currentReadItem?.let {item->
                    // 根据当前用户是否登录进行历史的显示与隐藏
                    sharedViewModel.userInfo.value?.let {
                        // History shows only for a logged-in user whose item has has_read 1 and a
                        // positive read_id.
                        isShowHistory(item.has_read == 1 &&  item.read_id > 0)
                    }
                }
                // 清空一下数据
                sharedViewModel.eventResultSubmitSyncReadId.value = null
            }
        })
    }

    private fun initModelObserve(){
        // Read 完成
        sharedViewModel.eventReadFinish.observe(this, Observer {
            it?.let {
                sharedViewModel.eventReadFinish.clear()
                val unReadPosition = viewModel.getUnReadPosition(binding.viewPager.currentItem,readWordAdapter.getData())
                if(unReadPosition in 0 until readWordAdapter.itemCount){
                    binding.viewPager.currentItem = unReadPosition
                }else{
                    // 全读完了,关闭当前界面返回上一级
                    finish()
                }
            }
        })

        // Read Again
        sharedViewModel.eventReadAgain.observe(this, Observer {
            // Read Again wipes the word colours, drops the cached commit and hides the result bar;
            // the event is cleared first so it is handled once.
            it?.let {
                sharedViewModel.eventReadAgain.clear()
                revertCurWordColor()
                currentReadItem?.let {
                    // 本地缓存清除
                    mReadCommit = null
                    viewModel.saveEvaluatorData(it.id, mReadCommit)
                }
                isShowAnalysis(false)
            }
        })

        viewModel.loading.observe(this, Observer {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        })

        viewModel.failure.observe(this, Observer {
            ToastUtil.showToast(it)
            hideLoading()
        })

        // Ticket and upload failures both hide loading and restore the idle controls so the user
        // can record again; only the ticket failure shows its message.
        viewModel.uploadTicketFailure.observe(this, Observer {
            HanLog.d(TAG, "update ticket failure ===> $it")
            ToastUtil.showToast(it)
            hideLoading()
            resetUiResource()
        })

        viewModel.uploadFailure.observe(this, Observer {
            HanLog.d(TAG, "update file ===> $it")
            hideLoading()
            resetUiResource()
        })

        // Runs once the mp3 is uploaded. It snapshots curScore and curOssPath, builds mReadCommit
        // from xmlResult, may raise the score to 100, serialises the syllables as pron, fills
        // curTimeLen if needed and submits. mReadCommit must be assigned before dealIsAllRight,
        // which reads it.
        viewModel.uploadSuccess.observe(this, Observer {
            HanLog.d(TAG, "OSS getTicket upload server ===>  $it")
            HanLog.d(TAG, "语音评测成功返回 ===> ${gson.toJson(xmlResult)}");
            val readId = currentReadItem?.id
            var score = curScore
            val ossPath = curOssPath
            mReadCommit = dealReadEvaluatorResult()
            // A full mark, by either test in dealIsAllRight, overwrites the score in curScore and
            // in xmlResult and re-caches the sentence data, so the submitted score and eval JSON
            // both carry "100".
            if (dealIsAllRight()){
                curScore = "100"
                xmlResult.read_sentence.rec_paper.read_sentence.total_score = "100"
                currentReadItem?.let { it -> viewModel.saveEvaluatorOriginData(it.id, gson.toJson(xmlResult.read_sentence.rec_paper.read_sentence)) }
                score = curScore
            }
            val type = Types.newParameterizedType(ArrayList::class.java,Syllable::class.java,Syllable.SyllableItem::class.java)
            val commitAdapter = MoshiProvide.getInstance().adapter<List<Syllable>>(type)
            // pron is the JSON of the syllable list built by dealReadEvaluatorResult, sent as the
            // pron field.
            val pron = commitAdapter.toJson(mReadCommit?.syllables)
            HanLog.d(TAG, "提交的json ====>${pron}")
            // 没有录音时长时, 根据评测结果的时长计算(秒, 向上取整, 最少1秒)
            if (curTimeLen == 0){
                // time_len is scaled by 10 before the rounding: "235" gives 2350, 2 whole seconds
                // with 350 left, so 3; "50" gives 500 and hence the 1-second minimum; "300" gives
                // exactly 3. parseInt needs time_len to be a plain integer string.
                val time_len = xmlResult.read_sentence.rec_paper.read_sentence.time_len
                val time_eure = Integer.parseInt(time_len) *10
                val time_check = time_eure /1000
                val need_convert = time_eure % 1000
                curTimeLen = if (time_check == 0){
                    1
                }else{
                    if (need_convert == 0){
                        time_check
                    }else {
                        time_check+1
                    }
                }
            }
            // Submission needs both the item id and the sentence JSON cached in onResult; if
            // either is missing no request is made.
            readId?.let {
                val curEvalOrigin = viewModel.getEvaluatorOriginData(it)
                curEvalOrigin?.let { eval->
                    currentReadItem?.let { item ->
                        //进行数据的提交
                        submitReadResult(item.type,it,score,ossPath,pron,"${curTimeLen}",eval)
                    }
                }
            }
        })

        viewModel.noNetworkEmpty.observe(this, Observer {
            // The no-network view is added only once; later events just make it visible again.
            if (isNoNetworkAdd()) {
                noNetworkEmpty?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                // Width and height 0 mean match constraints, so the view spans the parent
                // horizontally and fills from below the back button to the bottom.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                constraintSet.constrainWidth(noNetworkEmpty!!.id, 0)
                constraintSet.constrainHeight(noNetworkEmpty!!.id, 0)
                constraintSet.connect(noNetworkEmpty!!.id, ConstraintSet.START, 0, ConstraintSet.START)
                constraintSet.connect(noNetworkEmpty!!.id, ConstraintSet.END, 0, ConstraintSet.END)
                constraintSet.connect(noNetworkEmpty!!.id, ConstraintSet.TOP, binding.imgBack.id, ConstraintSet.BOTTOM)
                constraintSet.connect(noNetworkEmpty!!.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.root)
            }
        })
    }

    /**
     * Same layout as the no-network view, for an empty item list; the white background is set only
     * when the view is first added.
     */
    private fun showEmptyView() {
        if (isNoContentAdd()) {
            noContentEmpty?.visibility = View.VISIBLE
        } else {
            addNoContentEmpty(binding.root, false)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.constrainWidth(noContentEmpty!!.id, 0)
            constraintSet.constrainHeight(noContentEmpty!!.id, 0)
            constraintSet.connect(noContentEmpty!!.id, ConstraintSet.START, 0, ConstraintSet.START)
            constraintSet.connect(noContentEmpty!!.id, ConstraintSet.END, 0, ConstraintSet.END)
            constraintSet.connect(noContentEmpty!!.id, ConstraintSet.TOP, binding.imgBack.id, ConstraintSet.BOTTOM)
            constraintSet.connect(noContentEmpty!!.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.root)
            noContentEmpty?.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        }
    }

    /**
     * 跳转到结果页面
     */
    private fun goToResultActivity(){
        // Bundles the cached evaluator data as JSON with the current score, full audio URL, item
        // id and type, shareId, page count, duration and eval JSON. Nothing opens when no
        // evaluator data is cached for the item.
        val readItem = currentReadItem
        readItem?.let {
            val readResult = viewModel.getEvaluatorData(it.id)
            readResult?.let {result->
                val readResultBean = Bundle().apply {
                    // The JSON string is stored with putSerializable, so the receiving screen
                    // reads this key back as a Serializable String.
                    putSerializable("result",gson.toJson(result))
                    putString("score", curScore)
                    putString("audio", curOssDomain+curOssPath)
                    putString("id", readItem.id)
                    putInt("type", readItem.type)
                    putInt("shareId", viewModel.shareId)
                    putInt("size", readWordAdapter.itemCount)
                    putInt("seconds", curTimeLen)
                    putString("eval", viewModel.getEvaluatorOriginData(readItem.id))
                }
                //进入评测结果界面
                NavigationUtils.goReadResultActivity(viewModel.shareId,true, readResultBean,source)
            }
        }

    }


    /**
     * Shows the listening animations while the evaluator records; stopAnimVoice hides the group
     * and cancels them.
     */
    private fun showAnimVoice() {
        binding.voiceAnimGroup.visibility = View.VISIBLE
        binding.lavAperture.playAnimation()
        binding.lavSonicWave.playAnimation()
    }

    private fun stopAnimVoice() {
        // 波动
        binding.voiceAnimGroup.visibility = View.GONE
        if (binding.lavAperture.isAnimating) {
            binding.lavAperture.cancelAnimation()
        }

        if (binding.lavSonicWave.isAnimating) {
            binding.lavSonicWave.cancelAnimation()
        }
    }

    private fun showAnimWaiting() {
        binding.waitAnimGroup.visibility = View.VISIBLE
        binding.lavWaiting.playAnimation()
    }

    /**
     * Hides the waiting animation and its text one by one, cancelling the animation only if it
     * runs; showAnimWaiting shows them again through waitAnimGroup.
     */
    private fun stopAnimWaiting() {
        // 过渡加载
        binding.lavWaiting.visibility = View.GONE
        binding.tvWaiting.visibility = View.GONE
        if (binding.lavWaiting.isAnimating) {
            binding.lavWaiting.cancelAnimation()
        }
    }

    /**
     * 播放奖牌的动画
     */
    private fun showAnimScore() {
        // Posted to lavMedal so it runs after the current layout pass. startTimeMp3 is reset so
        // the PREPARED analytics measures this sound's load, then the title and score text are set
        // before scoreScale animates them.
        binding.lavMedal.post {
            //评分结果声音播放
            startTimeMp3 = System.currentTimeMillis()
            avPlayer.dataSource = mediaDataSource
            avPlayer.start()

            setShowMedalTitle()
            // 奖牌
            binding.tvMedalScore.text = curScore
            scoreScale()
        }
    }

    /**
     * Plays the medal and flowers from frame 0, pops the score (scale 0.5 to 1.1 to 1.0 with a
     * fade-in) and then fades the whole score layout out. The set's 840 ms applies to each child,
     * so the two phases take about 1680 ms together.
     */
    private fun scoreScale() {
        binding.mlScoreLayout.visibility = View.VISIBLE
        binding.mlScoreLayout.alpha = 1f

        binding.lavMedal.progress = 0f
        binding.lavFlowers.progress = 0f

        binding.lavFlowers.playAnimation()
        binding.lavMedal.playAnimation()


        val alpha = ObjectAnimator.ofFloat(binding.tvMedalScore, "scaleX", 0.5f,1.1f, 1.0f)
        val beta = ObjectAnimator.ofFloat(binding.tvMedalScore, "scaleY", 0.5f,1.1f, 1.0f)
        val all = ObjectAnimator.ofFloat(binding.tvMedalScore, "alpha", 0.5f,1.0f)
        val gully = ObjectAnimator.ofFloat(binding.mlScoreLayout, "alpha", 1.0f,0.0f)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 840L
        animatorSet.play(all).with(alpha).with(beta)
        animatorSet.play(gully).after(all)
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // At the end the score view is removed and the idle controls return; users whose isVip
            // is not 1, including when no user info is loaded, are taken to the result page.
            override fun onAnimationEnd(animation: Animator?) {
                // 恢复 初始化界面
                stopAnimScore()
                resetUiResource()
                val userInfo = sharedViewModel.userInfo.value
                if (userInfo?.isVip != 1){
                    // 跳转到结果界面
                    goToResultActivity()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })

    }

    /**
     * curScore is a whole number here, cut at the decimal point or set to "100", and toInt needs
     * it to be numeric. For example 88 gives the great title, 61 the good one and 10 or 0 the
     * try-again one; anything above 100 also falls to the last branch.
     */
    private fun setShowMedalTitle(){
        // 设置奖牌上面的文字
        when (curScore.toInt()){
            in 90..100 -> {
                binding.tvMedalTitle.text = resources.getString(R.string.read_result_encourage_title_unbelievable)
            }
            in 75..89 -> {
                binding.tvMedalTitle.text = resources.getString(R.string.read_result_encourage_title_great)
            }
            in 61..74 -> {
                binding.tvMedalTitle.text = resources.getString(R.string.read_result_encourage_title_good)
            }
            in 11..60 -> {
                binding.tvMedalTitle.text = resources.getString(R.string.read_result_encourage_title_well)
            }
            else -> {
                binding.tvMedalTitle.text = resources.getString(R.string.read_result_encourage_title_try)
            }
        }
    }

    /**
     * 停止评测动效
     */
    private fun stopAnimScore(){
        // Hides the score layout and cancels the medal and flowers; also called from onPause when
        // the activity is finishing.
        binding.mlScoreLayout.visibility = View.GONE
        binding.lavFlowers.cancelAnimation()
        binding.lavMedal.cancelAnimation()

    }


    /**
     * Asks for RECORD_AUDIO, showing a reason dialog and, after permanent denial, a settings
     * dialog. beginEvaluator runs only when everything is granted; a refusal leaves the screen as
     * it was.
     */
    private fun checkPermission(){
        PermissionX.init(this)
            .permissions(android.Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.record_permission_request_reason),
                    "OK",
                    "Ignore"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.record_permission_forward_to_settings_text),
                    "Forward",
                    "Discard"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    beginEvaluator()
                }
            }
    }

    private fun showTips(tip:String, isEvaluating:Boolean){
        // A tip counts as shown when its text equals one of the two tip strings; the flag is
        // written before the popup appears, so each tip is offered once even if dismissed straight
        // away.
        if(tip == resources.getString(R.string.read_evaluator_tip_start)){
            mmkkv?.encode(Key_kv_tip_start,true)
        }else if(tip == resources.getString(R.string.read_evaluator_tip_ing)){
            mmkkv?.encode(Key_kv_tip_ing,true)
        }
        dismissPopup()
        // The popup is anchored to the mic and both play buttons; each action callback dismisses
        // it and clears readPopup before acting.
        readPopup = ReadPopupHelper.popReadBubble(this,
                                                  binding.imgVoice,
                                                  binding.lavStandard,
                                                  binding.lavRecord,
                                                  tip,
                                                  isEvaluating,
                                                  object : ReadPopupHelper.ReadPopupListener {
                                                      override fun onReadPopupDismiss() {
                                                          HanLog.d(TAG, "showTips===> popup dismiss")
                                                          readPopup = null
                                                      }

                                                      override fun onReadClick() {
                                                          readPopup?.dismiss()
                                                          readPopup = null
                                                          HanLog.d(TAG, "popup click Read ")
                                                          checkPermission()
                                                      }

                                                      override fun onStopReadClick() {
                                                          readPopup?.dismiss()
                                                          readPopup = null
                                                          HanLog.d(TAG, "popup click Stop Read ")
                                                          // Routes through the wave view's click handler, so
                                                          // stopping has one path whether tapped there or in
                                                          // the popup.
                                                          binding.viewSonicWaveClick.callOnClick()
                                                      }

                                                      override fun onStandardClick() {
                                                          readPopup?.dismiss()
                                                          readPopup = null
                                                          HanLog.d(TAG, "popup click standard voice")
                                                          playStanderAudio()
                                                      }

                                                      override fun onVoiceClick() {
                                                          readPopup?.dismiss()
                                                          readPopup = null
                                                          HanLog.d("read_log", "popup click user voice")
                                                          playUserVoice()
                                                      }
                                                  })
    }


    /**
     * Clears readPopup only when it is still showing; a popup already dismissed is nulled by its
     * own onReadPopupDismiss callback.
     */
    private fun dismissPopup(){
        readPopup?.let {
            if(it.isShowing){
                it.dismiss()
                readPopup = null
                HanLog.d(TAG, "dismissPopup===> popup dismiss")
            }
        }
    }


    /**
     * 语音评测开始动效
     */
    private fun beginEvaluator() {
//        停止标准发音动效
        stopAudio()
        // Before recording: audio stops, word colours reset, paging locks so the item cannot
        // change under the recording, and the reject hint from a previous attempt is hidden.
        revertCurWordColor()
        binding.viewPager.isUserInputEnabled = false

        binding.tvRejectOrZeroScore.visibility = View.GONE
        // 当前评测器是否运行
        val running = mIse?.isEvaluating
        // A null state means no evaluator; it still enters this branch and the later mIse == null
        // check stops it.
        if (running == null || !running) {

            //正在朗读的提示只显示一次
            binding.imgVoice.post {
                // The in-progress tip appears at most once, posted so the mic view is laid out
                // before the bubble anchors to it.
                if (mmkkv?.decodeBool(Key_kv_tip_ing, false) == false){
                    val tip = resources.getString(R.string.read_evaluator_tip_ing)
                    showTips(tip, true)
                }
            }

            // The text is built before the null checks; see getEvaluatorStr for its format.
            val evaluatorStr = getEvaluatorStr()
            HanLog.d(TAG, "===> $evaluatorStr")
            currentReadItem?.let {
                if (it.zh != null){
                    // This return sits in inline let lambdas, so it leaves beginEvaluator itself.
                    if (mIse == null) {
                        HanLog.d(TAG, "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化")
                        return
                    }
                    HanLog.d(TAG, "click ===> 开始进行评测……")
                    // While recording, the play buttons, result bar and history are hidden and
                    // made unclickable, and the mic and its label give way to the wave animation.
                    isShowStanderAudio(false)
                    isShowUserAudio(false)
                    isShowAnalysis(false)
                    isShowHistory(false)
                    binding.lavRecord.isClickable = false
                    binding.lavStandard.isClickable = false
                    binding.viewRecordClick.isClickable = false
                    binding.viewStandardClick.isClickable = false

                    binding.imgVoice.visibility = View.GONE
                    binding.tvVoice.visibility = View.GONE

                    // 延迟启动评测器
                    binding.imgVoice.postDelayed({
                        // Parameters are set just before starting so currentIseAudioName, which
                        // endEvaluator later uses to find the wav, matches this recording.
                        // startTimeEvaluator marks the start for onResult's analytics.
                        setEvaluatorParams()
                        mIse!!.startEvaluating(evaluatorStr, null, mEvaluatorListener)
                        startTimeEvaluator = System.currentTimeMillis()
                        showAnimVoice()
                    },300)
                }
            }
        } else {
            HanLog.d(TAG, "评测中 返回")
        }

    }

    /**
     * 获取评测的字
     */
    private fun getEvaluatorStr(): String {
        // Collects only the single-CJK-character items of commitWords, in order, then appends a
        // newline and tts_pinyin. For items 我, 有, "3.5", 元 the first line is 我有元; letters, numbers
        // and punctuation are left out.
        val builder = StringBuilder()
        currentReadItem?.let {
            it.commitWords?.forEach {
                if (it.hanzi.length == 1 && it.hanzi.toCharArray()[0].isCNCharacter()){
                    builder .append(it.hanzi)
                }
            }
        }
        builder.append("\n").append(currentReadItem?.tts_pinyin)

        HanLog.d(TAG, "提交评测的数据====> ${builder}")
        return builder.toString()
    }

    /**
     * 是否显示标准发音
     */
    private fun isShowStanderAudio(show: Boolean) {
        binding.lavStandard.visibility = if (show) View.VISIBLE else View.GONE
        binding.tvStandard.visibility = if (!show) View.GONE else View.VISIBLE
    }

    /**
     * 是否显示我的录音
     */
    private fun isShowUserAudio(show: Boolean) {
        // When shown, the label with read_score is set 100 ms later, so it reflects the item at
        // that moment.
        binding.lavRecord.visibility = if (show) View.VISIBLE else View.GONE
        binding.tvRecord.visibility = if (!show) View.GONE else View.VISIBLE
        if (show) {
            val item = currentReadItem
            item?.let {
                binding.tvRecord.postDelayed({binding.tvRecord.text =  getString(R.string.read_record_score,item.read_score)},100)
            }
        }
    }

    /**
     * 是否显示评测结果
     */
    private fun isShowAnalysis(show: Boolean) {
        // The result bar and the VIP image always share visibility.
        binding.ctlBottomBar.visibility = if (show) View.VISIBLE else View.GONE
        binding.imgReadVip.visibility =  if(show) View.VISIBLE else View.GONE
    }

    /**
     * 是否显示历史阅读过的记录
     */
    private fun isShowHistory(show: Boolean) {
        // When shown, the whole entry text, built from read_score, is underlined.
        binding.tvHistory.visibility = if (show) View.VISIBLE else View.GONE

        if (show){
            val item = currentReadItem
            item?.let {
                val spanText = getString(R.string.read_history_entry,it.read_score)
                val spannableStringBuilder = SpannableString(spanText)
                spannableStringBuilder.setSpan(UnderlineSpan(), 0, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


                binding.tvHistory.text = spannableStringBuilder
            }
        }
    }


    /**
     * 更新当前字颜色
     */
    private fun updateCurWordText() {
        // Colours the words from the cached evaluator data. Each single CJK character is matched
        // to the next syllable with the same name from curSyllable onward, so repeated characters
        // pair with syllables in order; unmatched characters keep their previous isRight. Nothing
        // changes when no data is cached.
        currentReadItem?.let { item->
            viewModel.getEvaluatorData(item.id)?.let {resultEntity->
                var curSyllable = 0
                item.commitWords.forEach { wordItem ->
                    // 获取绘制字的字体颜色
                    if (wordItem.hanzi.length == 1 && wordItem.hanzi.toCharArray()[0].isCNCharacter()) {
                        if (curSyllable <= resultEntity.syllables.lastIndex) {
                            // 首先确定汉字然后开始进行拼音的颜色修改
                            for (i in curSyllable .. resultEntity.syllables.lastIndex) {
                                if (wordItem.hanzi == resultEntity.syllables[i].name) {
                                    // 获取评测维度
                                    val parseData = PinyinParseUtil.parsePinyin(wordItem.pinyin)
                                    // Syllables with an initial that is neither whole-read nor
                                    // er-ised carry an initial and a final part; the others carry
                                    // a single final, as dealReadEvaluatorResult builds them.
                                    if (!parseData.isZhengti && !parseData.isEr && parseData.shengmu.isNotEmpty()){
                                        // 声母、韵母和声调都正确
                                        var tem = resultEntity.syllables[i].toneRight
                                        resultEntity.syllables[i].syllable.forEach {
                                            tem += it.right
                                        }
                                        // With an initial, toneRight 1 plus both parts right gives
                                        // 3 and marks the word right (1); any miss, such as 1+1+0
                                        // = 2, marks it wrong (0). Without one, toneRight plus the
                                        // first part must reach 2.
                                        wordItem.isRight = if (tem == 3) 1 else 0
                                    }else {
                                        val totalScore = resultEntity.syllables[i].toneRight +  resultEntity.syllables[i].syllable[0].right
                                        wordItem.isRight = if (totalScore == 2) 1 else 0
                                    }
                                    // Advancing past the match keeps later characters from reusing
                                    // this syllable.
                                    curSyllable = i+1
                                    break
                                }
                            }
                        }
                    }
                }
                HanLog.d(TAG, "updateCurWordText ===> ${gson.toJson(item.commitWords)}")
                readWordAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 恢复当前字颜色
     */
    private fun revertCurWordColor() {
        // -1 is the neutral colour state shown before any evaluation.
        currentReadItem?.let { item ->
            item.commitWords.forEach {wordItem->
                wordItem.isRight = -1
            }
            readWordAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 停止语音评测
     */
    private fun stopEvaluating() {
        // Ends an ongoing evaluation through stopEvaluating; does nothing when the evaluator is
        // idle or absent.
        mIse?.let {
            if (it.isEvaluating) {
                HanLog.d(TAG, "取消评测 ===>")
                it.stopEvaluating()
            }
        }

    }

    /**
     * 销毁语音评测实例
     */
    private fun destroyEvaluating(){
        mIse?.destroy()
        mIse = null
    }

    /**
     * 取消语音评测
     */
    private fun cancelEvaluating(){
        // Called on every page change and pause, even when no evaluation runs.
        mIse?.cancel()
    }


    /**
     * Called from onPageSelected before currentPosition is updated, so the check below holds
     * there. It switches currentReadItem, clears audioPlayIndex, refreshes history, cancels any
     * evaluation, restores the idle controls and auto-plays the new item's standard audio.
     */
    private fun updatePagerIndex(position: Int){

        // 更新当前位置
        currentReadItem = readWordAdapter.getItemData(position)

        // 更新播放和录音的状态
        if(currentPosition != position){
            // Without this reset, an index of 0 left from the previous page would make
            // playStanderAudio treat the call as a stop.
            audioPlayIndex = -1
        }
        currentReadItem?.let { item->
            // 根据当前用户是否登录进行历史的显示与隐藏
            sharedViewModel.userInfo.value?.let {
                isShowHistory(item.has_read == 1 &&  item.read_id > 0)
            }
        }
        cancelEvaluating()
        resetUiResource()
        // 播放新的标准音频
        HanLog.d(TAG, "====> playStanderAudio")
        playStanderAudio()

    }

    /**
     * Returns the controls to idle for currentReadItem and does nothing while it is null. It zeros
     * curTimeLen so the next upload measures afresh, shows the recording button only when
     * read_audio exists, shows the result bar and recolours words when evaluator data is cached,
     * re-enables paging and clicks, and labels the mic "again" rather than "read" after an
     * evaluation.
     */
    private fun resetUiResource(){
        currentReadItem?.let { item->

            curTimeLen = 0
            stopAnimVoice()
            // 通过一系列状态进行按钮复原
            stopAnimWaiting()
            binding.imgVoice.visibility = View.VISIBLE
            binding.tvVoice.visibility = View.VISIBLE
            // 输出当前录音文件设置状态
            isShowUserAudio(item.read_audio.isNotEmpty())
            isShowStanderAudio(true)
            isShowAnalysis((viewModel.getEvaluatorData(item.id) != null))
            // 根据当前用户是否登录进行历史的显示与隐藏
            sharedViewModel.userInfo.value?.let {
                isShowHistory(item.has_read == 1 &&  item.read_id > 0)
            }
            // 更新单词的颜色
            updateCurWordText()
            binding.viewPager.isUserInputEnabled =true
            binding.imgVoice.isClickable = true
            binding.viewRecordClick.isClickable = true
            binding.viewStandardClick.isClickable = true
            var text = resources.getString(R.string.read_read)
            if (viewModel.getEvaluatorData(item.id) != null){
                text = resources.getString(R.string.read_again)
            }

            binding.tvVoice.text = text
        }

    }

    /**
     * 播放用户声音
     */
    private fun playUserVoice(){
        // A second tap while the user recording plays stops it. Otherwise speech and the player
        // are stopped first, and playback starts only if the item has a read_audio URL.
        if (audioPlayIndex == 1){
            stopAudio()
        }else {
            // 停止所有地方的声音
            ttsManager.stopTts()
            avPlayer.stop()
            val item = currentReadItem
            item?.let {
                if (it.read_audio.isNotEmpty()){
                    stopAudio()
                    playAudio(it.read_audio,"audio")
                    audioPlayIndex = 1
                    handleAudioLoadingAnim(true,1)
                }
            }
        }
    }

    /**
     * 播放标准音
     */
    private fun playStanderAudio() {
        HanLog.d(TAG, "====> playStanderAudio : ${audioPlayIndex}")
        // A second tap on the standard button stops it. Otherwise remote audio is preferred; with
        // none, zh is spoken with tts_zh as its parameter; with neither, nothing plays.
        if (audioPlayIndex == 0){
            stopAudio()
        }else{
            val item = currentReadItem
            item?.let { it ->
                if (it.audio.isNotEmpty()) {
                    HanLog.d(TAG, "标准发音===>远程音频")
                    stopAudio()
                    playAudio(it.audio,"audio")
                    audioPlayIndex = 0
                    handleAudioLoadingAnim(true,0)
                } else if (it.zh.isNotEmpty()) {
                    HanLog.d(TAG, "标准发音===>Tts 发音")
                    stopAudio()
                    playAudio(it.zh,"tts",it.tts_zh)
                    audioPlayIndex = 0
                    handleAudioLoadingAnim(true,0)
                }
            }
        }
    }

    /**
     * 播放音频
     */
    private fun playAudio(audio:String,type:String,ttsParam:String="") {
        // For "audio", the same URL as the current source restarts with rePlay(0) instead of
        // reloading; a different URL stops any playback and starts a new DataSource. Any other
        // type speaks the text, stopping current speech first.
        if(type == "audio"){
            val dataSource = avPlayer.dataSource
            startTimeMp3 = System.currentTimeMillis()
            if (dataSource != null && audio == dataSource.data) {
                avPlayer.rePlay(0)
            } else {
                if (avPlayer.isPlaying) {
                    avPlayer.stop()
                }
                val dataSt = DataSource(audio)
                avPlayer.dataSource = dataSt
                avPlayer.start()
            }
        }else{
            if (ttsManager.isSpeaking){
                ttsManager.stopTts()
            }
            ttsManager.beginTts(audio,ttsParam)
        }

    }

    /**
     * 停止音频播放
     */
    private fun stopAudio() {
        // Only one engine is stopped, the player taking priority; resetAudio then runs regardless
        // to reset the buttons and audioPlayIndex.
        if (avPlayer.isPlaying){
            avPlayer.stop()
        }else if(ttsManager.isSpeaking){
            ttsManager.stopTts()
        }
        resetAudio()

    }

    /**
     * 重置语音播放按钮
     */
    private fun resetAudio() {
        // 标准发音
        binding.lavStandard.visibility = View.VISIBLE
        // A running animation is cancelled and left at progress 0.5 as its idle frame.
        if (binding.lavStandard.isAnimating) {
            binding.lavStandard.cancelAnimation()
            binding.lavStandard.progress = 0.5f
        }
        // 用户录音相关按钮跟随标准发音状态变化
        currentReadItem?.let {
            // The recording button is shown again only when the item has read_audio.
            isShowUserAudio(it.read_audio.isNotEmpty())
        }

        if (binding.lavRecord.isAnimating) {
            binding.lavRecord.cancelAnimation()
            binding.lavRecord.progress = 0.5f
        }
        // 关闭加载动画
        binding.imgLoadingStandard.visibility = View.GONE
        if (loadAnimStandard.isRunning) {
            loadAnimStandard.cancel()
        }
        binding.imgLoadingRecord.visibility = View.GONE
        if (loadAnimUserRecord.isRunning) {
            loadAnimUserRecord.cancel()
        }
        // Every reset path, including player completion, stop and error, ends with nothing marked
        // as playing.
        audioPlayIndex = -1
    }

    /**
     * 控制音频播放的动效
     * @param showLoading true显示加载动画，false结束加载并播放动效
     * @param index 0为标准音频, 1为用户音频
     */
    private fun handleAudioLoadingAnim(showLoading: Boolean, index: Int){
        // index 0 is the standard button, 1 the recording; other values do nothing. Loading swaps
        // the button for its spinner; done swaps back and plays the button animation. The
        // animation calls are posted so they run after the visibility change, on a later pass of
        // the view's message queue.
        if(index == 0){
            if(showLoading){
                binding.lavStandard.visibility = View.GONE
                binding.imgLoadingStandard.visibility = View.VISIBLE
                loadAnimStandard.start()
                binding.lavStandard.post {binding.lavStandard.cancelAnimation()}
            }else{
                binding.lavStandard.visibility = View.VISIBLE
                binding.imgLoadingStandard.visibility = View.GONE
                binding.lavStandard.post { binding.lavStandard.playAnimation() }
                loadAnimStandard.cancel()
            }
        }else if(index == 1){
            if(showLoading){
                binding.lavRecord.visibility = View.GONE
                binding.imgLoadingRecord.visibility = View.VISIBLE
                loadAnimUserRecord.start()
                binding.lavRecord.post {binding.lavRecord.cancelAnimation()}
            }else{
                binding.lavRecord.visibility = View.VISIBLE
                binding.imgLoadingRecord.visibility = View.GONE
                binding.lavRecord.post {binding.lavRecord.playAnimation()}
                loadAnimUserRecord.cancel()
            }
        }
    }


    /**
     * 设置语音评测的参数
     */
    private fun setEvaluatorParams(){
        // The recording file name is the current date and the MD5 of zh with a .wav suffix, under
        // the app-specific "ise" folder; endEvaluator rebuilds this path from currentIseAudioName
        // and names the mp3 with the same pattern.
        currentIseAudioName = "${JodaUtils.getCurrentDateTime("yyyy-MM-dd")}-${currentReadItem?.zh?.let { MD5.getMD5(it) }}.wav"
        val evaluatorSt = mIse
        // mIse must be non-null here; beginEvaluator checks it before posting this call.
        evaluatorSt!!.setParameter("language", EvaluatorConfig.language)
        evaluatorSt.setParameter("category", EvaluatorConfig.category_sentence)
        evaluatorSt.setParameter("text_encoding", "utf-8")
        // vad_bos and vad_eos are the silence limits in milliseconds before speech starts and
        // after it ends; speech_timeout -1 sets no overall length limit.
        evaluatorSt.setParameter("vad_bos", "5000")
        evaluatorSt.setParameter("vad_eos", "1800")
        evaluatorSt.setParameter("speech_timeout", "-1")
        // 设置结果等级
        evaluatorSt.setParameter("result_level", EvaluatorConfig.result_level)
        evaluatorSt.setParameter("aue", "opus")
        // 设置音频保存格式
        evaluatorSt.setParameter("audio_format", "wav")
        // 设置测评录音文件存储路径
        evaluatorSt.setParameter("ise_audio_path", "${getAppSpecificAudioStorageDir(this,"ise")?.absolutePath}/$currentIseAudioName")
        // 设置返回结果参数
        evaluatorSt.setParameter("rst", "entirety")

        evaluatorSt.setParameter("ise_unite", "0")
        evaluatorSt.setParameter("extra_ability", "multi_dimension;syll_phone_err_msg;pitch")
        evaluatorSt.setParameter("plev", "0")
        evaluatorSt.setParameter("group", EvaluatorConfig.evalGroup)
        evaluatorSt.setParameter("check_type","hard")
        evaluatorSt.setParameter("ent", "cn_vip")
    }

    /**
     * 停止录音
     * 然后转码，然后上传音频文件
     */
    private fun endEvaluator() {
//        停止动效
        stopAnimVoice()
        // After a valid result, the listening animation gives way to the waiting one, an empty mp3
        // file is created next to the wav, and the wav is converted. If the wav is missing the
        // controls are restored instead.
        binding.voiceAnimGroup.visibility = View.GONE
        showAnimWaiting()

        // wavName holds the .mp3 file name; it is also the upload name passed on to getOSSTicket.
        val wavName = "${JodaUtils.getCurrentDateTime("yyyy-MM-dd")}-${currentReadItem?.zh?.let { MD5.getMD5(it) }}.mp3"
        val pathWav = getAppSpecificAudioStorageDir(this,"ise")?.absolutePath + "/" + currentIseAudioName
        val pathMp3 = getAppSpecificAudioStorageDir(this,"ise")?.absolutePath +"/"+wavName

        val file = File(pathMp3)
        if (!file.exists()) {
            file.createNewFile()
        }
        // 音频文件转换 wav转Mp3
        if (File(pathWav).exists()) {
            // Conversion is asynchronous; its onFinish continues with the ticket and upload.
            convertWavToMp3(pathWav,pathMp3,wavName)
        } else {
            resetUiResource()
            HanLog.d(TAG, "===>评测音频文件获取失败，重试一下")
        }
    }



    /**
     * 解析语音评测返回的数据
     */
    private fun receiveEvaluatorData(result: String): Boolean {
        // Parses the result XML with XStream restricted to types under the convert model package,
        // plus XmlResultConverter. It sets xmlResult and curScore, cutting the score at the
        // decimal point ("87.53" becomes "87"), and returns false only when is_rejected is "true".
        val xStream = XStream()
        XStream.setupDefaultSecurity(xStream)
        xStream.allowTypesByWildcard(arrayOf("com.dradatec.hanbook.core.model.convert.**"))
        xStream.processAnnotations(XmlResult::class.java)
        xStream.registerConverter(XmlResultConverter())
        xmlResult = xStream.fromXML(result) as XmlResult
        curScore = xmlResult.read_sentence.rec_paper.read_sentence.total_score
        // 这里对分数进行截取
        if(curScore.contains(".")){
            val split = curScore.split(".")
            curScore = split[0]
        }
        //判断评测结果是否被拒绝
        val judgeRejected = xmlResult.read_sentence.rec_paper.read_sentence.is_rejected

        HanLog.d(TAG, "dealReadEvaluatorResult ====> + $judgeRejected")
        return judgeRejected != "true"
    }

    /**
     * Wav转Mp3
     */
    private fun convertWavToMp3(sourceWavPath: String,resultMp3:String,outFileName: String) {
        LameConvertUtil.getInstance()
                .trainToMp3(sourceWavPath,resultMp3, object : LameConvertUtil.IConvertListener {
            override fun onStart() {
                HanLog.d(TAG, "convert start ====> ")
            }

            // A finished conversion asks for the upload ticket with the mp3 name and path.
            override fun onFinish() {
                HanLog.d(TAG, "convert success ====> ")
                HanLog.d(TAG, "完成wav转mp3时间=》" + System.currentTimeMillis())
                // 上传获取的mp3文件到OSS
                getOSSTicket(outFileName,resultMp3)
            }

            // Conversion errors restore the controls on the UI thread via runOnUiThread.
            override fun onError(message: String?) {
                HanLog.d(TAG, "convert onError ====> $message")
                runOnUiThread { resetUiResource() }
            }

        })
    }

    /**
     * 获得文件的长度
     */
    private fun obtainMp3FileLength(path:String){
        // Sets curTimeLen to the mp3's duration in whole seconds, rounded up with a minimum of 1:
        // 2001 ms gives 3, 500 ms gives 1, 4000 ms gives 4. When the file does not exist
        // curTimeLen keeps its value, and a 0 is later derived from time_len instead.
        val srcFile = File(path)
        if (srcFile.exists()){
            HanLog.d(TAG,"文件长度 ====> ${srcFile.length()}")

            //获取时间长度(秒)
            val timeSecond = getMediaDuration(srcFile, this)
            val second = timeSecond /1000
            val millSecond =  timeSecond %1000
            curTimeLen = if (second == 0){
                1
            }else{
                if (millSecond == 0){
                    second
                }else {
                    second+1
                }
            }
            HanLog.d(TAG,"得到文件的长度  ====>  ${timeSecond}")
        }
    }


    /**
     * 将句子拆分为逐字的 WordItem 列表
     * 汉字单独成项并对应拼音, 连续的英文或数字合并成一项, 其他字符单独成项
     * */
    private fun dealItemDataForWords(item:ReadListEntity):ReadListEntity{
        item.list.forEach {readList->
           val dealWordItem = ArrayList<WordItem>()
            // Pinyin syllables are split on whitespace and consumed one per CJK character; if
            // there are fewer syllables than characters the rest get "".
            val pinyinMatch = readList.pinyin.split(Regex("\\s+"))
            //拼音个数可能少于中文个数,防止越界
            var pinyinStep = 0
            // engContent buffers a run of letters or digits and is flushed when a CJK or other
            // character arrives or at the end of the text.
            var engContent = ""
            //已拼接到数字后面的字符索引,遍历时跳过
            var itemSkipIndex = -1
            // Example: "我有3.5元" yields 我, 有, "3.5", 元. At '3' the next '.' is absorbed and its
            // index skipped, '5' extends the buffer to "3.5", and 元 flushes it before being added.
            readList.zh.forEachIndexed { index, c ->
                if(index <= itemSkipIndex){
                    //跳过
                }else{
                    if(c.isCNCharacter()){
                        //将之前拼接的英文或数字作为一项添加
                        if(engContent.isNotEmpty()){
                            dealWordItem.add(WordItem(engContent,""))
                        }

                        val word = c.toString()
                        val pinyin = pinyinMatch.getOrElse(pinyinStep){""}
                        dealWordItem.add(WordItem(word,pinyin))
                        pinyinStep++
                        engContent = ""
                    }else if(StringUtils.isEngChar(c.toString())){
                        engContent+=c
                        //英文拼接到最后一个字符时添加
                        if(index == readList.zh.length-1){
                            dealWordItem.add(WordItem(engContent,""))
                            engContent = ""
                        }
                    }else if(StringUtils.isNumber(c.toString())){
                        //数字拼接
                        engContent+=c
                        if(index == readList.zh.length-1){
                            dealWordItem.add(WordItem(engContent,""))
                            engContent = ""
                        }

                        //数字后面的符号拼接到数字上
                        if(index+1 <= readList.zh.length-1){
                            // A digit absorbs a following %, #, '.' or one of the two escaped
                            // symbols listed with them, and marks that index to skip; "50%" at the
                            // end becomes the single item "50%".
                            val nextStr = readList.zh.get(index+1)
                            when{
                                nextStr.toString() == "\ufe6a"|| nextStr.toString() == "%"-> {
                                    engContent += nextStr
                                    itemSkipIndex = index+1
                                }

                                nextStr.toString() == "\ufe5f" || nextStr.toString() == "#" -> {
                                    engContent += nextStr
                                    itemSkipIndex = index+1
                                }

                                nextStr.toString() == "." -> {
                                    engContent += nextStr
                                    itemSkipIndex = index+1
                                }
                            }
                            // When the absorbed symbol was the last character the buffer is
                            // flushed here, since its index is skipped and no later character
                            // would flush it.
                            if(itemSkipIndex == readList.zh.length-1 && engContent.isNotEmpty()){
                                dealWordItem.add(WordItem(engContent,""))
                                engContent = ""
                            }
                        }
                    }else{
                        // Any other character flushes the buffer first, then stands as its own
                        // item with no pinyin.
                        if(engContent.isNotEmpty()){
                            dealWordItem.add(WordItem(engContent,""))
                        }
                        dealWordItem.add(WordItem(c.toString(),""))
                        engContent = ""
                    }
                }
            }
            readList.apply {
                // commitWords is appended to, not replaced, so each entity must go through here
                // only once.
                commitWords.addAll(dealWordItem)
            }
            HanLog.d(TAG,"dealItemDataForWords commit =====>${gson.toJson(dealWordItem)}")
            HanLog.d(TAG,"dealItemDataForWords  all =====>${gson.toJson(item)}")
        }
        return item
    }


    /**
     * 调用接口
     */
    private fun requestData() {

        // type "0" loads via getReadWordAndExample(id), other values via getReadWordOrExample(id,
        // type); each call observes a new LiveData. Both handle the answer alike: hide loading and
        // the no-network view, then fill the pager or show the empty view.
        if(type == "0"){
            viewModel.getReadWordAndExample(id).observe(this, Observer {
                hideLoading()
                noNetworkEmpty?.visibility = View.GONE
                if (it.list.size > 0) {
                    // The dot indicator appears only with more than one item.
                    binding.indicator.isVisible = it.list.size > 1
                    HanLog.d(TAG, "request data $type =====> ${gson.toJson(it)}")
                    readWordAdapter.setData(dealItemDataForWords(it).list)
                    // The start tip is shown once, after layout, since showTips sets its MMKV
                    // flag.
                    binding.root.post {
                        if(mmkkv?.decodeBool(Key_kv_tip_start, false) == false){
                            val tip = resources.getString(R.string.read_evaluator_tip_start)
                            showTips(tip, false)
                        }
                    }
                } else {
                    HanLog.d(TAG, "data is empty : type:$type  id:$id")
                    showEmptyView()
                }
            })
        }else{
            viewModel.getReadWordOrExample(id,type).observe(this, Observer {
                hideLoading()
                noNetworkEmpty?.visibility = View.GONE
                if (it.list.size>0){
                    binding.indicator.isVisible = it.list.size > 1
                    HanLog.d(TAG, "request data ${type} =====> ${gson.toJson(it)}")
                    readWordAdapter.setData(dealItemDataForWords(it).list)
                    binding.root.post {
                        if(mmkkv?.decodeBool(Key_kv_tip_start, false) == false){
                            val tip = resources.getString(R.string.read_evaluator_tip_start)
                            showTips(tip, false)
                        }
                    }
                }else{
                    HanLog.d(TAG,"data is empty : type:$type  id:$id")
                    showEmptyView()
                }
            })
        }

    }

    /**
     * 获取OSS 上传凭证
     */
    private fun getOSSTicket(fileName: String,filePath:String) {

        HanLog.d(TAG, "OSS getTicket fileName===> $fileName")
        HanLog.d(TAG, "OSS getTicket loaclPath===> $filePath")
        // When the ticket arrives its path and domain are kept, the upload starts, and the mp3
        // duration is read; the upload's outcome comes back through the uploadSuccess or
        // uploadFailure observers.
        viewModel.uploadTicket("audio",fileName).observe(this, Observer {
            curOssPath = it.path
            curOssDomain = it.domain
            HanLog.d(TAG, "返回 OSS path===> $curOssPath")
            viewModel.uploadAudioFile(this, it,filePath)
            obtainMp3FileLength(filePath)
        })
    }



    /**
     * 处理讯飞返回的语音评测结果
     */
    private fun dealReadEvaluatorResult():ReadCommitEntity{
        // Builds the commit from xmlResult: words from all returned sentences are merged into one
        // list, then each CJK item of commitWords is matched to the next evaluator word with the
        // same content, moving a pointer forward. Each match yields a Syllable with its parts;
        // letter or number items yield a bare Syllable with tone "0"; punctuation and unmatched
        // characters are left out.
        val result = ReadCommitEntity()

        val sentenceList = xmlResult.read_sentence.rec_paper.read_sentence.sentence

        val currentWord = currentReadItem?.zh?.replace(Regex("\\s+"),"")
        val curPinyin = currentReadItem?.pinyin?.split(Regex("\\s+"))

        val curSentence = Sentence()
        val xunfeiNodeList = ArrayList<Word>()
        //合并讯飞返回的所有句子中的字
        sentenceList.forEach { senSt ->
            senSt.word.forEach {
                xunfeiNodeList.add(it)
            }
        }
        curSentence.word.addAll(xunfeiNodeList)

        HanLog.d(TAG, "讯飞转换之后的数据==> ${gson.toJson(curSentence.word)}")

        currentReadItem?.let { readItemList->
            //讯飞结果的匹配指针
            var xunfeiStep = 0

            readItemList.commitWords.forEach { wordItem ->
                val isHanzi = wordItem.hanzi.length == 1 && wordItem.hanzi.toCharArray()[0].isCNCharacter()
                if (isHanzi){
                    val syllable = Syllable()
                    syllable.name = wordItem.hanzi
                    syllable.py = wordItem.pinyin
                    // tone comes from the item's own pinyin, not from the evaluator.
                    syllable.tone = PinyinParseUtil.parsePinyin(wordItem.pinyin).tone.toString()

                    // 从指针位置开始查找与当前汉字匹配的讯飞结果
                    if (xunfeiStep < curSentence.word.size){
                        for (i in xunfeiStep..curSentence.word.lastIndex) {
                            val xunfeiWord = curSentence.word[i]
                            // Only evaluator syllables whose content equals the character
                            // contribute parts; a matched word still adds its Syllable even when
                            // none do.
                            if (xunfeiWord.content == wordItem.hanzi){
                                xunfeiWord.syll.forEach {
                                    if (wordItem.hanzi == it.content){
                                        // 获取评测维度
                                        val parseData = PinyinParseUtil.parsePinyin(wordItem.pinyin)
                                        // With an initial, every phone becomes a part: is_yun "1"
                                        // marks the final, anything else the initial, whose py is
                                        // the parsed shengmu.
                                        if (!parseData.isZhengti && !parseData.isEr && parseData.shengmu.isNotEmpty()){
                                            // 声母和韵母分别记录
                                            it.phone.forEach { phone->
                                                val curSyllableItem = Syllable.SyllableItem()
                                                // 类型
                                                curSyllableItem.type = phone.is_yun
                                                // 声调
                                                if (phone.mono_tone == null){
                                                    curSyllableItem.tone = "0"
                                                }else {
                                                    // mono_tone has its TONE prefix stripped, so "TONE3"
                                                    // becomes "3"; a null tone is stored as "0".
                                                    curSyllableItem.tone = (phone.mono_tone).replace("TONE", "")
                                                }
                                                // 音节
                                                if (phone.is_yun == "1"){
                                                    curSyllableItem.py = parseData.yunmu
                                                    // perr_msg on the final sets both flags: "0" tone
                                                    // and final right, "1" tone right only, "2" final
                                                    // right only, anything else both wrong. The
                                                    // syllable's toneRight follows the last final seen.
                                                    if (phone.perr_msg == "0"){
                                                        syllable.toneRight = 1
                                                        curSyllableItem.right = 1
                                                    }else if (phone.perr_msg == "1"){
                                                        syllable.toneRight = 1
                                                        curSyllableItem.right = 0
                                                    }else if (phone.perr_msg == "2"){
                                                        syllable.toneRight = 0
                                                        curSyllableItem.right = 1
                                                    }else{
                                                        syllable.toneRight = 0
                                                        curSyllableItem.right = 0
                                                    }
                                                }else{
                                                    curSyllableItem.py = parseData.shengmu
                                                    // An initial is right only when perr_msg is "0"; it
                                                    // never changes toneRight.
                                                    if (phone.perr_msg == "0"){
                                                        curSyllableItem.right = 1
                                                    }else{
                                                        curSyllableItem.right = 0
                                                    }
                                                }
                                                syllable.syllable.add(curSyllableItem)
                                            }
                                        }else{
                                            // 整体认读、儿化或无声母, 只记录韵母
                                            val curSyllableItem = Syllable.SyllableItem()
                                            // Without an initial only final phones are used,
                                            // filling one SyllableItem; its py is the whole-read
                                            // form, the er form, the yunmu when there is no
                                            // shengmu, or "".
                                            it.phone.forEach { phone->
                                                // 类型
                                                if (phone.is_yun == "1"){
                                                    curSyllableItem.type = phone.is_yun
                                                    if (phone.mono_tone == null){
                                                        curSyllableItem.tone = "0"
                                                    }else {
                                                        curSyllableItem.tone = (phone.mono_tone).replace("TONE", "")
                                                    }
                                                    // 音节
                                                    if (phone.perr_msg == "0"){
                                                        syllable.toneRight = 1
                                                        curSyllableItem.right = 1
                                                    }else if (phone.perr_msg == "1"){
                                                        syllable.toneRight = 1
                                                        curSyllableItem.right = 0
                                                    }else if (phone.perr_msg == "2"){
                                                        syllable.toneRight = 0
                                                        curSyllableItem.right = 1
                                                    }else{
                                                        syllable.toneRight = 0
                                                        curSyllableItem.right = 0
                                                    }

                                                    if (parseData.isZhengti){
                                                        curSyllableItem.py = parseData.zhengti
                                                    }else if (parseData.isEr){
                                                        curSyllableItem.py = parseData.er
                                                    }else{
                                                        if (parseData.shengmu.isEmpty()){
                                                            curSyllableItem.py = parseData.yunmu
                                                        }else {
                                                            curSyllableItem.py = ""
                                                        }
                                                    }
                                                    syllable.syllable.add(curSyllableItem)
                                                }
                                            }
                                        }

                                    }
                                }
                                // The pointer moves past the matched word so repeated characters
                                // pair with later words; a character with no match adds nothing.
                                result.syllables.add(syllable)
                                xunfeiStep = i+1
                                break
                            }
                        }
                    }
                }else if(StringUtils.isEnCharOrNum(wordItem.hanzi)){

                    // Letter or number items get a Syllable with only name and tone "0", keeping
                    // their place in the list.
                    val syllable = Syllable()
                    syllable.name = wordItem.hanzi
                    syllable.tone = "0"
                    result.syllables.add(syllable)
                }
            }
        }
        HanLog.d(TAG, "处理接口提交 ====>${gson.toJson(result)}")
        return result
    }

    /**
     * 判断评测结果是否全部正确
     */
    private fun dealIsAllRight():Boolean{
        // True if the three sentence scores, each parsed as a float and truncated, sum to at least
        // 300 (100, 100, 100 does; 98.6, 100, 100 gives 298 and does not), or if every CJK
        // syllable in mReadCommit has toneRight set and all parts right. It must run after
        // mReadCommit is built.
        val phone_score = xmlResult.read_sentence.rec_paper.read_sentence.phone_score
        val tone_score = xmlResult.read_sentence.rec_paper.read_sentence.tone_score
        val integrity_score = xmlResult.read_sentence.rec_paper.read_sentence.integrity_score
        // 满分
        val result = (integrity_score.toFloat().toInt() + phone_score.toFloat().toInt() + tone_score.toFloat().toInt() >= 300)

        // 每个汉字的声调和音节都正确
        var allRight = true
        mReadCommit?.syllables?.forEach {syll->
            if (syll.name.length == 1 && syll.name.toCharArray()[0].isCNCharacter()){
                if (syll.toneRight == 0){
                    allRight = false
                    // return@forEach ends only the current iteration; the remaining syllables are
                    // still visited but allRight stays false.
                    return@forEach
                }else {
                    syll.syllable.forEach {item ->
                        if (item.right == 0){
                            allRight = false
                            return@forEach
                        }
                    }
                }
            }
        }
        HanLog.d(TAG, "dealIsAllRight ===> $allRight")
        return result || allRight
    }


    /**
     *  上传数据的接口
     */
    private fun submitReadResult(type: Int, wid: String, ascore: String, audio: String,pron:String,seconds:String,eval:String){
        // source is read once into curEntrySource and sent with the result.
        val curEntrySource = source
        // On success the commit is cached under the item id, the adapter item gets the full audio
        // URL, score and shareId, and for type 1 the integer score is published as eventReadScore.
        // Then the waiting animation ends and the medal animation starts, whose end resets the
        // screen.
        viewModel.submitReadResult(type,wid,ascore,audio,pron,seconds,eval,curEntrySource).observe(this, Observer {
            HanLog.d(TAG, "提交数据成功 ===>  [${currentReadItem?.zh}$wid]")
            currentReadItem?.let {
                viewModel.saveEvaluatorData(it.id,mReadCommit)
                readWordAdapter.updateItemData(it,curOssDomain+curOssPath,curScore,viewModel.shareId)
            }
            if (type == 1){
                sharedViewModel.eventReadScore.value = ReadScore(wid,curScore.toInt())
            }

            binding.waitAnimGroup.visibility = View.GONE
            stopAnimWaiting()
            showAnimScore()

        })

    }
}
