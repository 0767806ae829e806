/*
 * Runs a three-stage speaking lesson: reading words aloud for a score (stage 0), picking options
 * for the same words (stage 1), and reading dialogue lines aloud (stage 2). Progress state lives
 * in SpeakingCardViewModel: the stage, the word queue, the talk records and curContent. The
 * activity shows that state through one adapter per stage on a ViewPager2, and goToNext moves the
 * lesson forward after each answer. A final evaluator result goes to the view model, and the
 * evaPositive observer then plays the feedback; in parallel, wavCovert starts the upload chain
 * getOSSTicket → uploadAudio → submitReadResult. Prompt audio, the user's recordings and
 * dictionary-bubble words all share one AVPlayer and one TtsManager, and stopPayload records which
 * card control to reset when playback ends.
 */
package com.dradatec.hanbook.study.ui.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.getAppSpecificAudioStorageDir
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.getMediaDuration
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.pop.VocabularyPopupHelper
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.core.widget.viewpager.ScaleAlphaTransformer
import com.dradatec.hanbook.lib.iflytek.ise.EvaluatorCallback
import com.dradatec.hanbook.lib.iflytek.ise.EvaluatorConfig
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.ActivitySpeakingCardBinding
import com.dradatec.hanbook.study.ui.model.ContentOption
import com.dradatec.hanbook.study.ui.model.SpeakContent
import com.dradatec.hanbook.study.ui.view.adapter.BallIndicatorAdapter
import com.dradatec.hanbook.study.ui.view.adapter.CardChoiceAdapter
import com.dradatec.hanbook.study.ui.view.adapter.CardPronounceAdapter
import com.dradatec.hanbook.study.ui.view.adapter.CardTalkAdapter
import com.dradatec.hanbook.study.ui.viewmodel.SpeakingCardViewModel
import com.dradatec.hanbook.study.widget.StudyPopupHelper
import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.permissionx.guolindev.PermissionX
import java.io.File
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * 口语卡片学习: 词汇跟读(stage 0)、词汇选择(stage 1)、会话跟读(stage 2)
 */
@Route(path = RouterConstants.STUDY_SPEAKING)
class SpeakingCardActivity : BaseActivity(R.layout.activity_speaking_card) {

    /** 图书ID */
    @JvmField
    var bid = ""

    /** 是否再来一次 */
    @JvmField
    var again = false

    /**
     * The binding is created by a dedicated binder class, not the generated inflate call, and is
     * read by the helper classes that receive this activity.
     */
    internal val binding: ActivitySpeakingCardBinding by viewBindingActivity(SpeakingCardActivityBinder())
    internal val viewModel: SpeakingCardViewModel by viewModels()
    /**
     * Application-scoped view model, assigned first in onCreate; it carries user info and the
     * cross-screen events (finish, continue, collect) that this screen posts or observes.
     */
    private lateinit var sharedViewModel: AppScopeViewModel
    /**
     * There is one adapter per stage; initPager attaches only the one for viewModel.stage, and
     * payload notifications go to that adapter by stage number.
     */
    private val pronounceAdapter = CardPronounceAdapter()
    private val choiceAdapter = CardChoiceAdapter()
    val talkAdapter = CardTalkAdapter()
    private val indicatorAdapter = BallIndicatorAdapter()
    /**
     * Both animations are loaded in initView; bottomIn slides a bottom panel up, and bottomOut's
     * listener hides whichever panel belongs to the current stage once the slide-out ends.
     */
    private lateinit var bottomIn: Animation
    private lateinit var bottomOut: Animation
    /**
     * Created in initEvaluator and released once, in onPause when finishing or else in onDestroy.
     */
    private lateinit var flyEvaluator: SpeechEvaluator
    private lateinit var evaluatorCallback: EvaluatorCallback
    /**
     * The word popup opened from a stage 2 dialogue line; it is null when no popup is showing, and
     * its dismiss callback resets it.
     */
    private var bubbleWindow: PopupWindow? = null
    /**
     * A single rotation animator shared by every popup; it is built once and retargeted to the
     * current popup's loading icon on each pinyin tap.
     */
    private var loadAnim: ObjectAnimator? = null
    /**
     * Empty when no card audio is playing, "py_stop" while the prompt audio or TTS plays, and
     * "sound_stop" while the user's recording plays. resetSoundPlay sends it as the adapter
     * payload and then clears it, and handlePyClick and handleSoundClick read it to make the same
     * button stop playback on a second tap.
     */
    private var stopPayload: String = ""
    /**
     * True while playback was started from a word popup; readySoundPlay and resetSoundPlay check
     * it first, so popup audio updates only the popup's icons and never a card.
     */
    private var isBubblePlay: Boolean = false
    private val avPlayer = AVPlayer()
    private val ttsManager = TtsManager()
    /**
     * Names the step the retry button reruns: 0 content load, 1 upload ticket, 2 audio upload, 3
     * read-result submit, 4 card submit. -1 means nothing is pending; onNetErrorRefresh sets it
     * back to -1 after one retry.
     */
    private var retryType = -1
    /**
     * Makes sure players and the evaluator are destroyed exactly once, whichever of onPause (when
     * finishing) or onDestroy runs first.
     */
    private var playersReleased = false
    /** 退出时提交, 提交完成后直接关闭页面 */
    var exitSubmit: Boolean = false
    /**
     * Set when a feedback animation ends before the result upload has finished. submitReadResult
     * then performs the postponed navigation, and the upload failure observers only hide the
     * loading dialog and show the error while it is true.
     */
    private var uploadAwait: Boolean = false
    var scrollHintTime = 0L

    /**
     * The order matters: bid and again reach the view model before requestData, and the players,
     * evaluator and observers are all in place before any data can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xFFF5F4F4.toInt())
        switchStatusBar(true)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        viewModel.bid = bid
        viewModel.again = again
        initView()
        initPlayListener()
        initEvaluator()
        initObserve()
        requestData()
    }

    /**
     * Playback stops on every pause; the heavy resources are released only when the activity is
     * finishing, and the flag keeps onDestroy from releasing them again.
     */
    override fun onPause() {
        super.onPause()
        stopPlay()
        if (isFinishing) {
            binding.lavFireworks.cancelAnimation()
            avPlayer.destroy()
            ttsManager.destroyTts()
            flyEvaluator.destroy()
            playersReleased = true
        }
    }

    override fun onDestroy() {
        if (!playersReleased) {
            binding.lavFireworks.cancelAnimation()
            avPlayer.destroy()
            ttsManager.destroyTts()
            flyEvaluator.destroy()
            playersReleased = true
        }
        super.onDestroy()
    }

    /**
     * The pause icon is visible only while the lesson runs, so back opens the exit bubble. Once
     * showStudyFinish has hidden the icon, back acts like the done button.
     */
    override fun onBackPressed() {
        val visibility = binding.ivPause.visibility
        if (visibility == View.VISIBLE) {
            binding.ivPause.callOnClick()
        } else {
            binding.tvDone.callOnClick()
        }
    }

    /**
     * The retry button is made unclickable so repeated taps cannot start the step twice;
     * showNetError makes it clickable again on the next failure. Cases 1 to 3 put the blocking
     * loading dialog back up, because the observers that end those steps hide it.
     */
    override fun onNetErrorRefresh() {
        getNoNetworkEmpty()?.findViewById<TextView>(R.id.tvRetry)?.isClickable = false
        when (retryType) {
            0 -> requestFromRemote()
            1 -> {
                getOSSTicket()
                showLoading(cancelable = false)
            }
            2 -> {
                uploadAudio()
                showLoading(cancelable = false)
            }
            3 -> {
                submitReadResult()
                showLoading(cancelable = false)
            }
            4 -> submitSpeakCard()
        }
        // Without this reset, a later retry tap would rerun a step that already succeeded.
        this.retryType = -1
    }

