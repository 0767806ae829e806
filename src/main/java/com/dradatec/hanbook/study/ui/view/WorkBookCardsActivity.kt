/*
 * Shows a word book's cards in a swipeable pager, one card per page. Cards come from
 * WorkBookViewModel in pages of 20, and the next page is requested when the last loaded card is
 * reached. Selecting a card saves it as the user's current word and may auto-play its audio: a
 * recorded file through AVPlayer, or TTS when the card has no audio but has a name. For VIP users,
 * selecting a card also schedules a delayed submit that marks it studied and advances the progress
 * bar. The pager callback, the load observer and the audio listeners all read and write skip,
 * hasMore, studyNum, totalCardNum and curPosition, so changes to one path must keep these fields
 * in step. Non-VIP users get swiping disabled and an overlay, which the user-info observer removes
 * once VIP status arrives.
 */
package com.dradatec.hanbook.study.ui.view

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAdjustUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.utils.mmkv.FlashCardKvUtils
import com.dradatec.hanbook.core.widget.transformer.AlphaTransformer
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.StudyKvUtils
import com.dradatec.hanbook.study.databinding.ActivityStudyWorkBookBinding
import com.dradatec.hanbook.study.ui.model.WorkBookCard
import com.dradatec.hanbook.study.ui.view.adapter.WorkBooksAdapter
import com.dradatec.hanbook.study.ui.viewmodel.WorkBookViewModel
import com.dradatec.hanbook.study.widget.StudyPopupHelper
import com.iflytek.cloud.SpeechError
import com.tencent.mmkv.MMKV
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.STUDY_WORKBOOK)
class WorkBookCardsActivity : BaseActivity(R.layout.activity_study_work_book) {

    private val TAG = javaClass.simpleName

    private val binding by viewBindingActivity { ActivityStudyWorkBookBinding.bind(findRootView(it)) }

    /**
     * Last page index reported by onPageSelected; elsewhere it is only written to the log.
     */
    private var currentPosition = 0
    private val viewModel by viewModels<WorkBookViewModel>()
    /**
     * Assigned at the start of onCreate, before any init method runs, because the observers and
     * click listeners read it.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    private val avPlayer = AVPlayer()
    private val ttsManager = TtsManager()

    /**
     * Created in onCreate before the pager, listeners and observers are set up, since all of them
     * capture it.
     */
    private lateinit var workBooksAdapter: WorkBooksAdapter

    /**
     * 翻到这个个以后，发送已学
     */
    private val MSG_DELAYED_TIME: Long = 2000
    /**
     * Message what-code for the delayed studied-card submit. Every sender removes pending messages
     * with this code before sending, so at most one submit is pending at a time.
     */
    private var MSG_CODE_SEND_STUDY = 0

    /**
     * Index of the page of cards to request. The request offset is skip * pSize, so skip 2 asks
     * for cards from offset 40. 0 means a first-page load, which replaces the adapter data instead
     * of appending to it.
     */
    private var skip = 0
    private val pSize = 20
    private var studyNum = 0
    private var totalCardNum = 0
    /**
     * Set once the finished card has been appended; after that, selecting a card no longer
     * auto-plays audio.
     */
    private var hasAddFinish = false
    /**
     * Cleared when a page returns fewer than pSize cards, and set back to true wherever skip is
     * reset to 0.
     */
    private var hasMore = true
    private var curBookCover = ""
    /**
     * Time at which playback of a recorded file was requested; the prepared event logs the
     * milliseconds elapsed since then.
     */
    private var startTime = 0L

    @JvmField
    var ubid: String = ""

    /**
     * Card id the request starts from. initCurrentData fills it from the stored flash card only
     * when the intent gave none, and random mode replaces it with the id of the card on screen.
     */
    @JvmField
    var uwid: String = ""

    /**
     * Mode string. "0" shows the cover options, progress bar and percentage, and asks for new
     * cards on load-more; "3" shows the random button, the review title and a 1-based position
     * counter.
     */
    @JvmField
    var scanModel = "0"

