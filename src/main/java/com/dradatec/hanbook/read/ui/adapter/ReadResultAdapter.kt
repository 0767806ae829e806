/*
 * Shows one row per read-aloud syllable and turns each result into either an all-right message or
 * a correction panel. On a full bind, getItemState parses the syllable's pinyin and combines its
 * tone and reading flags into a single state number. The word is coloured from that state, and
 * buildItemContent fills the matching correction rows and wires their clicks to the
 * OnItemAreaClickListener. Audio feedback arrives later through partial binds: a string payload
 * such as "py-loading" or "play-stop" goes to handleLottieAnim, which swaps a spinning loading
 * icon for a Lottie animation and records the phase in the Lottie view's tag. setData replaces the
 * rows, and setUserIdAndReadId should be called before binding so that the read-again marker
 * lookup uses the right ids.
 */
package com.dradatec.hanbook.read.ui.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.getSp
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.utils.pinyin.PinyinParseUtil
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.ReadMMKVUtils
import com.dradatec.hanbook.read.databinding.ItemReadResultBinding
import com.dradatec.hanbook.read.ui.model.ReadResultEntity

/**
 * Keeps the row list, the click listener, the per-spinner animators and the user and reading ids
 * that hasReadWord passes to ReadMMKVUtils.
 */
class ReadResultAdapter(val context: Context) : RecyclerView.Adapter<ReadResultAdapter.ViewHolder>() {

    /**
     * Log tag, the class's simple name, used when logging incoming payloads.
     */
    private val TAG = ReadResultAdapter::class.java.simpleName

    /**
     * Loading-spinner animators, one per spinner ImageView, keyed by that view's hashCode. Each
     * spinner reuses the animator created on its first loading phase instead of building a new one
     * every time. Entries are never removed, so the map holds one animator for every distinct
     * spinner view that has ever loaded.
     */
    private val animatorArray = SparseArray<ObjectAnimator>()

    /**
     * Rows in display order; the position in every bind and every listener callback indexes this
     * list, and only setData changes it.
     */
    private val words = mutableListOf<ReadResultEntity>()
    /**
     * Receiver of all row clicks; while it is null, every click handler does nothing, because each
     * call goes through a safe call on this field.
     */
    private var itemListener: OnItemAreaClickListener? = null
    /**
     * Together with readId, selects which stored read-again records hasReadWord queries; stays
     * empty and 0 until setUserIdAndReadId is called.
     */
    private var userId: String = ""
    private var readId: Int = 0
    /**
     * Replaces any earlier listener. Handlers created by earlier binds read this field at click
     * time, so they use the new listener without a rebind.
     */
    fun setOnItemAreaClickListener(listener: OnItemAreaClickListener) {
        this.itemListener = listener
    }

    /**
     * The row count follows words, so it is 0 until setData is first called.
     */
    override fun getItemCount(): Int = words.size

