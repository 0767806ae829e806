/*
 * Shows a word's example sentences in a list with sticky section headers, and lets the user play
 * each sentence, copy it, look up a tapped word in a bubble, or see a tag's bubble. The word id,
 * word and target index come from the launching Intent and go into ExampleViewModel; requestData
 * starts the load, and the updatePage observer fills the adapter and scrolls to the target row.
 * All sound goes through one shared state: startPlay and startTTS stop any earlier sound, then
 * record either a row (playPosition, stopPayload) or bubble playback (isBubblePlay). Player and
 * TTS callbacks then call readySoundPlay when sound begins and resetSoundPlay when it ends. Either
 * way the row or the bubble shows the same states.
 */
package com.dradatec.hanbook.dictionary.ui.view

import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.dradatec.hanbook.core.getRelativeRectTo
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.setOnItemLongClickListener
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.model.dict.ExplainSentence
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.dialog.CopyDialogHelper
import com.dradatec.hanbook.core.widget.pop.VocabularyPopupHelper
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ActivityDictExampleMoreBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.ExampleMoreAdapter
import com.dradatec.hanbook.dictionary.ui.viewmodel.ExampleViewModel
import com.dradatec.hanbook.dictionary.widget.pop.DictPopupHelper
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.iflytek.cloud.SpeechError
import com.trading212.stickyheader.StickyHeaderDecoration
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * 例句详情页面
 */
@Route(path = RouterConstants.DICT_EXAMPLE_MORE)
class ExampleMoreActivity : BaseActivity(R.layout.activity_dict_example_more) {

    private val binding by viewBindingActivity { ActivityDictExampleMoreBinding.bind(findRootView(it)) }
    private val viewModel by viewModels<ExampleViewModel>()
    private val adapter = ExampleMoreAdapter()
    private val avPlayer = AVPlayer()
    private val ttsManager = TtsManager()
    /**
     * The word bubble now on screen, from either the entry or the no-entry helper. Tag bubbles are
     * not kept here. Each bubble's dismiss callback sets it back to null.
     */
    private var bubbleWindow: PopupWindow? = null
    /**
     * True while the current sound was started from a bubble. In that case resetSoundPlay and
     * readySoundPlay update the bubble instead of a list row.
     */
    private var isBubblePlay = false
    /**
     * Adapter index of the sentence row whose sound is active, or -1 for none. resetSoundPlay
     * checks it before isBubblePlay, so a row takes precedence.
     */
    private var playPosition = -1
    /**
     * Payload sent with notifyItemChanged when the row's sound ends. Sentence playback stores
     * "sentence_stop" here.
     */
    private var stopPayload = ""
    private var startTime = 0L
    /**
     * Spinner on the bubble's ivLoading image while sound loads. readySoundPlay or
     * stopBubbleLottie cancels it.
     */
    private var loadAnim: ObjectAnimator? = null
    /**
     * Assigned in onCreate before any bubble can exist. onCollectClick reads it to share favourite
     * changes with the app scope.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xFFF63D23.toInt())
        // Missing extras become an empty word id or word, and target index 0.
        viewModel.wid = intent.getStringExtra("wid") ?: ""
        viewModel.word = intent.getStringExtra("word") ?: ""
        viewModel.targetIndex = intent.getIntExtra("index", 0)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        // Listeners and observers are all registered before requestData starts the load, so the
        // first updatePage emission has a handler.
        initView()
        initModelObserve()
        requestData()
    }

    override fun onPause() {
        super.onPause()
        // Playback always stops when the screen leaves the foreground. The player and TTS are
        // released only when the screen is destroyed, so a resumed screen can reuse them.
        stopPlay()
    }

    override fun onDestroy() {
        // Player and TTS engine are released before super.onDestroy, after onPause has already
        // stopped any sound.
        avPlayer.destroy()
        ttsManager.destroyTts()
        super.onDestroy()
    }

    override fun onNetErrorRefresh() {
        // Retry from the no-network view runs the same load again. Each call adds another observer
        // to a new getExample result.
        requestData()
    }

    private fun initView() {
        /* 设置返回按钮 */
        binding.ivBack.setOnClickListener { finish() }

        /* 设置RV */
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
        // Section headers stay pinned at the top of the list. The long-click handler below ignores
        // presses under that pinned header.
        binding.rvContainer.addItemDecoration(StickyHeaderDecoration())