    /**
     * Bound to the main looper, so the delayed submit and the observer it registers run on the UI
     * thread. The card id travels in the message bundle under "wid"; a message without it does
     * nothing.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_CODE_SEND_STUDY) {
                val bundle = msg.data
                val wid = bundle.getString("wid")
                if (wid != null) {
                    submitWorkBookCardStudy(wid)
                }
            }
        }
    }

    /**
     * Display and playback preferences, read per user id in onCreate and written back whenever the
     * user toggles them. hasVipPermission gates audio taps, auto-play and the studied submit.
     */
    private var isHidePinyin = false
    private var isHideExplain = false
    private var isAutoPlayAudio = true
    private var hasVipPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.parseColor("#F5F4F4"))
        switchStatusBar(true)

        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        val userInfo = sharedViewModel.userInfo.value
        val userInfoNamed = MMKV.defaultMMKV().decodeParcelable("user", UserInfo::class.java)
        if (userInfo != null) {
            // Preferences are read only when user info is already loaded; otherwise the defaults
            // stay: auto-play on, nothing hidden, no VIP.
            isAutoPlayAudio = StudyKvUtils.isAutoPlayAudio(userInfo.uid)
            isHidePinyin = StudyKvUtils.isHidePinyin(userInfo.uid)
            isHideExplain = StudyKvUtils.isHideExplain(userInfo.uid)
            hasVipPermission = userInfo.isVip == 1

            HanAdjustUtils.adjustLogEvent("ojjahu", userInfo.uid)
            HanAdjustUtils.adjustLogEvent("gy02f1", userInfo.uid)
        }
        // scanModel and the user id are captured here, so scanModel must already hold its intent
        // value; an absent user gives an empty id.
        workBooksAdapter = WorkBooksAdapter(this, userInfo?.uid ?: "", scanModel)

        // Order matters: the listeners and observers are set up before the first request, and
        // initCurrentData must run before requestWorkBookCards because the request sends uwid.
        initCommonView()
        initAudioListener()
        initModelObserve()
        initViewPager()

        initCurrentData()
        requestWorkBookCards()
    }

    /**
     * Audio stops on every pause. The pending submit is dropped when finishing, and the TTS and
     * player are released at destroy, so a plain pause keeps them for when the screen resumes.
     */
    override fun onPause() {
        super.onPause()
        stopAudio()

        if (isFinishing) {
            mHandler.removeMessages(MSG_CODE_SEND_STUDY)
        }
    }

    override fun onDestroy() {
        // The pending message is removed first so that no submit fires after the TTS engine and
        // player are released.
        mHandler.removeMessages(MSG_CODE_SEND_STUDY)
        ttsManager.destroyTts()
        avPlayer.destroy()
        super.onDestroy()
    }

    /**
     * Retries with the current skip and uwid; the empty view is only shown for a first-page load.
     */
    override fun onEmptyRefresh() {
        super.onEmptyRefresh()
        requestWorkBookCards()
    }

    /**
     * Same retry as the empty-view case; the no-network view is also only shown for a first-page
     * load.
     */
    override fun onNetErrorRefresh() {
        super.onNetErrorRefresh()
        requestWorkBookCards()
    }

    override fun onNoVipClick() {
        super.onNoVipClick()
        HanAnalyticsUtil.logEvent("wordbooks_topic_vip", "upvip")
        NavigationUtils.goWebViewActivity(AppConfig.h5TaskURL, false)
    }

    /**
     * Back does not finish directly. It opens the same exit popup as the pause button, and only
     * that popup's exit choice calls finish.
     */
    override fun onBackPressed() {
        binding.imgPause.callOnClick()
    }

    /**
     * 初始化点击事件
     */
    private fun initCommonView() {
        // Each option button gets its own white drawable with 8dp corners, 8dp horizontal padding
        // and 11dp vertical padding.
        val mShapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(8.dp)
            .build()
        val mMaterialShapeDrawable0 = MaterialShapeDrawable(mShapeAppearanceModel)
        mMaterialShapeDrawable0.setTint(Color.WHITE)
        mMaterialShapeDrawable0.setPadding(8.dp.toInt(), 11.dp.toInt(), 8.dp.toInt(), 11.dp.toInt())

        binding.ctlOperateCover.setBackground(mMaterialShapeDrawable0)

        val mShapeAppearanceModel1 = ShapeAppearanceModel.builder()
            .setAllCornerSizes(8.dp)
            .build()
        val mMaterialShapeDrawable1 = MaterialShapeDrawable(mShapeAppearanceModel1)
        mMaterialShapeDrawable1.setTint(Color.WHITE)
        mMaterialShapeDrawable1.setPadding(8.dp.toInt(), 11.dp.toInt(), 8.dp.toInt(), 11.dp.toInt())

        binding.ctlOperateAudio.setBackground(mMaterialShapeDrawable1)

        binding.ctlOperateCover.setOnClickListener {
            showHidePopup()
        }

        /**
         * 切换到随机模式
         */
        binding.imageScanModel.setOnClickListener {
            HanAnalyticsUtil.logEvent("wordbooks_topic", "random")
            // Random mode restarts paging at the first page and anchors the request on the card
            // being viewed; random=1 makes the load observer move the pager back to page 0.
            skip = 0
            hasMore = true

            val item = workBooksAdapter.getItem(binding.viewPager.currentItem)
            if (item != null) {
                uwid = item.id
            }
            requestWorkBookCards(1)
        }

        /**
         * 点击是否自动播放
         */
        binding.ctlOperateAudio.setOnClickListener {
            isAutoPlayAudio = !isAutoPlayAudio
            HanAnalyticsUtil.logEvent("wordbooks_topic", if (isAutoPlayAudio) "play_yes" else "play_no")

            // The toggle is persisted only when user info is loaded; otherwise it lasts only for
            // this screen.
            sharedViewModel.userInfo.value?.let {
                StudyKvUtils.setAutoPlayAudio(it.uid, isAutoPlayAudio)
            }
            setAutoPlay()

            // 开启自动播放时，直接播放当前卡片
            if (isAutoPlayAudio) {
                val curPosition = binding.viewPager.currentItem
                val item = workBooksAdapter.getItem(curPosition)
                if (item != null) {
                    playAudio(curPosition, item)
                }
            }
        }

        binding.imgPause.setOnClickListener {
            showPausePopup()
        }
    }

    private fun initAudioListener() {
        // Completion and stop both clear the playing state on curPosition, and player errors below
        // do the same.
        avPlayer.setOnPlayerEventListener { what, _ ->
            when (what) {
                // 播放结束或停止时，重置播放状态
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE,
                OnPlayerEventListener.PLAYER_EVENT_ON_STOP, -> {
                    resetAudio()
                }
                // 开始播放时，刷新当前卡片为播放状态
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    // Elapsed time since playAudio set startTime, logged as an analytics bucket of
                    // its absolute value.
                    val value = (System.currentTimeMillis() - startTime).toInt()
                    HanAnalyticsUtil.logEvent("search_xunfei_mp3", "${HanAnalyticsUtil.obtainHanAnalyticData(abs(value))}")
                    // Marks whichever card curPosition names when the post runs, on the UI thread.
                    binding.viewPager.post {
                        workBooksAdapter.notifyItemChanged(curPosition, "audio-play")
                    }
                }
            }
        }
        avPlayer.setOnErrorEventListener { _, _ ->
            resetAudio()
        }

        // The TTS engine is initialised with this activity and released in onDestroy. Its
        // completion clears the playing state, and the start of speech marks curPosition as
        // playing.
        ttsManager.initTtsSDK(this)
        ttsManager.setTTSListener(object : TTSListenAdapter() {
            override fun onCompleted(error: SpeechError?) {
                resetAudio()
            }

            override fun onSpeakBegin() {
                binding.viewPager.post {
                    workBooksAdapter.notifyItemChanged(curPosition, "audio-play")
                }
            }
        })
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            // Keeps three pages laid out on each side. The padding on the pager's inner
            // RecyclerView, with clipToPadding off, lets neighbouring cards show at the edges;
            // this relies on the pager's first child being that RecyclerView.
            offscreenPageLimit = 3
            setPageTransformer(AlphaTransformer())
            val recyclerView = getChildAt(0) as RecyclerView
            recyclerView.apply {
                val padding = 20.dp.toInt()
                setPadding(padding, padding, padding, padding)
                clipToPadding = false
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    HanLog.e(TAG, "onPageScrolled: $position--->$positionOffset--->$positionOffsetPixels")
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    HanLog.e(TAG, "onPageSelected: $position")
                    currentPosition = position
                    val item = workBooksAdapter.getItem(position)
                    if (item != null) {
                        // Landing on the finished card locks the pager; no index update, auto-play
                        // or submit happens for it.
                        if (item.isFinished) {
                            showFinishedView()
                        } else {
                            updateViewPageIndex(position)

                            //滑动缓冲
                            mHandler.removeMessages(MSG_CODE_SEND_STUDY)
                            // Only an unlearned card (state 0) of a VIP user schedules a submit.
                            // Since any pending submit was removed just above, a card left within
                            // MSG_DELAYED_TIME (2000 ms) is never marked studied.
                            if (item.state == 0 && hasVipPermission) {
                                val msg = mHandler.obtainMessage(MSG_CODE_SEND_STUDY)
                                val bundle = Bundle()
                                bundle.putString("wid", item.id)
                                msg.data = bundle
                                mHandler.sendMessageDelayed(msg, MSG_DELAYED_TIME)
                            }
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    HanLog.e(TAG, "onPageScrollStateChanged: $state")
                }
            })

            adapter = workBooksAdapter
            workBooksAdapter.setOnCardChildClickListener(object : WorkBooksAdapter.OnCardChildClickListener {
                override fun onReadClick(item: WorkBookCard) {
                    HanAnalyticsUtil.logEvent("wordbooks_topic", "read")
                    NavigationUtils.goReadActivity("1", item.wid, "2")
                }

                override fun onWriteClick(item: WorkBookCard) {
                    HanAnalyticsUtil.logEvent("wordbooks_topic", "write")
                    NavigationUtils.goWriteActivity(item.wid, "2")
                }

                override fun onDetailClick(item: WorkBookCard) {
                    HanAnalyticsUtil.logEvent("wordbooks_topic", "detail")
                    NavigationUtils.goDictionaryActivity(item.wid, "7")
                }

                override fun onAudioClick(position: Int, item: WorkBookCard) {
                    HanAnalyticsUtil.logEvent("wordbooks_topic", "tts")
                    // For non-VIP users the tap is logged but nothing plays.
                    if (hasVipPermission) {
                        playAudio(position, item)
                    }
                }

                override fun onExplainSpanClick(linkId: String) {
                    HanAnalyticsUtil.logEvent("wordbooks_topic", "detail")
                    NavigationUtils.goDictionaryActivity(linkId, "57")
                }

                // The adapter reports the end of studying, and the screen closes without the exit
                // popup.
                override fun onFinishStudying() {
                    finish()
                }
            })
        }
    }

    private fun initCurrentData() {
        // An id passed in the intent wins; the stored position is only a fallback.
        if (uwid.isNotEmpty()) {
            return
        }
        val userInfo = sharedViewModel.userInfo.value
        if (userInfo != null) {
            // The stored card is keyed by user id and book id, as written by saveCurrentWord.
            val storeFlashCard = FlashCardKvUtils.getStoreFlashCard(userInfo.uid, ubid)
            if (storeFlashCard != null) {
                uwid = storeFlashCard.uwid
            }
        }
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            hideLoading()
        }

        sharedViewModel.userInfo.observe(this) {
            // Only a VIP value acts here; a later non-VIP value leaves hasVipPermission unchanged.
            if (it != null && it.isVip == 1) {
                hasVipPermission = true

                // Undoes checkUserVip: swiping is re-enabled, the submit the current card could
                // not schedule is scheduled now, and the overlay is hidden.
                binding.viewPager.setUserInputEnabled(true)
                val item = workBooksAdapter.getItem(binding.viewPager.currentItem)
                if (item != null && item.state == 0) {
                    mHandler.removeMessages(MSG_CODE_SEND_STUDY)
                    val msg = mHandler.obtainMessage(MSG_CODE_SEND_STUDY)
                    val bundle = Bundle()
                    bundle.putString("wid", item.id)
                    msg.data = bundle
                    mHandler.sendMessageDelayed(msg, MSG_DELAYED_TIME)
                }
                noVipView?.visibility = View.GONE
            }
        }

        sharedViewModel.eventFlashByCollect.observe(this) {
            if (it != null) {
                val info = sharedViewModel.userInfo.value
                if (info != null) {
                    val currentFlashCard = FlashCardKvUtils.getCurrentFlashCard(info.uid)
                    // Reloads from the first page only when the user's current flash card has bid
                    // "1". The event is cleared afterwards so the same value is not handled again.
                    if (currentFlashCard != null && currentFlashCard.bid == "1") {
                        skip = 0
                        hasMore = true
                        requestWorkBookCards()
                    }
                }
                sharedViewModel.eventFlashByCollect.clear()
            }
        }
        // A read score is copied onto the current card only when its word id matches; a score for
        // any other card is dropped.
        sharedViewModel.eventReadScore.observe(this) {
            HanLog.d(TAG, "eventReadScore===>$ubid    $uwid")
            if (it != null) {
                HanLog.d(TAG, "eventReadScore===>${it.wid}    ${it.ascore}")
                val item = workBooksAdapter.getItem(binding.viewPager.currentItem)
                if (item != null && item.wid == it.wid) {
                    item.ascore = it.ascore
                    workBooksAdapter.notifyItemChanged(binding.viewPager.currentItem)
                }
                sharedViewModel.eventReadScore.clear()
            }
        }
        // Same matching rule as the read score, applied to the write score.
        sharedViewModel.eventWriteScore.observe(this) {
            HanLog.d(TAG, "eventReadScore===>$ubid    $uwid")
            if (it != null) {
                HanLog.d(TAG, "eventReadScore===>${it.wid}    ${it.wscore}")
                val item = workBooksAdapter.getItem(binding.viewPager.currentItem)
                if (item != null && item.wid == it.wid) {
                    item.wscore = it.wscore
                    workBooksAdapter.notifyItemChanged(binding.viewPager.currentItem)
                }
                sharedViewModel.eventWriteScore.clear()
            }
        }

        viewModel.noNetworkEmpty.observe(this) {
            hideLoading()
            // A failed later page keeps the cards already loaded; only a failed first page is
            // replaced by the no-network view.
            if (skip == 0) {
                showNoNetWorkView()
            }
        }
    }

    private fun showHidePopup() {
        StudyPopupHelper.studyCardOptionBubble(
            this,
            binding.ctlOperateCover,
            isHidePinyin,
            isHideExplain,
            object : StudyPopupHelper.StudyCardOptionListener {
                override fun onStudyCardOptionDismiss(hidePinyin: Boolean, hideExplain: Boolean) {
                }

                override fun onHidePinYinClick(hidePinyin: Boolean) {
                    // Acts only when the value actually changed. It persists the setting, updates
                    // the cover icon, clears the adapter's cache so the current card renders
                    // again, and resets the neighbouring cards through updatePage.
                    if (isHidePinyin != hidePinyin) {
                        isHidePinyin = hidePinyin
                        HanAnalyticsUtil.logEvent("wordbooks_topic", if (isHidePinyin) "pinyin_hide" else "pinyin_show")

                        sharedViewModel.userInfo.value?.let {
                            StudyKvUtils.setStateForHidePinyin(it.uid, isHidePinyin)
                        }
                        setHideShow()

                        workBooksAdapter.clearCacheManual()
                        workBooksAdapter.notifyItemChanged(binding.viewPager.currentItem)

                        updatePage(binding.viewPager.currentItem)
                    }
                }

                // Same steps as the pinyin toggle, applied to the explanation setting.
                override fun onHideExplainClick(hideExplain: Boolean) {
                    if (isHideExplain != hideExplain) {
                        isHideExplain = hideExplain
                        HanAnalyticsUtil.logEvent("wordbooks_topic", if (isHideExplain) "shiyi_hide" else "shiyi_show")

                        sharedViewModel.userInfo.value?.let {
                            StudyKvUtils.setStateForHideExplain(it.uid, isHideExplain)
                        }
                        setHideShow()

                        workBooksAdapter.clearCacheManual()
                        workBooksAdapter.notifyItemChanged(binding.viewPager.currentItem)

                        updatePage(binding.viewPager.currentItem)
                    }
                }
            },
        )
    }

    private fun showPausePopup() {
        HanAnalyticsUtil.logEvent("wordbooks_topic_exit", "landing")
        // Choosing continue only logs the event; closing the popup is all it takes to stay on the
        // screen.
        StudyPopupHelper.popExitBubble(this, binding.imgPause, object : StudyPopupHelper.ExitBubbleListener {
            override fun onExitClick() {
                HanAnalyticsUtil.logEvent("wordbooks_topic_exit", "exit")
                finish()
            }

            override fun onContinueClick() {
                HanAnalyticsUtil.logEvent("wordbooks_topic_exit", "continue")
            }
        })
    }

    private fun setAutoPlay() {
        if (isAutoPlayAudio) {
            binding.imgOperateAudio.setImageResource(R.drawable.ic_study_check_checked)
        } else {
            binding.imgOperateAudio.setImageResource(R.drawable.ic_study_check_normal)
        }
    }

    private fun setHideShow() {
        // The cover icon shows as checked when either the pinyin or the explanation is hidden.
        if (isHideExplain || isHidePinyin) {
            binding.imgOperateCover.setImageResource(R.drawable.ic_study_check_checked)
        } else {
            binding.imgOperateCover.setImageResource(R.drawable.ic_study_check_normal)
        }
    }

    private fun setScanShow() {
        // Mode "0" shows the cover options and progress; mode "3" shows the random button and
        // review title; any other mode shows neither group.
        binding.ctlOperateCover.visibility = if (scanModel == "0") View.VISIBLE else View.GONE
        binding.pbCurTopicProcess.visibility = if (scanModel == "0") View.VISIBLE else View.GONE
        binding.tvPercent.visibility = if (scanModel == "0") View.VISIBLE else View.GONE

        binding.imageScanModel.visibility = if (scanModel == "3") View.VISIBLE else View.GONE
        binding.tvReviewTitle.visibility = if (scanModel == "3") View.VISIBLE else View.GONE
    }

    /**
     * Called from onPageSelected for unfinished cards, and once directly after a random reload
     * that stayed on page 0.
     */
    private fun updateViewPageIndex(position: Int) {
        binding.tvCurrentIndex.post {
            if (scanModel == "3") {
                // Only mode "3" shows the 1-based position here; in mode "0" the counter shows
                // studyNum, which updateTopProcess writes.
                binding.tvCurrentIndex.text = "${position + 1}"
            }
        }
        updatePage(position)

        val item = workBooksAdapter.getItem(position)
        if (item != null) {
            val curBook = viewModel.curBook
            if (curBook != null) {
                // The book's id is saved as the book key together with the card's own bid.
                saveCurrentWord(curBook.id, item.id, item.bid)
            }
        }

        // Once the finished card exists, selecting a card no longer auto-plays.
        if (!hasAddFinish) {
            if (isAutoPlayAudio && hasVipPermission) {
                playAudio(position, item)
            }
        }

        //是否再次加载远程数据
        // skip is the number of whole pages loaded, so after a failed load the same page is asked again.
        if (workBooksAdapter.itemCount == position + 1 && hasMore) {
            // With 40 cards loaded and hasMore set, reaching position 39 sets skip = 40 / 20 = 2,
            // which asks for offset 40.
            skip = workBooksAdapter.itemCount / pSize
            requestWorkBookCards(loadMore = true)
        }
    }

    private fun updatePage(position: Int) {
        // Sends "cover-reset" to the pages on either side, kept within 0 and itemCount, so they
        // render afresh when they come back into view.
        val nextPage = position + 1
        val prePage = position - 1
        if (nextPage < workBooksAdapter.itemCount) {
            workBooksAdapter.notifyItemChanged(nextPage, "cover-reset")
        }
        if (prePage >= 0) {
            workBooksAdapter.notifyItemChanged(prePage, "cover-reset")
        }
    }

    private fun playAudio(position: Int, item: WorkBookCard?) {
        // Any current playback is stopped, and its card reset, before a source is chosen.
        stopAudio()
        if (item != null) {
            // TTS is used when the card has no audio URL but has a name; otherwise the recorded
            // audio plays.
            if (item.audio.isEmpty() && !item.name.isNullOrEmpty()) {
                if (ttsManager.isSpeaking) {
                    ttsManager.stopTts()
                    binding.viewPager.post {
                        workBooksAdapter.notifyItemChanged(curPosition, "audio-stop")
                    }
                }
                // 合成语音
                val builder = StringBuilder()
                var findText = item.name ?: ""
                // For this one name, each character is followed by a space before synthesis.
                if (findText == "\u4e00\u4e00") {
                    for (char in findText.toCharArray()) {
                        builder.append(char).append(" ")
                    }
                    findText = builder.toString()
                }
                binding.viewPager.post {
                    workBooksAdapter.notifyItemChanged(position, "audio-load")
                }
                ttsManager.beginTts(findText)
            } else {
                val dataSource = avPlayer.dataSource
                startTime = System.currentTimeMillis()
                // The same file as last time is replayed from the start instead of being loaded
                // again.
                if (dataSource != null && item.audio == dataSource.data) {
                    avPlayer.rePlay(0)
                } else {
                    if (avPlayer.isPlaying) {
                        avPlayer.stop()
                        binding.viewPager.post {
                            workBooksAdapter.notifyItemChanged(curPosition, "audio-stop")
                        }
                    }
                    avPlayer.setDataSource(DataSource(item.audio))
                    avPlayer.start()
                }
            }
            // curPosition moves to the new card only inside this post, so stop notifications
            // queued before it still target the previous card.
            binding.viewPager.post {
                workBooksAdapter.notifyItemChanged(position, "audio-load")
                curPosition = position
            }
        }
    }

    /**
     * Card that currently shows the audio state; -1 until the first playAudio post runs.
     */
    private var curPosition = -1
    private fun stopAudio() {
        // Only one source is stopped: the player when it is playing, otherwise TTS if it is
        // speaking. resetAudio then clears the state on curPosition.
        if (avPlayer.isPlaying) {
            avPlayer.stop()
        } else {
            if (ttsManager.isSpeaking) {
                ttsManager.stopTts()
            }
        }
        resetAudio()
    }

    private fun resetAudio() {
        // Posted to the pager's UI thread; curPosition is read when the post runs, not when it is
        // queued.
        binding.viewPager.post {
            workBooksAdapter.notifyItemChanged(curPosition, "audio-stop")
        }
    }

    private fun checkUserVip() {
        // Called after a first-page load; for non-VIP users it turns swiping off and shows the
        // overlay until the user-info observer reports VIP.
        if (!hasVipPermission) {
            binding.viewPager.setUserInputEnabled(false)
            showNoVipView()
        }
    }

    private fun showNoVipView() {
        HanAnalyticsUtil.logEvent("wordbooks_topic_vip", "landing")
        // The overlay is added and constrained once; later calls only make it visible again.
        if (isNoVipAdd) {
            noVipView?.visibility = View.VISIBLE
        } else {
            addNoVipView(
                binding.root,
                false,
                getString(R.string.core_permission_pop_title_workbook),
            )
            // Width and height 0 with both edges connected let the overlay fill the full width,
            // from below spaceTop down to the bottom of the root.
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(noVipView!!.id, 0)
            set.constrainHeight(noVipView!!.id, 0)
            set.connect(noVipView!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(noVipView!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(noVipView!!.id, ConstraintSet.TOP, binding.spaceTop.id, ConstraintSet.BOTTOM)
            set.connect(noVipView!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        }
    }

    private fun showEmptyView() {
        // Same add-once pattern as the VIP overlay, using the same constraints below spaceTop.
        if (isNoContentAdd) {
            noContentEmpty?.visibility = View.VISIBLE
        } else {
            addNoContentEmpty(binding.root, false)
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(noContentEmpty!!.id, 0)
            set.constrainHeight(noContentEmpty!!.id, 0)
            set.connect(noContentEmpty!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(noContentEmpty!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(noContentEmpty!!.id, ConstraintSet.TOP, binding.spaceTop.id, ConstraintSet.BOTTOM)
            set.connect(noContentEmpty!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        }
    }

    private fun showNoNetWorkView() {
        // Same add-once pattern as the VIP overlay, for the no-network view.
        if (isNoNetworkAdd) {
            noNetworkEmpty?.visibility = View.VISIBLE
        } else {
            addNoNetworkEmpty(binding.root, false)
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(noNetworkEmpty!!.id, 0)
            set.constrainHeight(noNetworkEmpty!!.id, 0)
            set.connect(noNetworkEmpty!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(noNetworkEmpty!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(noNetworkEmpty!!.id, ConstraintSet.TOP, binding.spaceTop.id, ConstraintSet.BOTTOM)
            set.connect(noNetworkEmpty!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        }
    }

    private fun showFinishedView() {
        // Hides the counters and controls, locks the pager, and turns the review title into the
        // finish message.
        binding.tvCurrentIndex.visibility = View.GONE
        binding.tvTotalSize.visibility = View.GONE
        binding.ctlRightLayout.visibility = View.GONE
        binding.ctlOperateAudio.visibility = View.GONE
        binding.tvPercent.visibility = View.GONE
        binding.pbCurTopicProcess.visibility = View.GONE
        binding.imgPause.visibility = View.GONE

        binding.viewPager.setUserInputEnabled(false)
        binding.tvReviewTitle.visibility = View.VISIBLE
        binding.tvReviewTitle.text = getString(R.string.study_workbook_finish_title)
    }

    private fun updateCurrentBookData() {
        // curBook is set by the view model's load, so this does nothing until a first page has
        // arrived.
        val curBook = viewModel.curBook
        if (curBook != null) {
            if (scanModel == "0") {
                // Mode "0" shows the total against words; other modes show it against cwords.
                binding.tvTotalSize.text = "/${curBook.words}"
            } else {
                binding.tvTotalSize.text = "/${curBook.cwords}"
            }
            // The progress starts at cwords out of words; each successful submit then adds one.
            studyNum = curBook.cwords
            totalCardNum = curBook.words

            curBookCover = curBook.onpic ?: ""
            workBooksAdapter.setBookData(totalCardNum, curBookCover)

            updateTopProcess()

            // 通知当前词书变更
            sharedViewModel.eventFlashWordBooksChange.value = curBook.bid

            binding.tvCurrentIndex.visibility = View.VISIBLE
            binding.tvTotalSize.visibility = View.VISIBLE
            binding.ctlOperateAudio.visibility = View.VISIBLE

            setAutoPlay()
            setHideShow()
            setScanShow()
        }
    }

    private fun updateTopProcess() {
        binding.pbCurTopicProcess.max = totalCardNum
        binding.pbCurTopicProcess.progress = studyNum
        // Integer percent, for example 7 studied of 30 gives 700 / 30 = 23%.
        val percent = studyNum * 100 / totalCardNum
        binding.tvPercent.text = "$percent%"
        binding.tvCurrentIndex.post {
            if (scanModel == "0") {
                binding.tvCurrentIndex.text = studyNum.toString()
            }
        }
        // When the counts meet, the finished card is appended and hasAddFinish is set; selecting
        // that card then locks the pager.
        if (studyNum == totalCardNum) {
            hasAddFinish = true
            workBooksAdapter.addFinished(WorkBookCard(isFinished = true))
        }
    }

    /**
     * Persists the user's position so initCurrentData can resume from it on the next visit.
     */
    private fun saveCurrentWord(ubid: String, wid: String, bid: String) {
        val userInfo = sharedViewModel.userInfo.value
        if (userInfo != null) {
            FlashCardKvUtils.saveOrUpdateCurrentFlashCard(userInfo.uid, ubid, wid, bid)
        }
    }

    /**
     * loadMore 是否为加载更多
     * random 非0时，请求后跳回第一张卡片
     */
    private fun requestWorkBookCards(random: Int = 0, loadMore: Boolean = false) {
        // Empty and no-network overlays are hidden before every request; a failing request shows
        // one again.
        noNetworkEmpty?.visibility = View.GONE
        noContentEmpty?.visibility = View.GONE
        // New cards are asked for ("1") only on load-more in mode "0".
        val queryNew = if (scanModel == "0" && loadMore) "1" else "0"
        // The requested page is captured now, because skip may change before the answer arrives.
        // With 40 cards loaded, page 2 is appended only while the adapter still holds 40 cards (40
        // / 20 = 2).
        val page = skip
        viewModel.getWordBookData(ubid, uwid, random, skip * pSize, pSize, scanModel, queryNew).observe(
            this,
        ) {
            // Any answer ends the loading state.
            hideLoading()
            if (it.list.size > 0) {
                // A short page ends paging: 13 cards against a pSize of 20 sets hasMore to false.
                if (it.list.size < pSize) {
                    hasMore = false
                }
                // skip is read when the answer arrives. A value of 0 means a first-page load,
                // which re-reads the book, checks VIP and replaces the data.
                if (skip == 0) {
                    updateCurrentBookData()
                    checkUserVip()

                    if (it.list.size > 0) {
                        if (it.list[0] != null) {
                            val curBook = viewModel.curBook
                            if (curBook != null) {
                                // The first card of a fresh load is saved as the current word,
                                // before any page selection happens.
                                saveCurrentWord(curBook.id, it.list[0].id, curBook.bid)
                            }
                        }
                    }
                    workBooksAdapter.setNewData(it.list)

                    HanLog.d("LDebug", "====> $currentPosition")
                    // After a random reload the pager goes back to 0. If it was already there, no
                    // onPageSelected fires, so updateViewPageIndex(0) is run after 300 ms instead.
                    if (random != 0) {
                        val wasAtFirst = binding.viewPager.currentItem == 0
                        binding.viewPager.setCurrentItem(0, false)
                        if (wasAtFirst) {
                            binding.viewPager.postDelayed({
                                updateViewPageIndex(0)
                            }, 300)
                        }
                    }

                    if (it.list.size < pSize) {
                        hasMore = false
                    }
                } else if (page == workBooksAdapter.itemCount / pSize) {
                    // A page asked for twice while the first answer was pending is added once.
                    workBooksAdapter.addData(it.list)
                }
            } else {
                // An empty first page shows the empty view; an empty later page changes nothing
                // and leaves hasMore set.
                if (skip == 0) {
                    showEmptyView()
                }
            }
        }
    }

    /**
     * 提交已学卡片，通知wid更新
     */
    private fun submitWorkBookCardStudy(wid: String) {
        HanLog.d(TAG, "===>发送已学网络请求")
        // On an answer, the progress and the card's state are updated for the submitted id.
        viewModel.submitCardStudy(wid).observe(
            this,
        ) {
            HanLog.d(javaClass.simpleName, "submit word : id as study")
            // Each answer counts one more studied card and may append the finished card through
            // updateTopProcess.
            studyNum++
            updateTopProcess()
            updateWordBookCardState(wid)
        }
    }

    private fun updateWordBookCardState(wid: String) {
        // The visible card is updated in place without a notify; any other card is updated by id
        // through the adapter.
        var isFromCurrentIndex = false
        val item = workBooksAdapter.getItem(binding.viewPager.currentItem)
        if (item != null && item.id == wid) {
            item.state = 1
            isFromCurrentIndex = true
        }
        if (!isFromCurrentIndex) {
            workBooksAdapter.updateItemState(wid)
        }
    }
}
