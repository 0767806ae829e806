/*
 * Shows one translation result, reads it aloud, and builds a shareable picture of it. On create it
 * registers its view-model observers and calls requestData; when the translation arrives, updateUI
 * fills the card and splits the Chinese text into tappable characters. Tapping a character opens a
 * word bubble that can play audio, copy, collect or open the dictionary. Recorded audio and
 * text-to-speech share one set of play and reset methods, keyed by ttsType and bubbleWindow.
 * Sharing fetches an invitation code and the user avatar, draws an off-screen layout into a PNG,
 * and hands it to the system share sheet.
 */
package com.dradatec.hanbook.search.ui.view

import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.ImageLoader
import coil.request.ImageRequest
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.getAppSpecificAlbumStorageDir
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.sp
import com.dradatec.hanbook.core.utils.StringUtils
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.dialog.CopyDialogHelper
import com.dradatec.hanbook.core.widget.pop.VocabularyPopupHelper
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.databinding.ActivitySearchTranslateBinding
import com.dradatec.hanbook.search.databinding.LayoutSearchTransShareBinding
import com.dradatec.hanbook.search.ui.adapter.TransRecommendAdapter
import com.dradatec.hanbook.search.ui.adapter.TransSplitAdapter
import com.dradatec.hanbook.search.ui.model.SplitWord
import com.dradatec.hanbook.search.ui.viewmodel.TranslateViewModel
import com.iflytek.cloud.SpeechError
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Screen reached through the router path constant. It owns the TTS engine and media player for its
 * whole lifetime and releases both in onDestroy.
 */
@Route(path = RouterConstants.SEARCH_TRANS)
class TranslateActivity : BaseActivity(R.layout.activity_search_translate) {
    private val TAG = TranslateActivity::class.simpleName
    private val binding by viewBindingActivity(ActivitySearchTranslateBinding::bind)
    private val viewModel: TranslateViewModel by viewModels()

    /**
     * Speaks text that has no recorded audio: either side of the translation, or a word from the
     * bubble.
     */
    private val ttsManager = TtsManager()
    /**
     * Plays recorded word audio from the entry bubble. Its prepare, complete, stop and error
     * events drive the bubble animation.
     */
    private val avPlayer = AVPlayer()
    /**
     * Spinner inside the current bubble. It is replaced on each pinyin tap and cancelled by
     * startBubbleLottie or stopBubbleLottie.
     */
    private var loadAnim: ObjectAnimator? = null

    private val transAdapter = TransRecommendAdapter()
    /**
     * One adapter serves both the origin and result word rows, because updateUI only ever shows
     * one of them.
     */
    private val splitAdapter = TransSplitAdapter()
    private lateinit var sharedViewModel: AppScopeViewModel
    /**
     * Non-null only while a word bubble is open. Audio callbacks test it so they can skip bubble
     * UI once it is dismissed.
     */
    private var bubbleWindow: PopupWindow? = null
    /**
     * splitIndex values of the characters highlighted for the tapped word.
     */
    private val selects = arrayListOf<Int>()

    /**
     * Created in initCommonView. resetAudio touches both spinners, so no audio method may run
     * before initCommonView.
     */
    private lateinit var loadAnimOrigin: ObjectAnimator
    private lateinit var loadAnimResult: ObjectAnimator
    var shareBinding: LayoutSearchTransShareBinding? = null
    /**
     * Which control started TTS: 1 is the origin button, 2 is the result button, 3 is the word
     * bubble, and -1 means idle. resetAudio returns it to -1.
     */
    private var ttsType = -1
    /**
     * Text to translate. requestData closes the screen when it is empty.
     */
    var source: String = ""
    /**
     * Content URI of the last rendered PNG. sharePic sends nothing while it is null.
     */
    private var viewLayoutUri: Uri? = null
    /**
     * Set when playback starts, so the prepared event can log how long loading took.
     */
    private var startTime = 0L