    /**
     * Wires all buttons, panels and animations, and sets up the pager; pager content is supplied
     * later by initPager.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.ivPause.setOnClickListener {
            HanAnalyticsUtil.logEvent("speaking_topic_exit", "landing")
            StudyPopupHelper.popExitBubble(this@SpeakingCardActivity, it, SpeakingCardExitBubbleListener(this@SpeakingCardActivity))
        }
        binding.ivPyState.setOnClickListener {
            // The flag lives in the view model, so adapters created later (initPager, new stages)
            // start with the same pinyin visibility.
            viewModel.pyVisible = !viewModel.pyVisible
            val clickResult = if (viewModel.pyVisible) "pinyin_show" else "pinyin_hide"
            HanAnalyticsUtil.logEvent("speaking_topic", clickResult)
            when (viewModel.stage) {
                0 -> {
                    pronounceAdapter.setPyVisible(viewModel.pyVisible)
                    // The "py" payload over the whole range lets bound pages rebind only their
                    // pinyin rows, with no full redraw.
                    pronounceAdapter.notifyItemRangeChanged(0, pronounceAdapter.itemCount, "py")
                }
                1 -> {
                    choiceAdapter.pyVisible = viewModel.pyVisible
                    choiceAdapter.notifyItemRangeChanged(0, choiceAdapter.itemCount, "py")
                }
                2 -> {
                    talkAdapter.setPyVisible(viewModel.pyVisible)
                    talkAdapter.notifyItemRangeChanged(0, talkAdapter.itemCount, "py")
                }
            }
            binding.ivPyState.setImageResource(
                if (viewModel.pyVisible) R.drawable.ic_study_py_show else R.drawable.ic_study_py_hide
            )
        }
        // The pinyin toggle stays disabled until handlePage has chosen a stage and attached a
        // pager.
        binding.ivPyState.isClickable = false

        // Two panel backgrounds with rounded top corners only, and two pill-shaped button
        // backgrounds; explainBtnShape is shared by both buttons on the explain panel.
        val explainBottomShape = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(12.dp)
                .setTopRightCornerSize(12.dp)
                .build()
        )
        explainBottomShape.fillColor = ColorStateList.valueOf(0xFFF7663F.toInt())
        val choiceBottomShape = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(12.dp)
                .setTopRightCornerSize(12.dp)
                .build()
        )
        choiceBottomShape.fillColor = ColorStateList.valueOf(0xFFF7663F.toInt())
        val explainBtnShape = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(20.dp)
                .build()
        )
        explainBtnShape.fillColor = ColorStateList.valueOf(Color.WHITE)
        val choiceBtnShape = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(20.dp)
                .build()
        )
        choiceBtnShape.fillColor = ColorStateList.valueOf(Color.WHITE)
        binding.clExplainBottom.background = explainBottomShape
        binding.clChoiceBottom.background = choiceBottomShape
        binding.tvReadAgain.background = explainBtnShape
        binding.tvExplainContinue.background = explainBtnShape
        binding.tvChoiceContinue.background = choiceBtnShape

        bottomIn = AnimationUtils.loadAnimation(this@SpeakingCardActivity, R.anim.dialog_from_bottom_anim_in)
        bottomOut = AnimationUtils.loadAnimation(this@SpeakingCardActivity, R.anim.dialog_from_bottom_anim_out)
        // Each panel is set GONE only when the slide-out ends; in stage 0 the current card also
        // gets "eva_show" at that moment, so it updates after the panel is gone.
        bottomOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                when (viewModel.stage) {
                    0 -> {
                        binding.clExplainBottom.visibility = View.GONE
                        pronounceAdapter.notifyItemChanged(binding.viewPager.currentItem, "eva_show")
                    }
                    1 -> {
                        binding.clChoiceBottom.visibility = View.GONE
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.tvReadAgain.setOnClickListener {
            HanAnalyticsUtil.logEvent("speaking_topic_confirm", "again")
            binding.clExplainBottom.startAnimation(bottomOut)
            // The delay gives the slide-out time to run before the prompt plays again for another
            // attempt.
            binding.viewPager.postDelayed({
                handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
            }, 400L)
        }
        binding.tvExplainContinue.setOnClickListener {
            HanAnalyticsUtil.logEvent("speaking_topic_confirm", "continue")
            binding.clExplainBottom.startAnimation(bottomOut)
            // The delayed call lets the panel leave the screen before the pager moves; goToNext
            // then reads evaPositive to choose between dropping the word and rotating it to the
            // back.
            binding.root.postDelayed({
                goToNext()
            }, 500L)
        }
        binding.tvChoiceContinue.setOnClickListener {
            HanAnalyticsUtil.logEvent("speaking_topic_confirm", "continue")
            binding.clChoiceBottom.startAnimation(bottomOut)
            // In stage 1 goToNext reads choiceCorrect, which onAnimEnd set to false before showing
            // this panel, so the word rotates to the back of the queue.
            binding.root.postDelayed({
                goToNext()
            }, 500L)
        }
        // Ends the chapter transition that showTalkTransition started. Because initPager skips its
        // own auto-play while the transition is visible, the first prompt of the new chapter is
        // played here.
        binding.lavTalk.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.clTransitions.visibility = View.GONE
                handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
            }
        })
        binding.tvDone.setOnClickListener {
            // Clears the stored study record and posts bid to the shared event before closing.
            viewModel.deleteStudyRecord()
            sharedViewModel.eventSpeakingCardsFinish.value = bid
            finish()
        }

        val recyclerVP = binding.viewPager
        // User swiping is off, so pages change only through goToNext and setCurrentItem; stage 2
        // turns swiping back on in initPager.
        recyclerVP.offscreenPageLimit = 2
        recyclerVP.isUserInputEnabled = false
        recyclerVP.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // A ViewPager2's first child is its internal RecyclerView; padding with clipToPadding off
        // lets neighbouring cards show at both sides, scaled by ScaleAlphaTransformer.
        val reflect = recyclerVP.getChildAt(0)
        val recyclerView = reflect as RecyclerView
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        val padding = 26.dp.toInt()
        recyclerView.setPadding(padding, 0, padding, 0)
        recyclerView.clipToPadding = false
        recyclerView.addOnItemTouchListener(SpeakingCardTouchInterceptor(recyclerVP, this@SpeakingCardActivity))
        recyclerVP.setPageTransformer(ScaleAlphaTransformer(12.dp.toInt()))
        // Both callbacks act only in stage 2, the only stage with swiping. A drag stops playback,
        // and a settled page becomes curContent and the highlighted indicator ball.
        recyclerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (viewModel.stage == 2) {
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        stopPlay()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                if (viewModel.stage != 2) {
                    return
                }
                viewModel.curContent = talkAdapter.getItem(position).speakContent
                updateIndicatorIndex(position)
            }
        })
    }

    private fun initPlayListener() {
        // Only sources without an assetsPath (prompt audio, recordings) change card or popup
        // icons; asset feedback sounds from startEvaFeedbackSound pass through without touching UI
        // state.
        avPlayer.setOnPlayerEventListener { event, _ ->
            when (event) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    if (avPlayer.dataSource.assetsPath.isNullOrEmpty()) {
                        readySoundPlay()
                    }
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE,
                OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    if (avPlayer.dataSource.assetsPath.isNullOrEmpty()) {
                        resetSoundPlay()
                    }
                }
            }
        }
        // On a playback error the same reset runs as on completion, so the card leaves its loading
        // or playing state.
        avPlayer.setOnErrorEventListener { _, _ ->
            val assetsPath = avPlayer.dataSource.assetsPath
            if (assetsPath.isNullOrEmpty()) {
                resetSoundPlay()
            }
        }
        ttsManager.initTtsSDK(this@SpeakingCardActivity)
        // TTS is the fallback when a content item has no audio URL; its start and finish map onto
        // the same ready and reset handlers as the AVPlayer.
        ttsManager.setTTSListener(object : TTSListenAdapter() {
            override fun onSpeakBegin() {
                readySoundPlay()
            }

            override fun onCompleted(error: SpeechError?) {
                resetSoundPlay()
            }
        })
    }

    /**
     * Sets the fixed evaluator parameters once. group and check_type set here are overwritten per
     * stage in startEvaluator before every start, and ise_audio_path is set there too.
     */
    private fun initEvaluator() {
        flyEvaluator = SpeechEvaluator.createEvaluator(this@SpeakingCardActivity, null)
        flyEvaluator.setParameter("language", EvaluatorConfig.language)
        flyEvaluator.setParameter("category", EvaluatorConfig.category_sentence)
        flyEvaluator.setParameter("text_encoding", "utf-8")
        flyEvaluator.setParameter("vad_bos", "5000")
        flyEvaluator.setParameter("vad_eos", "1800")
        flyEvaluator.setParameter("speech_timeout", "-1")
        flyEvaluator.setParameter("result_level", EvaluatorConfig.result_level)
        flyEvaluator.setParameter("aue", "opus")
        flyEvaluator.setParameter("audio_format", "wav")
        flyEvaluator.setParameter("rst", "entirety")
        flyEvaluator.setParameter("ise_unite", "0")
        flyEvaluator.setParameter("extra_ability", "multi_dimension;syll_phone_err_msg;pitch")
        flyEvaluator.setParameter("plev", "0")
        flyEvaluator.setParameter("group", EvaluatorConfig.evalGroup)
        flyEvaluator.setParameter("check_type", "hard")
        flyEvaluator.setParameter("ent", "cn_vip")
        evaluatorCallback = object : EvaluatorCallback() {
            override fun onError(error: SpeechError) {
                // Two error codes share one tip and a third shows another; any other code shows no
                // toast but still resets the card.
                if (error.errorCode == 59 || error.errorCode == 60) {
                    ToastUtil.showToast(getString(R.string.study_evaluator_tip_no_or_low_voice))
                } else if (error.errorCode == 20001) {
                    ToastUtil.showToast(getString(R.string.study_evaluator_tip_no_network))
                }
                // The card returns to its idle speak state. In stage 2 swiping comes back, because
                // continueEvaWithPermission turned it off for the recording.
                when (viewModel.stage) {
                    0 -> pronounceAdapter.notifyItemChanged(binding.viewPager.currentItem, "eva_idle")
                    2 -> {
                        talkAdapter.notifyItemChanged(binding.viewPager.currentItem, "eva_idle")
                        binding.viewPager.isUserInputEnabled = true
                    }
                }
            }

            override fun onResult(result: EvaluatorResult, isLast: Boolean) {
                // Only the final result is handled; with "entirety" set above, partial callbacks
                // carry nothing that is used here.
                if (!isLast) {
                    return
                }
                viewModel.handleEvaResult(result)
            }
        }
    }