        /* 设置列表子控件点击监听 */
        binding.rvContainer.setOnItemClickListener { view, index, x, y ->
            val item = adapter.getItem(index)
            // Only rows of itemType 2 hold an ExplainSentence, and only those react to taps.
            // Returning true uses up the tap; false lets the default handling run.
            if (item != null && item.itemType == 2) {
                val sentence = item.getData<ExplainSentence>()
                val clickView = view.checkChildClick(x, y, R.id.ivRead, R.id.lavPronounce)
                if (clickView != null) {
                    handleSentenceClick(clickView.id, index, sentence)
                    return@setOnItemClickListener true
                }
            }
            return@setOnItemClickListener false
        }

        /* 设置列表长按监听 */
        binding.rvContainer.setOnItemLongClickListener { view, index, x, y ->
            val sectionKey = viewModel.secRangeArray[index] ?: ""
            val sectionCount = adapter.getSectionHeight(sectionKey)
            var longTouchValid = true
            if (sectionCount > 0 && y < sectionCount) {
                longTouchValid = false
            }
            if (longTouchValid) {
                val item = adapter.getItem(index)
                if (item != null && item.itemType == 2) {
                    val sentence = item.getData<ExplainSentence>()
                    // The copy dialog opens only when the long press lands on the sentence's
                    // character list.
                    val clickView = view.checkChildClick(x, y, R.id.rvCharacters)
                    if (clickView != null) {
                        CopyDialogHelper.showDialog(this, object : CopyDialogHelper.CopyActionListener {
                            override fun onCopyClick(copyType: Int) {
                                handleSentenceCopy(copyType, sentence)
                            }

                            override fun closeDialog() {}
                        })
                    }
                }
            }
        }

