/*
 * Shows one dictionary entry at a time and keeps a stack of visited entries in DictViewModel, so
 * back and close either step through that history or collapse it. requestData fetches an entry,
 * and the updatePage observer redraws the header chips, the section indicator and the multi-type
 * list, which shares its item list with the view model. Row taps are hit-tested against the
 * visible child views of each row and sent to per-type handlers that navigate, open popups or
 * start audio. Audio runs through AVPlayer or TtsManager, and both report into playPosition,
 * stopPayload and isBubblePlay, which decide whether a row or a bubble shows loading, playing or
 * stopped. A draggable collection button, a throttled screenshot-to-feedback button and a per-user
 * VIP cover complete the screen.
 */
package com.dradatec.hanbook.dictionary.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.model.dict.ExplainSentence
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAdjustUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.dialog.CopyDialogHelper
import com.dradatec.hanbook.core.widget.pop.VocabularyPopupHelper
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.core.widget.recyclerview.ScrollControlManager
import com.dradatec.hanbook.core.widget.recyclerview.SpringEdgeEffectFactory
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.getRelativeRectTo
import com.dradatec.hanbook.core.clicks
import com.dradatec.hanbook.core.throttleFirst
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.setOnItemLongClickListener
import com.dradatec.hanbook.core.getAppSpecificAlbumStorageDir
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ActivityDictMainBinding
import com.dradatec.hanbook.dictionary.ui.model.BottomSlogan
import com.dradatec.hanbook.dictionary.ui.model.EntryHead
import com.dradatec.hanbook.dictionary.ui.model.ExplainParaphrase
import com.dradatec.hanbook.dictionary.ui.model.HeadEng
import com.dradatec.hanbook.dictionary.ui.model.LevelTag
import com.dradatec.hanbook.dictionary.ui.model.ModuleSection
import com.dradatec.hanbook.dictionary.ui.model.MoreSentence
import com.dradatec.hanbook.dictionary.ui.model.ReadWrite
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase
import com.dradatec.hanbook.dictionary.ui.model.UsageCover
import com.dradatec.hanbook.dictionary.ui.model.UsageData
import com.dradatec.hanbook.dictionary.ui.model.UsageExplain
import com.dradatec.hanbook.dictionary.ui.model.VDHomophone
import com.dradatec.hanbook.dictionary.ui.model.VDSamePronounce
import com.dradatec.hanbook.dictionary.ui.model.VDSimilarChar
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymMulti
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymSingle
import com.dradatec.hanbook.dictionary.ui.model.Vocabulary
import com.dradatec.hanbook.dictionary.ui.model.WordBase
import com.dradatec.hanbook.dictionary.ui.view.adapter.DictAdapter
import com.dradatec.hanbook.dictionary.ui.view.adapter.HeadEngBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.HeadMultiBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.HeadSingleBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.HomophoneBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.MoreSentenceBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.ParaphraseBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.PhraseBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.PinyinAdapter
import com.dradatec.hanbook.dictionary.ui.view.adapter.ReadWriteBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.SamePronounceBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.SectionBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.SectionIndicatorAdapter
import com.dradatec.hanbook.dictionary.ui.view.adapter.SentenceBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.SimilarCharBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.SloganBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.SynAntonymMultiBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.SynAntonymSingleBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.TagSheetAdapter
import com.dradatec.hanbook.dictionary.ui.view.adapter.UsageCoverBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.UsageExpBinder
import com.dradatec.hanbook.dictionary.ui.view.adapter.VocabularyBinder
import com.dradatec.hanbook.dictionary.ui.viewmodel.DictViewModel
import com.dradatec.hanbook.dictionary.widget.pop.DictPopupHelper
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.iflytek.cloud.SpeechError
import com.tencent.mmkv.MMKV
import eu.bolt.screenshotty.Screenshot
import eu.bolt.screenshotty.ScreenshotActionOrder
import eu.bolt.screenshotty.ScreenshotBitmap
import eu.bolt.screenshotty.ScreenshotManager
import eu.bolt.screenshotty.ScreenshotManagerBuilder
import eu.bolt.screenshotty.ScreenshotResult
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs
import kotlin.math.ceil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * The class is registered with ARouter under RouterConstants.DICT_MAIN. BaseActivity is given the
 * layout id, and the binding below binds to that same inflated layout.
 */
@Route(path = RouterConstants.DICT_MAIN)
class DictActivity : BaseActivity(R.layout.activity_dict_main) {

    /**
     * The binding is created lazily from the activity's content view, so it can only be read once
     * BaseActivity has set the layout, which is the case by the time onCreate calls initView.
     */
    private val binding: ActivityDictMainBinding by viewBindingActivity(ActivityDictMainBinding::bind)
    /**
     * Assigned in onCreate before initView and requestData run; reading it earlier throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    private lateinit var sharedViewModel: AppScopeViewModel
    private lateinit var audioManager: AudioManager

    private val viewModel: DictViewModel by viewModels()
    /**
     * In initView its items are set to viewModel.items, so the adapter and the view model work on
     * the same list. notifyUsage inserts into that list directly and then sends the matching range
     * notifications.
     */
    private val adapter = DictAdapter()
    private val pyHeadAdapter = PinyinAdapter()
    private val sectionAdapter = SectionIndicatorAdapter()

    /**
     * Set when a section chip is tapped and cleared when the list scroll goes idle. While it is
     * set, the scroll listener does not move the indicator, so a programmatic jump does not
     * flicker through the sections it passes.
     */
    private var clickTrigger = false
    /**
     * Holds the last value the snap animation reported, so each frame moves the button only by the
     * difference. For example, values 0, 30 and 55 move it by 30 and then by 25.
     */
    private var animPreValue = 0f
    /**
     * The four drag bounds stay 0 until the first pre-draw pass measures the root and the button.
     * Until then a drag clamps the button to x 0 and y 0.
     */
    var dragLimitStart = 0f
    var dragLimitEnd = 0f
    var dragLimitTop = 0f
    var dragLimitBottom = 0f
    /**
     * These start empty and are read by onCreate and onNetErrorRefresh. source also serves as the
     * fallback when a returned result or a new intent carries no source. No code in this class
     * reassigns them.
     */
    var wid = ""
    var source = ""
    var query = ""

    private val avPlayer = AVPlayer()
    private val ttsManager = TtsManager()
    /**
     * Adapter position of the row whose audio is loading or playing, or -1 when no row owns
     * playback. Bubble playback uses isBubblePlay instead, and startPlay and startTTS set only one
     * of the two.
     */
    private var playPosition = -1
    /**
     * Set just before AVPlayer starts, so the prepared event can log how many milliseconds loading
     * took.
     */
    private var startTime = 0L
    /**
     * Payload sent to the playing row when playback resets, either "pinyin_stop" or
     * "sentence_stop". readySoundPlay also reads it to choose the matching "_play" payload.
     */
    private var stopPayload = ""
    private var isBubblePlay = false
    /**
     * Endless rotation of the bubble's loading icon. readySoundPlay cancels it once sound starts,
     * and stopBubbleLottie cancels it on reset.
     */
    private var loadAnim: ObjectAnimator? = null
    /**
     * The word bubble currently shown, if any. Its dismiss callbacks clear it, and playback state
     * changes look up the bubble's sound and loading views through it.
     */
    private var bubbleWindow: PopupWindow? = null
    private var tagAdapter: TagSheetAdapter? = null
    private var tagSheet: BottomSheetDialog? = null
    private var screenshotUri: Uri? = null
    private var screenshotSubscription: ScreenshotResult.Subscription? = null

