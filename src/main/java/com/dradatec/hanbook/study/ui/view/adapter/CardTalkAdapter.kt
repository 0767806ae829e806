/*
 * Shows a list of dialogue cards, one per TalkConcat, each with a speaker portrait placed on the
 * start or end side, a wrapping inner list of per-character cells with pinyin, a translation, and
 * buttons for reference audio, speaking, recording playback and analysis. A full bind builds the
 * layout, the cells (through handleCellData) and the click listeners. A partial bind with string
 * payloads moves a card through its loading, playing and evaluation states without rebuilding it.
 * State shared across all cards includes the side chosen per teacher, the cached animators keyed
 * by view hashCode, one click-throttle timestamp and the popEnable flag. setNewData, addData and
 * setPyVisible only change stored data, so the caller must send its own notify afterwards.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.isCNPunctuationSymbol
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.StringUtils
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.LayoutStudyChapterTalkBinding
import com.dradatec.hanbook.study.ui.model.SpeakContent
import com.dradatec.hanbook.study.ui.model.SplitCell
import com.dradatec.hanbook.study.ui.model.TalkConcat
import com.dradatec.hanbook.study.ui.model.TalkHistory

/**
 * The adapter owns dataList and changes it in place. pyVisible is passed to every inner cell
 * adapter on each full bind and on each "py" payload.
 */