    /**
     * The order matters. sharedViewModel is needed by the codeFailure observer, the spinners must
     * exist before any audio reset, and observers are attached before requestData starts the first
     * load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xfff63d23.toInt())
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        HanAnalyticsUtil.logEvent("cidian_trans", "landing")
        initCommonView()
        initRecyclerView()
        initModelObserve()
        initPlayListener()
        requestData()
    }

    override fun onNetErrorRefresh() {
        requestData()
    }

    override fun onPause() {
        super.onPause()
        // Audio stops on every pause. The TTS engine and player are released only when the
        // activity is destroyed, so returning from the share chooser or the dictionary screen can
        // still play.
        stopAudio()
    }

    override fun onDestroy() {
        ttsManager.destroyTts()
        avPlayer.destroy()
        super.onDestroy()
    }

    /**
     * Wires the view-model's loading, error and no-network signals to the screen.
     */
    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            hideLoading()
        }
        // If the invitation code cannot be fetched, sharing still goes ahead with an empty code,
        // which setDownLoadBottom simply leaves out.
        viewModel.codeFailure.observe(this) {
            hideLoading()
            loadUserAvatar("")
        }
        // The no-network view is added only once. Later signals just make it visible again, and
        // requestData hides it.
        viewModel.noNetworkEmpty.observe(this) {
            if (isNoNetworkAdd()) {
                noNetworkEmpty?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                // The view is pinned edge to edge horizontally and from the bottom of the top bar
                // to the bottom of the parent. MATCH_CONSTRAINT sizes it to fill those
                // constraints.
                val set = ConstraintSet()
                set.clone(binding.root)
                set.constrainWidth(noNetworkEmpty!!.id, ConstraintSet.MATCH_CONSTRAINT)
                set.constrainHeight(noNetworkEmpty!!.id, ConstraintSet.MATCH_CONSTRAINT)
                set.run {
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                    )
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                    )
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.TOP,
                        binding.ctlTopBar.id,
                        ConstraintSet.BOTTOM,
                    )
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                    )
                    applyTo(binding.root)
                }
            }
        }
    }

    private fun initRecyclerView() {
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = transAdapter
        // Each recommended word opens its dictionary entry. Returning false leaves the touch
        // unconsumed.
        binding.recycler.setOnItemClickListener { view, position, _, _ ->
            HanAnalyticsUtil.logEvent("cidian_trans", "vocabular")
            val data = transAdapter.getItemData(position)
            NavigationUtils.goDictionaryActivity(data.wid, "56")
            false
        }
    }

    private fun initPlayListener() {
        // The prepared event logs the load time in milliseconds, measured from beginAudio, and
        // starts the bubble sound animation. Both completion and stop return all audio UI to idle.
        avPlayer.setOnPlayerEventListener { code, _ ->
            when (code) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    HanAnalyticsUtil.logEvent(
                        "search_xunfei_mp3",
                        HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTime).toInt()))
                    )
                    startBubbleLottie()
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    resetAudio()
                }
            }
        }
        avPlayer.setOnErrorEventListener { _, _ -> resetAudio() }
        // The engine is initialised once here, before any beginTTS call can happen.
        ttsManager.initTtsSDK(this)
        ttsManager.setTTSListener(object : TTSListenAdapter() {
            // For bubble speech, only the bubble animates. For the origin or result buttons, the
            // spinner is swapped back for the playing animation.
            override fun onSpeakBegin() {
                if (ttsType == 3) {
                    startBubbleLottie()
                } else {
                    handleAudioLoadingAnim(false)
                }
            }

            // This is called on success and on error alike, so the UI is always reset.
            override fun onCompleted(error: SpeechError?) {
                resetAudio()
            }
        })
    }

    /**
     * Sets up the top bar and the per-side audio and copy buttons. Both spinners turn a full
     * circle every 400 ms and repeat forever (repeatCount -1) until they are cancelled.
     */
    private fun initCommonView() {
        binding.imgBack.setOnClickListener { finish() }
        loadAnimOrigin =
            ObjectAnimator.ofFloat(binding.imgOriginLoading, "rotation", 0f, 359f).apply {
                duration = 400L
                repeatCount = -1
            }
        loadAnimResult =
            ObjectAnimator.ofFloat(binding.imgResultLoading, "rotation", 0f, 359f).apply {
                duration = 400L
                repeatCount = -1
            }
        binding.imgShare.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_trans", "share")
            getRegCode()
        }
        binding.lavOriginAudio.setOnClickListener { beginTTS(source, 1) }
        binding.imgOriginCopy.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_trans", "origcopy")
            executeCopy(true)
        }
        // The result side can be spoken only once a translation text exists.
        binding.lavResultAudio.setOnClickListener {
            viewModel.transData?.trans?.let {
                beginTTS(it, 2)
            }
        }
        binding.imgResultCopy.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_trans", "transcopy")
            executeCopy(false)
        }
    }

    /**
     * tag is true for the origin-side copy button and false for the result side. Type 1 has
     * Chinese on the origin side, so origin copy opens the Chinese and pinyin dialog and result
     * copy puts the translation on the clipboard. Type 2 mirrors this: origin copy copies the raw
     * source and result copy opens the dialog. The slashes used as word separators in zh_split are
     * stripped first, so "你/好" becomes "你好". Any other type copies nothing.
     */
    private fun executeCopy(tag: Boolean) {
        val date = viewModel.transData
        date?.let {
            val transData = it
            if (transData.type == 1) {
                val pinyin = transData.pinyin
                val zh = transData.zh_split
                val trans = transData.trans
                if (tag) {
                    showCopyDialog(zh.replace("/", ""), pinyin)
                } else {
                    copyToClipboard(trans)
                }
            }
            if (transData.type == 2) {
                val pinyin = transData.pinyin
                val zh = transData.zh_split
                if (tag) {
                    copyToClipboard(source)
                } else {
                    showCopyDialog(zh.replace("/", ""), pinyin)
                }
            }
        }
    }


    private fun showCopyDialog(zh: String, py: String) {
        CopyDialogHelper.showDialog(this, TranslateCopyActionListener(py, zh, this))
    }

    /**
     * Puts plain text on the system clipboard and confirms it with a toast. It is public so the
     * copy dialog listener can call back into it.
     */
    fun copyToClipboard(copy: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("translate copy", copy))
        val sResult: String = resources.getString(R.string.core_vocabulary_copy_success_tips)
        ToastUtil.showToast(sResult)
    }

    /**
     * Builds the text that goes with the shared image. For type 1 the source label is followed by
     * pinyin and the Chinese, then the translation label and the translation. For any other type
     * the source label is followed by the raw source, then the translation label with pinyin and
     * the Chinese. For example, type 1 with pinyin "nǐ hǎo", zh_split "你/好" and trans "hello"
     * gives the original-text label, "nǐ hǎo", then "你好", then the translation label and "hello",
     * each on its own line. The attribution line is always appended, even when there is no
     * transData.
     */
    private fun assembleShareContent(): String {
        val sb = StringBuilder()
        viewModel.transData?.let {
            val transData = it
            if (transData.type == 1) {
                val pinyin = transData.pinyin
                val trans = transData.trans
                val zh = transData.zh_split
                sb.append("原文:")
                sb.append("$pinyin")
                sb.append("\n")
                sb.append("${zh.replace("/", "")}")
                sb.append("\n")
                sb.append("译文:")
                sb.append("$trans")
                sb.append("\n")
            } else {
                val pinyin = transData.pinyin
                val zh = transData.zh_split
                sb.append("原文:")
                sb.append(source)
                sb.append("\n")
                sb.append("译文:")
                sb.append("$pinyin")
                sb.append("\n")
                sb.append("${zh.replace("/", "")}")
                sb.append("\n")
            }

        }
        sb.append("来自@HanBook APP www.dictapp.example")
        return sb.toString()
    }

    private fun makeScreenshot() {
        createLayoutView()
    }

    private fun createLayoutView() {
        binding.ctlTransData.post {
            val bitmap = Bitmap.createBitmap(
                binding.ctlTransData.width,
                binding.ctlTransData.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            binding.ctlTransData.draw(canvas)
            val albumStorageDir = getAppSpecificAlbumStorageDir(this, "translate/view")
            val file: File = File(albumStorageDir, "${System.currentTimeMillis() / 1000}.png")
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            viewLayoutUri =
                FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
        }
    }

    /**
     * Shows the translation card and picks a layout by type. Type 1 puts pinyin and the split word
     * row on the origin side. Type 2 puts them on the result side and shows the raw source as the
     * origin. Any other type hides all pinyin and audio controls. The recommended-word section
     * appears only when the vocabulary list is non-empty.
     */
    private fun updateUI() {
        viewModel.transData?.let {
            binding.ctlTransData.visibility = View.VISIBLE
            binding.imgShare.visibility = View.VISIBLE
            binding.tvTransResult.text = it.trans
            if (it.type == 1) {
                binding.tvOriginSourcePinyin.visibility = View.VISIBLE
                binding.tvTransResultPinyin.visibility = View.GONE
                binding.lavOriginAudio.visibility = View.VISIBLE
                binding.lavResultAudio.visibility = View.INVISIBLE
                binding.tvOriginSourcePinyin.text = it.pinyin
                binding.tvTransResult.text = it.trans
                binding.recyclerOriginWords.visibility = View.VISIBLE
                binding.tvOriginSource.visibility = View.GONE
                createSplitWord(true, it.zh_split)
            } else if (it.type == 2) {
                binding.tvOriginSourcePinyin.visibility = View.GONE
                binding.tvTransResultPinyin.visibility = View.VISIBLE
                binding.lavOriginAudio.visibility = View.INVISIBLE
                binding.lavResultAudio.visibility = View.VISIBLE
                binding.tvOriginSource.text = source
                binding.tvTransResultPinyin.text = it.pinyin
                binding.recyclerResultWords.visibility = View.VISIBLE
                binding.tvTransResult.visibility = View.GONE
                createSplitWord(false, it.zh_split)
            } else {
                binding.tvOriginSourcePinyin.visibility = View.GONE
                binding.tvTransResultPinyin.visibility = View.GONE
                binding.lavOriginAudio.visibility = View.GONE
                binding.lavResultAudio.visibility = View.GONE
            }

            if (it.vocabulary.isNotEmpty()) {
                binding.ctlTransRecommend.visibility = View.VISIBLE
                transAdapter.setNewData(it.vocabulary)
            } else {
                binding.ctlTransRecommend.visibility = View.GONE
            }
        }
    }

    /**
     * Lays out one character per cell in a wrapping flexbox row, with 10 dp horizontal gaps drawn
     * by the decoration. Then it fills the row from dealSplitWords.
     */
    private fun createSplitWord(originOrNot: Boolean, zhSplit: String) {
        val flexBoxLayout = FlexboxLayoutManager(this).apply {
            alignItems = AlignItems.FLEX_START
        }
        val drawable = GradientDrawable().apply { setSize(10.dp.toInt(), 10.dp.toInt()) }
        val decoration = FlexboxItemDecoration(this).apply {
            setOrientation(FlexboxItemDecoration.HORIZONTAL)
            setDrawable(drawable)
        }
        if (originOrNot) {
            binding.recyclerOriginWords.layoutManager = flexBoxLayout
            binding.recyclerOriginWords.addItemDecoration(decoration)
            binding.recyclerOriginWords.adapter = splitAdapter
        } else {
            binding.recyclerResultWords.layoutManager = flexBoxLayout
            binding.recyclerResultWords.addItemDecoration(decoration)
            binding.recyclerResultWords.adapter = splitAdapter
        }
        val wordData = dealSplitWords(zhSplit)

        splitAdapter.setData(wordData)
        // A tap highlights every character of the tapped segment and asks the view model for that
        // word's entry. The bubble is placed from the tapped cell's size and window position.
        splitAdapter.setOnChildItemClickListener(object :
            TransSplitAdapter.OnSplitWordClickListener {
            override fun onItemClick(
                position: Int,
                item: SplitWord,
                holder: TransSplitAdapter.ViewHolder
            ) {
                val param = BubbleParam()
                param.viewWidth = holder.itemView.width
                param.viewHeight = holder.itemView.height
                holder.itemView.getLocationInWindow(param.location)
                selects.clear()
                // Select every character that belongs to the same split word
                wordData.forEach {
                    if (it.anchorIndex == item.anchorIndex) {
                        selects.add(it.splitIndex)
                    }
                }
                splitAdapter.setSelect(selects)
                splitAdapter.notifyDataSetChanged()
                // true means wordBrief has been loaded, so the full entry bubble can read it.
                // false falls back to a bubble that shows only the word.
                viewModel.getEntryBrief(item.entryWord, "", false)
                    .observe(this@TranslateActivity) {
                        if (it) {
                            showEntryBubble(param)
                        } else {
                            showNoEntryBubble(item.entryWord, "", param)
                        }
                    }
            }
        })
    }

    /**
     * Turns "/"-separated segments into per-character cells. anchorIndex numbers the segments, and
     * splitIndex numbers the cells across the whole text. For example, "我们/是/学生" gives 我 (split 0,
     * anchor 0, start), 们 (1, 0, end), 是 (2, 1, none), 学 (3, 2, start) and 生 (4, 2, end). A
     * three-character segment also gets a middle cell. Start and middle cells are compact, so the
     * characters of one word sit together. entryWord always holds the whole segment, and that is
     * what gets looked up on a tap.
     */
    private fun dealSplitWords(zhSplit: String): ArrayList<SplitWord> {
        val splitData = arrayListOf<SplitWord>()
        var anchorIndex = 0
        var splitIndex = -1
        zhSplit.split("/").forEach {
            // Segments of two or more characters that StringUtils.isEnCharOrNum rejects are split
            // into grouped characters. Every other segment stays as a single cell.
            if (it.length > 1 && !StringUtils.isEnCharOrNum(it)) {
                val chars = it.toCharArray()
                for (i in chars.indices) {
                    splitIndex++
                    val s = SplitWord()
                    s.zh = chars[i].toString()
                    s.entryWord = it
                    s.anchorIndex = anchorIndex
                    s.splitIndex = splitIndex
                    if (i == 0) {
                        s.groupType = "start"
                        s.compact = true
                    } else if (i == chars.lastIndex) {
                        s.groupType = "end"
                        s.compact = false
                    } else {
                        s.groupType = "middle"
                        s.compact = true
                    }
                    splitData.add(s)
                }
            } else {
                splitIndex++
                val s = SplitWord()
                s.zh = it
                s.groupType = "none"
                s.compact = false
                s.anchorIndex = anchorIndex
                s.entryWord = it
                s.splitIndex = splitIndex
                // A single-character cell stays clickable only for a Chinese character or '〇'.
                // Multi-character cells in this branch, such as letter or digit runs, are never
                // clickable.
                if (it.length == 1) {
                    if (!isCNCharacter(it.toCharArray()[0]) && it.toCharArray()[0] != '〇') {
                        s.canClick = false
                    }
                } else {
                    s.canClick = false
                }
                splitData.add(s)
            }
            anchorIndex++
        }
        return splitData
    }

    /**
     * Removes the highlight when the bubble closes.
     */
    private fun dismissWordSelect() {
        selects.clear()
        splitAdapter.setSelect(selects)
        splitAdapter.notifyDataSetChanged()
    }

    /**
     * topSize is the space between the bottom of the top bar and the tapped cell. For example, a
     * window y of 600, a bar bottom of 150 and a status bar of 72 give 378 px.
     */
    private fun residualTopForBubble(bubbleParam: BubbleParam) {
        bubbleParam.topSize =
            bubbleParam.location[1] - binding.ctlTopBar.bottom - statusBarHeight
    }


    /**
     * The bubble reads viewModel.wordBrief, which must already be loaded. The getEntryBrief result
     * guarantees that.
     */
    private fun showEntryBubble(bubbleParam: BubbleParam) {
        residualTopForBubble(bubbleParam)
        bubbleWindow = VocabularyPopupHelper.popEntryBubble(this, binding.root, bubbleParam,
            viewModel.wordBrief!!, 16, object : VocabularyPopupHelper.EntryBubbleListener {
                // Recorded audio is used when the entry has a URL; otherwise the entry's ttsWord
                // is spoken with type 3. The spinner starts only after the play call, because that
                // call first runs stopAudio, and stopAudio cancels any running bubble spinner.
                override fun onPinyinClick() {
                    viewModel.wordBrief?.let {
                        if (it.audio.isNotEmpty()){
                            beginAudio(it.audio, 0)
                        }else{
                            beginTTS(viewModel.wordBrief!!.ttsWord,3)
                        }
                        val lavSound =
                            bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                        val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(
                            R.id.ivLoading
                        )
                        lavSound.visibility = View.INVISIBLE
                        ivLoading.visibility = View.VISIBLE
                        loadAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f)
                            .apply {
                                duration = 400L
                                repeatCount = -1
                            }
                        loadAnim?.start()
                    }
                }

                // Toggles the collection state from favorite (0 or 1). The icon and cached flag
                // change only after the request's LiveData emits. It also raises the app-scoped
                // eventFlashByCollect flag.
                override fun onCollectClick() {
                    viewModel.wordBrief?.let {
                        if (it.favorite == 0) {
                            viewModel.addCollectWord(it.wid).observe(this@TranslateActivity) {
                                bubbleWindow?.contentView?.findViewById<ImageView>(R.id.ivCollection)
                                    ?.setImageResource(R.drawable.ic_core_title_collection_already)
                                viewModel.wordBrief?.favorite = 1
                                sharedViewModel.eventFlashByCollect.value = true
                                ToastUtil.showToast(getString(R.string.core_vocabulary_add_collection_success))
                            }
                        } else {
                            viewModel.delCollectWord(it.wid).observe(this@TranslateActivity) {
                                bubbleWindow?.contentView?.findViewById<ImageView>(R.id.ivCollection)
                                    ?.setImageResource(R.drawable.ic_core_title_collection_add)
                                viewModel.wordBrief?.favorite = 0
                                sharedViewModel.eventFlashByCollect.value = true
                                ToastUtil.showToast(getString(R.string.core_vocabulary_remove_collection_success))
                            }
                        }
                    }
                }

                override fun onCopyClick() {
                    val clipboard =
                        this@TranslateActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            "han word",
                            viewModel.wordBrief!!.word
                        )
                    )
                    ToastUtil.showToast(getString(R.string.core_vocabulary_copy_success_tips))
                }

                override fun onMoreClick() {
                    NavigationUtils.goDictionaryActivity(viewModel.wordBrief!!.wid, "22")
                }

                // Clearing bubbleWindow makes the later player and TTS callbacks skip the closed
                // popup.
                override fun onBubbleDismiss() {
                    dismissWordSelect()
                    stopAudio()
                    bubbleWindow = null
                }
            })
    }

    /**
     * For words without an entry, only pronunciation works: the word is spoken with TTS type 3,
     * and the other actions do nothing.
     */
    private fun showNoEntryBubble(word: String, pinyin: String, bubbleParam: BubbleParam) {
        residualTopForBubble(bubbleParam)
        bubbleWindow = VocabularyPopupHelper.popNoEntryBubble(
            this,
            binding.root,
            bubbleParam,
            word,
            pinyin,
            16,
            object : VocabularyPopupHelper.EntryBubbleListener {
                override fun onPinyinClick() {
                    beginTTS(word,3)
                    val lavSound =
                        bubbleWindow!!.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
                    val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(
                        R.id.ivLoading
                    )
                    lavSound.visibility = View.INVISIBLE
                    ivLoading.visibility = View.VISIBLE
                    loadAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f)
                        .apply {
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

                override fun onBubbleDismiss() {
                    dismissWordSelect()
                    stopAudio()
                    bubbleWindow = null
                }

            })
    }


    /**
     * Returns the bubble sound icon to its resting frame (progress 0.5) and hides the spinner if
     * it is still turning.
     */
    private fun stopBubbleLottie() {
        bubbleWindow?.let {
            val lavSound = it.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
            lavSound.visibility = View.VISIBLE
            lavSound.cancelAnimation()
            lavSound.progress = 0.5f
            loadAnim?.let {
                if (it.isRunning) {
                    it.cancel()
                    val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(
                        R.id.ivLoading
                    )
                    ivLoading.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Called when playback actually begins. The spinner gives way to the playing sound animation.
     */
    private fun startBubbleLottie() {
        bubbleWindow?.let {
            val lavSound = it.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
            lavSound.visibility = View.VISIBLE
            lavSound.playAnimation()
            loadAnim?.let {
                if (it.isRunning) {
                    it.cancel()
                    val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(
                        R.id.ivLoading
                    )
                    ivLoading.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun startLoadingAnim() {
        bubbleWindow?.let {
            val lavSound = it.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
            val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(
                R.id.ivLoading
            )
            lavSound.visibility = View.INVISIBLE
            ivLoading.visibility = View.VISIBLE
            loadAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 359f)
                .apply {
                    duration = 400L
                    repeatCount = -1
                }
            loadAnim?.start()
        }
    }

    private fun stopLoadingAnim() {
        bubbleWindow?.let {
            val lavSound = it.contentView.findViewById<LottieAnimationView>(R.id.lavSound)
            lavSound.visibility = View.VISIBLE
            lavSound.cancelAnimation()
            lavSound.progress = 0.5f
            loadAnim?.let {
                if (it.isRunning) {
                    it.cancel()
                    val ivLoading = bubbleWindow!!.contentView.findViewById<ImageView>(
                        R.id.ivLoading
                    )
                    ivLoading.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Every call stops current audio first. If the same path is already loaded, it replays from
     * position 0 without reloading. Otherwise a new DataSource is set and started. startTime is
     * reset here so the prepared event can measure load time.
     */
    private fun beginAudio(path: String, type: Int) {
        stopAudio()
        val dataSource = avPlayer.dataSource
        startTime = System.currentTimeMillis()
        if (dataSource != null && path == dataSource.data) {
            avPlayer.rePlay(0)
        } else {
            if (avPlayer.isPlaying) {
                avPlayer.stop()
            }
            val newDataSource = DataSource(path)
            avPlayer.dataSource = newDataSource
            avPlayer.start()
        }
    }

    /**
     * ttsType must be set before handleAudioLoadingAnim and before the engine starts, because the
     * loading animation and the onSpeakBegin handler both branch on it.
     */
    private fun beginTTS(value: String, type: Int) {
        stopAudio()
        ttsType = type
        handleAudioLoadingAnim(true)
        ttsManager.beginTts(value)
    }

    /**
     * true means waiting: for the origin (1) or result (2) button, the sound animation is hidden
     * and the spinner shown. false means speaking has begun, and the two are swapped back. Type 3
     * and -1 change nothing here.
     */
    private fun handleAudioLoadingAnim(tag: Boolean) {
        if (tag) {
            when (ttsType) {
                1 -> {
                    binding.lavOriginAudio.visibility = View.GONE
                    binding.lavOriginAudio.cancelAnimation()
                    binding.imgOriginLoading.visibility = View.VISIBLE
                    loadAnimOrigin.start()
                }
                2 -> {
                    binding.lavResultAudio.visibility = View.GONE
                    binding.lavResultAudio.cancelAnimation()
                    binding.imgResultLoading.visibility = View.VISIBLE
                    loadAnimResult.start()
                }
            }
        } else {
            when (ttsType) {
                1 -> {
                    binding.lavOriginAudio.visibility = View.VISIBLE
                    binding.lavOriginAudio.playAnimation()
                    binding.imgOriginLoading.visibility = View.GONE
                    loadAnimOrigin.cancel()
                }
                2 -> {
                    binding.lavResultAudio.visibility = View.VISIBLE
                    binding.lavResultAudio.playAnimation()
                    binding.imgResultLoading.visibility = View.GONE
                    loadAnimResult.cancel()
                }
            }
        }
    }

    /**
     * Stops whichever source is active and then always resets the UI. That makes it safe to call
     * before every new playback and on pause.
     */
    private fun stopAudio() {
        if (avPlayer.isPlaying) {
            avPlayer.stop()
        }
        if (ttsManager.isSpeaking) {
            ttsManager.stopTts()
        }
        resetAudio()
    }

    /**
     * Restores the idle state: both row icons at progress 0.5, both spinners hidden, the bubble
     * icon reset, and ttsType back to -1.
     */
    private fun resetAudio() {
        ttsType = -1
        if (binding.lavOriginAudio.isAnimating) {
            binding.lavOriginAudio.cancelAnimation()
        }
        binding.lavOriginAudio.progress = 0.5f
        if (binding.lavResultAudio.isAnimating) {
            binding.lavResultAudio.cancelAnimation()
        }
        binding.lavResultAudio.progress = 0.5f

        if (loadAnimOrigin.isRunning) {
            loadAnimOrigin.cancel()
        }
        binding.imgOriginLoading.visibility = View.GONE
        if (loadAnimResult.isRunning) {
            loadAnimResult.cancel()
        }
        binding.imgResultLoading.visibility = View.GONE
        stopBubbleLottie()

    }

    /**
     * Share step two. Without user info nothing happens. Hardware bitmaps are turned off because
     * the drawable is read as a BitmapDrawable and drawn onto a software Canvas. A null drawable
     * ends the share.
     */
    private fun loadUserAvatar(regCode: String) {
        val userInfo = sharedViewModel.userInfo.value
        userInfo?.let {
            val user = it
            lifecycleScope.launch {
                val imageLoader = ImageLoader(this@TranslateActivity)
                val request = ImageRequest.Builder(this@TranslateActivity)
                    .data(user.onpic)
                    .allowHardware(false)
                    .placeholder(R.drawable.ic_user_portrait_default)
                    .error(R.drawable.ic_user_portrait_default)
                    .fallback(R.drawable.ic_user_portrait_default)
                    .build()
                val result = imageLoader.execute(request).drawable ?: return@launch
                val bitmap = (result as BitmapDrawable).bitmap
                createShareView(bitmap, user.uname, regCode)
            }
        }
    }

    /**
     * Builds an off-screen copy of the translation card with the user's avatar, name and
     * invitation line. It then renders the card to a PNG and starts sharing. The layout choices by
     * type mirror updateUI, but apply to the share binding.
     */
    private fun createShareView(bitmap: Bitmap, userName: String, regCode: String) :View{
        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.layout_search_trans_share, null, false)
        shareBinding = LayoutSearchTransShareBinding.bind(inflate)
        viewModel.transData?.let {
            if (it.type == 1) {
                shareBinding?.tvOriginSourcePinyin?.visibility = View.VISIBLE
                shareBinding?.tvTransResultPinyin?.visibility = View.GONE
                shareBinding?.lavOriginAudio?.visibility = View.VISIBLE
                shareBinding?.lavResultAudio?.visibility = View.INVISIBLE
                shareBinding?.tvOriginSourcePinyin?.text =it.pinyin
                shareBinding?.tvTransResult?.text = it.trans
                shareBinding?.recyclerOriginWords?.visibility = View.VISIBLE
                shareBinding?.tvOriginSource?.visibility = View.GONE
                createShareSplit(true, it.zh_split)
            } else if (it.type == 2) {
                shareBinding?.tvOriginSourcePinyin?.visibility = View.GONE
                shareBinding?.tvTransResultPinyin?.visibility = View.VISIBLE
                shareBinding?.lavOriginAudio?.visibility = View.INVISIBLE
                shareBinding?.lavResultAudio?.visibility = View.VISIBLE
                shareBinding?.tvOriginSource?.text = source
                shareBinding?.tvTransResultPinyin?.text = it.pinyin
                shareBinding?.recyclerResultWords?.visibility =
                    View.VISIBLE
                shareBinding?.tvTransResult?.visibility = View.GONE
                createShareSplit(false, it.zh_split)
            } else {
                shareBinding?.tvOriginSourcePinyin?.visibility = View.GONE
                shareBinding?.tvTransResultPinyin?.visibility = View.GONE
                shareBinding?.lavOriginAudio?.visibility = View.GONE
                shareBinding?.lavResultAudio?.visibility = View.GONE
            }
        }
        // Only the top corners of the content panel are rounded (16 dp). The avatar background is
        // rounded on every corner (38 dp).
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(16.dp)
            .setTopRightCornerSize(16.dp)
            .build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.setTint(Color.WHITE)
        shareBinding?.ctlContent?.background = shapeDrawable


        val shapeDrawable1 = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(38.dp)
                .build()
        )
        shapeDrawable1.setTint(Color.WHITE)
        shareBinding?.imgAvatarBg?.background = shapeDrawable1
        shareBinding?.imgAvatarBg?.setImageBitmap(bitmap)

        shareBinding?.tvUserName?.text = userName
        setIntro()
        setDownLoadTop()
        setDownLoadBottom(regCode)
        // Render the off-screen share layout at screen width into a PNG
        inflate.run {
            // The layout is never attached to a window, so it must be measured and laid out by
            // hand before draw. Width is fixed at screen width, and an unspecified height lets the
            // content take its natural height.
            val width = View.MeasureSpec.makeMeasureSpec(
                SystemUtils.getScreenSize(this@TranslateActivity)[0],
                View.MeasureSpec.EXACTLY
            )
            val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val height2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(width, height)
            val realHeight = measuredHeight
            layout(0, 0, measuredWidth, realHeight)
            val bitmap1 =
                Bitmap.createBitmap(measuredWidth, realHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap1)
            canvas.drawColor(Color.WHITE)
            draw(canvas)
            // The file is named after the current Unix time in seconds. The FileProvider authority
            // must match a provider declared as the package name plus ".fileprovider", or
            // getUriForFile throws.
            val albumStorageDir = getAppSpecificAlbumStorageDir(this@TranslateActivity, "translate/view")
            val file: File = File(albumStorageDir, "${System.currentTimeMillis() / 1000}.png")
            file.outputStream().use {
                bitmap1.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            viewLayoutUri =
                FileProvider.getUriForFile(
                    this@TranslateActivity,
                    "${packageName}.fileprovider",
                    file
                )
        }
        viewLayoutUri?.let{
            sharePic()
        }
        return inflate
    }

    /**
     * Span end offsets are hard-coded string lengths: 22 for the intro phrase and 7 for the app
     * name. Editing the text means updating those numbers.
     */
    private fun setIntro() {
        val builder = SpannableStringBuilder()
        val s = SpannableString("Learned a new word in ")
        s.setSpan(
            AbsoluteSizeSpan(14.sp.toInt()),
            0,
            22,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#6C6868")),
            0,
            22,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val s1 = SpannableString("\"")
        s1.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s1.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s1.setSpan(ForegroundColorSpan(Color.parseColor("#161313")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val s2 = SpannableString("HanBook")
        s2.setSpan(StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s2.setSpan(AbsoluteSizeSpan(14.sp.toInt()), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s2.setSpan(ForegroundColorSpan(Color.parseColor("#FF3F24")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val s3 = SpannableString("\"")
        s3.setSpan(StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s3.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s3.setSpan(ForegroundColorSpan(Color.parseColor("#161313")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        shareBinding?.tvIntro?.text = builder.append(s).append(s1).append(s2).append(s3)
    }

    /**
     * Offsets 9, 7 and 12 are the exact lengths of the three pieces.
     */
    private fun setDownLoadTop() {
        val builder = SpannableStringBuilder()
        val s = SpannableString("Download ")
        s.setSpan(
            AbsoluteSizeSpan(16.sp.toInt()),
            0,
            9,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            0,
            9,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val s1 = SpannableString("HanBook")
        s1.setSpan(StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s1.setSpan(AbsoluteSizeSpan(18.sp.toInt()), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s1.setSpan(ForegroundColorSpan(Color.parseColor("#FFCB38")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val s2 = SpannableString(" to see more")
        s2.setSpan(
            AbsoluteSizeSpan(16.sp.toInt()),
            0,
            12,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s2.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            0,
            12,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        shareBinding?.tvDownTop?.text = builder.append(s).append(s1).append(s2)
    }

    /**
     * With no invitation code the line is left as the layout defines it. Otherwise 20 covers the
     * label, and the code is bracketed, bold and highlighted.
     */
    private fun setDownLoadBottom(regCode: String) {
        if (regCode.isNullOrEmpty()) {
            return
        }
        val builder = SpannableStringBuilder()
        val s = SpannableString("My invitation code: ")
        s.setSpan(
            AbsoluteSizeSpan(16.sp.toInt()),
            0,
            20,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            0,
            20,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val codeSpan = "[${regCode}]"
        val s1 = SpannableString(codeSpan)
        s1.setSpan(StyleSpan(Typeface.BOLD), 0, codeSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s1.setSpan(AbsoluteSizeSpan(18.sp.toInt()), 0, codeSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        s1.setSpan(ForegroundColorSpan(Color.parseColor("#FFCB38")), 0, codeSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        shareBinding?.tvDownBottom?.text = builder.append(s).append(s1)
    }

    /**
     * Gives the share card its own adapter with the same cell layout. No click handling is set,
     * because the card is only drawn.
     */
    private fun createShareSplit(originOrNot: Boolean, zhSplit: String) {
        val flexBoxLayout = FlexboxLayoutManager(this).apply {
            alignItems = AlignItems.FLEX_START
        }
        val drawable = GradientDrawable().apply { setSize(10.dp.toInt(), 10.dp.toInt()) }
        val decoration = FlexboxItemDecoration(this).apply {
            setOrientation(FlexboxItemDecoration.HORIZONTAL)
            setDrawable(drawable)
        }

        val shareSplitAdapter = TransSplitAdapter()
        val recyclerView = if (originOrNot) {
            shareBinding?.recyclerOriginWords
        } else {
            shareBinding?.recyclerResultWords
        }?.apply {
            layoutManager = flexBoxLayout
            addItemDecoration(decoration)
        }
        recyclerView?.adapter = shareSplitAdapter
        val wordData = dealSplitWords(zhSplit)

        shareSplitAdapter.setData(wordData)
    }

    /**
     * Sends the image and the assembled text together as one ACTION_SEND with an image MIME type,
     * through the system chooser.
     */
    private fun sharePic() {
        viewLayoutUri?.let{
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, assembleShareContent())
                putExtra(Intent.EXTRA_STREAM, it)
                type = "image/*"
            }
            startActivity(Intent.createChooser(intent, null))
        }
    }
    /**
     * Share step one. It fetches the invitation code and then loads the avatar. The failure path
     * is handled by the codeFailure observer.
     */
    private fun getRegCode() {
        viewModel.getRegCode().observe(this) {
            hideLoading()
            loadUserAvatar(it)
        }
    }

    /**
     * Hides the content, recommendations and no-network view until the translation arrives, so a
     * retry never shows stale results.
     */
    private fun requestData(){
        if (source.isEmpty()) {
            finish()
            return
        }
        noNetworkEmpty?.visibility = View.GONE
        binding.ctlTransData.visibility = View.GONE
        binding.ctlTransRecommend.visibility = View.GONE
        viewModel.getTranslate(source).observe(this) {
            hideLoading()
            updateUI()
        }
    }
}