    /**
     * Launches the "more" screens (phrases, similar characters, homophones, same pronunciation,
     * example sentences). When one of them returns RESULT_OK with a non-empty wid, that entry is
     * loaded here; a cancelled result or an empty wid changes nothing.
     */
    private val moreLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val wid = it.data?.getStringExtra("wid")
            val sourceTemp = it.data?.getStringExtra("source")
            // Keeps the current source when the returned one is null or empty.
            val sourceStr = if (sourceTemp.isNullOrEmpty()) {
                source
            } else {
                sourceTemp
            }
            if (!wid.isNullOrEmpty()) {
                requestData(wid, sourceStr)
            }
        }
    }

    /**
     * Created on first use by a feedback tap. It tries pixel copy first, and its request code must
     * match the results forwarded from onActivityResult, which passes every result through.
     */
    private val screenshotManager: ScreenshotManager by lazy {
        val builder = ScreenshotManagerBuilder(this)
            .withCustomActionOrder(ScreenshotActionOrder.pixelCopyFirst())
            .withPermissionRequestCode(1234)
        builder.build()
    }

    /**
     * The order matters. VIP, email and limit flags must be in the view model before the first
     * request, and views and observers must exist before data arrives, so initView and
     * initModelObserve run before requestData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xFFF63D23.toInt())
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        // True only when isVip equals 1; with no user info loaded the comparison with null gives
        // false.
        viewModel.isVip = sharedViewModel.userInfo.value?.isVip == 1
        // A null user or null email counts as length 0, so isBindEmail is false.
        viewModel.isBindEmail = (sharedViewModel.userInfo.value?.email?.length ?: 0) > 0
        // When initialInfo has no value, findDict keeps whatever value the view model already
        // holds.
        sharedViewModel.initialInfo.value?.let {
            viewModel.findDict = it.finddict
        }
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        initView()
        initModelObserve()
        requestData(wid, source, query)
        // The event is logged with the user's uid only when user info is already loaded.
        sharedViewModel.userInfo.value?.let {
            HanAdjustUtils.adjustLogEvent("t41i4z", it.uid)
        }
    }

    /**
     * setIntent makes later getIntent calls see this intent. A missing or empty wid is ignored. An
     * empty source falls back to the field, and a missing query becomes "".
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val wid = intent?.getStringExtra("wid")
        val sourceStr = intent?.getStringExtra("source") ?: ""
        val temp = if (sourceStr.isEmpty()) {
            source
        } else {
            sourceStr
        }
        if (!wid.isNullOrEmpty()) {
            requestData(wid, temp, intent.getStringExtra("query") ?: "")
        }
    }

    /**
     * Playback stops on every pause. The player, TTS and screenshot subscription are released only
     * when the screen is destroyed, since a pause can also mean another screen is on top.
     */
    override fun onPause() {
        super.onPause()
        stopPlay()
    }

    override fun onDestroy() {
        // The player and TTS are released before super.onDestroy. Disposing the screenshot
        // subscription stops a pending capture from calling back into a destroyed activity.
        avPlayer.destroy()
        ttsManager.destroyTts()
        screenshotSubscription?.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the screenshot library finish any permission or capture request that went through
        // an activity result.
        screenshotManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both volume keys are consumed and always change STREAM_MUSIC with the volume UI and a click
     * sound, so they control playback volume even while nothing is playing. Other keys go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                )
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                )
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hardware back runs the same handler as the toolbar back icon, so it pops the entry history
     * before finishing.
     */
    override fun onBackPressed() {
        binding.ivBack.callOnClick()
    }

    override fun onNetErrorRefresh() {
        // Retries with the wid, source and query fields, not with the last entry reached by
        // navigating inside the screen.
        requestData(wid, source, query)
    }

    override fun onNoVipClick() {
        HanAnalyticsUtil.logEvent("cidian_topic_vip", "upvip")
        NavigationUtils.goWebViewActivity(AppConfig.h5TaskURL)
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            // Back pops one entry only when more than one is stacked and no VIP cover is shown;
            // otherwise the screen finishes. The popped-to entry takes its favorite state from
            // collectMap, because it may have been collected or removed while a deeper entry was
            // shown.
            if (viewModel.entryList.size > 1 && !viewModel.isShowVipCover) {
                stopPlay()
                viewModel.entryList.removeLast()
                val lastEntry = viewModel.entryList.last()
                viewModel.curWid = lastEntry.base.wid
                val collection = viewModel.collectMap[lastEntry.base.wid]
                collection?.let {
                    lastEntry.base.favorite = it
                }
                viewModel.assembleListData()
                // The close icon appears at five or more stacked entries. For example, popping
                // from 5 entries to 4 hides it again.
                if (viewModel.entryList.size < 5) {
                    binding.ivClose.visibility = View.GONE
                }
                // Usage is fetched only when the entry has usage and none is cached for its wid.
                // requestUsage(true) then inserts it into the list already built here.
                if (lastEntry.base.hasUsage == 1 && !viewModel.usageMap.keys.contains(lastEntry.base.wid)) {
                    requestUsage(true)
                }
            } else {
                finish()
            }
        }
        // With a VIP cover shown, close finishes the screen. Otherwise it collapses the history to
        // the first entry and keeps cached usage and collection state only for that entry's wid;
        // every other cached wid is dropped.
        binding.ivClose.setOnClickListener {
            if (viewModel.isShowVipCover) {
                finish()
            } else {
                stopPlay()
                binding.ivClose.visibility = View.GONE
                val firstEntry = viewModel.entryList[0]
                viewModel.entryList.clear()
                viewModel.entryList.add(firstEntry)
                val usageList = viewModel.usageMap[firstEntry.base.wid]
                viewModel.usageMap.clear()
                usageList?.let {
                    viewModel.usageMap[firstEntry.base.wid] = usageList
                }
                val collection = viewModel.collectMap[firstEntry.base.wid]
                collection?.let {
                    viewModel.collectMap[firstEntry.base.wid] = collection
                    firstEntry.base.favorite = collection
                }
                viewModel.curWid = firstEntry.base.wid
                viewModel.assembleListData()
                // A first entry with usage but no cached list gets it fetched and inserted after
                // the list is rebuilt.
                if (firstEntry.base.hasUsage == 1 && usageList == null) {
                    requestUsage(true)
                }
            }
        }
        // Always acts on the top entry of the history. The entry, collectMap and the icon are
        // updated only inside the observer, so nothing changes if the request emits nothing. The
        // shared flash event lets other screens refresh their collections.
        binding.ivCollection.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_topic_top", "pub_coll")
            val curEntry = viewModel.entryList.last()
            if (curEntry.base.favorite == 0) {
                viewModel.addCollectWord(curEntry.base.wid).observe(this) {
                    curEntry.base.favorite = 1
                    viewModel.collectMap[curEntry.base.wid] = 1
                    binding.ivCollection.setImageResource(R.drawable.ic_dict_float_collection_already)
                    sharedViewModel.eventFlashByCollect.value = true
                    ToastUtil.showToast(getString(R.string.core_vocabulary_add_collection_success))
                }
            } else {
                viewModel.delCollectWord(curEntry.base.wid).observe(this) {
                    curEntry.base.favorite = 0
                    viewModel.collectMap[curEntry.base.wid] = 0
                    binding.ivCollection.setImageResource(R.drawable.ic_dict_float_collection_add)
                    sharedViewModel.eventFlashByCollect.value = true
                    ToastUtil.showToast(getString(R.string.core_vocabulary_remove_collection_success))
                }
            }
        }
        // throttleFirst(1000) drops taps that come within a second of an accepted one, so repeated
        // taps start one capture. The flow is collected in lifecycleScope and stops with the
        // activity.
        binding.ivFeedback.clicks()
            .throttleFirst(1000)
            .onEach {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "pub_feedback")
                makeScreenshot()
            }
            .launchIn(lifecycleScope)

        // Each model class gets its own binder. EntryHead and WordBase are two header layouts, and
        // the click handlers below branch on the same classes.
        adapter.register(EntryHead::class.java, HeadSingleBinder())
        adapter.register(WordBase::class.java, HeadMultiBinder())
        adapter.register(HeadEng::class.java, HeadEngBinder())
        adapter.register(ReadWrite::class.java, ReadWriteBinder())
        adapter.register(ModuleSection::class.java, SectionBinder())
        adapter.register(UsageExplain::class.java, UsageExpBinder())
        adapter.register(ExplainParaphrase::class.java, ParaphraseBinder())
        adapter.register(ExplainSentence::class.java, SentenceBinder())
        adapter.register(MoreSentence::class.java, MoreSentenceBinder())
        adapter.register(VDSynAntonymSingle::class.java, SynAntonymSingleBinder())
        adapter.register(VDSynAntonymMulti::class.java, SynAntonymMultiBinder())
        adapter.register(RelatePhrase::class.java, PhraseBinder())
        adapter.register(VDSimilarChar::class.java, SimilarCharBinder())
        adapter.register(VDHomophone::class.java, HomophoneBinder())
        adapter.register(VDSamePronounce::class.java, SamePronounceBinder())
        adapter.register(UsageCover::class.java, UsageCoverBinder())
        adapter.register(Vocabulary::class.java, VocabularyBinder())
        adapter.register(BottomSlogan::class.java, SloganBinder())
        adapter.items = viewModel.items
        // ScrollControlManager is used because bubbles disable list scrolling while they are open
        // and enable it again on dismiss.
        binding.rvContainer.layoutManager = ScrollControlManager(this)
        binding.rvContainer.adapter = adapter
        binding.rvContainer.edgeEffectFactory = SpringEdgeEffectFactory()

        // The pinyin chips and the title character share a maximum width of the screen width minus
        // 168dp. For example, if 168dp is 504 px, a 1080 px screen leaves 576 px.
        val maxInWidth = SystemUtils.getScreenSize(this)[0] - 168.dp.toInt()
        ConstraintProperties(binding.rvPinyin).constrainMaxWidth(maxInWidth).apply()
        ConstraintProperties(binding.tvTitleChar).constrainMaxWidth(maxInWidth).apply()
        binding.rvPinyin.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Chips are spaced 6dp apart with no space after the last one.
        RecyclerViewDivider.linear()
            .asSpace()
            .dividerSize(6.dp.toInt())
            .hideLastDivider()
            .build()
            .addTo(binding.rvPinyin)
        binding.rvPinyin.adapter = pyHeadAdapter

        binding.rvSection.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Section chips use 16dp spacing; updateIndicator subtracts the same 16dp so a selected
        // chip keeps that gap to the left edge.
        RecyclerViewDivider.linear()
            .asSpace()
            .frontFirst()
            .dividerSize(16.dp.toInt())
            .build()
            .addTo(binding.rvSection)
        binding.rvSection.adapter = sectionAdapter

        // Bounds for dragging the floating collection button, known once the layout is measured
        binding.root.doOnPreDraw {
            dragLimitStart = 0f
            dragLimitEnd = (binding.root.width - binding.ivCollection.width).toFloat()
            // The top bound is the title background's bottom, so the button cannot be dragged
            // under the header. The right and bottom bounds keep the whole button inside the root.
            dragLimitTop = binding.ivTitleBg.bottom.toFloat()
            dragLimitBottom = (binding.root.height - binding.ivCollection.height).toFloat()
        }

        initItemChildClick()
        initScrollListener()
        initPlayListener()
        initDragListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDragListener() {
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                binding.ivCollection.performClick()
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Marks the button as dragged, so the ACTION_UP branch snaps it and a plain tap
                // does not.
                binding.ivCollection.tag = "drag"
                // e1 is the down event in the view's own coordinates. Since the view follows the
                // finger, e2 minus e1 is how far the finger has moved away from the grab point,
                // and adding it keeps that point under the finger. ceil rounds 2.3 to 3 and -2.3
                // to -2.
                val dx = ceil(e2.x - e1!!.x)
                val dy = ceil(e2.y - e1.y)
                // Each axis is clamped to the pre-draw bounds. For example, with dragLimitEnd 900,
                // x 880 and dx 40, the result 920 is too large, so x becomes 900.
                if (binding.ivCollection.x + dx < dragLimitStart) {
                    binding.ivCollection.x = dragLimitStart
                } else if (binding.ivCollection.x + dx > dragLimitEnd) {
                    binding.ivCollection.x = dragLimitEnd
                } else {
                    binding.ivCollection.x += dx
                }
                if (binding.ivCollection.y + dy < dragLimitTop) {
                    binding.ivCollection.y = dragLimitTop
                } else if (binding.ivCollection.y + dy > dragLimitBottom) {
                    binding.ivCollection.y = dragLimitBottom
                } else {
                    binding.ivCollection.y += dy
                }
                return true
            }
        })
        binding.ivCollection.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            if (event.action == MotionEvent.ACTION_UP) {
                if (binding.ivCollection.tag == "drag") {
                    binding.ivCollection.tag = null
                    // Snap to the nearer horizontal edge
                    if (binding.ivCollection.x >= (binding.root.width - binding.ivCollection.width) / 2F) {
                        // The button snaps to whichever edge its x is nearer to. For example, with
                        // root width 1080 and button width 120 the midpoint is 480, so x 600 snaps
                        // right by 960 - 600 = 360 over 200 ms.
                        val dx = dragLimitEnd - binding.ivCollection.x
                        animPreValue = 0f
                        val anim = ValueAnimator.ofFloat(0f, dx)
                        anim.duration = 200L
                        anim.interpolator = DecelerateInterpolator()
                        anim.addUpdateListener {
                            // Adds only the change since the last frame, so the button ends
                            // exactly dx from where the snap began.
                            binding.ivCollection.x += it.animatedValue as Float - animPreValue
                            animPreValue = it.animatedValue as Float
                        }
                        anim.start()
                    } else {
                        // The left snap mirrors the right one and moves by the negative distance
                        // to dragLimitStart.
                        val dx2 = dragLimitStart - binding.ivCollection.x
                        animPreValue = 0f
                        val anim2 = ValueAnimator.ofFloat(0f, dx2)
                        anim2.duration = 200L
                        anim2.interpolator = DecelerateInterpolator()
                        anim2.addUpdateListener {
                            binding.ivCollection.x += it.animatedValue as Float - animPreValue
                            animPreValue = it.animatedValue as Float
                        }
                        anim2.start()
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    private fun initItemChildClick() {
        // A pinyin chip loads that reading's wid with source "4". isPYSwitch is set first, so the
        // view model can tell the request came from a chip.
        binding.rvPinyin.setOnItemClickListener { _, position, _, _ ->
            pyHeadAdapter.getData(position)?.let {
                viewModel.isPYSwitch = true
                requestData(it.wid, "4")
            }
            return@setOnItemClickListener true
        }
        // Each branch lists the child ids that react to taps in that row type and keeps the
        // visible ones. It compares rawX and rawY with their rectangles relative to the row and
        // dispatches only when the point lies inside one of them. Rows whose area was missed
        // return false.
        binding.rvContainer.setOnItemClickListener { rootView, position, rawX, rawY ->
            when (val item = adapter.items[position]) {
                is EntryHead -> {
                    val idList = arrayOf(
                        R.id.stvPY, R.id.tvCharacter, R.id.initialLayer, R.id.vowelLayer,
                        R.id.syllableLayer, R.id.radicalLayer, R.id.structureLayer,
                        R.id.tvLevel1, R.id.tvLevel2, R.id.tvLevelMore)
                    // Hidden or missing children add an empty Rect, which Rect.union ignores, so
                    // outRect ends up as the bounding box of the visible targets.
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                // Ids later in the list overwrite inView, so overlapping targets
                                // resolve to the one listed last.
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        // inView is a local var captured by the lambda, so Kotlin cannot
                        // smart-cast it, and the non-null check above is restated with !!.
                        handleHeadSingleClick(inView!!.id, position, item)
                        return@setOnItemClickListener true
                    }
                }
                is WordBase -> {
                    // A multi-reading header reacts only to its pinyin block and level tags; the
                    // other header targets do not exist in this row type.
                    val idList = arrayOf(R.id.pyLayer, R.id.tvLevel1, R.id.tvLevel2, R.id.tvLevelMore)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleHeadMultiClick(inView!!.id, position, item)
                        return@setOnItemClickListener true
                    }
                }
                is ReadWrite -> {
                    // The read and write blocks both work on viewModel.curWid, so the row item
                    // itself is not passed on.
                    val idList = arrayOf(R.id.readLayer, R.id.writeLayer)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleReadWriteClick(inView!!.id)
                        return@setOnItemClickListener true
                    }
                }
                is ModuleSection -> {
                    // clAction opens the visibility-control popup and tvMore opens the section's
                    // "more" screen; the rest of a section header ignores taps.
                    val idList = arrayOf(R.id.clAction, R.id.tvMore)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleSectionClick(inView!!.id, position, item)
                        return@setOnItemClickListener true
                    }
                }
                is ExplainSentence -> {
                    // ivRead opens reading practice and lavPronounce plays the sentence;
                    // handleSentenceClick needs the position for the loading and stop payloads.
                    val idList = arrayOf(R.id.ivRead, R.id.lavPronounce)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleSentenceClick(inView!!.id, position, item)
                        return@setOnItemClickListener true
                    }
                }
                is MoreSentence -> {
                    val idList = arrayOf(R.id.tvOpenMore)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleMoreSentenceClick(inView!!.id, position, item)
                        return@setOnItemClickListener true
                    }
                }
                is RelatePhrase -> {
                    // A related-phrase row reacts anywhere in the row and does no hit test.
                    handlePhraseClick(item)
                    return@setOnItemClickListener true
                }
                is VDSimilarChar -> {
                    // Similar-character, homophone and same-pronunciation rows all use up to four
                    // cells, layer1 to layer4, which map to list indices 0 to 3 in their handlers.
                    val idList = arrayOf(R.id.layer1, R.id.layer2, R.id.layer3, R.id.layer4)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleSimilarCharClick(inView!!.id, item)
                        return@setOnItemClickListener true
                    }
                }
                is VDHomophone -> {
                    val idList = arrayOf(R.id.layer1, R.id.layer2, R.id.layer3, R.id.layer4)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleHomophoneClick(inView!!.id, item)
                        return@setOnItemClickListener true
                    }
                }
                is VDSamePronounce -> {
                    val idList = arrayOf(R.id.layer1, R.id.layer2, R.id.layer3, R.id.layer4)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleSamePronounceClick(inView!!.id, item)
                        return@setOnItemClickListener true
                    }
                }
                is UsageCover -> {
                    // A tap anywhere on the usage cover opens the VIP page. The branch then falls
                    // through to return false.
                    HanAnalyticsUtil.logEvent("cidian_usage_login", "usagevip")
                    NavigationUtils.goWebViewActivity(AppConfig.h5TaskURL)
                }
                is UsageExplain -> {
                    // Only the title and the tips icon of a usage explanation react, and
                    // handleUsageClick acts on them only for the "Reduplication" title.
                    val idList = arrayOf(R.id.tvTitle, R.id.ivTips)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        handleUsageClick(inView!!.id, item)
                        return@setOnItemClickListener true
                    }
                }
                is Vocabulary -> {
                    handleVocabularyClick(item)
                    return@setOnItemClickListener true
                }
            }
            return@setOnItemClickListener false
        }
        // A long press reacts only over the sentence's character list and opens the copy dialog
        // for that sentence; other row types and areas do nothing.
        binding.rvContainer.setOnItemLongClickListener { rootView, position, rawX, rawY ->
            when (val item = adapter.items[position]) {
                is ExplainSentence -> {
                    val idList = arrayOf(R.id.rvCharacters)
                    val rects = arrayListOf<Rect>()
                    var inView: View? = null
                    idList.forEach { id ->
                        val view = rootView.findViewById<View?>(id)?.takeIf { it.visibility == View.VISIBLE }
                        val rect = view?.let {
                            val r = it.getRelativeRectTo(rootView)
                            if (r.contains(rawX.toInt(), rawY.toInt())) {
                                inView = it
                            }
                            r
                        } ?: Rect()
                        rects.add(rect)
                    }
                    val outRect = Rect()
                    rects.forEach { outRect.union(it) }
                    if (outRect.contains(rawX.toInt(), rawY.toInt()) && inView != null) {
                        CopyDialogHelper.showDialog(this, SentenceCopyActionListener(this, item))
                    }
                }
            }
        }
        binding.rvSection.setOnItemClickListener { _, position, _, _ ->
            sectionAdapter.getItem(position)?.let {
                updateIndicator(position)
                clickTrigger = true
                binding.rvContainer.scrollToPosition(it.index)
                // After scrollToPosition the row has no view holder until the next layout pass, so
                // the alignment waits 100 ms. Scrolling by top plus 6dp leaves the header 6dp
                // above the list edge; for example, top 240 px and space 18 px scroll by 258 px.
                // If the holder is still missing, the step is skipped.
                binding.rvContainer.postDelayed({
                    val holderView = binding.rvContainer.findViewHolderForAdapterPosition(it.index)?.itemView
                    if (holderView != null) {
                        val space = 6.dp.toInt()
                        val top = holderView.top + space
                        binding.rvContainer.smoothScrollBy(0, top)
                    }
                }, 100L)
            }
            return@setOnItemClickListener true
        }
        adapter.itemInnerListener = object : DictAdapter.ItemInnerListener {
            // When the tapped word has a wid, it is loaded unless it is already shown. Otherwise
            // the brief is looked up by word and pinyin, and its wid is loaded when the lookup
            // emits true, which relies on wordBrief being set by then.
            override fun onWordClick(wid: String, word: String, spy: String, source: String) {
                if (wid.isNotEmpty()) {
                    if (wid != viewModel.curWid) {
                        requestData(wid, source)
                    }
                } else {
                    viewModel.getEntryBrief(word, spy).observe(this@DictActivity) {
                        if (it) {
                            requestData(viewModel.wordBrief!!.wid, source)
                        }
                    }
                }
            }

            // Scrolling stops while the bubble is open. selectInIndex records the highlighted row
            // and also blocks requestData until dismissWordSelect resets it. The bubble type
            // depends on whether the brief lookup succeeded.
            override fun onWordSelect(index: Int, word: String, spy: String, param: BubbleParam) {
                (binding.rvContainer.layoutManager as ScrollControlManager).setScrollEnable(false)
                viewModel.selectInIndex = index
                viewModel.getEntryBrief(word, spy, false).observe(this@DictActivity) {
                    if (it) {
                        showEntryBubble(param)
                    } else {
                        showNoEntryBubble(word, spy, param)
                    }
                }
            }

            // The tag row is highlighted with "show_select", and the bubble's dismiss callback
            // clears it with "clear_select".
            override fun onTagSelect(index: Int, text: String, param: BubbleParam) {
                (binding.rvContainer.layoutManager as ScrollControlManager).setScrollEnable(false)
                viewModel.tagPopIndex = index
                adapter.notifyItemChanged(index, "show_select")
                showTagBubble(text, param)
            }
        }
    }

    /**
     * Does nothing when the index is already selected. Otherwise both the old and the new chip are
     * redrawn, and after 100 ms the strip scrolls the chip's left edge to 16dp from the start. For
     * example, left 300 px and space 48 px scroll by 252 px.
     */
    private fun updateIndicator(index: Int) {
        val lastIndex = sectionAdapter.getIndicatorIndex()
        if (index != lastIndex) {
            sectionAdapter.updateIndicatorIndex(index)
            sectionAdapter.notifyItemChanged(lastIndex)
            sectionAdapter.notifyItemChanged(index)
            binding.rvSection.scrollToPosition(index)
            binding.rvSection.postDelayed({
                val holderView = binding.rvSection.findViewHolderForAdapterPosition(index)?.itemView
                if (holderView != null) {
                    val space = 16.dp.toInt()
                    val offset = holderView.left - space
                    binding.rvSection.smoothScrollBy(offset, 0)
                }
            }, 100L)
        }
    }

    private fun initScrollListener() {
        binding.rvContainer.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // findFirstVisibleItemPosition gives the first row at least partly on screen, and
                // every visibility and indicator decision below is based on it.
                val firstIndex = (binding.rvContainer.layoutManager as ScrollControlManager).findFirstVisibleItemPosition()
                // The show and hide thresholds differ. Scrolling down shows the section strip from
                // row 2, and scrolling up hides it only at row 1, so the strip does not flicker at
                // one boundary. The title character is used only when there are no pinyin chips.
                if (dy > 0) {
                    if (firstIndex >= 2) {
                        binding.rvSection.visibility = View.VISIBLE
                    }
                    if (pyHeadAdapter.itemCount == 0 && firstIndex >= 1) {
                        binding.tvTitleChar.visibility = View.VISIBLE
                    }
                } else if (dy < 0) {
                    if (firstIndex == 1) {
                        binding.rvSection.visibility = View.GONE
                    }
                    if (pyHeadAdapter.itemCount == 0 && firstIndex == 0) {
                        binding.tvTitleChar.visibility = View.GONE
                    }
                }
                // Finds the section whose range from its start row to the next section's start
                // contains the first visible row; the last section has no end. For example,
                // sections starting at 2, 7 and 12 with firstIndex 9 select index 1. Above the
                // first section nothing changes.
                if (binding.rvSection.visibility == View.VISIBLE && !clickTrigger) {
                    val length = viewModel.sections.lastIndex
                    viewModel.sections.forEachIndexed { index, item ->
                        val startPos = item.index
                        if (index == length) {
                            if (firstIndex >= startPos) {
                                updateIndicator(index)
                            }
                        } else {
                            val endPos = viewModel.sections[index + 1].index
                            if (startPos <= firstIndex && firstIndex < endPos) {
                                updateIndicator(index)
                                // A match in a bounded range returns from onScrolled itself, so
                                // later sections are not checked.
                                return
                            }
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Clears the tap flag only once the programmatic scroll settles, so ordinary
                // scrolling drives the indicator again afterwards.
                if (clickTrigger && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    clickTrigger = false
                }
            }
        })
    }

    private fun initPlayListener() {
        // PLAYER_EVENT_ON_PREPARED moves the playing row to its ready state and logs the elapsed
        // time since startTime. PLAYER_EVENT_ON_PLAY_COMPLETE and PLAYER_EVENT_ON_STOP, and any
        // error, reset it.
        avPlayer.setOnPlayerEventListener { code, _ ->
            when (code) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    // The elapsed time is truncated to Int milliseconds, and abs keeps it
                    // non-negative.
                    val time = abs((System.currentTimeMillis() - startTime).toInt())
                    HanAnalyticsUtil.logEvent(
                        "search_xunfei_mp3",
                        HanAnalyticsUtil.obtainHanAnalyticData(time)
                    )
                    readySoundPlay()
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> resetSoundPlay()
            }
        }
        avPlayer.setOnErrorEventListener { _, _ ->
            resetSoundPlay()
        }
        // TTS is initialised with this activity. Speech start marks playback ready, and completion
        // marks it reset whether or not a SpeechError is passed.
        ttsManager.initTtsSDK(this)
        ttsManager.setTTSListener(object : TTSListenAdapter() {

            override fun onSpeakBegin() {
                readySoundPlay()
            }

            override fun onCompleted(arg0: SpeechError?) {
                resetSoundPlay()
            }
        })
    }

    /**
     * Only header and sentence rows carry playStatus, and other row types are left as they are. It
     * relies on playPosition still pointing at the same row; requestData and the back and close
     * handlers call stopPlay before they rebuild the list.
     */
    private fun markPlayStop() {
        if (playPosition == -1) return
        when (val item = adapter.items[playPosition]) {
            is EntryHead -> {
                item.playStatus = 0
            }
            is WordBase -> {
                item.playStatus = 0
            }
            is ExplainSentence -> {
                item.playStatus = 0
            }
        }
    }

    /**
     * Sets playStatus 1 on the row that is playing, so a rebind after scrolling still shows the
     * playing state.
     */
    private fun markPlayReady() {
        if (playPosition == -1) return
        when (val item = adapter.items[playPosition]) {
            is EntryHead -> {
                item.playStatus = 1
            }
            is WordBase -> {
                item.playStatus = 1
            }
            is ExplainSentence -> {
                item.playStatus = 1
            }
        }
    }

    /**
     * Each target of the single-character header leads somewhere else. Pinyin first sends
     * "pinyin_load" so the row shows loading, then plays the stored audio when present or falls
     * back to TTS with the word and ttsWord. The character opens writing practice only when
     * writeable is 1. The level tags open the book shelf with that tag's bid, and the "more" tag
     * opens the bottom sheet with the whole tag list.
     */
    private fun handleHeadSingleClick(viewId: Int, position: Int, item: EntryHead) {
        when (viewId) {
            R.id.stvPY -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "tts")
                adapter.notifyItemChanged(position, "pinyin_load")
                item.run { if (base.audio.isNotEmpty()) {
                    startPlay(base.audio, position, "pinyin_stop")
                } else {
                    startTTS(base.word, base.ttsWord, position, "pinyin_stop")
                } }
            }
            R.id.tvCharacter -> {
                if (item.base.writeable == 1) {
                    HanAnalyticsUtil.logEvent("cidian_topic_top", "shuxie")
                    NavigationUtils.goWriteSimpleActivity(this, item.base.wid, item.ext?.trad ?: "")
                }
            }
            R.id.initialLayer -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "shenmu")
                NavigationUtils.goWordSoundVideoActivity(this, item.ext?.initials ?: "")
            }
            R.id.vowelLayer -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "yunmu")
                NavigationUtils.goWordSoundVideoActivity(this, item.ext?.vowel ?: "")
            }
            R.id.syllableLayer -> {
                NavigationUtils.goWordSoundVideoActivity(this, item.base.pinyin)
            }
            R.id.radicalLayer -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "radical")
                NavigationUtils.goWordRadicalActivity(this, radical = item.ext?.radical ?: "", wid = item.base.wid)
            }
            R.id.structureLayer -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "structure")
                NavigationUtils.goStructureActivity(this, item.ext?.struct ?: "")
            }
            R.id.tvLevel1 -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "level")
                // The first and second level targets read wordTag[0] and wordTag[1], the tags
                // their views display.
                NavigationUtils.goBookShelfActivity("", item.base.wordTag[0].bid.toString())
            }
            R.id.tvLevel2 -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "level")
                NavigationUtils.goBookShelfActivity("", item.base.wordTag[1].bid.toString())
            }
            R.id.tvLevelMore -> {
                showTagSheet(item.base.wordTag)
            }
        }
    }

    /**
     * Same audio fallback as the single header, but without analytics events and with the item's
     * own audio and word fields.
     */
    private fun handleHeadMultiClick(viewId: Int, position: Int, item: WordBase) {
        when (viewId) {
            R.id.pyLayer -> {
                adapter.notifyItemChanged(position, "pinyin_load")
                if (item.audio.isNotEmpty()) {
                    startPlay(item.audio, position, "pinyin_stop")
                } else {
                    startTTS(item.word, item.ttsWord, position, "pinyin_stop")
                }
            }
            R.id.tvLevel1 -> {
                NavigationUtils.goBookShelfActivity("", item.wordTag[0].bid.toString())
            }
            R.id.tvLevel2 -> {
                NavigationUtils.goBookShelfActivity("", item.wordTag[1].bid.toString())
            }
            R.id.tvLevelMore -> {
                showTagSheet(item.wordTag)
            }
        }
    }

    private fun handleReadWriteClick(viewId: Int) {
        when (viewId) {
            R.id.readLayer -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "pub_read")
                // Reading and writing practice open for the entry currently shown, not for the row
                // the tap came from.
                NavigationUtils.goReadActivity("0", viewModel.curWid, "1")
            }
            R.id.writeLayer -> {
                HanAnalyticsUtil.logEvent("cidian_topic_top", "pub_write")
                NavigationUtils.goWriteActivity(viewModel.curWid)
            }
        }
    }

    private fun handleSectionClick(viewId: Int, itemPosition: Int, item: ModuleSection) {
        if (viewId == R.id.clAction) {
            // The popup is anchored on the live child view; if the row is off screen and has no
            // holder, nothing opens.
            val holderView = binding.rvContainer.findViewHolderForAdapterPosition(itemPosition)?.itemView?.findViewById<View>(viewId)
            if (holderView != null) {
                DictPopupHelper.popShowControl(this, holderView, viewModel.showControlIndex,
                    object : DictPopupHelper.ShowControlListener {
                        override fun onItemSelect(index: Int) {
                            // Choosing the option already active does nothing. Otherwise the
                            // choice is logged as one of four options, 0 to 3.
                            if (index == viewModel.showControlIndex) return
                            when (index) {
                                0 -> {
                                    HanAnalyticsUtil.logEvent("cidian_topic_hidetype", "hide_all")
                                }
                                1 -> {
                                    HanAnalyticsUtil.logEvent("cidian_topic_hidetype", "hide_pinyin")
                                }
                                2 -> {
                                    HanAnalyticsUtil.logEvent("cidian_topic_hidetype", "hide_en")
                                }
                                3 -> {
                                    HanAnalyticsUtil.logEvent("cidian_topic_hidetype", "show_all")
                                }
                            }
                            viewModel.showControlIndex = index
                            (adapter.items[itemPosition] as? ModuleSection)?.visibleType = viewModel.showControlIndex
                            adapter.notifyItemChanged(itemPosition, "visible_change")
                            // Offsets in showEffectList count from the row after the section
                            // header. For example, a header at 10 with offsets 0, 1 and 3 updates
                            // rows 11, 12 and 14. Only sentence and synonym or antonym rows
                            // receive the new visibleType, but every listed row is redrawn with
                            // "visible_change".
                            viewModel.showEffectList.forEach {
                                when (val effectItem = adapter.items[itemPosition + it + 1]) {
                                    is ExplainSentence -> {
                                        effectItem.visibleType = viewModel.showControlIndex
                                    }
                                    is VDSynAntonymSingle -> {
                                        effectItem.visibleType = viewModel.showControlIndex
                                    }
                                    is VDSynAntonymMulti -> {
                                        effectItem.visibleType = viewModel.showControlIndex
                                    }
                                }
                                adapter.notifyItemChanged(itemPosition + it + 1, "visible_change")
                            }
                        }
                    })
            }
        } else if (viewId == R.id.tvMore) {
            // The section is recognised by comparing its title with localized string resources; a
            // title that matches none of them does nothing. Each launch goes through moreLauncher,
            // so a word picked there loads into this screen.
            when (item.title) {
                getString(R.string.dict_section_title_phrases) -> {
                    val intent = Intent(this, PhraseMoreActivity::class.java)
                    intent.putExtra("wid", viewModel.curWid)
                    moreLauncher.launch(intent)
                }
                getString(R.string.dict_section_title_similar) -> {
                    val intent = Intent(this, SimilarCharActivity::class.java)
                    // The similar-character screen also needs the current entry's word and pinyin,
                    // taken from the top of the history.
                    val lastEntry = viewModel.entryList.last()
                    intent.putExtra("wid", viewModel.curWid)
                    intent.putExtra("char", lastEntry.base.word)
                    intent.putExtra("py", lastEntry.base.pinyin)
                    moreLauncher.launch(intent)
                }
                getString(R.string.dict_section_title_homophone) -> {
                    val intent = Intent(this, HomophoneActivity::class.java)
                    intent.putExtra("wid", viewModel.curWid)
                    intent.putExtra("py", viewModel.entryList.last().base.pinyin)
                    moreLauncher.launch(intent)
                }
                getString(R.string.dict_section_title_same_pronounce) -> {
                    val intent = Intent(this, SamePronounceActivity::class.java)
                    intent.putExtra("wid", viewModel.curWid)
                    moreLauncher.launch(intent)
                }
            }
        }
    }

    private fun handleSentenceClick(viewId: Int, position: Int, item: ExplainSentence) {
        if (viewId == R.id.ivRead) {
            HanAnalyticsUtil.logEvent("cidian_topic_other", "read")
            // Reading practice opens with the sentence's own id, unlike the header's read block,
            // which uses curWid.
            NavigationUtils.goReadActivity("2",item.id, "1")
        } else if (viewId == R.id.lavPronounce) {
            HanAnalyticsUtil.logEvent("cidian_topic_other", "tts")
            // "sentence_load" shows loading at once. The stored audio is played when present,
            // otherwise the Chinese text is spoken with its ttsZh hint.
            adapter.notifyItemChanged(position, "sentence_load")
            if (item.audio.isNotEmpty()) {
                startPlay(item.audio, position, "sentence_stop")
            } else {
                startTTS(item.zh, item.ttsZh, position, "sentence_stop")
            }
        }
    }

    private fun handleMoreSentenceClick(viewId: Int, position: Int, item: MoreSentence) {
        if (viewId == R.id.tvOpenMore) {
            // The example-sentence list opens with the item's wid, word and index, and a result
            // from it loads here through moreLauncher.
            val intent = Intent(this, ExampleMoreActivity::class.java)
            intent.putExtra("wid", item.wid)
            intent.putExtra("word", item.word)
            intent.putExtra("index", item.index)
            moreLauncher.launch(intent)
        }
    }

    private fun handlePhraseClick(item: RelatePhrase) {
        HanAnalyticsUtil.logEvent("cidian_topic_other", "phrase")
        // A related phrase is always requested, even when it is the entry already shown.
        requestData(item.wid, "51")
    }

    private fun handleSimilarCharClick(viewId: Int, item: VDSimilarChar) {
        HanAnalyticsUtil.logEvent("cidian_topic_other", "character")
        // layer2 to layer4 map to indices 1 to 3, and any other id, layer1 included, maps to index
        // 0. Tapping the entry already shown does not reload it.
        val char = when(viewId) {
            R.id.layer2 -> {
                item.list[1]
            }
            R.id.layer3 -> {
                item.list[2]
            }
            R.id.layer4 -> {
                item.list[3]
            }
            else -> {
                item.list[0]
            }
        }
        if (char.wid != viewModel.curWid) {
            requestData(char.wid, "53")
        }
    }

    private fun handleHomophoneClick(viewId: Int, item: VDHomophone) {
        HanAnalyticsUtil.logEvent("cidian_topic_other", "homophone")
        // Same cell-to-index mapping as the similar-character row, with the homophone's own source
        // string.
        val char = when(viewId) {
            R.id.layer2 -> {
                item.list[1]
            }
            R.id.layer3 -> {
                item.list[2]
            }
            R.id.layer4 -> {
                item.list[3]
            }
            else -> {
                item.list[0]
            }
        }
        if (char.wid != viewModel.curWid) {
            requestData(char.wid, "52")
        }
    }

    private fun handleSamePronounceClick(viewId: Int, item: VDSamePronounce) {
        // Same mapping again. It sends the same source string as the homophone handler and logs no
        // analytics.
        val char = when(viewId) {
            R.id.layer2 -> {
                item.list[1]
            }
            R.id.layer3 -> {
                item.list[2]
            }
            R.id.layer4 -> {
                item.list[3]
            }
            else -> {
                item.list[0]
            }
        }
        if (char.wid != viewModel.curWid) {
            requestData(char.wid, "52")
        }
    }

    private fun handleUsageClick(viewId: Int, item: UsageExplain) {
        // Only a usage item titled exactly "Reduplication" reacts; it opens a page under h5URL
        // with the path appended.
        if (item.title == "Reduplication") {
            if (viewId == R.id.tvTitle || viewId == R.id.ivTips) {
                NavigationUtils.goWebViewActivity(AppConfig.h5URL + "app/reduplication/")
            }
        }
    }

    private fun handleVocabularyClick(item: Vocabulary) {
        // Reloading is skipped when the vocabulary word is the entry already shown.
        if (item.wid != viewModel.curWid) {
            requestData(item.wid, "55")
        }
    }

    /**
     * Copies by action code: 0 copies pinyin, 1 copies pinyin and Chinese on two lines, 2 copies
     * Chinese, and any other value copies the literal text "nothing". It is internal, so code
     * outside this class can call it within the module.
     */
    internal fun handleSentenceCopy(action: Int, item: ExplainSentence) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val content = when (action) {
            0 -> item.pinyin
            1 -> item.pinyin + "\n" + item.zh
            2 -> item.zh
            else -> "nothing"
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("han sentence", content))
        ToastUtil.showToast(getString(R.string.core_vocabulary_copy_success_tips))
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) { state ->
            if (state) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(this) { msg ->
            ToastUtil.showToast(msg)
        }
        // Runs whenever the view model reports a new page. It hides the section strip, returns to
        // the top and redraws everything, then rebuilds the header from the top entry. The close
        // icon is only ever made visible here.
        viewModel.updatePage.observe(this) {
            binding.rvSection.visibility = View.GONE
            binding.rvContainer.scrollToPosition(0)
            adapter.notifyDataSetChanged()

            binding.tvTitleChar.visibility = View.GONE
            val lastEntry = viewModel.entryList.last()
            // With several readings, the chips are filled, the current wid is marked selected and
            // the strip scrolls to it. With none, the chips are cleared and the plain title
            // character is filled in instead.
            if (lastEntry.base.pinyinList.isNotEmpty()) {
                pyHeadAdapter.updateSelect(lastEntry.base.wid)
                pyHeadAdapter.setNewData(lastEntry.base.pinyinList)
                var position = -1
                // Finds the chip whose wid matches the entry. If none matches, position stays -1
                // and the strip does not scroll.
                for ((index, item) in lastEntry.base.pinyinList.withIndex()) {
                    if (item.wid == lastEntry.base.wid) {
                        position = index
                        break
                    }
                }
                if (position != -1) {
                    binding.rvPinyin.smoothScrollToPosition(position)
                }
            } else {
                pyHeadAdapter.clearData()
                binding.tvTitleChar.text = lastEntry.base.word
            }
            pyHeadAdapter.notifyDataSetChanged()
            if (viewModel.entryList.size >= 5) {
                binding.ivClose.visibility = View.VISIBLE
            }
            // The indicator is reset to the first section, because the list was scrolled back to
            // the top above.
            sectionAdapter.setNewData(viewModel.sections)
            sectionAdapter.updateIndicatorIndex(0)
            sectionAdapter.notifyDataSetChanged()
            binding.ivCollection.setImageResource(
                if (lastEntry.base.favorite == 1) R.drawable.ic_dict_float_collection_already
                else R.drawable.ic_dict_float_collection_add
            )
            // The two checks exclude each other: a covered entry shows the VIP cover, and an
            // uncovered entry starts playing its pronunciation automatically.
            if (viewModel.isShowVipCover) {
                showNoVipView()
            }
            if (!viewModel.isShowVipCover) {
                autoPlayPY()
            }
        }
        viewModel.noNetworkEmpty.observe(this) {
            // The no-network view is added once, constrained to fill the area below the title
            // background, and only shown again on later events; requestData hides it.
            if (isNoNetworkAdd()) {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
            } else {
                val root = binding.root
                addNoNetworkEmpty(root, false)
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                with(constraintSet) {
                    getNoNetworkEmpty()!!.run {
                        constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
                        constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT)
                        connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        connect(id, ConstraintSet.TOP, binding.ivTitleBg.id, ConstraintSet.BOTTOM)
                        connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    }
                }
                constraintSet.applyTo(binding.root)
            }
        }
        // Refreshes the VIP and email flags whenever user info changes. A user who becomes VIP
        // loses the cover, and the current entry's usage is inserted if it has any. A change away
        // from VIP does not bring the cover back here.
        sharedViewModel.userInfo.observe(this) {
            it?.let {
                viewModel.isVip = it.isVip == 1
                viewModel.isBindEmail = it.email.length > 0
                val curEntry = viewModel.entryList.lastOrNull()
                if (viewModel.isVip) {
                    viewModel.isShowVipCover = false
                    getNoVipView()?.visibility = View.GONE
                    if (curEntry != null && curEntry.base.hasUsage != 0) {
                        notifyUsage()
                    }
                }
            }
        }
        sharedViewModel.eventDictCollect.observe(this) { map ->
            map?.let {
                // Applies each collected-state change made elsewhere and then clears the shared
                // map, so the same changes are not applied again on the next delivery.
                it.forEach { entry ->
                    checkCollectionCover(entry.key, entry.value)
                }
                sharedViewModel.eventDictCollect.clear()
            }
        }
    }

    // Non-VIP users may open only a limited number of entries, counted per user
    private fun checkCanShowVipCover() {
        // Counts one more opened entry for this uid. For example, with findDict 3, a stored 3
        // gives 4, which is above the limit, so the cover shows and 4 is not saved; a stored 2
        // gives 3, so there is no cover and 3 is saved. VIP users never add to the count, and
        // without a uid nothing changes.
        sharedViewModel.userInfo.value?.uid?.let {
            val loadTime = MMKV.mmkvWithID(it).decodeInt("dict_has_load_times", 0) + 1
            viewModel.isShowVipCover = !viewModel.isVip && loadTime > viewModel.findDict
            if (!viewModel.isShowVipCover && !viewModel.isVip) {
                MMKV.mmkvWithID(it).encode("dict_has_load_times", loadTime)
            }
        }
    }

    /**
     * The cover is added once and then reused. It fills the area below the title, and the 2dp
     * translationZ raises it above the list.
     */
    private fun showNoVipView() {
        HanAnalyticsUtil.logEvent("cidian_topic_vip", "landing")
        if (isNoVipAdd()) {
            getNoVipView()?.visibility = View.VISIBLE
        } else {
            val root = binding.root
            val text = getString(R.string.core_permission_pop_title_dict)
            addNoVipView(root, false, text)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            with(constraintSet) {
                getNoVipView()!!.run {
                    constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT)
                    connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(id, ConstraintSet.TOP, binding.ivTitleBg.id, ConstraintSet.BOTTOM)
                    connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    setTranslationZ(id, 2.dp)
                }
            }
            constraintSet.applyTo(binding.root)
        }
    }

    /**
     * Simulates a tap on the first row's pinyin to play the header pronunciation, so the
     * single-character header also logs its tap event. It expects a header at index 0 and does
     * nothing for any other row type.
     */
    private fun autoPlayPY() {
        when (val item = adapter.items[0]) {
            is EntryHead -> {
                handleHeadSingleClick(R.id.stvPY, 0, item)
            }
            is WordBase -> {
                handleHeadMultiClick(R.id.pyLayer, 0, item)
            }
        }
    }

    private fun notifyUsage() {
        // A missing or empty cached list for the current wid leaves the list as it is.
        val usageList = viewModel.usageMap[viewModel.curWid]
        if (usageList.isNullOrEmpty()) {
            return
        }
        val addList: ArrayList<Any>
        val index: Int
        // If the row after usageStart is the cover, the cover is removed and the usage rows are
        // inserted in its place. Otherwise the rows come from createUsageData(true) and go in at
        // usageStart. For example, with usageStart 8 and the cover at 9, row 9 is removed and the
        // new rows start at 9.
        if (viewModel.items[viewModel.usageStart + 1] is UsageCover) {
            viewModel.items.removeAt(viewModel.usageStart + 1)
            adapter.notifyItemRemoved(viewModel.usageStart + 1)
            addList = viewModel.createUsageData()
            index = viewModel.usageStart + 1
        } else {
            addList = viewModel.createUsageData(true)
            index = viewModel.usageStart
        }
        viewModel.items.addAll(index, addList)
        adapter.notifyItemRangeInserted(index, addList.size)
    }

    private fun requestData(wid: String, source: String, query: String = "", isFromBubble: Boolean = false) {
        // While a word is highlighted for a bubble, requests from the list are ignored; only the
        // bubble's "more" action passes isFromBubble and gets through.
        if (viewModel.selectInIndex > -1 && !isFromBubble) return
        getNoNetworkEmpty()?.run {
            if (visibility == View.VISIBLE) visibility = View.GONE
        }
        // Playback stops before the new entry arrives, so playPosition never points into a rebuilt
        // list.
        stopPlay()
        // The floating collection and feedback buttons become visible with the first loaded entry.
        // The VIP cover check also runs on every successful load, so every entry opened counts
        // against the limit.
        viewModel.getEntryDetail(wid, source, query).observe(this) {
            binding.ivCollection.visibility = View.VISIBLE
            binding.ivFeedback.visibility = View.VISIBLE
            binding.ivCollection.setImageResource(
                if (it.base.favorite == 1) R.drawable.ic_dict_float_collection_already
                else R.drawable.ic_dict_float_collection_add
            )
            checkCanShowVipCover()
            // An entry with usage not yet cached fetches it first, with isAdd false, and the list
            // is not assembled here in that case. An entry without usage, or with usage cached, is
            // assembled at once.
            if (it.base.hasUsage == 1 && !viewModel.usageMap.keys.contains(it.base.wid)) {
                requestUsage(false)
            } else {
                viewModel.assembleListData()
            }
        }
    }

    private fun requestUsage(isAdd: Boolean) {
        // With isAdd true the fetched usage is inserted into the list that is already displayed.
        // With false, this observer does nothing more itself.
        viewModel.getUsage(isAdd).observe(this) {
            if (isAdd) {
                notifyUsage()
            }
        }
    }

    private fun startPlay(resPath: String, position: Int = -1, stopPayload: String = "", isBubble: Boolean = false) {
        // Stopping first resets the previous row or bubble with its own payload before the new
        // owner is recorded below.
        stopPlay()
        val dataSource = avPlayer.dataSource
        startTime = System.currentTimeMillis()
        // Replaying the same path rewinds the player instead of loading the source again.
        // startTime is set first, so the PLAYER_EVENT_ON_PREPARED handler can log the elapsed milliseconds.
        if (dataSource != null && resPath == dataSource.data) {
            avPlayer.rePlay(0)
        } else {
            val source = DataSource(resPath)
            avPlayer.setDataSource(source)
            avPlayer.start()
        }
        // Bubble playback never sets playPosition, so only the bubble's sound icon reacts and no
        // list row does.
        if (isBubble) {
            isBubblePlay = true
        } else {
            playPosition = position
            this.stopPayload = stopPayload
        }
    }

    private fun startTTS(words: String, textPy: String = "", position: Int = -1, stopPayload: String = "", isBubble: Boolean = false) {
        // The same ownership rules as startPlay apply. textPy is passed to TtsManager with the
        // words, and the readiness signal comes from onSpeakBegin instead of the player's prepared
        // event.
        stopPlay()
        ttsManager.beginTts(words, textPy)
        if (isBubble) {
            isBubblePlay = true
        } else {
            playPosition = position
            this.stopPayload = stopPayload
        }
    }

    /**
     * Each engine resets the display only if it is actually playing or speaking, and stopping
     * either one resets playPosition or the bubble.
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

    private fun resetSoundPlay() {
        // A row owner takes precedence: the row is marked stopped, redrawn with its stop payload
        // and released. Only when no row owns playback is the bubble's animation reset.
        if (playPosition > -1) {
            markPlayStop()
            adapter.notifyItemChanged(playPosition, stopPayload)
            playPosition = -1
            stopPayload = ""
        } else if (isBubblePlay) {
            isBubblePlay = false
            stopBubbleLottie()
        }
    }

    private fun readySoundPlay() {
        if (playPosition > -1) {
            markPlayReady()
            // The stop payload picks the play payload, so "pinyin_stop" becomes "pinyin_play" and
            // "sentence_stop" becomes "sentence_play". Any other payload leaves the row unchanged
            // apart from its playStatus.
            when (stopPayload) {
                "pinyin_stop" -> {
                    adapter.notifyItemChanged(playPosition, "pinyin_play")
                }
                "sentence_stop" -> {
                    adapter.notifyItemChanged(playPosition, "sentence_play")
                }
            }
        } else if (isBubblePlay) {
            // In the bubble, the sound animation replaces the loading icon once sound starts; if
            // the bubble is already gone, nothing happens.
            bubbleWindow?.let {
                val lavSound = it.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                lavSound.visibility = View.VISIBLE
                lavSound.playAnimation()
                if (loadAnim?.isRunning == true) {
                    loadAnim?.cancel()
                    val ivLoading = it.contentView.findViewById<ImageView>(R.id.ivLoading)
                    ivLoading.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Enables scrolling again, clears the word highlight and resets selectInIndex to -1, which
     * lets requestData accept list taps again.
     */
    private fun dismissWordSelect() {
        (binding.rvContainer.layoutManager as ScrollControlManager).setScrollEnable(true)
        if (viewModel.selectInIndex > -1) {
            adapter.notifyItemChanged(viewModel.selectInIndex, "clear_select")
            viewModel.selectInIndex = -1
        }
    }

    private fun residualTopForBubble(param: BubbleParam) {
        // topSize is the space between the title bar and the selection. For example, location y
        // 600, title bottom 200 and status bar 72 give 328.
        param.topSize = param.location[1] - binding.ivTitleBg.bottom - statusBarHeight
    }

    private fun showEntryBubble(param: BubbleParam) {
        HanAnalyticsUtil.logEvent("cidian_topic_pop", "landing")
        residualTopForBubble(param)
        // Requires wordBrief to be set, which the brief lookup that led here has done. The number
        // 32 is passed to the popup helper unchanged.
        bubbleWindow = VocabularyPopupHelper.popEntryBubble(this, binding.root, param,
            viewModel.wordBrief!!, 32,
            object : VocabularyPopupHelper.EntryBubbleListener {
                override fun onBubbleDismiss() {
                    // Audio is stopped on dismiss only if the bubble owned playback. The bubble
                    // reference is cleared in both branches, so later readiness callbacks find no
                    // window to update.
                    dismissWordSelect()
                    if (isBubblePlay) {
                        stopBubbleLottie()
                        bubbleWindow = null
                        if (avPlayer.isPlaying) {
                            avPlayer.stop()
                        }
                        if (ttsManager.isSpeaking) {
                            ttsManager.stopTts()
                        }
                    } else {
                        bubbleWindow = null
                    }
                }

                override fun onPinyinClick() {
                    HanAnalyticsUtil.logEvent("cidian_topic_pop", "tts")
                    // Starts audio, or TTS when there is no audio, and shows a spinner in place of
                    // the sound animation. The spinner is a 0 to 359 degree rotation of 400 ms,
                    // repeating without end, until readySoundPlay or stopBubbleLottie cancels it.
                    if (viewModel.wordBrief != null) {
                        viewModel.wordBrief!!.run {
                            if (audio.isNotEmpty()) {
                                startPlay(audio, isBubble = true)
                            } else {
                                startTTS(viewModel.wordBrief!!.word, viewModel.wordBrief!!.ttsWord,
                                    isBubble = true)
                            }
                        }
                        val lavSound =
                            bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                        val ivLoading =
                            bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivLoading)
                        lavSound.visibility = View.INVISIBLE
                        ivLoading.visibility = View.VISIBLE
                        loadAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f).apply {
                            duration = 400L
                            repeatCount = -1
                        }
                        loadAnim?.start()
                    }
                }

                override fun onCollectClick() {
                    HanAnalyticsUtil.logEvent("cidian_topic_pop", "coll")
                    if (viewModel.wordBrief != null) {
                        viewModel.wordBrief!!.run {
                            // Toggles the brief's collected state. On success it updates the
                            // bubble icon, the brief, collectMap and the floating button if the
                            // brief is the current entry, and flashes the shared collection event.
                            if (favorite == 0) {
                                viewModel.addCollectWord(viewModel.wordBrief!!.wid).observe(this@DictActivity) {
                                    bubbleWindow?.contentView?.findViewById<ImageView>(R.id.ivCollection)
                                        ?.setImageResource(R.drawable.ic_core_title_collection_already)
                                    viewModel.wordBrief!!.favorite = 1
                                    checkCollectionCover(viewModel.wordBrief!!.wid, 1)
                                    sharedViewModel.eventFlashByCollect.value = true
                                    ToastUtil.showToast(getString(R.string.core_vocabulary_add_collection_success))
                                }
                            } else {
                                viewModel.delCollectWord(viewModel.wordBrief!!.wid).observe(this@DictActivity) {
                                    bubbleWindow?.contentView?.findViewById<ImageView>(R.id.ivCollection)
                                        ?.setImageResource(R.drawable.ic_core_title_collection_add)
                                    viewModel.wordBrief!!.favorite = 0
                                    checkCollectionCover(viewModel.wordBrief!!.wid, 0)
                                    sharedViewModel.eventFlashByCollect.value = true
                                    ToastUtil.showToast(getString(R.string.core_vocabulary_remove_collection_success))
                                }
                            }
                        }
                    }
                }

                override fun onCopyClick() {
                    HanAnalyticsUtil.logEvent("cidian_topic_pop", "copy")
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies only the brief's word, without pinyin.
                    clipboard.setPrimaryClip(ClipData.newPlainText("han word", viewModel.wordBrief!!.word))
                    ToastUtil.showToast(getString(R.string.core_vocabulary_copy_success_tips))
                }

                override fun onMoreClick() {
                    HanAnalyticsUtil.logEvent("cidian_topic_pop", "more")
                    val targetWid = viewModel.wordBrief!!.wid
                    if (targetWid != viewModel.curWid) {
                        // Passes isFromBubble so the request gets through while selectInIndex is
                        // still set; the word already shown is not reloaded.
                        requestData(targetWid, "21", isFromBubble = true)
                    }
                }
            })
    }

    private fun showNoEntryBubble(word: String, spy: String, param: BubbleParam) {
        residualTopForBubble(param)
        // The bubble for a word without an entry has no brief. Its pinyin action speaks the bare
        // word through TTS with no pinyin hint, and its collect, copy and more actions do nothing.
        bubbleWindow = VocabularyPopupHelper.popNoEntryBubble(this, binding.root, param, word, spy,
            32, object : VocabularyPopupHelper.EntryBubbleListener {
                override fun onBubbleDismiss() {
                    dismissWordSelect()
                    if (isBubblePlay) {
                        stopBubbleLottie()
                        bubbleWindow = null
                        // Only TTS is stopped here, because this bubble never starts AVPlayer.
                        if (ttsManager.isSpeaking) {
                            ttsManager.stopTts()
                        }
                    } else {
                        bubbleWindow = null
                    }
                }

                override fun onPinyinClick() {
                    startTTS(word, isBubble = true)
                    val lavSound =
                        bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                    val ivLoading =
                        bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivLoading)
                    lavSound.visibility = View.INVISIBLE
                    ivLoading.visibility = View.VISIBLE
                    loadAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f).apply {
                        duration = 400L
                        repeatCount = -1
                    }
                    loadAnim?.start()
                }

                override fun onCollectClick() {
                }

                override fun onCopyClick() {
                }

                override fun onMoreClick() {
                }
            })
    }

    /**
     * Returns the sound animation to a visible, static frame at progress 0.5 and hides a spinner
     * that is still running. With no bubble open, it does nothing.
     */
    private fun stopBubbleLottie() {
        if (bubbleWindow != null) {
            bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound).run {
                visibility = View.VISIBLE
                cancelAnimation()
                setProgress(0.5f)
            }
            if (loadAnim?.isRunning == true) {
                loadAnim?.cancel()
                bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivLoading).run {
                    visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun showTagBubble(tag: String, param: BubbleParam) {
        residualTopForBubble(param)
        // The tag bubble sets no audio state; its dismiss enables scrolling again and clears the
        // tag highlight set in onTagSelect.
        DictPopupHelper.popTagBubble(this, binding.root, param, tag,
            object : DictPopupHelper.TagBubbleListener {
                override fun onBubbleDismiss() {
                    (binding.rvContainer.layoutManager as ScrollControlManager).setScrollEnable(true)
                    if (viewModel.tagPopIndex > -1) {
                        adapter.notifyItemChanged(viewModel.tagPopIndex, "clear_select")
                        viewModel.tagPopIndex = -1
                    }
                }
            })
    }

    private fun checkCollectionCover(wid: String, state: Int) {
        // collectMap is updated only for wids it already tracks, so collecting a word that was
        // never opened adds no key. The top entry and the floating icon change only when the wid
        // is the one shown.
        if (viewModel.collectMap.keys.contains(wid)) {
            viewModel.collectMap[wid] = state
        }
        if (viewModel.curWid == wid) {
            viewModel.entryList.last().base.favorite = state
            binding.ivCollection.setImageResource(
                if (state == 1) R.drawable.ic_dict_float_collection_already
                else R.drawable.ic_dict_float_collection_add
            )
        }
    }

    private fun showTagSheet(tagList: ArrayList<LevelTag>) {
        HanAnalyticsUtil.logEvent("cidian_book", "landing")
        val context = this
        // A new sheet is built on every call, opens fully expanded and closes only through its
        // close button or back, since outside taps do not cancel it. If any of its views is
        // missing, the method returns without showing it.
        tagSheet = BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)
        tagSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        tagSheet!!.setContentView(R.layout.layout_dict_word_tag_sheet)
        tagSheet!!.setCanceledOnTouchOutside(false)
        val ivSheetClose = tagSheet!!.findViewById<ImageView>(R.id.ivSheetClose) ?: return
        val tvTypeChar = tagSheet!!.findViewById<TextView>(R.id.tvChar) ?: return
        val rvTags = tagSheet!!.findViewById<RecyclerView>(R.id.rvTags) ?: return
        tvTypeChar.text = viewModel.entryList.last().base.word
        rvTags.layoutManager = LinearLayoutManager(context)
        RecyclerViewDivider.linear().asSpace()
            .dividerSize(12.dp.toInt())
            .build()
            .addTo(rvTags)
        tagAdapter = TagSheetAdapter(tagList)
        rvTags.adapter = tagAdapter
        // Each row opens the book shelf for that tag's bid; a position without an item does
        // nothing.
        rvTags.setOnItemClickListener { _, position, _, _ ->
            HanAnalyticsUtil.logEvent("cidian_book", "examples")
            tagAdapter?.let {
                val item = it.getItem(position)
                item?.run {
                    NavigationUtils.goBookShelfActivity("", item.bid.toString())
                }
            }
            return@setOnItemClickListener true
        }
        ivSheetClose.setOnClickListener { tagSheet?.dismiss() }
        tagSheet?.show()
    }

    private fun makeScreenshot() {
        // Any earlier capture subscription is disposed first, so only the latest capture delivers
        // a result or an error.
        screenshotSubscription?.dispose()
        screenshotSubscription = screenshotManager.makeScreenshot()
            .observe(::handleScreenshot, ::handleScreenshotError)
    }

    private fun handleScreenshot(screenshot: Screenshot) {
        // Only bitmap results are handled. The PNG is named after the current Unix second, so two
        // captures in the same second write the same file; PNG is lossless, so the quality value
        // 100 has no effect.
        when (screenshot) {
            is ScreenshotBitmap -> {
                val bitmap = screenshot.bitmap

                val directory = getAppSpecificAlbumStorageDir(context = this, "feedback")
                val file = File(directory, "${System.currentTimeMillis() / 1000}.png")

                FileOutputStream(file).use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }

                // The authority string has to match a FileProvider declared for this package, and
                // the directory has to be one that provider exposes, or getUriForFile throws.
                screenshotUri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
                if (screenshotUri != null) {
                    NavigationUtils.goFeedbackCaptureActivity(screenshotUri!!, viewModel.curWid)
                }
            }
        }
    }

    private fun handleScreenshotError(throwable: Throwable) {
        // A throwable without a message shows a fixed fallback text, in a long toast.
        ToastUtil.showToast(throwable.message ?: "get screenshot failure", Toast.LENGTH_LONG)
    }
}