class CardTalkAdapter(
    private val dataList: ArrayList<TalkConcat> = arrayListOf(),
    private var pyVisible: Boolean = true,
    var listener: CardTalkListener? = null,
) : RecyclerView.Adapter<CardTalkAdapter.ViewHolder>() {
    /**
     * The position passed to the callbacks is the adapter position captured when the card was last
     * fully bound.
     */
    interface CardTalkListener {
        fun onPYClick(position: Int, data: SpeakContent)
        fun onSpeakClick(position: Int, data: SpeakContent)
        fun onWaveClick(position: Int)
        fun onSoundClick(position: Int)
        fun onAnalysisClick()
        fun onEvaAnimEnd(isPositive: Boolean)
        fun onWordSelect(zh: String, pinyin: String, bubbleParam: BubbleParam)
    }

    /**
     * One timestamp covers every button on every card. A tap is accepted only if at least 800 ms
     * have passed since the last accepted tap anywhere. For example, taps at 1000, 1500 and 1800
     * ms: the first and third are accepted and the second is ignored.
     */
    private var clickTriggerTime: Long = 0L
    /**
     * Maps a teacher id to a side, where 0 puts the portrait at the start and 1 puts it at the
     * end. Once an id is stored, that teacher keeps the same side on every later bind.
     */
    private val teacherMap = ArrayMap<String, Int>()
    /**
     * Holds the side of the teacher bound most recently, in bind order rather than list order. Its
     * start value of 1 makes the first new teacher get side 0.
     */
    private var preType = 1
    /**
     * Stores one infinite rotation animator per loading image, keyed by that view's hashCode. The
     * animator is reused when the same view is bound again.
     */
    private val loadAnimArray = SparseArray<ObjectAnimator>()
    /**
     * Stores one score pop-in AnimatorSet per score text view, keyed by its hashCode. The medal
     * listeners are attached only when this set is first created, so they are never added twice.
     */
    private val scoreAnimArray = SparseArray<AnimatorSet>()
    /**
     * Set to false while a recording is being taken (evaluation state 1) so word taps open no
     * bubble. It is set back to true on idle, on the done state, and after the medal animation
     * ends. One flag covers all cards.
     */
    var popEnable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_study_chapter_talk, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val talkConcat = dataList[position]
        // 背景设置
        if (holder.itemView.background == null) {
            val model = ShapeAppearanceModel.builder()
                .setAllCornerSizes(16.dp)
                .build()

            val materialShapeDrawable = MaterialShapeDrawable(model).apply {
                fillColor = ColorStateList.valueOf(0xFFFFFFFF.toInt())
            }
            holder.itemView.background = materialShapeDrawable
        }

        talkConcat.speakContent.teacher?.run {
            // A value of -1 means this teacher id has not been seen yet.
            val preTypeMap: Int = teacherMap.getOrDefault(id, -1)
            val sameType = when (preTypeMap) {
                -1 -> {
                    // Worked order: new teacher A gets 0 because preType starts at 1, and new
                    // teacher B then gets 1. A again returns its stored 0. A new teacher C bound
                    // after that gets 1, the opposite of A's 0.
                    val curType = if (preType == 1) 0 else 1 // 和前者相反
                    teacherMap[id] = curType
                    curType
                }

                else -> {
                    preTypeMap
                }
            }
            // preType is updated for known teachers too, so the next new teacher takes the side
            // opposite whoever was bound just before.
            preType = sameType

            // Item views are recycled, so each branch clears the constraint of the opposite side
            // before connecting. Otherwise a view laid out for the other side would keep its old
            // anchor. If teacher is null, this whole block is skipped and the portrait, name and
            // side are left untouched.
            ConstraintSet().apply {
                clone(holder.itemBinding.root)
                // Side 1 anchors the portrait 24dp from the parent's end and puts the name 8dp
                // before the portrait. Side 0 mirrors this on the start edge.
                if (sameType != 0) {
                    clear(holder.itemBinding.sivPortrait.id, ConstraintSet.START)
                    connect(
                        holder.itemBinding.sivPortrait.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        24.dp.toInt()
                    )

                    clear(holder.itemBinding.tvName.id, ConstraintSet.START)
                    connect(
                        holder.itemBinding.tvName.id,
                        ConstraintSet.END,
                        holder.itemBinding.sivPortrait.id,
                        ConstraintSet.START,
                        8.dp.toInt()
                    )
                } else {
                    clear(holder.itemBinding.sivPortrait.id, ConstraintSet.END)
                    connect(
                        holder.itemBinding.sivPortrait.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        24.dp.toInt()
                    )

                    clear(holder.itemBinding.tvName.id, ConstraintSet.END)
                    connect(
                        holder.itemBinding.tvName.id,
                        ConstraintSet.START,
                        holder.itemBinding.sivPortrait.id,
                        ConstraintSet.END,
                        8.dp.toInt()
                    )
                }
                applyTo(holder.itemBinding.root)
            }

            val model = holder.itemBinding.sivPortrait.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(30.dp)
                .build()
            holder.itemBinding.sivPortrait.shapeAppearanceModel = model
            // The default portrait drawable is used as the placeholder, on load error and when
            // onpic is null.
            holder.itemBinding.sivPortrait.load(onpic) {
                crossfade(true)
                placeholder(R.drawable.ic_user_portrait_default)
                error(R.drawable.ic_user_portrait_default)
                fallback(R.drawable.ic_user_portrait_default)
            }
            holder.itemBinding.tvName.text = name
        }

        // 句子解析
        if (holder.itemBinding.rvChar.layoutManager == null) {
            holder.itemBinding.rvChar.run {
                layoutManager = FlexboxLayoutManager(holder.itemView.context).apply {
                    alignItems = AlignItems.FLEX_START
                }
                // The empty 6dp by 6dp drawable only adds a horizontal gap between cells in a flex
                // row.
                val drawable = GradientDrawable()
                drawable.setSize(6.dp.toInt(), 6.dp.toInt())
                addItemDecoration(
                    FlexboxItemDecoration(holder.itemView.context).apply {
                        setOrientation(FlexboxItemDecoration.HORIZONTAL)
                        setDrawable(drawable)
                    }
                )
                this.adapter = TalkCellAdapter()
                // 点击，部分单字可点击
                this.setOnItemClickListener { view, position, _, _ ->
                    if (!popEnable) {
                        return@setOnItemClickListener true
                    }
                    val rvAdapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
                    val data = rvAdapter.dataList
                    val cell = data[position]
                    if (!cell.clickable) {
                        return@setOnItemClickListener true
                    }
                    val bubbleParam = BubbleParam()
                    bubbleParam.viewWidth = view.width
                    bubbleParam.viewHeight = view.height
                    view.getLocationInWindow(bubbleParam.location)
                    val stringBuilder = StringBuilder()
                    var startIndex = -1
                    // Every cell sharing the tapped cell's splitIndex, meaning the same "/"
                    // segment, is selected. Their pinyin is joined with spaces, and startIndex
                    // keeps the first anchorIndex. Example: a segment 喜欢 at anchors 1 and 2 with
                    // pinyin xǐ and huan gives the string "xǐ huan" and startIndex 1.
                    data.forEach { item ->
                        // 同集合的都选中
                        if (item.splitIndex == cell.splitIndex) {
                            val adapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
                            adapter.addSelect(item.anchorIndex)
                            if (stringBuilder.isNotEmpty()) {
                                stringBuilder.append(" ")
                            }
                            stringBuilder.append(item.pinyin)

                            if (startIndex == -1) {
                                startIndex = item.anchorIndex
                            }
                        }
                    }
                    val adapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
                    // Only the range starting at the first selected anchor is redrawn, using the
                    // selection size the inner adapter reports.
                    val selectSize = adapter.selectSize
                    holder.itemBinding.rvChar.adapter!!.notifyItemRangeChanged(
                        startIndex,
                        selectSize
                    )
                    // groupWord is the whole segment text, not just the tapped character.
                    listener?.onWordSelect(cell.groupWord, stringBuilder.toString(), bubbleParam)
                    return@setOnItemClickListener true
                }
            }
        }
        // The cells are rebuilt from the TalkConcat on every full bind, so the evaluation colours
        // follow the current talkHistory.
        val rvAdapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
        rvAdapter.setNewData(handleCellData(talkConcat))
        val adapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
        adapter.setPyVisible(pyVisible)
        // A full data-set notify is needed because both the cells and the pinyin visibility may
        // have changed.
        holder.itemBinding.rvChar.adapter!!.notifyDataSetChanged()

        // 翻译文案
        holder.itemBinding.tvTrans.text = talkConcat.speakContent.trans

        // 背景
        if (holder.itemBinding.lavWave.background == null) {
            val model = ShapeAppearanceModel.builder()
                .setAllCornerSizes(24.dp)
                .build()

            val materialShapeDrawable = MaterialShapeDrawable(model).apply {
                fillColor = ColorStateList.valueOf(0xFFFF3F24.toInt())
            }
            holder.itemBinding.lavWave.background = materialShapeDrawable
        }
        // 会话
        showRecordHistory(holder, talkConcat.talkHistory)

        holder.itemBinding.tvAnalysis.paint.isUnderlineText = true
        // 点击
        holder.itemBinding.lavStandard.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - clickTriggerTime) >= 800) {
                clickTriggerTime = currentTimeMillis
                listener?.onPYClick(position, talkConcat.speakContent)
            }
        }
        holder.itemBinding.ivSpeak.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - clickTriggerTime) >= 800) {
                clickTriggerTime = currentTimeMillis
                listener?.onSpeakClick(position, talkConcat.speakContent)
            }
        }
        holder.itemBinding.lavWave.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - clickTriggerTime) >= 800) {
                clickTriggerTime = currentTimeMillis
                listener?.onWaveClick(position)
            }
        }
        holder.itemBinding.lavRecord.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - clickTriggerTime) >= 800) {
                clickTriggerTime = currentTimeMillis
                listener?.onSoundClick(position)
            }
        }
        // With no history, the tap returns before the throttle check, so it does not use up the
        // 800 ms window.
        holder.itemBinding.tvAnalysis.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (talkConcat.talkHistory == null) {
                return@setOnClickListener
            }
            if ((currentTimeMillis - clickTriggerTime) >= 800) {
                clickTriggerTime = currentTimeMillis
                listener?.onAnalysisClick()
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to the base class, which runs the full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Payloads are applied in the order they arrive, and strings that match no branch are
        // ignored.
        payloads.forEach { command ->
            when (command) {
                "py" -> {
                    val adapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
                    adapter.setPyVisible(pyVisible)
                    holder.itemBinding.rvChar.adapter!!.notifyDataSetChanged()
                }

                "py_load" -> {
                    // The pinyin payloads map loading to state 1, playing to state 2 and stopping
                    // to state 0.
                    handlePYLottie(holder, 1)
                }

                "py_play" -> {
                    handlePYLottie(holder, 2)
                }

                "py_stop" -> {
                    handlePYLottie(holder, 0)
                }

                "sound_load" -> {
                    // The sound payloads use the same state numbers for the recording-playback
                    // button.
                    handleSoundLottie(holder, 1)
                }

                "sound_play" -> {
                    handleSoundLottie(holder, 2)
                }

                "sound_stop" -> {
                    handleSoundLottie(holder, 0)
                }

                "eva_idle" -> {
                    // Each evaluation state reads this item's current talkHistory when the payload
                    // is handled.
                    handleEvaLottie(holder, 0, dataList[position].talkHistory)
                }

                "eva_input" -> {
                    handleEvaLottie(holder, 1, dataList[position].talkHistory)
                }

                "eva_go" -> {
                    handleEvaLottie(holder, 2, dataList[position].talkHistory)
                }

                "eva_done" -> {
                    // The cells are rebuilt first so the new evaluation colours appear before the
                    // done animation. updateHistory requires talkHistory to be non-null when
                    // "eva_done" arrives.
                    updateHistory(holder, position)
                    handleEvaLottie(holder, 3, dataList[position].talkHistory)
                }

                "clear_select" -> {
                    val adapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
                    // The first index and size are read before clearSelect so the redrawn range
                    // still covers the cells that were selected.
                    val firstIndex = adapter.selectFirst
                    val selectSize = adapter.selectSize
                    val rvAdapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
                    rvAdapter.clearSelect()
                    holder.itemBinding.rvChar.adapter!!.notifyItemRangeChanged(
                        firstIndex,
                        selectSize
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Splits zhSplit on "/" into segments and pinyin on whitespace. Pinyin is handed out in order,
     * only to characters passing isCNCharacter or isCNSymbolZero. A multi-character segment that
     * is not only letters, numbers or symbols becomes one cell per character (groupType start,
     * middle or end). Any other segment becomes a single cell with groupType "none". Example:
     * zhSplit "我/喜欢" with pinyin "wǒ xǐ huan" gives 我 (none, wǒ, anchor 0, split 0), 喜 (start, xǐ,
     * anchor 1, split 1) and 欢 (end, huan, anchor 2, split 1).
     */
    private fun handleCellData(talkConcat: TalkConcat): ArrayList<SplitCell> {
        val cellData = arrayListOf<SplitCell>()
        val zhList = talkConcat.speakContent.zhSplit.split("/")
        val pyList = talkConcat.speakContent.pinyin.split("\\s+".toRegex())
        var pyIndex = 0
        var anchorIndex = 0
        zhList.forEachIndexed { splitIndex, item ->
            if (item.length > 1 && !StringUtils.isLetterNumSymbolOnly(item)) {
                item.toCharArray().forEachIndexed { strIndex, cItem ->
                    val cell = SplitCell()
                    cell.zh = cItem.toString()
                    // 中判断
                    if (cItem.isCNCharacter() || StringUtils.isCNSymbolZero(cItem)) {
                        // When the pinyin tokens run out, the remaining cells leave pinyin unset
                        // and pyIndex stops advancing.
                        if ((pyIndex in 0..pyList.size - 1)) {
                            cell.pinyin = pyList[pyIndex]
                            pyIndex++
                        }
                    }
                    // The length is greater than 1 here, so index 0 and lastIndex differ. A
                    // two-character segment gets "start" then "end", with no "middle".
                    cell.groupType = when (strIndex) {
                        0 -> {
                            "start"
                        }
                        item.lastIndex -> {
                            "end"
                        }
                        else -> {
                            "middle"
                        }
                    }
                    // anchorIndex counts cells across the whole sentence, while splitIndex is the
                    // segment's position in zhSplit. The tap handler relies on both.
                    cell.anchorIndex = anchorIndex
                    cell.splitIndex = splitIndex
                    cell.groupWord = item
                    cellData.add(cell)
                    anchorIndex++
                }
            } else {
                val cell = SplitCell()
                cell.zh = item
                // A single-character segment gets pinyin if it is Chinese, is marked compact if it
                // passes isCNPunctuationSymbol but not isCNSymbolZero, and is not clickable unless
                // it is Chinese or passes isCNSymbolZero.
                if (item.length == 1) {
                    // 中判断
                    if (item[0].isCNCharacter() || StringUtils.isCNSymbolZero(item[0])) {
                        if ((pyIndex in 0..pyList.size - 1)) {
                            cell.pinyin = pyList[pyIndex]
                            pyIndex++
                        }
                    }
                    // 全角判断
                    if (item[0].isCNPunctuationSymbol() && !StringUtils.isCNSymbolZero(item[0])) {
                        cell.compact = true
                    }
                    if (!item[0].isCNCharacter() && !StringUtils.isCNSymbolZero(item[0])) {
                        cell.clickable = false
                    }
                } else {
                    // A multi-character segment made only of letters, numbers or symbols is never
                    // clickable.
                    cell.clickable = false
                }
                cell.groupType = "none"
                cell.anchorIndex = anchorIndex
                cell.splitIndex = splitIndex
                cell.groupWord = item
                cellData.add(cell)
                anchorIndex++
            }
        }
        // 评测结果
        talkConcat.talkHistory?.run {
            var dataIndex = 0
            cellData.forEach { cell ->
                if (cell.zh.length == 1) {
                    // 中判断
                    if (cell.zh[0].isCNCharacter() || StringUtils.isCNSymbolZero(cell.zh[0])) {
                        if ((dataIndex in 0..syllables.size - 1)) {
                            val item = syllables[dataIndex]
                            if (item.name == cell.zh) {
                                // The result is positive only if toneRight is 1 and every part of
                                // the syllable has right equal to 1. For example, toneRight 1 with
                                // parts [1, 0] gives "negative".
                                var notError =
                                    if (item.toneRight == 1) true else false
                                item.syllable.forEach {
                                    notError = if (notError && it.right == 1) {
                                        true
                                    } else {
                                        false
                                    }
                                }
                                cell.evaType = if (notError) "positive" else "negative"
                                dataIndex++
                            }
                        }
                    }
                }
            }
        }
        return cellData
    }

    /**
     * Refreshes the cells and the history score after an evaluation. It requires talkHistory to be
     * non-null, because the !! throws otherwise.
     */
    private fun updateHistory(holder: ViewHolder, position: Int) {
        val talkConcat = dataList[position]
        val rvAdapter = holder.itemBinding.rvChar.adapter as TalkCellAdapter
        rvAdapter.setNewData(handleCellData(talkConcat))
        holder.itemBinding.rvChar.adapter!!.notifyDataSetChanged()
        holder.itemBinding.tvHistoryScore.text =
            holder.itemView.resources.getString(
                R.string.speaking_card_talk_record_score,
                talkConcat.talkHistory!!.ascore
            )
        holder.itemBinding.tvAnalysis.isVisible = true
    }

    /**
     * States: 0 is idle, 1 is loading and 2 is playing. In idle, the animation is cancelled and
     * set to progress 0.5 inside post, so it runs after the current visibility change has been
     * queued. The spinner is hidden only if its animator was running.
     */
    private fun handlePYLottie(holder: ViewHolder, playState: Int) {
        when (playState) {
            0 -> { // idle
                holder.itemBinding.lavStandard.isVisible = true
                holder.itemBinding.lavStandard.post {
                    holder.itemBinding.lavStandard.cancelAnimation()
                    holder.itemBinding.lavStandard.setProgress(0.5f)
                }
                val objectAnimator = loadAnimArray.get(holder.itemBinding.ivStLoading.hashCode())
                objectAnimator?.run {
                    if (isRunning) {
                        this.cancel()
                        holder.itemBinding.ivStLoading.isVisible = false
                    }
                }
            }

            1 -> {  // loading
                // Unlike the sound button, which uses isInvisible, this hides the button with
                // GONE, so its space collapses while loading.
                holder.itemBinding.lavStandard.isVisible = false
                holder.itemBinding.ivStLoading.isVisible = true
                var objectAnimator = loadAnimArray.get(holder.itemBinding.ivStLoading.hashCode())
                if (objectAnimator == null) {
                    // A 0 to 359 degree rotation over 400 ms repeats forever. It is created lazily
                    // and cached under the spinner view's hashCode.
                    objectAnimator = ObjectAnimator.ofFloat(
                        holder.itemBinding.ivStLoading,
                        "rotation",
                        0f,
                        359f
                    ).apply {
                        duration = 400
                        repeatCount = ValueAnimator.INFINITE
                    }
                    loadAnimArray.put(holder.itemBinding.ivStLoading.hashCode(), objectAnimator)
                }
                objectAnimator.start()
            }

            2 -> { // play
                holder.itemBinding.lavStandard.isVisible = true
                holder.itemBinding.ivStLoading.isVisible = false
                holder.itemBinding.lavStandard.post {
                    holder.itemBinding.lavStandard.playAnimation()
                }
                // Playing stops the spinner animator. The spinner was already hidden two lines
                // above.
                val objectAnimator = loadAnimArray.get(holder.itemBinding.ivStLoading.hashCode())
                objectAnimator?.run {
                    if (isRunning) {
                        this.cancel()
                    }
                }
            }
        }
    }

    /**
     * This mirrors handlePYLottie for the recording-playback button and its own spinner, using the
     * same state numbers.
     */
    private fun handleSoundLottie(holder: ViewHolder, playState: Int) {
        when (playState) {
            0 -> { // idle
                holder.itemBinding.lavRecord.isVisible = true
                holder.itemBinding.lavRecord.post {
                    holder.itemBinding.lavRecord.cancelAnimation()
                    holder.itemBinding.lavRecord.setProgress(0.5f)
                }
                val objectAnimator = loadAnimArray.get(holder.itemBinding.ivReLoading.hashCode())
                objectAnimator?.run {
                    if (isRunning) {
                        this.cancel()
                        holder.itemBinding.ivReLoading.isVisible = false
                    }
                }
            }

            1 -> {  // loading
                // isInvisible keeps the button's layout space, so the row does not shift while the
                // spinner shows.
                holder.itemBinding.lavRecord.isInvisible = true
                holder.itemBinding.ivReLoading.isVisible = true
                var objectAnimator = loadAnimArray.get(holder.itemBinding.ivReLoading.hashCode())
                if (objectAnimator == null) {
                    objectAnimator = ObjectAnimator.ofFloat(
                        holder.itemBinding.ivReLoading,
                        "rotation",
                        0f,
                        359f
                    ).apply {
                        duration = 400
                        repeatCount = ValueAnimator.INFINITE
                    }
                    loadAnimArray.put(holder.itemBinding.ivReLoading.hashCode(), objectAnimator)
                }
                objectAnimator.start()
            }

            2 -> { // play
                holder.itemBinding.lavRecord.isVisible = true
                holder.itemBinding.ivReLoading.isVisible = false
                holder.itemBinding.lavRecord.post {
                    holder.itemBinding.lavRecord.playAnimation()
                }
                val objectAnimator = loadAnimArray.get(holder.itemBinding.ivReLoading.hashCode())
                objectAnimator?.run {
                    if (isRunning) {
                        this.cancel()
                    }
                }
            }
        }
    }

    /**
     * States: 0 is idle, 1 is recording input, 2 is evaluating and 3 is done. Input hides every
     * other control and plays the wave animation. Evaluating swaps the wave for the evaluating
     * animation. Done branches on the score.
     */
    private fun handleEvaLottie(holder: ViewHolder, state: Int, data: TalkHistory?) {
        when (state) {
            0 -> { // idle
                idleWave(holder)
                idleEvaluating(holder)
                holder.itemBinding.lavStandard.isVisible = true
                showRecordHistory(holder, data)
                holder.itemBinding.ivSpeak.isVisible = true
                // Idle restores the speak button and the reference-audio button, and re-shows the
                // history views to match data.
                popEnable = true
            }

            1 -> {  // input
                holder.itemBinding.ivSpeak.isInvisible = true
                holder.itemBinding.lavStandard.isVisible = false
                holder.itemBinding.lavRecord.isVisible = false
                holder.itemBinding.tvHistoryScore.isVisible = false
                holder.itemBinding.tvAnalysis.isVisible = false
                holder.itemBinding.lavWave.isVisible = true
                holder.itemBinding.lavWave.post {
                    holder.itemBinding.lavWave.playAnimation()
                }
                popEnable = false
            }

            2 -> { // go
                idleWave(holder)
                holder.itemBinding.lavEvaluating.isVisible = true
                holder.itemBinding.lavEvaluating.post {
                    holder.itemBinding.lavEvaluating.playAnimation()
                }
            }

            3 -> { // done
                idleWave(holder)
                idleEvaluating(holder)
                // With no result, only the speak button and word taps are restored, and no history
                // is shown.
                if (data == null) {
                    holder.itemBinding.ivSpeak.isInvisible = false
                    popEnable = true
                    return
                }
                // A score below 60 skips the medal, shows the history again and reports a negative
                // result. A score of exactly 60 takes the medal path.
                if (data.ascore < 60) {
                    holder.itemBinding.ivSpeak.isInvisible = false
                    holder.itemBinding.lavStandard.isVisible = true
                    showRecordHistory(holder, data)
                    listener?.onEvaAnimEnd(false)
                    popEnable = true
                    return
                }
                holder.itemBinding.lavStandard.isVisible = false
                holder.itemBinding.lavRecord.isVisible = false
                holder.itemBinding.tvHistoryScore.isVisible = false
                // The history score text is set while hidden. It becomes visible when the medal
                // animation ends.
                holder.itemBinding.tvHistoryScore.text =
                    holder.itemView.resources.getString(
                        R.string.speaking_card_talk_record_score,
                        data.ascore
                    )
                holder.itemBinding.lavMedal.isVisible = true
                holder.itemBinding.tvScore.isVisible = true
                holder.itemBinding.tvScore.text = data.ascore.toString()
                // The score is stored in the tag because the medal update listener is created only
                // once per view. It must read the current score, not the one from the first
                // evaluation.
                holder.itemBinding.tvScore.tag = data.ascore

                var animatorSet = scoreAnimArray.get(holder.itemBinding.tvScore.hashCode())
                if (animatorSet == null) {
                    val scaleX = ObjectAnimator.ofFloat(holder.itemBinding.tvScore, "scaleX", 0.5f, 1f)
                    scaleX.duration = 640
                    scaleX.interpolator = OvershootInterpolator()
                    val scaleY = ObjectAnimator.ofFloat(holder.itemBinding.tvScore, "scaleY", 0.5f, 1f)
                    scaleY.duration = 640
                    scaleY.interpolator = OvershootInterpolator()
                    val alpha = ObjectAnimator.ofFloat(holder.itemBinding.tvScore, "alpha", 0.5f, 1f)
                    alpha.duration = 640
                    alpha.interpolator = LinearInterpolator()
                    animatorSet = AnimatorSet().apply {
                        this.playTogether(scaleX, scaleY, alpha)
                    }
                    scoreAnimArray.put(holder.itemBinding.tvScore.hashCode(), animatorSet)

                    holder.itemBinding.lavMedal.addAnimatorUpdateListener {
                        val value = it.animatedValue as Float
                        // The title is shown and styled once the medal animation value is between
                        // 0.5 and 0.6. The buckets are 90–100, 75–89, 61–74, 11–60, and everything
                        // else, meaning 10 or below and above 100. For example, 60 falls in the
                        // 11–60 bucket and 95 in the top one.
                        if (value in 0.5f..0.6f) {
                            holder.itemBinding.tvMedalTitle.isVisible = true

                            when (holder.itemBinding.tvScore.tag as Int) {
                                in 90..100 -> {
                                    holder.itemBinding.tvMedalTitle.setTextColor(0xFFFF3F24.toInt())
                                    holder.itemBinding.tvMedalTitle.text =
                                        holder.itemView.resources.getString(R.string.evaluate_grade_unbelievable)
                                }
                                in 75..89 -> {
                                    holder.itemBinding.tvMedalTitle.setTextColor(0xFFFF773F.toInt())
                                    holder.itemBinding.tvMedalTitle.text =
                                        holder.itemView.resources.getText(R.string.evaluate_grade_wonderful)
                                }
                                in 61..74 -> {
                                    holder.itemBinding.tvMedalTitle.setTextColor(0xFFFF9700.toInt())
                                    holder.itemBinding.tvMedalTitle.text =
                                        holder.itemView.resources.getString(R.string.evaluate_grade_great)
                                }
                                in 11..60 -> {
                                    holder.itemBinding.tvMedalTitle.setTextColor(0xFFE77F4C.toInt())
                                    holder.itemBinding.tvMedalTitle.text =
                                        holder.itemView.resources.getString(R.string.evaluate_grade_well_done)
                                }
                                else -> {
                                    holder.itemBinding.tvMedalTitle.setTextColor(0xFFAB633E.toInt())
                                    holder.itemBinding.tvMedalTitle.text =
                                        holder.itemView.resources.getString(R.string.evaluate_grade_good_job)
                                }
                            }
                        }
                    }

                    holder.itemBinding.lavMedal.addAnimatorListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // 400 ms after the medal animation ends, the medal, score and
                                // title are hidden and all controls return. A positive result is
                                // reported and word taps are re-enabled.
                                holder.itemView.postDelayed({
                                    holder.itemBinding.lavMedal.isVisible = false
                                    holder.itemBinding.tvScore.isVisible = false
                                    holder.itemBinding.tvMedalTitle.isVisible = false
                                    holder.itemBinding.ivSpeak.isVisible = true
                                    holder.itemBinding.lavStandard.isVisible = true
                                    holder.itemBinding.lavRecord.isVisible = true
                                    holder.itemBinding.tvHistoryScore.isVisible = true
                                    holder.itemBinding.tvAnalysis.isVisible = true
                                    listener?.onEvaAnimEnd(true)
                                    popEnable = true
                                }, 400)
                            }
                        }
                    )
                }
                // The pop-in scale and alpha set starts now, and the medal animation starts on the
                // next posted frame.
                animatorSet.start()
                holder.itemBinding.lavMedal.post {
                    holder.itemBinding.lavMedal.playAnimation()
                }
            }
        }
    }

    /**
     * A null history hides the record button, history score and analysis link. Otherwise it shows
     * all three and fills in the formatted score.
     */
    private fun showRecordHistory(holder: ViewHolder, data: TalkHistory?) {
        if (data == null) {
            holder.itemBinding.lavRecord.isVisible = false
            holder.itemBinding.tvHistoryScore.isVisible = false
            holder.itemBinding.tvAnalysis.isVisible = false
            return
        }
        holder.itemBinding.lavRecord.isVisible = true
        holder.itemBinding.tvHistoryScore.isVisible = true
        holder.itemBinding.tvAnalysis.isVisible = true
        holder.itemBinding.tvHistoryScore.text =
            holder.itemView.resources
                .getString(R.string.speaking_card_talk_record_score, data.ascore)
    }

    /**
     * This acts only when the wave is visible. It stops the animation, rewinds it to progress 0
     * and hides it.
     */
    private fun idleWave(holder: ViewHolder) {
        if (holder.itemBinding.lavWave.isVisible) {
            holder.itemBinding.lavWave.cancelAnimation()
            holder.itemBinding.lavWave.setProgress(0.0f)
            holder.itemBinding.lavWave.isVisible = false
        }
    }

    /**
     * Same reset as idleWave, applied to the evaluating animation.
     */
    private fun idleEvaluating(holder: ViewHolder) {
        if (holder.itemBinding.lavEvaluating.isVisible) {
            holder.itemBinding.lavEvaluating.cancelAnimation()
            holder.itemBinding.lavEvaluating.setProgress(0.0f)
            holder.itemBinding.lavEvaluating.isVisible = false
        }
    }

    /**
     * The items are copied into the adapter's own list. No notify is sent, so the caller must
     * refresh the list.
     */
    fun setNewData(dataList: ArrayList<TalkConcat>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    /**
     * The item is appended without a notify, so the caller must report the insertion.
     */
    fun addData(talkConcat: TalkConcat) {
        this.dataList.add(talkConcat)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    fun getItem(position: Int): TalkConcat {
        return dataList[position]
    }

    /**
     * Only stores the flag. Cells pick it up on the next full bind or on a "py" payload.
     */
    fun setPyVisible(pyVisible: Boolean) {
        this.pyVisible = pyVisible
    }

    /**
     * Has the same effect as assigning the public listener property.
     */
    fun setTalkListener(listener: CardTalkListener) {
        this.listener = listener
    }

    /**
     * Each holder creates its view binding once, and later binds reuse it through itemBinding.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = LayoutStudyChapterTalkBinding.bind(itemView)
    }
}
