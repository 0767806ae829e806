/*
 * Shows a scrollable list of word study cards: normal cards with the word, its pinyin, its
 * explanations and read, write and detail actions, plus a finished card that sums up the session.
 * The host loads cards with setNewData, addData or addFinished, and calls setBookData first so the
 * finished card has a word count and a cover image. Taps on the card's controls go out through
 * OnCardChildClickListener. The host drives the audio icon and the cover reset with partial
 * rebinds that carry a string payload. Per-position maps remember which pinyin and explanation
 * covers the user has opened by hand, so that a full rebind keeps them open.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.sp
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.StudyKvUtils
import com.dradatec.hanbook.study.databinding.ItemStudyWorkBookCardBinding
import com.dradatec.hanbook.study.ui.model.WorkBookCard

/**
 * When scanModel is "3", the pinyin and explanation covers never show and taps on them do nothing.
 * userId picks whose stored hide preferences from StudyKvUtils apply.
 */
class WorkBooksAdapter(
        private val context: Context,
        private val userId: String,
        private val scanModel: String) : RecyclerView.Adapter<WorkBooksAdapter.ViewHolder>() {
    private val TAG = WorkBooksAdapter::class.java.simpleName

    /**
     * Nullable, so every forward is a safe call and taps are dropped until a listener is set.
     */
    private var clickListener: OnCardChildClickListener? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ItemStudyWorkBookCardBinding = ItemStudyWorkBookCardBinding.bind(itemView)
    }

    /**
     * Backing list for every position; only the mutators at the end of the class change it, and
     * each one calls notifyDataSetChanged.
     */
    private val cards = ArrayList<WorkBookCard>()

    /**
     * Word count shown on the finished card, set by setBookData; 1 gives the singular text.
     */
    private var totalCardNum = 0

    /**
     * Keyed by the hashCode of a holder's loading image, so each image view reuses one rotation
     * animator for as long as the adapter lives.
     */
    private val animatorArray = SparseArray<ObjectAnimator>()

    /**
     * Image source for the finished card's cover, loaded with Coil; set by setBookData.
     */
    private var curBookCover = ""

    /**
     * Keyed by adapter position: true means the user tapped that card's cover open. Entries stay
     * until clearCacheManual or a "cover-reset" payload clears them, so they do not follow cards
     * that move to another position.
     */
    private val cacheManualPinyin = HashMap<Int, Boolean>()
    private val cacheManualExplain = HashMap<Int, Boolean>()

    interface OnCardChildClickListener {
        fun onAudioClick(position: Int, item: WorkBookCard)
        fun onReadClick(item: WorkBookCard)
        fun onWriteClick(item: WorkBookCard)
        fun onDetailClick(item: WorkBookCard)
        fun onExplainSpanClick(linkId: String)
        fun onFinishStudying()
    }

    fun setOnCardChildClickListener(listener: OnCardChildClickListener?) {
        this.clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_study_work_book_card,
                        parent,
                        false))
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * Drops every manual-open flag, so the next full bind shows covers again per the stored
     * preferences.
     */
    fun clearCacheManual() {
        cacheManualPinyin.clear()
        cacheManualExplain.clear()
    }

    private fun isManualPinyin(position: Int): Boolean {
        return cacheManualPinyin[position] ?: false
    }

    private fun isManualExplain(position: Int): Boolean {
        return cacheManualExplain[position] ?: false
    }

    /**
     * A card's isFinished flag picks which of the two root layouts is visible, and only that
     * layout gets filled in.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cardItem = cards[position]
        holder.itemBinding.ctlFinishLayout.visibility = if (cardItem.isFinished) View.VISIBLE else View.GONE
        holder.itemBinding.ctlStudying.visibility = if (cardItem.isFinished) View.GONE else View.VISIBLE
        if (cardItem.isFinished) {
            createFinish(holder, cardItem)
        } else {
            createStudying(holder, cardItem, position)
        }
    }

    /**
     * The stored hide preference is read once at bind time for the initial cover state. The click
     * handlers read it again when tapped, so a change to the setting made later applies on the
     * next tap.
     */
    private fun createStudying(holder: ViewHolder, item: WorkBookCard, position: Int) {
        val isHidePinyinCover =  StudyKvUtils.isHidePinyin(userId)
        HanLog.d("LDebug", "=====>  position:$position  isHidePinyinCover:$isHidePinyinCover")

        holder.itemBinding.tvPinyin.text = item.py
        // The cover is gone if any one of three holds: the user opened it by hand, hiding is off,
        // or scanModel is "3". It shows only when all three are false.
        holder.itemBinding.viewPinyinCover.visibility = if (isManualPinyin(position) || !isHidePinyinCover || scanModel == "3") View.GONE else View.VISIBLE
        holder.itemBinding.tvPinyin.setOnClickListener {
            if (scanModel == "3") {
                return@setOnClickListener
            }
            // The flag is set to true on every tap, even when the toggle below shows the cover
            // again, so the next full rebind draws this position with its cover gone.
            cacheManualPinyin[position] = true
            HanAnalyticsUtil.logEvent("wordbooks_topic", "pinyin")
            HanLog.d("LDebug", "=====> ${StudyKvUtils.isHidePinyin(userId)}" )
            HanLog.d("LDebug", "=====> $isHidePinyinCover" )
            if (StudyKvUtils.isHidePinyin(userId)) {
                holder.itemBinding.viewPinyinCover.visibility = if (holder.itemBinding.viewPinyinCover.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        // A tap on the cover runs the same path as a tap on the pinyin text.
        holder.itemBinding.viewPinyinCover.setOnClickListener {
            holder.itemBinding.tvPinyin.callOnClick()
        }
        // Long words get a smaller size so they fit. For example, a 7-character name gets 32 and a
        // 6-character name gets 40.
        if(item.name.length >= 7) {
            holder.itemBinding.tvWord.setTextSize(32f)
        }else{
            holder.itemBinding.tvWord.setTextSize(40f)
        }
        holder.itemBinding.tvWord.text = item.name
        holder.itemBinding.lavWordAudio.setOnClickListener {
            clickListener?.onAudioClick(position, item)
        }

        // createExplain runs before the cover state is set, so the list under the cover holds this
        // card's explanations before it can be revealed.
        val isHideExplain = StudyKvUtils.isHideExplain(userId)
        createExplain(holder, item)
        holder.itemBinding.viewExplainsCover.visibility = if (isManualExplain(position) || !isHideExplain || scanModel == "3") View.GONE else View.VISIBLE
        holder.itemBinding.viewExplainsCover.setOnClickListener {
            if (scanModel == "3") {
                return@setOnClickListener
            }
            cacheManualExplain[position] = true
            HanAnalyticsUtil.logEvent("wordbooks_topic", "shiyi")
            if (StudyKvUtils.isHideExplain(userId)) {
                holder.itemBinding.viewExplainsCover.visibility = if (holder.itemBinding.viewExplainsCover.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        // A score above 0 is shown in the score string. A score of 0 or below falls back to the
        // plain "read" label, and the write label below works the same way.
        holder.itemBinding.tvBottomRead.text =
            if (item.ascore > 0) context.resources.getString(R.string.study_workbooks_read_write_score, item.ascore.toString()) else context.resources.getString(R.string.study_workbooks_read)
        // The write action appears only when writeable is exactly 1.
        holder.itemBinding.llBottomWrite.visibility = if (item.writeable == 1) View.VISIBLE else View.GONE
        holder.itemBinding.tvBottomWrite.text =
            if (item.wscore > 0) context.resources.getString(R.string.study_workbooks_read_write_score, item.wscore.toString()) else context.resources.getString(R.string.study_workbooks_write)
        holder.itemBinding.llBottomRead.setOnClickListener {
            clickListener?.onReadClick(item)
        }
        holder.itemBinding.llBottomWrite.setOnClickListener {
            clickListener?.onWriteClick(item)
        }
        holder.itemBinding.llBottomDetail.setOnClickListener {
            clickListener?.onDetailClick(item)
        }
    }

    /**
     * All styling is built again on each bind, so a holder reused from a studying card gets the
     * full finished look.
     */
    private fun createFinish(holder: ViewHolder, item: WorkBookCard) {
        val cardBackgroundShape = ShapeAppearanceModel.builder().setAllCornerSizes(16.dp).build()
        val drawable = MaterialShapeDrawable(cardBackgroundShape)
        drawable.setTint(Color.WHITE)
        holder.itemBinding.ctlFinishLayout.background = drawable

        val roundedCorners = ShapeAppearanceModel.builder().setAllCornerSizes(12.dp).build()
        holder.itemBinding.imgFinishBookCover.shapeAppearanceModel = roundedCorners
        // Coil shows the default book image while loading, on error, and when the source is null.
        holder.itemBinding.imgFinishBookCover.load(curBookCover) {
            placeholder(R.drawable.img_core_book_default)
            error(R.drawable.img_core_book_default)
            fallback(R.drawable.img_core_book_default)
        }

        val spannable = SpannableStringBuilder()
        val firstSpanString = holder.itemView.context.getString(R.string.study_workbook_finish_desc_part1)
        val first = SpannableString(firstSpanString)
        first.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, firstSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        first.setSpan(ForegroundColorSpan(Color.parseColor("#161313")), 0, firstSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Spaces around the count keep it apart from the two text parts. For example, totalCardNum
        // 5 gives " 5 words " and 1 gives " 1 word ".
        var middleSpanString = " $totalCardNum words "
        if (totalCardNum == 1) {
            middleSpanString = " $totalCardNum word "
        }
        val middle = SpannableString(middleSpanString)
        middle.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, middleSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        middle.setSpan(ForegroundColorSpan(Color.parseColor("#2BBB67")), 0, middleSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        middle.setSpan(StyleSpan(Typeface.BOLD), 0, middleSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

        val lastString = holder.itemView.context.getString(R.string.study_workbook_finish_desc_part2)
        val last = SpannableString(lastString)
        last.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, lastString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        last.setSpan(ForegroundColorSpan(Color.parseColor("#161313")), 0, lastString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The three parts share one size. Only the count part is green and bold, and the parts are
        // appended in this order to form one sentence.
        spannable.append(first).append(middle).append(last)
        holder.itemBinding.tvStudyDesc.text = spannable

        val bottomButtonShape = ShapeAppearanceModel.builder().setAllCornerSizes(22.dp).build()
        val drawable1 = MaterialShapeDrawable(bottomButtonShape)
        drawable1.setTint(0xFFFF3F24.toInt())
        holder.itemBinding.tvFinishDone.background = drawable1
        holder.itemBinding.tvFinishDone.setOnClickListener {
            clickListener?.onFinishStudying()
        }
    }

    /**
     * When pinyin is hidden, the text and its background get the same color, so the pinyin cannot
     * be seen against it. Otherwise it is drawn in a normal gray.
     */
    private fun createPinyin(holder: ViewHolder, item: WorkBookCard) {
        val spannable = SpannableStringBuilder()

        val firstSpanString = item.py
        val first = SpannableString(firstSpanString)

        if (StudyKvUtils.isHidePinyin(userId)) {
            first.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, firstSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            first.setSpan(ForegroundColorSpan(Color.parseColor("#F2F1F0")), 0, firstSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            first.setSpan(BackgroundColorSpan(Color.parseColor("#F2F1F0")), 0, firstSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            first.setSpan(AbsoluteSizeSpan(16.sp.toInt()), 0, firstSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            first.setSpan(ForegroundColorSpan(Color.parseColor("#585555")), 0, firstSpanString.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannable.append(first)
        holder.itemBinding.tvPinyin.text = spannable
    }

    /**
     * Only the first payload is used. An empty list falls through to the full bind, and a payload
     * matching none of the cases below leaves the view unchanged.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val payload = payloads[0]
        HanLog.d(TAG, "payload ===>$payload")
        when {
            payload == "audio-load" -> {
                // The state codes go to handleLottieAnim: 1 means loading, 2 means playing and 0
                // means stopped.
                handleLottieAnim(holder, 1)
            }
            payload == "audio-play" -> {
                handleLottieAnim(holder, 2)
            }
            payload == "audio-stop" -> {
                handleLottieAnim(holder, 0)
            }
            payload == "cover-reset" -> {
                // Both maps are cleared right after, so every position loses its manual flag. The
                // checks below therefore depend only on the stored preferences and scanModel.
                cacheManualPinyin[position] = false
                cacheManualExplain[position] = false
                cacheManualPinyin.clear()
                cacheManualExplain.clear()
                val isHidePinyin = StudyKvUtils.isHidePinyin(userId)
                val isHideExplain = StudyKvUtils.isHideExplain(userId)
                holder.itemBinding.viewPinyinCover.visibility = if (isManualPinyin(position) || !isHidePinyin || scanModel == "3") View.GONE else View.VISIBLE
                holder.itemBinding.viewExplainsCover.visibility = if (isManualExplain(position) || !isHideExplain || scanModel == "3") View.GONE else View.VISIBLE

            }
        }
    }

    /**
     * A holder recycled while loading or playing is reset to the stopped state, so its spinner or
     * animation does not carry over to the next card bound to it.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.itemBinding.lavWordAudio.tag == "playing" || holder.itemBinding.lavWordAudio.tag == "loading") {
            handleLottieAnim(holder, 0)
        }
    }

    /**
     * The tag on the audio view records the current state ("loading", "playing" or null), which
     * onViewRecycled checks.
     */
    private fun handleLottieAnim(holder: ViewHolder, state: Int) {
        HanLog.d(TAG, "handleLottieAnim : Boolean ===>${state}")
        when (state) {
            1 -> {
                holder.itemBinding.lavWordAudio.tag = "loading"
                holder.itemBinding.lavWordAudio.visibility = View.GONE
                holder.itemBinding.imgLoading.visibility = View.VISIBLE
                // The animator is created on first use for this image view and then reused. It
                // turns 0 to 359 degrees every 400 ms and repeats without end until state 2 or 0
                // cancels it.
                var animator = animatorArray[holder.itemBinding.imgLoading.hashCode()]
                if (animator == null) {
                    animator = ObjectAnimator.ofFloat(holder.itemBinding.imgLoading, "rotation", 0f, 359f)
                    animator.setDuration(400) // 动画持续时间
                    animator.setRepeatCount(ObjectAnimator.INFINITE)
                    animatorArray.put(holder.itemBinding.imgLoading.hashCode(), animator)
                }
                animator.start()
            }
            2 -> {
                holder.itemBinding.lavWordAudio.tag = "playing"
                holder.itemBinding.lavWordAudio.visibility = View.VISIBLE
                // The playAnimation call is posted to the view's queue, so it runs after the
                // visibility change above has been handled.
                holder.itemBinding.lavWordAudio.post {
                    holder.itemBinding.lavWordAudio.playAnimation()
                }
                val animator = animatorArray[holder.itemBinding.imgLoading.hashCode()]
                // The spinner is hidden only when its animator is running, so a play or stop
                // without a prior load leaves the loading image as it is.
                if (animator != null && animator.isRunning) {
                    animator.cancel()
                    holder.itemBinding.imgLoading.visibility = View.GONE
                }
            }
            0 -> {
                holder.itemBinding.lavWordAudio.tag = null
                holder.itemBinding.lavWordAudio.visibility = View.VISIBLE
                // Stopping cancels the animation and parks it at the half-way progress point, on
                // the view's queue like the play call.
                holder.itemBinding.lavWordAudio.post {
                    holder.itemBinding.lavWordAudio.cancelAnimation()
                    holder.itemBinding.lavWordAudio.setProgress(0.5f)
                }
                val animator = animatorArray[holder.itemBinding.imgLoading.hashCode()]
                if (animator != null && animator.isRunning) {
                    animator.cancel()
                    holder.itemBinding.imgLoading.visibility = View.GONE
                }
            }
        }
    }


    /**
     * A new layout manager is set on each bind. The nested adapter is made once per holder and
     * then only gets new data.
     */
    private fun createExplain(holder: ViewHolder, cardItem: WorkBookCard) {
        val layoutManager = LinearLayoutManager(context)
        holder.itemBinding.recyclerExplains.layoutManager = layoutManager
        var adapter = holder.itemBinding.recyclerExplains.adapter
        if (adapter == null) {
            adapter = WorkBookCardExplainAdapter()
            holder.itemBinding.recyclerExplains.adapter = adapter
            adapter.setOnCustomClickListener(object : WorkBookCardExplainAdapter.OnCustomClickListener {
                override fun onItemSpanClick(linkId: String) {
                    clickListener?.onExplainSpanClick(linkId)
                }
                // A tap on an explanation row counts as a tap on the explanation cover, so it
                // reveals the cover under the same rules.
                override fun onItemClick(position: Int) {
                    holder.itemBinding.viewExplainsCover.callOnClick()
                }
            })
        }
        // The check also covers an adapter that was already on the view, so only this adapter type
        // receives the card's explanations.
        if (adapter is WorkBookCardExplainAdapter) {
            adapter.setData(cardItem.explain)
        }
    }

    /**
     * Marks only the first card with a matching id and does not notify, so the change appears only
     * when that card is next bound.
     */
    fun updateItemState(id: String) {
        for (card in cards) {
            if (card.id == id) {
                card.state = 1
                break
            }
        }
    }

    /**
     * Must be called before a finished card binds; otherwise the summary shows the old count and
     * cover.
     */
    fun setBookData(total: Int, cover: String) {
        this.totalCardNum = total
        this.curBookCover = cover
    }

    /**
     * Replaces the whole list; the log shows the old size before the clear.
     */
    fun setNewData(list: ArrayList<WorkBookCard>) {
        HanLog.d(TAG, "SET new Data==> ${list.size} " + "total size ==> ${cards.size}" )
        cards.clear()
        cards.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        cards.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends after the current cards. The full notify rebinds every position.
     */
    fun addData(list: ArrayList<WorkBookCard>) {
        HanLog.d(TAG, "ADD new Data==> ${list.size} " + "total size ==> ${cards.size}" )
        cards.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Adds the card at the end. onBindViewHolder draws it as the summary only if the card's
     * isFinished is true.
     */
    fun addFinished(workBookCard: WorkBookCard) {
        HanLog.d(TAG, "addFinished==> ${"total size ==> ${cards.size}"}" )
        cards.add(workBookCard)
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position outside the list rather than throwing, for example -1 or
     * cards.size.
     */
    fun getItem(position: Int): WorkBookCard? {
        if (position in 0 until cards.size) {
            return cards[position]
        }
        return null
    }

}