    /**
     * Inflates a fresh item_read_result row without attaching it to the parent; ViewHolder binds
     * the generated binding to it once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_read_result, parent, false)
        return ViewHolder(itemView)
    }


    /**
     * Full bind, run when there is no payload. The state is computed once and passed to
     * buildItemContent, so the word colour and the correction panel always agree.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = words[position]
        // Keeps this holder out of RecyclerView's recycled pool, so the visibility changes
        // buildItemContent makes for one row are not handed to another position through the pool.
        // The sub-rows inside the correction group are only ever hidden by the state branches,
        // never shown again.
        holder.setIsRecyclable(false)
        // Precondition: for er, whole-syllable and zero-initial pinyin, readItem must hold at
        // least one element, because getItemState reads readItem[0] in those families.
        val state = getItemState(entity)

        // Only state 0, everything right, gets the green word colour; the error states 1 to 16,
        // and any other value, get orange.
        if (state == 0) {
            holder.itemBinding.tvWord.setTextColor(Color.parseColor("#2BBB67"))
        } else {
            holder.itemBinding.tvWord.setTextColor(Color.parseColor("#F7663F"))
        }
        holder.itemBinding.tvWord.text = entity.name

        // Passing position lets the click handlers report the row back to the listener and lets
        // hasReadWord look up this row's read-again record.
        buildItemContent(state, position, entity, holder)

    }

    /**
     * Partial bind for audio feedback. A payload given with notifyItemChanged changes only the two
     * player views and leaves the texts and click handlers from the last full bind in place.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the base implementation calls the two-argument onBindViewHolder above,
        // so a plain notifyItemChanged still performs a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read; any other entries RecyclerView merged into the same
            // list are ignored.
            val payload = payloads[0]
            HanLog.d(TAG, "payload ===>$payload")
            // Payloads starting with py- drive the pinyin player (innerType 0) and tone- payloads
            // drive the tone player (innerType 1); loading maps to phase 1 and playing to phase 2.
            // For example, "tone-playing" becomes handleLottieAnim(holder, 2, 1).
            if (payload == "py-loading") {
                handleLottieAnim(holder, 1, 0)
            } else if (payload == "tone-loading") {
                handleLottieAnim(holder, 1, 1)
            } else if (payload == "py-playing") {
                handleLottieAnim(holder, 2, 0)
            } else if (payload == "tone-playing") {
                handleLottieAnim(holder, 2, 1)
            } else if (payload == "play-stop") {
                // play-stop resets both players at once, so the -1 innerType is never read. An
                // unrecognised payload matches no branch and changes nothing.
                handleLottieAnim(holder, 0, -1)
            }
        }
    }

    /**
     * When a row is recycled while one of its players is loading or playing, the phase stored in
     * the Lottie views' tags triggers a full reset, so the spinner and the animation stop with the
     * row.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // These tag strings are the same values as the payloads. handleLottieAnim writes them, and
        // its stop branch sets them back to null, so a row that is already stopped skips the
        // reset.
        if (holder.itemBinding.lavPinyinAudio.tag == "py-loading" || holder.itemBinding.lavPinyinAudio.tag == "py-playing" || holder.itemBinding.lavToneAudio.tag == "tone-loading" || holder.itemBinding.lavToneAudio.tag == "tone-playing") {
            handleLottieAnim(holder, 0, -1)
        }
    }

    /**
     * playSate: 0 stop, 1 loading, 2 playing; innerType: 0 pinyin audio, 1 tone audio.
     */
    private fun handleLottieAnim(holder: ViewHolder, playSate: Int, innerType: Int) {
        // Each phase writes the Lottie view's tag before touching visibility, and onViewRecycled
        // reads that tag. Phase and innerType pairs outside the ones in the KDoc match no branch
        // and do nothing.
        when (playSate) {
            // Stop resets both players whatever innerType is: tags cleared, Lottie views visible
            // again, spinners hidden, and their cached animators cancelled if they are running.
            0 -> {
                holder.itemBinding.lavPinyinAudio.tag = null
                holder.itemBinding.lavPinyinAudio.visibility = View.VISIBLE
                // Posting defers cancelAnimation and the progress reset until the view's message
                // queue runs them, after this call has returned; progress 0.5 is the frame at
                // which the stopped Lottie view rests.
                holder.itemBinding.lavPinyinAudio.post {
                    holder.itemBinding.lavPinyinAudio.cancelAnimation()
                    holder.itemBinding.lavPinyinAudio.progress = 0.5f
                }
                holder.itemBinding.imgPinyinLoading.visibility = View.GONE
                // Looked up by the spinner's hashCode, the same key the loading branch stores it
                // under; if this spinner never loaded, the lookup returns null and there is
                // nothing to cancel.
                val pinyinAnimator = animatorArray[holder.itemBinding.imgPinyinLoading.hashCode()]
                if (pinyinAnimator != null && pinyinAnimator.isRunning) {
                    pinyinAnimator.cancel()
                }
                // Same reset for the tone player, with its own tag, its own spinner and its own
                // animator key.
                holder.itemBinding.lavToneAudio.tag = null
                holder.itemBinding.lavToneAudio.visibility = View.VISIBLE
                holder.itemBinding.lavToneAudio.post {
                    holder.itemBinding.lavToneAudio.cancelAnimation()
                    holder.itemBinding.lavToneAudio.progress = 0.5f
                }
                holder.itemBinding.imgToneLoading.visibility = View.GONE
                val toneAnimator = animatorArray[holder.itemBinding.imgToneLoading.hashCode()]
                if (toneAnimator != null && toneAnimator.isRunning) {
                    toneAnimator.cancel()
                }
            }
            // Loading hides the Lottie view and shows the spinner in its place, then rotates the
            // spinner.
            1 -> {
                when (innerType) {
                    0 -> {
                        holder.itemBinding.lavPinyinAudio.tag = "py-loading"
                        holder.itemBinding.lavPinyinAudio.visibility = View.GONE
                        holder.itemBinding.imgPinyinLoading.visibility = View.VISIBLE
                        // The first loading phase for this spinner creates the rotation animator
                        // and caches it; later loading phases find it here and restart it with
                        // start().
                        var animator = animatorArray[holder.itemBinding.imgPinyinLoading.hashCode()]
                        if (animator == null) {
                            // Rotates the spinner from 0 to 359 degrees in 400 ms and repeats
                            // without end, so only the cancel in the stop branch halts it.
                            animator = ObjectAnimator.ofFloat(
                                holder.itemBinding.imgPinyinLoading,
                                "rotation",
                                0f,
                                359f
                            )
                            // 设置动画持续时间
                            animator.duration = 400
                            // 设置动画重复次数 -1 表示无限循环
                            animator.repeatCount = ValueAnimator.INFINITE
                            // Stored under the spinner's hashCode so that the stop branch can find
                            // and cancel it later.
                            animatorArray.put(holder.itemBinding.imgPinyinLoading.hashCode(),animator)
                        }

                        // 开始动画
                        animator.start()
                    }
                    1 -> {
                        // Tone loading mirrors the pinyin branch, using the tone player's views
                        // and its own animator key.
                        holder.itemBinding.lavToneAudio.tag = "tone-loading"
                        holder.itemBinding.lavToneAudio.visibility = View.GONE
                        holder.itemBinding.imgToneLoading.visibility = View.VISIBLE
                        var animator = animatorArray[holder.itemBinding.imgToneLoading.hashCode()]
                        if (animator == null) {
                            animator = ObjectAnimator.ofFloat(
                                holder.itemBinding.imgToneLoading,
                                "rotation",
                                0f,
                                359f
                            )
                            // 设置动画持续时间
                            animator.duration = 400
                            // 设置动画重复次数 -1 表示无限循环
                            animator.repeatCount = ValueAnimator.INFINITE
                            animatorArray.put(holder.itemBinding.imgToneLoading.hashCode(),animator)

                        }
                        // 开始动画
                        animator.start()
                    }
                }
            }
            // Playing hides the spinner, shows the Lottie view and starts it; as in the stop
            // branch, playAnimation is posted, so it runs after this call returns.
            2 -> {
                when (innerType) {
                    0 -> {
                        holder.itemBinding.lavPinyinAudio.tag = "py-playing"
                        holder.itemBinding.lavPinyinAudio.visibility = View.VISIBLE
                        holder.itemBinding.imgPinyinLoading.visibility = View.GONE
                        holder.itemBinding.lavPinyinAudio.post {
                            holder.itemBinding.lavPinyinAudio.playAnimation()
                        }
                    }
                    1 -> {
                        // Tone playing mirrors the pinyin branch and tags the tone view
                        // "tone-playing", so that a later recycle resets it.
                        holder.itemBinding.lavToneAudio.tag = "tone-playing"
                        holder.itemBinding.lavToneAudio.visibility = View.VISIBLE
                        holder.itemBinding.imgToneLoading.visibility = View.GONE
                        holder.itemBinding.lavToneAudio.post {
                            holder.itemBinding.lavToneAudio.playAnimation()
                        }
                    }
                }
            }
        }
    }