    /**
     * Connects view-model events to the UI. Most error events choose a retryType before showing
     * the net-error view, so the retry button knows which step to rerun.
     */
    private fun initObserve() {
        viewModel.noNetworkEmpty.observe(this@SpeakingCardActivity) {
            retryType = 0
            showNetError()
        }
        viewModel.loading.observe(this@SpeakingCardActivity){
            if (it) {
                showLoading(cancelable = false)
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(this@SpeakingCardActivity) {
            ToastUtil.showToast(it)
        }
        // Fires after the view model has processed a final evaluation; the true/false value picks
        // the positive or negative feedback.
        viewModel.evaPositive.observe(this@SpeakingCardActivity) {
            val position = binding.viewPager.currentItem
            when (viewModel.stage) {
                0 -> {
                    // A rejected or zero-score attempt gets no feedback animation; the card just
                    // returns to idle so the user can read again.
                    if (viewModel.evaRejectedFlag) {
                        ToastUtil.showToastCenter(getString(R.string.core_evaluator_reject_or_score_0))
                        pronounceAdapter.notifyItemChanged(position, "eva_idle")
                    } else {
                        val sound = if (it) "eva_positive" else "eva_negative"
                        pronounceAdapter.notifyItemChanged(position, sound)
                        startEvaFeedbackSound(it)
                    }
                }
                2 -> {
                    if (viewModel.evaRejectedFlag) {
                        ToastUtil.showToastCenter(getString(R.string.core_evaluator_reject_or_score_0))
                        talkAdapter.notifyItemChanged(position, "eva_idle")
                        binding.viewPager.isUserInputEnabled = true
                    } else {
                        // Pager position and talk history index refer to the same dialogue line,
                        // because stage 2 pages are talkList[0..history.size]. The fresh history
                        // entry is copied into the item before the "eva_done" rebind shows it.
                        talkAdapter.getItem(position).talkHistory = viewModel.recordTalk!!.history[position]
                        talkAdapter.notifyItemChanged(position, "eva_done")
                        startEvaFeedbackSound(it)
                    }
                }
            }
        }
        viewModel.wavCovert.observe(this@SpeakingCardActivity) {
            // The recording is converted and ready, which starts the upload chain: ticket, then
            // upload, then submitReadResult.
            getOSSTicket()
        }
        viewModel.ticketFailure.observe(this@SpeakingCardActivity){
            // The loading dialog only shows while a feedback animation waits on this upload, so
            // only then is there one to hide.
            if (uploadAwait) {
                hideLoading()
            }
            retryType = 1
            showNetError()
        }
        viewModel.uploadSuccess.observe(this@SpeakingCardActivity){
            // On success the chain continues to submitReadResult. A failure shows the error only
            // while uploadAwait is set; otherwise submitReadResult is never reached and
            // handleEvaAnimEnd later shows the wait dialog.
            if (it) {
                getNoNetworkEmpty()?.visibility = View.GONE
                submitReadResult()
            } else {
                if (uploadAwait) {
                    hideLoading()
                    retryType = 2
                    showNetError()
                }
            }
        }
        viewModel.readResultFailure.observe(this@SpeakingCardActivity){
            if (uploadAwait) {
                hideLoading()
                retryType = 3
                showNetError()
            }
        }
        viewModel.submitError.observe(this@SpeakingCardActivity){
            retryType = 4
            showNetError()
        }
        // A null value is ignored. true moves to the next card, and false replays the current
        // prompt so the user stays on this card.
        sharedViewModel.eventSpeakingCardsContinue.observe(this@SpeakingCardActivity){
            if (it != null) {
                if (it) {
                    goToNext()
                } else {
                    handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                }
            }
        }
    }

    /**
     * The first call adds the no-network view to the root ConstraintLayout and pins it from the
     * pager's top to the bottom of the parent, with 0 sizes filling those constraints. Later calls
     * just show that view again and re-enable its retry button.
     */
    private fun showNetError() {
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.visibility = View.VISIBLE
            getNoNetworkEmpty()?.findViewById<TextView>(R.id.tvRetry)?.isClickable = true
        } else {
            addNoNetworkEmpty(binding.root, false)
            ConstraintSet().run {
                clone(binding.root)
                constrainWidth(getNoNetworkEmpty()!!.id, 0)
                constrainHeight(getNoNetworkEmpty()!!.id, 0)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, 0, ConstraintSet.START)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, 0, ConstraintSet.END)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, binding.viewPager.id, ConstraintSet.TOP)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                applyTo(binding.root)
            }
        }
    }

    /**
     * Loads nothing unless the shared view model holds a UserInfo. The saved study record is
     * fetched first, and the lesson content only after that succeeds.
     */
    private fun requestData() {
        (sharedViewModel.userInfo.value as? UserInfo)?.let {
            viewModel.uid = it.uid
            viewModel.getStudyRecord(bid, it.uid).observe(this@SpeakingCardActivity) { isSuccess ->
                if (isSuccess) {
                    requestFromRemote()
                }
            }
        }
    }

    private fun requestFromRemote() {
        // A false result calls this method again, so loading repeats until content arrives. A true
        // result builds the pages.
        viewModel.getSpeakContent(bid).observe(this@SpeakingCardActivity) {
            getNoNetworkEmpty()?.visibility = View.GONE
            if (it) {
                handlePage()
            } else {
                requestFromRemote()
            }
        }
    }

    /**
     * Decides the starting stage from the stored records and fills the progress widgets. When the
     * lesson is not a restart, a type-1 chapter with learnState 2 sets initStage to 2, which keeps
     * the word stages from being entered.
     */
    private fun handlePage() {
        var initStage = -1
        if (!viewModel.reStartFlag) {
            var firstTalkId = ""
            for (chapter in viewModel.chapters) {
                if (chapter.type == 1 && chapter.learnState == 2) {
                    initStage = 2
                }
                if (firstTalkId.isEmpty() && chapter.type == 2
                    && (chapter.learnState == 0 || chapter.learnState == 1)) {
                    firstTalkId = chapter.id
                }
            }
        }
        // 无会话记录且词汇环节未完成时, 进入词汇环节
        if (viewModel.recordTalk == null &&
            !((viewModel.recordWord != null || initStage == 2) && viewModel.recordWord?.state != 0) &&
            viewModel.wordOrigins.isNotEmpty()) {
            // Word stages run only with no talk record and a non-empty word list, and then only
            // when the word record has state 0, or there is no word record and initStage is not 2.
            // Example: no word record and initStage 2 gives null != 0 inside the negated test, so
            // the talk stage is chosen.
            var total = 0
            if (viewModel.recordWord == null) {
                viewModel.stage = 0
                viewModel.initRecordWord()
            } else if (viewModel.recordWord!!.type == "pronounce") {
                viewModel.stage = 0
                if (viewModel.recordWord!!.queue.isEmpty()) {
                    viewModel.initQueue()
                }
                // total counts the steps already done. The pronounce stage uses the history size;
                // the choice stage counts every word as done once plus the choices already
                // answered. Example: 5 words with 3 still queued gives 10 - 3 = 7.
                total = viewModel.recordWord!!.history.size
            } else {
                viewModel.stage = 1
                if (viewModel.wordQueue.isEmpty()) {
                    viewModel.initQueue()
                }
                total = viewModel.wordOrigins.size * 2 - viewModel.wordQueue.size
            }
            binding.rvIndicator.visibility = View.GONE
            // Each word counts twice, once for reading and once for choosing, so the bar runs to
            // twice the word count.
            binding.progressLine.max = viewModel.wordOrigins.size * 2
            binding.tvTotal.text = "/ ${binding.progressLine.max}"
            updateProgress(total)
            initPager()
            binding.ivPyState.isClickable = true
            return
        }
        viewModel.stage = 2
        if (viewModel.recordTalk == null) {
            viewModel.initRecordTalk()
        } else {
            viewModel.checkTalkIndex()
            viewModel.createTalkStudyList()
        }
        binding.progressLine.visibility = View.GONE
        // When every line of the chapter is already in history, the history is cleared and the
        // list rebuilt, so the chapter starts again from its first line.
        if (viewModel.recordTalk!!.history.size == viewModel.talkList.size) {
            viewModel.recordTalk!!.history.clear()
            viewModel.createTalkStudyList()
        }
        initTalkIndicator()
        initPager()
        binding.ivPyState.isClickable = true
    }

    /**
     * The layout manager, spacing and adapter are set only once; later calls (e.g. from
     * goToNextChapter) just reload the balls and set current to the first line not yet done.
     */
    private fun initTalkIndicator() {
        binding.rvIndicator.visibility = View.VISIBLE
        if (binding.rvIndicator.layoutManager == null) {
            binding.rvIndicator.layoutManager = LinearLayoutManager(this@SpeakingCardActivity, LinearLayoutManager.HORIZONTAL, false)
            val itemDecoration = RecyclerViewDivider.linear()
                .asSpace().hideLastDivider().dividerSize(5.dp.toInt()).build()
            itemDecoration.addTo(binding.rvIndicator)
            binding.rvIndicator.adapter = indicatorAdapter
        }
        indicatorAdapter.setNewData(viewModel.indicatorList)
        val current = viewModel.recordTalk!!.history.size
        indicatorAdapter.current = current
        indicatorAdapter.notifyDataSetChanged()

        binding.tvTotal.text = "/ ${viewModel.talkList.size}"
        updateTalkProgress()
    }

    /**
     * The ball being left is marked 1 only if its index is below the history size (already read),
     * otherwise 0; the ball being entered becomes current. Both are then redrawn.
     */
    private fun updateIndicatorIndex(goCurrent: Int) {
        val current = indicatorAdapter.current
        if (current == goCurrent) return
        val done = current < viewModel.recordTalk!!.history.size
        indicatorAdapter.updateData(current, if (done) 1 else 0)
        indicatorAdapter.current = goCurrent
        indicatorAdapter.notifyItemChanged(current)
        indicatorAdapter.notifyItemChanged(goCurrent)
    }

    /**
     * Fills and attaches the adapter for the current stage, sets curContent to the page to start
     * on, and plays its prompt after a short delay so the pager can lay out first.
     */
    private fun initPager() {
        when (viewModel.stage) {
            0 -> {
                // addNewData appends one batch from createWordStudyList; goToNext appends further
                // batches when the pager reaches the last page.
                pronounceAdapter.addNewData(viewModel.createWordStudyList())
                pronounceAdapter.setPyVisible(viewModel.pyVisible)
                pronounceAdapter.setPronounceListener(object : CardPronounceAdapter.CardPronounceListener {
                    override fun onPYClick(position: Int, data: SpeakContent) {
                        HanAnalyticsUtil.logEvent("speaking_topic", "tts")
                        handlePyClick(position, data)
                    }

                    override fun onSpeakClick(position: Int, data: SpeakContent) {
                        // While the explain panel is up, a speak tap is ignored, so the user must
                        // choose Read Again or Continue.
                        if (binding.clExplainBottom.visibility == View.VISIBLE) {
                            return
                        }
                        handleSpeakClick(position, data)
                    }

                    override fun onWaveClick(position: Int) {
                        handleWaveClick(position)
                    }

                    override fun onGoDictClick(data: SpeakContent) {
                        HanAnalyticsUtil.logEvent("speaking_topic", "detail")
                        handleGoDickClick(data)
                    }

                    override fun onEvaAnimEnd(isPositive: Boolean) {
                        handleEvaAnimEnd(isPositive)
                    }
                })
                binding.viewPager.adapter = pronounceAdapter
                viewModel.curContent = pronounceAdapter.getItem(0)
                binding.viewPager.postDelayed({
                    handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                }, 200L)
            }
            1 -> {
                choiceAdapter.addNewData(viewModel.createWordStudyList())
                choiceAdapter.pyVisible = viewModel.pyVisible
                choiceAdapter.listener = object : CardChoiceAdapter.CardChoiceListener {
                    override fun onPYClick(position: Int, data: SpeakContent) {
                        HanAnalyticsUtil.logEvent("speaking_topic", "tts")
                        handlePyClick(position, data)
                    }

                    override fun onOptionSelect(option: ContentOption) {
                        stopPlay()
                        startEvaFeedbackSound(option.correct == 1)
                    }

                    // Runs after the option's feedback animation. A wrong pick shows the correct
                    // option's explanation and waits for Continue, with choiceCorrect false; a
                    // right pick records it in history and advances at once.
                    override fun onAnimEnd(option: ContentOption) {
                        val options = viewModel.curContent!!.options
                        if (option.correct == 0) {
                            // 选错时展示正确选项的解释
                            for (item in options) {
                                if (item.correct == 1) {
                                    binding.tvCorrectChoice.text = item.exp
                                    break
                                }
                            }
                            binding.clChoiceBottom.visibility = View.VISIBLE
                            binding.clChoiceBottom.startAnimation(bottomIn)
                            viewModel.choiceCorrect = false
                            return
                        }
                        viewModel.choiceCorrect = true
                        viewModel.updateWordHistory(option)
                        goToNext()
                    }
                }
                binding.viewPager.adapter = choiceAdapter
                viewModel.curContent = choiceAdapter.getItem(0)
                binding.viewPager.postDelayed({
                    handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                }, 200L)
            }
            2 -> {
                val size = viewModel.recordTalk!!.history.size
                // Pages are every finished line plus the next one; e.g. a history size of 2 gives
                // pages 0, 1 and 2, and the pager opens on page 2.
                val list = ArrayList(viewModel.talkList.subList(0, size + 1))
                talkAdapter.setNewData(list)
                talkAdapter.setPyVisible(viewModel.pyVisible)
                // The listener is set only when the adapter is first attached; on a later chapter
                // the same adapter keeps it and simply redraws its new list.
                if (binding.viewPager.adapter != talkAdapter) {
                    talkAdapter.listener = object : CardTalkAdapter.CardTalkListener {
                        override fun onPYClick(position: Int, data: SpeakContent) {
                            HanAnalyticsUtil.logEvent("speaking_topic", "tts")
                            handlePyClick(position, data)
                        }

                        override fun onSoundClick(position: Int) {
                            HanAnalyticsUtil.logEvent("speaking_topic", "play")
                            handleSoundClick(position)
                        }

                        override fun onSpeakClick(position: Int, data: SpeakContent) {
                            handleSpeakClick(position, data)
                        }

                        override fun onWaveClick(position: Int) {
                            handleWaveClick(position)
                        }

                        override fun onEvaAnimEnd(isPositive: Boolean) {
                            handleEvaAnimEnd(isPositive)
                        }

                        override fun onAnalysisClick() {
                            HanAnalyticsUtil.logEvent("speaking_topic", "result")
                            handleAnalysisClick()
                        }

                        override fun onWordSelect(zh: String, pinyin: String, bubbleParam: BubbleParam) {
                            viewModel.getEntryBrief(zh, pinyin).observe(this@SpeakingCardActivity) { isSuccess ->
                                if (isSuccess) {
                                    showEntryBubble(bubbleParam)
                                } else {
                                    showNoEntryBubble(zh, pinyin, bubbleParam)
                                }
                            }
                        }
                    }
                    binding.viewPager.adapter = talkAdapter
                } else {
                    talkAdapter.notifyDataSetChanged()
                }
                binding.viewPager.isUserInputEnabled = true
                viewModel.curContent = talkAdapter.getItem(size).speakContent
                // Page 0 is where ViewPager2 already sits, so a jump is only needed for later
                // lines; the false argument skips the scroll animation.
                if (size != 0) {
                    binding.viewPager.setCurrentItem(size, false)
                }
                // 过渡动画播放中时, 由动画结束后再播放
                if (binding.clTransitions.visibility == View.VISIBLE) {
                    return
                }
                binding.viewPager.postDelayed({
                    handlePyClick(size, viewModel.curContent!!)
                }, 200L)
            }
        }
    }

    /**
     * @param position 总进度
     */
    private fun updateProgress(position: Int) {
        binding.progressLine.progress = position
        // Integer percentage of the bar's max; e.g. 7 of 10 shows 70% and 1 of 3 shows 33%.
        binding.tvProgressNum.text = "${position * 100 / binding.progressLine.max}%"
        binding.tvCount.text = position.toString()
    }

    private fun updateTalkProgress() {
        // Percentage of dialogue lines read; e.g. 3 read out of 8 shows 37%.
        binding.tvProgressNum.text = "${viewModel.recordTalk!!.history.size * 100 / viewModel.talkList.size}%"
        binding.tvCount.text = viewModel.recordTalk!!.history.size.toString()
    }

    /**
     * 播放拼音
     */
    private fun handlePyClick(position: Int, data: SpeakContent) {
        // Acts as a toggle: a tap while the prompt plays only stops it. If the user's recording is
        // playing, that stops and the prompt starts. The card shows "py_load" until readySoundPlay
        // reports that audio has started.
        if (stopPayload == "py_stop") {
            stopPlay()
            return
        }
        if (stopPayload == "sound_stop") {
            stopPlay()
        }
        when (viewModel.stage) {
            0 -> pronounceAdapter.notifyItemChanged(position, "py_load")
            1 -> choiceAdapter.notifyItemChanged(position, "py_load")
            2 -> talkAdapter.notifyItemChanged(position, "py_load")
        }
        stopPayload = "py_stop"
        startPlay(data.audio, data.name)
    }

    /**
     * 播放收音
     */
    private fun handleSoundClick(position: Int) {
        // Plays the user's recording for this dialogue line from domain plus path; it does nothing
        // if either part is empty. It toggles like handlePyClick, using the "sound_stop" payload.
        val talkHistory = viewModel.recordTalk!!.history[position]
        if (talkHistory.domain.isEmpty() || talkHistory.audio.isEmpty()) return
        if (stopPayload == "sound_stop") {
            stopPlay()
            return
        }
        if (stopPayload == "py_stop") {
            stopPlay()
        }
        talkAdapter.notifyItemChanged(position, "sound_load")
        stopPayload = "sound_stop"
        startPlay(talkHistory.domain + talkHistory.audio, "")
    }

    /**
     * Asks for the microphone permission and starts an evaluation only when it is fully granted;
     * if it is denied, the card stays as it is.
     */
    private fun handleSpeakClick(position: Int, data: SpeakContent) {
        PermissionX.init(this@SpeakingCardActivity)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, getString(R.string.record_permission_request_reason), "OK", "Ignore")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, getString(R.string.record_permission_forward_to_settings_text), "Forward", "Discard")
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    continueEvaWithPermission(position, data)
                }
            }
    }

    /**
     * 语音开始测评
     */
    private fun continueEvaWithPermission(position: Int, data: SpeakContent) {
        // Swiping is disabled during a stage 2 recording; the evaluator error, a rejected result
        // or handleEvaAnimEnd turn it back on.
        if (viewModel.stage == 2) {
            binding.viewPager.isUserInputEnabled = false
        }
        when (viewModel.stage) {
            0 -> {
                stopPlay()
                pronounceAdapter.notifyItemChanged(position, "eva_input")
                // The pinyin is split on runs of whitespace, one entry per syllable; e.g. "ni3
                // hao3" becomes ["ni3", "hao3"].
                viewModel.createSpeakCommit(1, data.wid, pySplit = ArrayList(data.pinyin.split("\\s+".toRegex())))
            }
            2 -> {
                stopPlay()
                talkAdapter.notifyItemChanged(position, "eva_input")
                viewModel.createSpeakCommit(2, sid = data.sid, pySplit = ArrayList(data.pinyin.split("\\s+".toRegex())))
            }
        }
        startEvaluator(data.name, data.ttsPY)
    }

    /**
     * 点击波形
     */
    private fun handleWaveClick(position: Int) {
        // Tapping the waveform ends recording early so the evaluator scores what it has; with no
        // evaluation running, the tap is ignored.
        if (!flyEvaluator.isEvaluating) return
        flyEvaluator.stopEvaluating()
        when (viewModel.stage) {
            0 -> pronounceAdapter.notifyItemChanged(position, "eva_go")
            2 -> talkAdapter.notifyItemChanged(position, "eva_go")
        }
    }

    /**
     * 词典跳转
     */
    private fun handleGoDickClick(data: SpeakContent) {
        // Opens the dictionary entry for this word; the second argument is passed through as
        // given.
        NavigationUtils.goDictionaryActivity(data.wid, "8")
    }

    /**
     * 评测反馈动画结束, 只针对词汇和会话环节
     */
    private fun handleEvaAnimEnd(passed: Boolean) {
        // Runs after the pass or fail animation. It proceeds only if the result upload has
        // finished; otherwise it shows the loading dialog and sets uploadAwait, and
        // submitReadResult performs the same branch later.
        when (viewModel.stage) {
            0 -> {
                if (viewModel.resultSubmitFinish) {
                    if (passed) {
                        goToNext()
                    } else {
                        binding.clExplainBottom.visibility = View.VISIBLE
                        binding.clExplainBottom.startAnimation(bottomIn)
                    }
                } else {
                    showLoading(cancelable = false)
                    uploadAwait = true
                    return
                }
                // Reached only when the upload had finished, since the wait branch above returns
                // first.
                HanLog.i("JGeekDev", "#==> anim done")
            }
            // 该模块是最后一个环节
            2 -> {
                binding.viewPager.isUserInputEnabled = true
                updateTalkProgress()
                if (viewModel.resultSubmitFinish) {
                    if (passed) {
                        goToNext()
                    } else {
                        // When the line just read is the last page added and more lines remain,
                        // the next line is appended before the analysis screen opens, so that page
                        // exists on return. The delay lets the insert settle first.
                        if (this@SpeakingCardActivity.talkAdapter.itemCount != viewModel.talkList.size && viewModel.recordTalk!!.history.size == this@SpeakingCardActivity.talkAdapter.itemCount) {
                            this@SpeakingCardActivity.talkAdapter.addData(viewModel.talkList[viewModel.recordTalk!!.history.size])
                            this@SpeakingCardActivity.talkAdapter.notifyItemInserted(viewModel.recordTalk!!.history.size)
                            binding.viewPager.postDelayed({
                                handleAnalysisClick()
                            }, 200L)
                        } else {
                            handleAnalysisClick()
                        }
                    }
                } else {
                    showLoading(cancelable = false)
                    uploadAwait = true
                }
            }
        }
    }

    /**
     * 对话点击解析图标
     */
    private fun handleAnalysisClick() {
        // Opens the detailed result for the latest dialogue attempt, passing syllables, score,
        // recording URL, sentence id and type 2; it does nothing when there is no current history.
        val history = viewModel.currentTalkHistory ?: return
        val parcelArray = Bundle().apply {
            putParcelableArrayList("result", history.syllables)
            putString("score", history.ascore.toString())
            putString("audio", history.domain + history.audio)
            putString("id", viewModel.curContent!!.sid)
            putInt("type", 2)
        }
        NavigationUtils.goReadResultActivity(
            history.shareId,
            true,
            parcelArray,
            "8"
        )
    }

    /**
     * 答对或答错反馈声音
     */
    private fun startEvaFeedbackSound(correct: Boolean) {
        // Feedback sounds are bundled assets, and the player listeners skip asset sources. Stage 2
        // always plays one sound; other stages pick by correctness.
        val dataSource = DataSource()
        dataSource.assetsPath = if (viewModel.stage == 2) {
            "audio/write_result.mp3"
        } else {
            if (correct) "audio/eva_positive.mp3" else "audio/eva_negative.mp3"
        }
        avPlayer.dataSource = dataSource
        avPlayer.start()
    }

    /**
     * Anything already playing is stopped first. The same URL as the loaded source restarts from 0
     * without reloading, a new URL is loaded, and an empty URL falls back to TTS of the given
     * text.
     */
    private fun startPlay(url: String, tts: String) {
        stopPlay()
        if (url.isNotEmpty()) {
            if (avPlayer.dataSource != null && url == avPlayer.dataSource.data) {
                avPlayer.rePlay(0)
            } else {
                val dataSource = DataSource(url)
                avPlayer.dataSource = dataSource
                avPlayer.start()
            }
        } else {
            ttsManager.beginTts(tts)
        }
    }

    /**
     * resetSoundPlay may run twice for one stop, here and from the player's STOP event; the second
     * call finds stopPayload empty (or isBubblePlay false) and does nothing.
     */
    private fun stopPlay() {
        if (avPlayer.isPlaying) {
            avPlayer.stop()
            resetSoundPlay()
        }
        if (ttsManager.isSpeaking) {
            ttsManager.stopTts()
            resetSoundPlay()
        }
    }

    /**
     * Resets popup playback first and returns without touching cards. Otherwise it sends the
     * stored stop payload to the current page and clears it, so the next tap starts playback
     * again.
     */
    private fun resetSoundPlay() {
        if (isBubblePlay) {
            isBubblePlay = false
            stopBubbleLottie()
            return
        }
        if (stopPayload.isEmpty()) return
        when (viewModel.stage) {
            0 -> pronounceAdapter.notifyItemChanged(binding.viewPager.currentItem, stopPayload)
            1 -> choiceAdapter.notifyItemChanged(binding.viewPager.currentItem, stopPayload)
            2 -> talkAdapter.notifyItemChanged(binding.viewPager.currentItem, stopPayload)
        }
        stopPayload = ""
    }

    /**
     * Called when audio actually starts. A popup swaps its spinner for the sound animation; a card
     * changes from loading to playing, and in stage 2 stopPayload tells prompt from recording.
     */
    private fun readySoundPlay() {
        if (isBubblePlay) {
            bubbleWindow?.let { window ->
                val lottie = window.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                lottie.visibility = View.VISIBLE
                lottie.playAnimation()
                loadAnim?.let {
                    if (it.isRunning) {
                        it.cancel()
                        val ivLoading = window.contentView.findViewById<ImageView>(R.id.ivLoading)
                        ivLoading.visibility = View.INVISIBLE
                    }
                }
            }
        } else {
            when (viewModel.stage) {
                0 -> pronounceAdapter.notifyItemChanged(binding.viewPager.currentItem, "py_play")
                1 -> choiceAdapter.notifyItemChanged(binding.viewPager.currentItem, "py_play")
                2 -> {
                    if (stopPayload == "py_stop") {
                        talkAdapter.notifyItemChanged(binding.viewPager.currentItem, "py_play")
                    } else if (stopPayload == "sound_stop") {
                        talkAdapter.notifyItemChanged(binding.viewPager.currentItem, "sound_play")
                    }
                }
            }
        }
    }

    /**
     * Starts recording and scoring unless an evaluation is already running or no audio directory
     * could be resolved. The evaluated text is the view model's assembled text, then a newline,
     * then the pinyin.
     */
    private fun startEvaluator(hanText: String, pinyin: String) {
        stopPlay()
        if (flyEvaluator.isEvaluating) return
        viewModel.assembleEvaText(hanText, pinyin)
        getAppSpecificAudioStorageDir("ise")?.absolutePath?.let {
            viewModel.updateIseAudioPath(it)
        }
        if (viewModel.iseAudioPath.isEmpty()) return
        when (viewModel.stage) {
            0 -> {
                flyEvaluator.setParameter("group", EvaluatorConfig.eval_pupil)
                flyEvaluator.setParameter("check_type", EvaluatorConfig.degree_easy)
            }
            2 -> {
                flyEvaluator.setParameter("group", EvaluatorConfig.eval_youth)
                flyEvaluator.setParameter("check_type", EvaluatorConfig.degree_hard)
            }
        }
        flyEvaluator.setParameter("ise_audio_path", viewModel.iseAudioPath)
        val evaText = viewModel.evaText + "\n" + pinyin
        flyEvaluator.startEvaluating(evaText, null, evaluatorCallback)
    }

    private fun getOSSTicket() {
        viewModel.getOSSTicket("audio").observe(this@SpeakingCardActivity) {
            getNoNetworkEmpty()?.visibility = View.GONE
            val file = File(viewModel.iseAudioPath)
            if (file.exists()) {
                val duration = file.getMediaDuration(this@SpeakingCardActivity)
                // The recording length is rounded up to whole seconds with a minimum of 1; e.g.
                // 400 ms gives 1, 2000 ms gives 2 and 2300 ms gives 3. If the file is missing,
                // seconds stays unset.
                viewModel.speakCommit!!.seconds = if (duration < 1000) 1 else {
                    if (duration % 1000 == 0) {
                        duration / 1000
                    } else {
                        1 + duration / 1000
                    }
                }
            }
            uploadAudio()
        }
    }

    /**
     * 上传音频
     */
    private fun uploadAudio() {
        // The result comes back through uploadSuccess, which either submits the read result or
        // shows the retry error.
        viewModel.uploadAudio(this@SpeakingCardActivity)
    }

    /**
     * 上传测评结果
     */
    private fun submitReadResult() {
        // If no feedback animation is waiting, this only completes the upload and handleEvaAnimEnd
        // navigates later. If one is waiting, this callback clears the flag and performs the pass
        // or fail navigation itself, mirroring handleEvaAnimEnd.
        viewModel.submitReadResult().observe(this@SpeakingCardActivity) {
            if (uploadAwait) {
                uploadAwait = false
                hideLoading()
                getNoNetworkEmpty()?.visibility = View.GONE
                when (viewModel.stage) {
                    0 -> {
                        if (viewModel.evaPositive.value == true) {
                            goToNext()
                        } else {
                            binding.clExplainBottom.visibility = View.VISIBLE
                            binding.clExplainBottom.startAnimation(bottomIn)
                        }
                    }
                    2 -> {
                        if (viewModel.evaPositive.value == true) {
                            goToNext()
                        } else {
                            if (this@SpeakingCardActivity.talkAdapter.itemCount != viewModel.talkList.size && viewModel.recordTalk!!.history.size == this@SpeakingCardActivity.talkAdapter.itemCount) {
                                this@SpeakingCardActivity.talkAdapter.addData(viewModel.talkList[viewModel.recordTalk!!.history.size])
                                this@SpeakingCardActivity.talkAdapter.notifyItemInserted(viewModel.recordTalk!!.history.size)
                                binding.viewPager.postDelayed({
                                    handleAnalysisClick()
                                }, 200L)
                            } else {
                                handleAnalysisClick()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Submits the finished word part (stage 1) or dialogue chapter (stage 2). After success it
     * closes the screen when exiting, shows the finish screen when nothing is left, or moves to
     * the next chapter.
     */
    private fun submitSpeakCard() {
        when (viewModel.stage) {
            1 -> {
                viewModel.submitSpeakCard().observe(this@SpeakingCardActivity) {
                    getNoNetworkEmpty()?.visibility = View.GONE
                    if (exitSubmit) {
                        finish()
                    } else {
                        if (viewModel.talkOrigins.isEmpty()) {
                            showStudyFinish()
                        } else {
                            goToNextChapter()
                        }
                    }
                }
            }
            2 -> {
                viewModel.submitSpeakCard().observe(this@SpeakingCardActivity) {
                    getNoNetworkEmpty()?.visibility = View.GONE
                    if (exitSubmit) {
                        finish()
                    } else {
                        // The finish screen follows the last dialogue chapter; e.g. with 3
                        // chapters, index 2 ends the lesson.
                        if (viewModel.curTalkIndex == viewModel.talkOrigins.size - 1) {
                            showStudyFinish()
                        } else {
                            goToNextChapter()
                        }
                    }
                }
            }
        }
    }

    /**
     * Advances after an answer. In the word stages the head of the queue is removed when correct,
     * or rotated to the back when wrong and other words remain. Pages are appended in batches as
     * the pager reaches the end.
     */
    private fun goToNext() {
        stopPlay()
        when (viewModel.stage) {
            0 -> {
                if (viewModel.evaPositive.value == true) {
                    viewModel.wordQueue.removeFirst()
                    viewModel.saveWordQueue()
                } else {
                    if (viewModel.wordQueue.size > 1) {
                        viewModel.wordQueue.addLast(viewModel.wordQueue.removeFirst())
                        viewModel.saveWordQueue()
                    }
                }
                // Progress is the number of words read correctly; e.g. 5 words with 2 still queued
                // gives 3.
                updateProgress(viewModel.wordOrigins.size - viewModel.wordQueue.size)
                if (viewModel.wordQueue.isEmpty()) {
                    // An empty queue ends reading; the queue is rebuilt for choosing, and
                    // initPager appends the choice cards.
                    viewModel.initQueue()
                    viewModel.stage = 1
                    viewModel.updateWordType()
                    initPager()
                } else {
                    if (binding.viewPager.currentItem == pronounceAdapter.itemCount - 1) {
                        // With one word left and a wrong answer, no new page is added; its prompt
                        // replays on the same card.
                        if (viewModel.evaPositive.value == false && viewModel.wordQueue.size == 1) {
                            handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                            return
                        }
                        val studyList = viewModel.createWordStudyList()
                        val itemCount = pronounceAdapter.itemCount
                        pronounceAdapter.addNewData(studyList)
                        pronounceAdapter.notifyItemRangeInserted(itemCount, studyList.size)
                        // The delay lets the inserted pages attach before the pager moves to the
                        // first page of the new batch.
                        binding.viewPager.postDelayed({
                            binding.viewPager.setCurrentItem(itemCount)
                            viewModel.curContent = studyList[0]
                            handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                        }, 200L)
                    } else {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                        viewModel.curContent = pronounceAdapter.getItem(binding.viewPager.currentItem)
                        handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                    }
                }
            }
            1 -> {
                if (viewModel.choiceCorrect) {
                    viewModel.wordQueue.removeFirst()
                    viewModel.saveWordQueue()
                } else {
                    if (viewModel.wordQueue.size > 1) {
                        viewModel.wordQueue.addLast(viewModel.wordQueue.removeFirst())
                        viewModel.saveWordQueue()
                    }
                }
                // Offset by the word count because the reading stage is already complete; e.g. 5
                // words with 2 queued shows 8 of 10.
                updateProgress(viewModel.wordOrigins.size * 2 - viewModel.wordQueue.size)
                if (viewModel.wordQueue.isEmpty()) {
                    // With no learn data the card is never submitted, and the lesson stays on this
                    // page.
                    if (viewModel.learn == null) return
                    submitSpeakCard()
                } else {
                    if (binding.viewPager.currentItem == choiceAdapter.itemCount - 1) {
                        if (!viewModel.choiceCorrect && viewModel.wordQueue.size == 1) {
                            choiceAdapter.notifyItemChanged(binding.viewPager.currentItem, "choice_idle")
                            handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                            return
                        }
                        val studyList = viewModel.createWordStudyList()
                        val itemCount = choiceAdapter.itemCount
                        choiceAdapter.addNewData(studyList)
                        choiceAdapter.notifyItemRangeInserted(itemCount, studyList.size)
                        binding.viewPager.postDelayed({
                            binding.viewPager.setCurrentItem(itemCount)
                            viewModel.curContent = studyList[0]
                            handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                        }, 200L)
                    } else {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                        viewModel.curContent = choiceAdapter.getItem(binding.viewPager.currentItem)
                        handlePyClick(binding.viewPager.currentItem, viewModel.curContent!!)
                    }
                }
            }
            // 最后环节
            2 -> {
                if (viewModel.recordTalk!!.history.size == viewModel.talkList.size) {
                    submitSpeakCard()
                } else {
                    val next = binding.viewPager.currentItem + 1
                    if (next == talkAdapter.itemCount) {
                        talkAdapter.addData(viewModel.talkList[next])
                        talkAdapter.notifyItemInserted(next)
                        updateIndicatorIndex(next)
                        binding.viewPager.postDelayed({
                            binding.viewPager.setCurrentItem(next)
                            viewModel.curContent = viewModel.talkList[next].speakContent
                            handlePyClick(next, viewModel.curContent!!)
                        }, 200L)
                    } else {
                        updateIndicatorIndex(next)
                        binding.viewPager.setCurrentItem(next)
                        viewModel.curContent = viewModel.talkList[next].speakContent
                        handlePyClick(next, viewModel.curContent!!)
                    }
                }
            }
        }
    }

    /**
     * Moves from the word part to the first dialogue chapter, or from one chapter to the next.
     * showTalkTransition runs before initPager so that initPager sees the overlay and leaves the
     * first prompt to the animation's end.
     */
    private fun goToNextChapter() {
        when (viewModel.stage) {
            1 -> {
                viewModel.stage = 2
                viewModel.updateWordState()
                viewModel.initRecordTalk()
                binding.progressLine.visibility = View.GONE
                showTalkTransition()
                initTalkIndicator()
                initPager()
            }
            2 -> {
                viewModel.initRecordTalk(true)
                showTalkTransition()
                initTalkIndicator()
                initPager()
            }
        }
    }

    private fun showTalkTransition() {
        binding.clTransitions.visibility = View.VISIBLE
        val chapter = viewModel.currentChapter
        // The part number shown counts the word part as part 1 when words exist; e.g. chapter
        // index 0 shows part 2 with words and part 1 without.
        val count = viewModel.curTalkIndex + if (viewModel.wordOrigins.isNotEmpty()) 2 else 1
        binding.tvPart.text = getString(R.string.study_talk_transitions_part_title, count)
        binding.tvTransTitle.text = chapter?.name
        binding.lavTalk.playAnimation()
    }

    /**
     * Shows the dictionary popup for a word picked in a dialogue line, using the brief the view
     * model just loaded; dismissing it clears the selection and stops any popup audio.
     */
    private fun showEntryBubble(bubbleParam: BubbleParam) {
        residualTopForBubble(bubbleParam)
        bubbleWindow = VocabularyPopupHelper.popEntryBubble(
            this@SpeakingCardActivity,
            binding.root,
            bubbleParam,
            viewModel.wordBrief!!,
            Gravity.TOP,
            object : VocabularyPopupHelper.EntryBubbleListener {
                override fun onBubbleDismiss() {
                    dismissWordSelect()
                    if (isBubblePlay) {
                        stopPlay()
                    }
                    bubbleWindow = null
                }
                // A spinner shows until readySoundPlay swaps it for the sound animation.
                // isBubblePlay is set after startPlay, so the stopPlay inside startPlay resets
                // card state, not the popup.
                override fun onPinyinClick() {
                    startPlay(viewModel.wordBrief!!.audio, viewModel.wordBrief!!.ttsWord)
                    val ivSound =
                        bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                    val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivLoading)
                    ivSound.visibility = View.INVISIBLE
                    ivLoading.visibility = View.VISIBLE
                    if (loadAnim == null) {
                        loadAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f)
                        loadAnim!!.duration = 400
                        loadAnim!!.repeatCount = ObjectAnimator.INFINITE
                    }
                    loadAnim!!.setTarget(ivLoading)
                    loadAnim!!.start()
                    isBubblePlay = true
                }
                // Toggles the favourite state on the server, then updates the icon and the local
                // flag and posts the shared event so other screens refresh.
                override fun onCollectClick() {
                    if (viewModel.wordBrief!!.favorite == 0) {
                        viewModel.addCollectWord(viewModel.wordBrief!!.wid).observe(this@SpeakingCardActivity) {
                            val ivCollect = bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivCollection)
                            ivCollect.setImageResource(R.drawable.ic_core_title_collection_already)
                            viewModel.wordBrief!!.favorite = 1
                            sharedViewModel.eventFlashByCollect.value = true
                            ToastUtil.showToast(getString(R.string.core_vocabulary_add_collection_success))
                        }
                    } else {
                        viewModel.delCollectWord(viewModel.wordBrief!!.wid).observe(this@SpeakingCardActivity) {
                            val ivCollect = bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivCollection)
                            ivCollect.setImageResource(R.drawable.ic_core_title_collection_add)
                            viewModel.wordBrief!!.favorite = 0
                            sharedViewModel.eventFlashByCollect.value = true
                            ToastUtil.showToast(getString(R.string.core_vocabulary_remove_collection_success))
                        }
                    }
                }
                override fun onCopyClick() {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("han word", viewModel.wordBrief!!.word))
                    ToastUtil.showToast(getString(R.string.core_vocabulary_copy_success_tips))
                }
                override fun onMoreClick() {
                    NavigationUtils.goDictionaryActivity(
                        viewModel.wordBrief!!.wid,
                        "23"
                    )
                }
            }
        )
    }

    /**
     * Popup for a word with no dictionary entry; only pronunciation works, through TTS of the
     * word, and the other actions do nothing.
     */
    private fun showNoEntryBubble(word: String, pinyin: String, bubbleParam: BubbleParam) {
        residualTopForBubble(bubbleParam)
        bubbleWindow = VocabularyPopupHelper.popNoEntryBubble(
            this@SpeakingCardActivity,
            binding.root,
            bubbleParam,
            word,
            pinyin,
            Gravity.TOP,
            object : VocabularyPopupHelper.EntryBubbleListener {
                override fun onBubbleDismiss() {
                    dismissWordSelect()
                    if (isBubblePlay) {
                        stopPlay()
                    }
                    bubbleWindow = null
                }
                override fun onPinyinClick() {
                    startPlay("", word)
                    val ivSound =
                        bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                    val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivLoading)
                    ivSound.visibility = View.INVISIBLE
                    ivLoading.visibility = View.VISIBLE
                    if (loadAnim == null) {
                        loadAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f)
                        loadAnim!!.duration = 400
                        loadAnim!!.repeatCount = ObjectAnimator.INFINITE
                    }
                    loadAnim!!.setTarget(ivLoading)
                    loadAnim!!.start()
                    isBubblePlay = true
                }
                override fun onCollectClick() {}
                override fun onCopyClick() {}
                override fun onMoreClick() {}
            }
        )
    }

    /**
     * Converts the selection's screen y into a distance below the status bar for the popup helper.
     */
    private fun residualTopForBubble(bubbleParam: BubbleParam) {
        bubbleParam.topSize = bubbleParam.location[1] - statusBarHeight
    }

    private fun dismissWordSelect() {
        talkAdapter.notifyItemChanged(binding.viewPager.currentItem, "clear_select")
    }

    /**
     * Shows the popup's sound icon again, parks its animation at the middle frame, and stops the
     * spinner if it is still turning.
     */
    private fun stopBubbleLottie() {
        bubbleWindow?.let {
            val lottie = it.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
            lottie.visibility = View.VISIBLE
            lottie.cancelAnimation()
            lottie.progress = 0.5F
            loadAnim?.let { anim ->
                if (anim.isRunning) {
                    anim.cancel()
                    val ivLoading = it.contentView.findViewById<ImageView>(R.id.ivLoading)
                    ivLoading.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Hides all lesson widgets and shows the finish panel with the book cover, a summary sentence,
     * and the VIP reward when the study gained days.
     */
    private fun showStudyFinish() {
        binding.progressLine.visibility = View.GONE
        binding.rvIndicator.visibility = View.GONE
        binding.tvProgressNum.visibility = View.GONE
        binding.ivPause.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.tvCount.visibility = View.GONE
        binding.tvTotal.visibility = View.GONE
        binding.ivPyState.visibility = View.GONE
        val bgShape = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(16.dp)
                .build()
        )
        bgShape.fillColor = ColorStateList.valueOf(Color.WHITE)
        binding.finishGroup.visibility = View.VISIBLE
        binding.ivFinishBg.setImageDrawable(bgShape)
        val bookCoverShape = binding.sivBookCover.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(12.dp)
            .build()
        binding.sivBookCover.shapeAppearanceModel = bookCoverShape
        val coverView: ImageView = binding.sivBookCover
        val imageLoader = Coil.imageLoader(coverView.context)
        imageLoader.enqueue(
            ImageRequest.Builder(coverView.context)
                .data(viewModel.book!!.onpic)
                .target(coverView)
                .build()
        )

        // Builds the summary from optional word and sentence parts, with the connector only when
        // both exist; e.g. words 12 and sentences 0 gives part1, the word text, then part3, and
        // only the word text is coloured and bold.
        val spannable = SpannableStringBuilder(getString(R.string.speaking_card_finish_info_part_1)).append(" ")
        val wordStart: Int
        var wordEnd = -1
        if (viewModel.book!!.words > 0) {
            wordStart = spannable.length
            spannable.append(getString(R.string.speaking_card_finish_info_part_word, viewModel.book!!.words))
            wordEnd = spannable.length
            spannable.append(" ")
        } else {
            wordStart = -1
        }
        val sentenceStart: Int
        var sentenceEnd = -1
        if (viewModel.book!!.sentences > 0) {
            if (wordStart > -1) {
                spannable.append(getString(R.string.speaking_card_finish_info_part_2)).append(" ")
            }
            sentenceStart = spannable.length
            spannable.append(getString(R.string.speaking_card_finish_info_part_sentence, viewModel.book!!.sentences))
            sentenceEnd = spannable.length
            spannable.append(" ")
        } else {
            sentenceStart = -1
        }
        spannable.append(getString(R.string.speaking_card_finish_info_part_3))

        if (wordStart > -1) {
            spannable.setSpan(ForegroundColorSpan(0xFF2BBB67.toInt()), wordStart, wordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), wordStart, wordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (sentenceStart > -1) {
            spannable.setSpan(ForegroundColorSpan(0xFF2BBB67.toInt()), sentenceStart, sentenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), sentenceStart, sentenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvStudyInfo.text = spannable
        // The reward widgets and fireworks appear only for a positive day count; otherwise the
        // finish panel shows without them.
        if (viewModel.learn!!.days > 0) {
            binding.lavFireworks.visibility = View.VISIBLE
            binding.ivObtainVip.visibility = View.VISIBLE
            binding.tvVipDay.visibility = View.VISIBLE
            binding.tvVipDay.text = getString(R.string.speaking_card_finish_obtain_vip_days, viewModel.learn!!.days)
            binding.lavFireworks.playAnimation()
        }
    }
}