        /* 设置播放器参数 */
        avPlayer.setOnPlayerEventListener { eventCode, _ ->
            when (eventCode) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    // Logs the time between startPlay and the prepared event in milliseconds, made
                    // positive with abs. Then it marks the row or bubble as playing.
                    HanAnalyticsUtil.logEvent(
                        "search_xunfei_mp3",
                        HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTime).toInt())))
                    readySoundPlay()
                }
                // Completion and stop both return the row or bubble to idle. A repeated call finds
                // no state left and does nothing.
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> resetSoundPlay()
            }
        }
        // A playback error resets the UI the same way a normal finish does.
        avPlayer.setOnErrorEventListener { _, _ -> resetSoundPlay() }

        /* 设置TTS监听器 */
        ttsManager.initTtsSDK(this)
        // TTS start and finish go to the same ready and reset methods as the media player. Rows
        // and bubbles cannot tell which source is playing.
        ttsManager.setTTSListener(object : TTSListenAdapter() {
            override fun onSpeakBegin() {
                readySoundPlay()
            }

            override fun onCompleted(error: SpeechError?) {
                resetSoundPlay()
            }
        })

        /* 列表子项点击监听 */
        initItemChildClick()
    }

    /**
     * 返回点中的可见子控件，未点中时返回 null
     */
    private fun View.checkChildClick(x: Float, y: Float, vararg ids: Int): View? {
        // Each id is looked up inside this row. A visible child gives its rect relative to the
        // row, and a missing or hidden one gives an empty Rect. The last child containing the
        // point becomes clickView. For example, ivRead at (10,10,50,50) with a tap at (20,30)
        // returns ivRead.
        var clickView: View? = null
        val rects = ids.map { id ->
            findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE }?.let { child ->
                child.getRelativeRectTo(this).also { rect ->
                    if (rect.contains(x.toInt(), y.toInt())) clickView = child
                }
            } ?: Rect()
        }
        val area = Rect()
        // Rect.union skips empty rects, so only visible children make up the combined area.
        rects.forEach { area.union(it) }
        return if (area.contains(x.toInt(), y.toInt())) clickView else null
    }

    private fun initItemChildClick() {
        adapter.itemInnerListener = object : ExampleMoreAdapter.ItemInnerListener {
            override fun onWordSelect(position: Int, zh: String, pinyin: String, bubbleParam: BubbleParam) {
                // Only multi-character words record selectInIndex, so dismissWordSelect clears a
                // highlight just for those.
                if (zh.length > 1) viewModel.selectInIndex = position
                // The result is true when the word has an entry, and the entry bubble then relies
                // on viewModel.wordBrief being set. Every word tap adds a new observer tied to
                // this activity.
                val entryObserver = viewModel.getEntryBrief(zh, pinyin)
                entryObserver.observe(this@ExampleMoreActivity, {
                    if (it) {
                        showEntryBubble(bubbleParam)
                    } else {
                        showNoEntryBubble(zh, pinyin, bubbleParam)
                    }
                })
            }

            override fun onTagSelect(position: Int, tag: String, bubbleParam: BubbleParam) {
                // The tag row index is kept so that dismissing the tag bubble can clear its
                // "show_select" highlight.
                viewModel.tagPopIndex = position
                adapter.notifyItemChanged(position, "show_select")
                showTagBubble(tag, bubbleParam)
            }
        }
    }

    private fun handleSentenceClick(id: Int, index: Int, sentence: ExplainSentence) {
        when (id) {
            R.id.ivRead -> {
                NavigationUtils.goReadActivity("2", sentence.id, "1")
            }
            R.id.lavPronounce -> {
                // The row switches to its loading look at once. readySoundPlay sends
                // "sentence_play" only when sound actually starts.
                adapter.notifyItemChanged(index, "sentence_load")
                // Recorded audio is used when present. An empty audio string falls back to
                // speaking ttsZh with TTS.
                if (sentence.audio.isNotEmpty()) {
                    startPlay(sentence.audio, index, "sentence_stop")
                } else {
                    startTTS(sentence.ttsZh, index, "sentence_stop")
                }
            }
        }
    }

    private fun startPlay(audio: String, position: Int = -1, payload: String = "", bubble: Boolean = false) {
        // Stopping first resets the previous row or bubble while the old playPosition is still
        // stored. The new fields are set only after that.
        stopPlay()
        val dataSource = avPlayer.getDataSource()
        // This start time is used for the elapsed time logged when the player reports event
        // PLAYER_EVENT_ON_PREPARED.
        startTime = System.currentTimeMillis()
        // The same source already loaded in the player is restarted from position 0 instead of
        // being loaded again.
        if (dataSource != null && audio == dataSource.data) {
            avPlayer.rePlay(0)
        } else {
            val source = DataSource(audio)
            avPlayer.setDataSource(source)
            avPlayer.start()
        }
        // Bubble playback leaves playPosition at -1, so the ready and reset handlers act on the
        // bubble.
        if (bubble) {
            isBubblePlay = true
        } else {
            playPosition = position
            stopPayload = payload
        }
    }

    /**
     * This path sets no startTime; the player-prepared event that logs the time belongs to the
     * media player only.
     */
    private fun startTTS(zh: String, position: Int = -1, payload: String = "", bubble: Boolean = false) {
        stopPlay()
        ttsManager.beginTts(zh)
        if (bubble) {
            isBubblePlay = true
        } else {
            playPosition = position
            stopPayload = payload
        }
    }

    private fun stopPlay() {
        // Each source is reset only if it is actually sounding. An idle player or TTS leaves the
        // row and bubble state unchanged.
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
        if (playPosition > -1) {
            // playStatus 0 marks the sentence idle. Clearing both fields after the update makes a
            // later reset from another callback a no-op for this row.
            adapter.getItem(playPosition)?.apply { getData<ExplainSentence>().playStatus = 0 }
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
            // playStatus 1 marks the sentence as playing. playPosition stays set so that
            // resetSoundPlay can find the row later.
            adapter.getItem(playPosition)?.apply { getData<ExplainSentence>().playStatus = 1 }
            adapter.notifyItemChanged(playPosition, "sentence_play")
        } else if (isBubblePlay) {
            // In the bubble, the sound animation replaces the loading spinner once sound begins.
            bubbleWindow?.apply {
                val lav = contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                lav.visibility = View.VISIBLE
                lav.playAnimation()
                loadAnim?.apply {
                    if (isRunning) {
                        cancel()
                        val iv = contentView.findViewById<ImageView>(R.id.ivLoading)
                        iv.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    private fun initModelObserve() {
        /* view model observe */
        viewModel.loading.observe(this, {
            if (it) showLoading() else hideLoading()
        })
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
        viewModel.updatePage.observe(this) {
            adapter.setNewData(viewModel.items)
            adapter.notifyDataSetChanged()
            // The target index from the Intent is turned into an adapter position through
            // indexArray. For example, if indexArray[3] is 7, targetIndex 3 scrolls to row 7.
            val target = viewModel.indexArray[viewModel.targetIndex]
            binding.rvContainer.scrollToPosition(target)
        }
        viewModel.noNetworkEmpty.observe(this) {
            // The no-network view is added to the root only once and later just shown again. Width
            // and height 0 make it fill the area between the title background's bottom and the
            // parent's bottom.
            if (isNoNetworkAdd()) {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                ConstraintSet().apply {
                    clone(binding.root)
                    constrainWidth(getNoNetworkEmpty()!!.id, 0)
                    constrainHeight(getNoNetworkEmpty()!!.id, 0)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, binding.ivTitleBg.id, ConstraintSet.BOTTOM)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    applyTo(binding.root)
                }
            }
        }
    }

    private fun requestData() {
        viewModel.getExample().observe(this) {
            // Any emission of the load result hides a visible no-network view.
            val view = getNoNetworkEmpty()
            if (view != null && view.visibility == View.VISIBLE) {
                getNoNetworkEmpty()?.visibility = View.GONE
            }
        }
    }

    private fun dismissWordSelect() {
        // -1 means no word is highlighted. Otherwise the highlight is cleared and the index reset.
        if (viewModel.selectInIndex > -1) {
            adapter.notifyItemChanged(viewModel.selectInIndex, "clear_select")
            viewModel.selectInIndex = -1
        }
    }

    private fun residualTopForBubble(bubbleParam: BubbleParam) {
        // topSize is the anchor's y from location[1], minus the title background's bottom, minus
        // the status bar height. For example, 600 − 120 − 60 gives 420.
        bubbleParam.topSize = bubbleParam.location[1] - binding.ivTitleBg.bottom - getStatusBarHeight()
    }

    /**
     * 有词条气泡
     */
    private fun showEntryBubble(parentBubbleParam: BubbleParam) {
        residualTopForBubble(parentBubbleParam)
        // wordBrief is forced non-null here. This relies on getEntryBrief having reported true for
        // the tapped word.
        bubbleWindow = VocabularyPopupHelper.popEntryBubble(this, binding.root, parentBubbleParam, viewModel.wordBrief!!,
            32, object : VocabularyPopupHelper.EntryBubbleListener {
                override fun onBubbleDismiss() {
                    dismissWordSelect()
                    // stopBubbleLottie reads bubbleWindow, so it must run before the field is
                    // cleared.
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
                    viewModel.wordBrief?.run {
                        if (audio.isNotEmpty()) {
                            startPlay(audio, bubble = true)
                        } else {
                            startTTS(ttsWord, bubble = true)
                        }
                        // After sound is requested, the sound icon is hidden and ivLoading spins
                        // through 359° every 400 ms. It repeats without end until readySoundPlay
                        // or stopBubbleLottie cancels it.
                        bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound).visibility = View.INVISIBLE
                        val loadImage = bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivLoading)
                        loadImage.visibility = View.VISIBLE
                        loadAnim = ObjectAnimator.ofFloat(loadImage, "rotation", 0f, 359f)
                        loadAnim!!.duration = 400
                        loadAnim!!.repeatCount = ObjectAnimator.INFINITE
                        loadAnim!!.start()
                    }
                }

                override fun onCollectClick() {
                    if (viewModel.wordBrief != null) {
                        val favorite = viewModel.wordBrief!!.favorite
                        // collectHash maps word ids to favourite flags in the app-scope model. It
                        // starts as an empty ArrayMap if unset and is written back to value so
                        // observers see the change.
                        var collectHash = sharedViewModel.eventDictCollect.value
                        if (collectHash == null) collectHash = ArrayMap()
                        // favorite 0 adds the word to collections, and any other value removes it.
                        // The icon, flag, shared map and toast update only when the request's
                        // result emits.
                        if (favorite == 0) {
                            viewModel.addCollectWord(viewModel.wordBrief!!.wid).observe(this@ExampleMoreActivity, {
                                bubbleWindow?.contentView?.findViewById<ImageView>(R.id.ivCollection)
                                    ?.setImageResource(R.drawable.ic_core_title_collection_already)
                                viewModel.wordBrief!!.favorite = 1
                                collectHash[viewModel.wordBrief!!.wid] = 1
                                sharedViewModel.eventDictCollect.value = collectHash
                                sharedViewModel.eventFlashByCollect.value = true
                                ToastUtil.showToast("Added to my collections")
                            })
                        } else {
                            viewModel.delCollectWord(viewModel.wordBrief!!.wid).observe(this@ExampleMoreActivity, {
                                bubbleWindow?.contentView?.findViewById<ImageView>(R.id.ivCollection)?.
                                    setImageResource(R.drawable.ic_core_title_collection_add)
                                viewModel.wordBrief!!.favorite = 0
                                collectHash[viewModel.wordBrief!!.wid] = 0
                                sharedViewModel.eventDictCollect.value = collectHash
                                sharedViewModel.eventFlashByCollect.value = true
                                ToastUtil.showToast("Removed from collections")
                            })
                        }
                    }
                }

                override fun onCopyClick() {
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Only the brief's word text is copied, labelled "han word".
                    cm.setPrimaryClip(ClipData.newPlainText("han word", viewModel.wordBrief!!.word))
                    val tips = getString(R.string.core_vocabulary_copy_success_tips)
                    ToastUtil.showToast(tips)
                }

                override fun onMoreClick() {
                    val dataWid = viewModel.wordBrief!!.wid
                    // The word id goes back to the caller as the activity result, then the screen
                    // closes.
                    setResult(RESULT_OK, Intent().putExtra("wid", dataWid))
                    finish()
                }
            })
    }

    /**
     * 无词条气泡
     */
    private fun showNoEntryBubble(zh: String, pinyin: String, parentBubbleParam: BubbleParam) {
        residualTopForBubble(parentBubbleParam)
        bubbleWindow = VocabularyPopupHelper.popNoEntryBubble(this, binding.root, parentBubbleParam, zh, pinyin,
            32, object : VocabularyPopupHelper.EntryBubbleListener {
                override fun onBubbleDismiss() {
                    dismissWordSelect()
                    // A word with no entry only ever plays through TTS, so only TTS needs
                    // stopping.
                    if (isBubblePlay) {
                        stopBubbleLottie()
                        bubbleWindow = null
                        if (ttsManager.isSpeaking) ttsManager.stopTts()
                    } else {
                        bubbleWindow = null
                    }
                }

                override fun onPinyinClick() {
                    // Without an entry there is no recorded audio, so the tapped text is spoken
                    // directly.
                    startTTS(zh, bubble = true)
                    bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound).visibility = View.INVISIBLE
                    val loadImage = bubbleWindow!!.contentView.findViewById<ImageView>(R.id.ivLoading)
                    loadImage.visibility = View.VISIBLE
                    loadAnim = ObjectAnimator.ofFloat(loadImage, "rotation", 0f, 359f)
                    loadAnim!!.duration = 400
                    loadAnim!!.repeatCount = ObjectAnimator.INFINITE
                    loadAnim!!.start()
                }

                // The no-entry bubble has no collect, copy or more actions, so these callbacks do
                // nothing.
                override fun onCollectClick() { }

                override fun onCopyClick() { }

                override fun onMoreClick() { }
            })
    }

    private fun stopBubbleLottie() {
        // This does nothing when no bubble is stored. Otherwise the sound animation is stopped,
        // shown again and set to progress 0.5, and a running spinner is cancelled and hidden.
        bubbleWindow?.apply {
            contentView.findViewById<LottieAnimationView>(R.id.lavSound).apply {
                visibility = View.VISIBLE
                cancelAnimation()
                progress = 0.5f
            }
            loadAnim?.apply {
                if (isRunning) {
                    cancel()
                    contentView.findViewById<ImageView>(R.id.ivLoading).visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * 标签气泡
     */
    private fun showTagBubble(tag: String, parentBubbleParam: BubbleParam) {
        residualTopForBubble(parentBubbleParam)
        // The tag bubble is not stored, so its dismissal only clears the tag row's highlight.
        DictPopupHelper.popTagBubble(this, binding.root, parentBubbleParam, tag, object : DictPopupHelper.TagBubbleListener {
            override fun onBubbleDismiss() {
                if (viewModel.tagPopIndex > -1) {
                    adapter.notifyItemChanged(viewModel.tagPopIndex, "clear_select")
                    viewModel.tagPopIndex = -1
                }
            }
        })
    }

    fun handleSentenceCopy(type: Int, sentence: ExplainSentence) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Type 0 copies pinyin, 1 copies pinyin and Chinese on two lines, and 2 copies Chinese.
        // Any other type copies the literal text "nothing".
        val copy = when(type) {
            0 -> sentence.pinyin
            1 -> "${sentence.pinyin}\n${sentence.zh}"
            2 -> sentence.zh
            else -> "nothing"
        }
        cm.setPrimaryClip(ClipData.newPlainText("han sentence", copy))
        val tips = getString(R.string.core_vocabulary_copy_success_tips)
        ToastUtil.showToast(tips)
    }

}