    /**
     * Maps a syllable to a display state (0 = all right, 1..16 = error kinds) from its pinyin
     * structure (er, whole syllable, no initial, initial + vowel) and the read and tone results.
     *
     * @param syllable
     * @return int
     */
    private fun getItemState(syllable: ReadResultEntity): Int {
        // The parse result picks the family, checked in this order: er, then whole syllable, then
        // empty initial, otherwise ordinary. A syllable flagged both er and whole therefore gets
        // an er state.
        val mPinyinBase = PinyinParseUtil.parsePinyin(syllable.py)
        val er: Boolean = mPinyinBase.isEr
        val zhengti: Boolean = mPinyinBase.isZhengti
        val shengmuEmpty: Boolean = mPinyinBase.shengmu.isEmpty()
        // In the er family, spellright comes only from the first read item and toneright from the
        // entity's toneRight flag. For example, toneRight 1 with readItem[0].right 0 gives
        // spellright false and toneright true, so the state is 2.
        return if (er) { // 尾音
            val toneright = syllable.toneRight == 1//声调正确
            val spellright = syllable.readItem[0].right == 1//拼读正确
            if (spellright == false && toneright == false) { //全不对
                1
            } else if (spellright == false && toneright == true) {
                2
            } else if (spellright == true && toneright == false) { //音对调错
                3
            } else {
                //全对
                0
            }
        } else if (zhengti) {
            // The whole-syllable family reads the same two flags as er and maps them to 4 (both
            // wrong), 5 (reading wrong only), 6 (tone wrong only) or 0.
            val toneright = syllable.toneRight == 1
            val spellright = syllable.readItem[0].right == 1
            if (spellright == false && toneright == false) {
                4
            } else if (spellright == false && toneright == true) {
                5
            } else if (spellright == true && toneright == false) {
                6
            } else {
                0
            }
        } else if (shengmuEmpty) {
            // The zero-initial family reads the same two flags and maps them to 14, 15 or 16, or
            // to 0 when both are right.
            val toneright = syllable.toneRight == 1//声调正确
            val spellright = syllable.readItem[0].right == 1//拼读正确
            if (spellright == false && toneright == false) { //全不对
                14
            } else if (spellright == false && toneright == true) {
                15
            } else if (spellright == true && toneright == false) {
                16
            } else {
                0
            }
        } else {//普通情况;
            // Ordinary family: both flags start false and are set only from readItem, so an empty
            // list leaves both false and gives 8 or 7.
            var toneright = false
            var spellright = false
            // The entity's toneRight flag picks one of two tables. When it is 1, all right gives 0
            // and the error pairs give 8, 10 or 12; otherwise the same flag pairs give 7, 9, 11 or
            // 13.
            if (syllable.toneRight == 1) {
                // Items of type "1" set spellright and items of every other type set toneright.
                // Each later item of the same kind overwrites the earlier result, so only the last
                // item of each kind counts. For example, [type "1" right 1, type "2" right 0]
                // gives spellright true and toneright false.
                syllable.readItem.forEachIndexed { index, readItem ->
                    if (readItem.type == "1") {
                        if (readItem.right == 1) {
                            spellright = true
                        } else {
                            spellright = false
                        }
                    } else {
                        if (readItem.right == 1) {
                            toneright = true
                        } else {
                            toneright = false
                        }
                    }
                }
                // With toneRight 1 and the example list above, toneright is false and spellright
                // true, so the state is 10.
                if (toneright == false && spellright == false) { //全不对
                    8
                } else if (toneright == false && spellright == true) {
                    10
                } else if (toneright == true && spellright == false) {
                    12
                } else {//全对
                    0
                }
            } else {
                // Same scan as in the branch above; only the resulting state numbers differ.
                syllable.readItem.forEachIndexed { index, readItem ->
                    if (readItem.type == "1") {
                        if (readItem.right == 1) {
                            spellright = true
                        } else {
                            spellright = false
                        }
                    } else {
                        if (readItem.right == 1) {
                            toneright = true
                        } else {
                            toneright = false
                        }
                    }
                }
                // With toneRight not 1 and the same example list, the state is 9. Both item flags
                // right still gives 13 rather than 0, so the row shows the tone-only correction.
                if (toneright == false && spellright == false) { //全不对
                    7
                } else if (toneright == false && spellright == true) {
                    9
                } else if (toneright == true && spellright == false) {
                    11
                } else {//全对
                    13
                }
            }
        }

    }

    /**
     * Fills the item's correction area for the state from [getItemState].
     *
     * @param state
     * @param position
     * @param readResultEntity
     * @param holder
     */
    private fun buildItemContent(
        state: Int,
        position: Int,
        readResultEntity: ReadResultEntity,
        holder: ViewHolder
    ) {
        // Each error branch follows the same sequence. It hides the all-right text, shows the
        // correction group, hides the rows this error does not need and draws the pinyin header.
        // It then fills the texts and attaches click handlers that ask PinyinParseUtil for audio
        // or pinyin and pass the result to the listener. States outside 0 to 16 reach the empty
        // else branch and leave the row unchanged.
        when (state) {
            0 -> {
                // State 0 shows only the all-right message and hides both the correction group and
                // the read-again marker; no click handlers are attached in this case.
                holder.itemBinding.tvContent.visibility = View.VISIBLE
                holder.itemBinding.errorCorrectionGroup.visibility = View.GONE
                holder.itemBinding.readAgainState.visibility = View.GONE
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(R.string.read_result_all_right_content)
            }
            //er 尾音
            1 -> {
                // State 1, er with both reading and tone wrong, keeps the er row and the tone row;
                // only the separate vowel row is hidden.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                createPinyinShow(readResultEntity, holder)


                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    PinyinParseUtil.getPinyinAudio(
                        2,
                        "ta",
                        "他"
                    )
                    // Pinyin audio for er syllables is requested with first argument 2 and with
                    // both the pinyin and the character; the returned string goes to onPinyinClick
                    // with this row's bind-time position.
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        2,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                // The er parts are needed both for the texts and inside the click handlers below,
                // which capture pinyinParseData.
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_er_error_content)
                // er_sub is shown when it is non-empty; otherwise er is shown. The click handler
                // below makes the same choice, so the displayed text and the reported pinyin
                // match.
                if (pinyinParseData.er_sub.length > 0) {
                    holder.itemBinding.tvInitialRecovery.text =
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er_sub)
                } else {
                    holder.itemBinding.tvInitialRecovery.text =
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er)
                }
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    if (pinyinParseData.er_sub.length > 0) {
                        itemListener?.onErClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er_sub))
                    } else {
                        itemListener?.onErClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er))
                    }

                }
                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                // Shows the tone number and the full pinyin; for example, tone 2 with py "ér"
                // gives "tone 2:ér".
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + readResultEntity.py
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    // Tone audio for er syllables is requested from er_sub with first argument 1.
                    val toneAudioPath =
                        PinyinParseUtil.getPinyinAudio(1, pinyinParseData.er_sub)
                    itemListener?.onToneClick(toneAudioPath, position)
                }
                // The read-again prompt formats the character into read_result_item_read_content.
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                // The read-again marker shows only when ReadMMKVUtils has a record for this user,
                // this reading and this position.
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                // Reports the name, the pinyin and the position, so the listener can start a new
                // reading of this syllable.
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //er 尾音
            2 -> {
                // State 2, er with the reading wrong but the tone right, hides the tone row and
                // the tone layout and keeps only the er correction.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvToneRecovery.visibility = View.GONE
                holder.itemBinding.ctlToneLayout.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)


                // Same pinyin audio request as in state 1.
                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        2,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_er_error_content)
                if (pinyinParseData.er_sub.length > 0) {
                    holder.itemBinding.tvInitialRecovery.text =
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er_sub)
                } else {
                    holder.itemBinding.tvInitialRecovery.text =
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er)
                }
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    if (pinyinParseData.er_sub.length > 0) {
                        itemListener?.onErClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er_sub))
                    } else {
                        itemListener?.onErClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.er))
                    }
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //er 尾音
            3 -> {
                // State 3, er with only the tone wrong, hides the combined message and both part
                // rows, leaving the tone row.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvInitialAndVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvInitialRecovery.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        2,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + readResultEntity.py

                holder.itemBinding.ctlToneLayout.setOnClickListener {

                    // Tone audio again comes from er_sub, as in state 1.
                    val toneAudioPath =
                        PinyinParseUtil.getPinyinAudio(1, pinyinParseData.er_sub)
                    itemListener?.onToneClick(toneAudioPath, position)

                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //整体认读
            4 -> {
                // State 4, whole syllable with both reading and tone wrong, shows the
                // whole-syllable row and the tone row.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)



                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    // Whole syllables request their pinyin audio with first argument 1 and the
                    // pinyin alone, the same call the tone row below makes.
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        1,
                        readResultEntity.py
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)


                }
                // The message is formatted with the pinyin as stored, while state 5 formats it
                // with the tone-stripped pinyin.
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_whole_error_content,
                        readResultEntity.py
                    )

                // The part row shows the whole pinyin without tone, and clicking it reports that
                // same string through onWholeClick.
                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(readResultEntity.py)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onWholeClick(PinyinParseUtil.getPinyinWithoutTone(readResultEntity.py))
                }

                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + readResultEntity.py
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, readResultEntity.py)
                    itemListener?.onToneClick(toneAudioPath, position)
                }

                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //整体认读
            5 -> {
                // State 5, whole syllable with the reading wrong and the tone right, hides the
                // tone row and the tone layout.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvToneRecovery.visibility = View.GONE
                holder.itemBinding.ctlToneLayout.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        1,
                        readResultEntity.py
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }

                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_whole_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(readResultEntity.py)
                    )

                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(readResultEntity.py)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onWholeClick(PinyinParseUtil.getPinyinWithoutTone(readResultEntity.py))
                }

                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //整体认读
            6 -> {
                // State 6, whole syllable with only the tone wrong, hides the combined message and
                // both part rows.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvInitialAndVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvInitialRecovery.visibility = View.GONE
                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        1,
                        readResultEntity.py
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + readResultEntity.py
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    // Tone audio for whole syllables uses the full pinyin.
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, readResultEntity.py)
                    itemListener?.onToneClick(toneAudioPath, position)
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //声韵
            7 -> {
                // State 7, ordinary syllable with both item flags false and toneRight not 1, keeps
                // every row: initial, vowel and tone.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE

                createPinyinShow(readResultEntity, holder)



                // Ordinary syllables request pinyin audio with first argument 3 plus the pinyin
                // and the character.
                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        3,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                // read_result_initial_vowel_error_content takes two arguments, the tone-stripped
                // initial and the tone-stripped final.
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_initial_vowel_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu),
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                    )

                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onInitialClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu))
                }
                holder.itemBinding.tvVowelRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                // The final row shows yunmu, but its click reports yunmu_sub when that is
                // non-empty, so the shown text and the reported value can differ.
                holder.itemBinding.tvVowelRecovery.setOnClickListener {
                    if (pinyinParseData.yunmu_sub.length > 0) {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu_sub))
                    } else {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu))
                    }
                }

                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                // Unlike the er and whole families, the tone line pairs the tone number with the
                // final rather than the whole pinyin; for example, tone 3 with final "ao" gives
                // "tone 3:ao".
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + pinyinParseData.yunmu
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    // Tone audio uses yunmu_sub when it is non-empty and yunmu otherwise, the same
                    // choice the vowel click makes.
                    val yunmuSub = if (pinyinParseData.yunmu_sub.length > 0) {
                        pinyinParseData.yunmu_sub
                    } else {
                        pinyinParseData.yunmu
                    }
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, yunmuSub)
                    itemListener?.onToneClick(toneAudioPath, position)
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //声韵
            8 -> {
                // State 8, both item flags false with toneRight 1, keeps the initial and vowel
                // rows and hides the tone row.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvToneRecovery.visibility = View.GONE
                holder.itemBinding.ctlToneLayout.visibility = View.GONE
                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        3,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_initial_vowel_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu),
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                    )

                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onInitialClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu))
                }
                holder.itemBinding.tvVowelRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                holder.itemBinding.tvVowelRecovery.setOnClickListener {
                    if (pinyinParseData.yunmu_sub.length > 0) {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu_sub))
                    } else {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu))
                    }
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //声韵
            9 -> {
                // State 9 shows the initial-error message and the tone row; the separate vowel row
                // is hidden.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        3,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                // read_result_initial_error_content takes only the tone-stripped initial.
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_initial_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu)
                    )

                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onInitialClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu))
                }

                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + pinyinParseData.yunmu
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    val yunmuSub = if (pinyinParseData.yunmu_sub.length > 0) {
                        pinyinParseData.yunmu_sub
                    } else {
                        pinyinParseData.yunmu
                    }
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, yunmuSub)
                    itemListener?.onToneClick(toneAudioPath, position)
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //声韵
            10 -> {
                // State 10 shows the initial correction only; the vowel row, the tone row and the
                // tone layout are hidden.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvToneRecovery.visibility = View.GONE
                holder.itemBinding.ctlToneLayout.visibility = View.GONE


                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        3,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_initial_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu)
                    )

                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onInitialClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.shengmu))
                }


                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //声韵
            11 -> {
                // State 11 shows the vowel correction plus the tone row. The final is placed in
                // tvInitialRecovery, the first part row, while tvVowelRecovery is hidden.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        3,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)

                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_vowel_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                    )
                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                // Here the first part row reports through onVowelClick, with the same yunmu_sub
                // preference as states 7 and 8.
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    if (pinyinParseData.yunmu_sub.length > 0) {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu_sub))
                    } else {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu))
                    }
                }

                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + pinyinParseData.yunmu
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    val yunmuSub = if (pinyinParseData.yunmu_sub.length > 0) {
                        pinyinParseData.yunmu_sub
                    } else {
                        pinyinParseData.yunmu
                    }
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, yunmuSub)
                    itemListener?.onToneClick(toneAudioPath, position)
                }

                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //声韵
            12 -> {
                // State 12 shows the vowel correction only, in the first part row, with the tone
                // row hidden.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvToneRecovery.visibility = View.GONE
                holder.itemBinding.ctlToneLayout.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        3,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)

                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_vowel_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                    )
                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    if (pinyinParseData.yunmu_sub.length > 0) {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu_sub))
                    } else {
                        itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu))
                    }
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //声调
            13 -> {
                // State 13, ordinary syllable with both item flags true but toneRight not 1,
                // leaves only the tone row.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvInitialAndVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvInitialRecovery.visibility = View.GONE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio = PinyinParseUtil.getPinyinAudio(
                        3,
                        readResultEntity.py,
                        readResultEntity.name
                    )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)
                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + pinyinParseData.yunmu
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    val yunmuSub = if (pinyinParseData.yunmu_sub.length > 0) {
                        pinyinParseData.yunmu_sub
                    } else {
                        pinyinParseData.yunmu
                    }
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, yunmuSub)
                    itemListener?.onToneClick(toneAudioPath, position)
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //零声母
            14 -> {
                // State 14, zero-initial syllable with both wrong, shows the final row and the
                // tone row and hides the separate vowel row.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)

                // Zero-initial syllables request pinyin audio with first argument 2, the same form
                // the er family uses.
                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio =
                        PinyinParseUtil.getPinyinAudio(
                            2,
                            readResultEntity.py,
                            readResultEntity.name
                        )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)

                // The vowel message is formatted with the whole tone-stripped pinyin, while the
                // part row below shows the parsed final.
                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_vowel_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(readResultEntity.py)
                    )
                holder.itemBinding.tvInitialRecovery.text =
                    PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                // The click reports yunmu directly, without the yunmu_sub fallback used in the
                // ordinary family.
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu))
                }

                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)

                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + readResultEntity.py

                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    // Tone audio also uses yunmu directly rather than yunmu_sub.
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, pinyinParseData.yunmu)
                    itemListener?.onToneClick(toneAudioPath, position)
                }

                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //零声母
            15 -> {
                // State 15, zero-initial with only the reading wrong, hides the tone row and the
                // tone layout.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvToneRecovery.visibility = View.GONE
                holder.itemBinding.ctlToneLayout.visibility = View.GONE

                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio =
                        PinyinParseUtil.getPinyinAudio(
                            2,
                            readResultEntity.py,
                            readResultEntity.name
                        )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)

                holder.itemBinding.tvInitialAndVowelRecovery.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_vowel_error_content,
                        PinyinParseUtil.getPinyinWithoutTone(readResultEntity.py)
                    )
                // The part row shows the tone-stripped final, the same value its click reports
                // through onVowelClick.
                holder.itemBinding.tvInitialRecovery.text = PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu)
                holder.itemBinding.tvInitialRecovery.setOnClickListener {
                    itemListener?.onVowelClick(PinyinParseUtil.getPinyinWithoutTone(pinyinParseData.yunmu))
                }


                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            //零声母
            16 -> {
                // State 16, zero-initial with only the tone wrong, hides the combined message and
                // both part rows.
                holder.itemBinding.tvContent.visibility = View.GONE
                holder.itemBinding.errorCorrectionGroup.visibility = View.VISIBLE
                holder.itemBinding.tvInitialAndVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvVowelRecovery.visibility = View.GONE
                holder.itemBinding.tvInitialRecovery.visibility = View.GONE
                createPinyinShow(readResultEntity, holder)

                holder.itemBinding.ctlPinyinLayout.setOnClickListener {
                    val pinyinAudio =
                        PinyinParseUtil.getPinyinAudio(
                            2,
                            readResultEntity.py,
                            readResultEntity.name
                        )
                    itemListener?.onPinyinClick(pinyinAudio, position)
                }
                val pinyinParseData = PinyinParseUtil.parsePinyin(readResultEntity.py)

                holder.itemBinding.tvToneRecovery.text =
                    holder.itemView.resources.getString(R.string.read_result_tone_error_content)

               
                // The tone line shows the full pinyin here, as in the er and whole families.
                holder.itemBinding.tvToneShow.text =
                    "tone ${readResultEntity.tone}" + ":" + readResultEntity.py
                holder.itemBinding.ctlToneLayout.setOnClickListener {
                    val toneAudioPath = PinyinParseUtil.getPinyinAudio(1, pinyinParseData.yunmu)
                    itemListener?.onToneClick(toneAudioPath, position)
                }
                holder.itemBinding.tvRecoveryShow.text =
                    holder.itemView.resources.getString(
                        R.string.read_result_item_read_content,
                        readResultEntity.name
                    )
                // Every error state wires the read-again marker and its click in this same way,
                // with this row's position.
                val hasReadWord = hasReadWord(position)
                holder.itemBinding.readAgainState.visibility = if (hasReadWord) View.VISIBLE else View.GONE
                holder.itemBinding.ctlReadAgain.setOnClickListener {
                    itemListener?.onReadAgainClick(readResultEntity.name, readResultEntity.py, position)
                }
            }
            else -> {}
        }
    }

    /**
     * Sets the header line tvPinyinGroup. Its condition is the ordinary family of getItemState:
     * not er, not whole, and with a non-empty initial. Those syllables get the pinyin, then a grey
     * " = ", then "initial + final"; for example, a parse into m and a gives "ma = m + a". Every
     * other syllable gets the pinyin alone. The pinyin and the split share one dark colour and a
     * 20 sp size, and the separator uses 16 sp.
     */
    private fun createPinyinShow(
        readResultEntity: ReadResultEntity,
        holder: ViewHolder
    ) {
        // The pinyin is parsed again here rather than taken from the caller; the result only
        // chooses the layout and supplies the two parts.
        val mPinyinBase = PinyinParseUtil.parsePinyin(readResultEntity.py)
        if (!mPinyinBase.isEr && !mPinyinBase.isZhengti && mPinyinBase.shengmu.isNotEmpty()) {
            val spannableBuilder = SpannableStringBuilder()

            val pinyinSpannable = SpannableString(readResultEntity.py)
            // AbsoluteSizeSpan's one-argument constructor reads the size as pixels; the value
            // given is 20.getSp() truncated to Int, and the span covers the whole pinyin.
            pinyinSpannable.setSpan(
                AbsoluteSizeSpan(20.getSp().toInt()),
                0,
                readResultEntity.py.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            pinyinSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#161313")),
                0,
                readResultEntity.py.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The separator is exactly three characters, space, equals sign and space, which is
            // why its spans end at 3.
            val fenhaoSpannable = SpannableString(" = ")
            fenhaoSpannable.setSpan(
                AbsoluteSizeSpan(16.getSp().toInt()),
                0,
                3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fenhaoSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#959191")),
                0,
                3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The two parts are joined with " + " and spaces, in the same style as the separator.
            val prepinyin = mPinyinBase.shengmu + " + " + mPinyinBase.yunmu
            val prepinyinSpannable = SpannableString(prepinyin)
            prepinyinSpannable.setSpan(
                AbsoluteSizeSpan(20.getSp().toInt()),
                0,
                prepinyin.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            prepinyinSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#161313")),
                0,
                prepinyin.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Appended in the order pinyin, separator, split; each piece keeps its own spans
            // inside the builder.
            spannableBuilder.append(pinyinSpannable).append(fenhaoSpannable)
                .append(prepinyinSpannable)
            holder.itemBinding.tvPinyinGroup.text = spannableBuilder
        } else {
            // Other families show only the pinyin, in the same size and colour.
            val spannableBuilder = SpannableStringBuilder()
            val pinyinSpannable = SpannableString(readResultEntity.py)
            pinyinSpannable.setSpan(
                AbsoluteSizeSpan(20.getSp().toInt()),
                0,
                readResultEntity.py.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            pinyinSpannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#161313")),
                0,
                readResultEntity.py.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(pinyinSpannable)
            holder.itemBinding.tvPinyinGroup.text = spannableBuilder
        }
    }

    /**
     * Delegates to ReadMMKVUtils with the ids set by setUserIdAndReadId and the row position, so a
     * record is tied to the row's index rather than to its content.
     */
    private fun hasReadWord(position: Int): Boolean {
        return ReadMMKVUtils.hasReadWord(userId, readId, position)
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen, then redraws every row with full binds.
     */
    fun setData(items: ArrayList<ReadResultEntity>) {
        words.clear()
        words.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Should run before rows are bound. Rows bound earlier keep the read-again visibility they
     * computed with the old ids until they are bound again.
     */
    fun setUserIdAndReadId(uid: String, read_id: Int) {
        userId = uid
        readId = read_id
    }

    /**
     * Callbacks for the correction panel. The two audio callbacks and onReadAgainClick receive the
     * bind-time position; the four pinyin callbacks receive only the tone-stripped text of the
     * part that was clicked.
     */
    interface OnItemAreaClickListener {
        fun onPinyinClick(pinyinAudio: String, position: Int)
        fun onToneClick(toneAudio: String, position: Int)
        fun onErClick(pinyin: String)
        fun onWholeClick(pinyin: String)
        fun onInitialClick(pinyin: String)
        fun onVowelClick(pinyin: String)
        fun onReadAgainClick(name: String, pinyin: String, position: Int)
    }

    /**
     * Binds the generated ItemReadResultBinding to the inflated row once, so every bind of this
     * holder reuses the same view references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemBinding = ItemReadResultBinding.bind(itemView)
    }
}
