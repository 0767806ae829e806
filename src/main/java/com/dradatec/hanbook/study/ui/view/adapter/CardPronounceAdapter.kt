/*
 * A RecyclerView adapter that shows pronunciation cards. Each card has a word, optional pinyin, a
 * nested explanation list, and controls for hearing the pinyin, recording speech and opening a
 * dictionary. A full bind creates each card's backgrounds and nested list once per view and
 * attaches debounced click handlers that report to a CardPronounceListener. Partial binds with
 * string payloads then move a card through its pinyin audio states (load, play, stop) and its
 * evaluation states (idle, input, go, positive, negative, show) through handlePYLottie and
 * handleEvaLottie. One click timestamp is shared by every card and button. Loading spinners are
 * kept in a SparseArray keyed by the spinner view's hashCode, so later binds and recycling can
 * cancel them.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Paint
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.core.widget.recyclerview.SpringEdgeEffectFactory
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.LayoutStudyChapterPronounceBinding
import com.dradatec.hanbook.study.ui.model.SpeakContent

/**
 * dataList is held by reference, and its size is the item count, so changes made through
 * addNewData or by the caller show only after the caller notifies the adapter.
 */
class CardPronounceAdapter(
    private val dataList: ArrayList<SpeakContent> = arrayListOf(),
    private var pyVisible: Boolean = true,
    private var listener: CardPronounceListener? = null,
) : RecyclerView.Adapter<CardPronounceAdapter.ViewHolder>() {

    /**
     * Time of the last accepted click on any button of any card. A click within 800 ms of it is
     * dropped: with an accepted click at t=1000, a click at 1700 is ignored (700 < 800) and one at
     * 1800 is accepted.
     */
    private var clickTriggerTime = 0L
    /**
     * One rotation animator per spinner view instance, keyed by ivLoading.hashCode(). Entries are
     * never removed; binding and recycling only cancel them.
     */
    private val loadAnimArray: SparseArray<ObjectAnimator> = SparseArray()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = LayoutStudyChapterPronounceBinding.bind(itemView)
    }

    interface CardPronounceListener {
        fun onPYClick(position: Int, data: SpeakContent)
        fun onSpeakClick(position: Int, data: SpeakContent)
        fun onWaveClick(position: Int)
        fun onGoDictClick(data: SpeakContent)
        fun onEvaAnimEnd(isPositive: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_study_chapter_pronounce,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]

        // A recycled view keeps its background, so the rounded white drawable is built only on a
        // view's first bind.
        if (holder.itemView.background == null) {
            val pronounceBgShapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(16.dp)
                .build()
            val pronounceBgDrawable = MaterialShapeDrawable(pronounceBgShapeModel)
            pronounceBgDrawable.fillColor = ColorStateList.valueOf(0xffffffff.toInt())
            holder.itemView.background = pronounceBgDrawable
        }

        holder.itemBinding.tvWord.text = data.name
        // Hidden pinyin is shown as empty text, so tvPy keeps its place in the layout.
        holder.itemBinding.tvPy.text = if (pyVisible) data.pinyin else ""
        // A recycled holder may still be spinning for its previous item, so the spinner is stopped
        // and hidden and the pinyin button is shown again.
        loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())?.cancel()
        holder.itemBinding.ivLoading.visibility = View.GONE
        holder.itemBinding.lavPinyin.visibility = View.VISIBLE
        // If the previous item left the wave or evaluating animation showing, state 0 resets them
        // and brings back the speak and dictionary controls.
        if (holder.itemBinding.lavWave.visibility == View.VISIBLE ||
            holder.itemBinding.lavEvaluating.visibility == View.VISIBLE
        ) {
            handleEvaLottie(holder, 0)
        }
        // A null layoutManager marks a nested list that was never set up. Later binds cast the
        // existing adapter, so rvExplain's adapter must stay a CardExplainAdapter.
        if (holder.itemBinding.rvExplain.layoutManager == null) {
            holder.itemBinding.rvExplain.layoutManager =
                LinearLayoutManager(holder.itemView.context)
            RecyclerViewDivider.linear()
                .asSpace()
                .hideLastDivider()
                .dividerSize(20.dp.toInt())
                .build()
                .addTo(holder.itemBinding.rvExplain)
            val adapter = CardExplainAdapter(data.explains)
            holder.itemBinding.rvExplain.adapter = adapter
            holder.itemBinding.rvExplain.edgeEffectFactory = SpringEdgeEffectFactory()
        } else {
            val adapter = holder.itemBinding.rvExplain.adapter as CardExplainAdapter
            adapter.setNewData(data.explains)
            holder.itemBinding.rvExplain.adapter?.notifyDataSetChanged()
        }

        if (holder.itemBinding.lavWave.background == null) {
            val waveShapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(24.dp)
                .build()
            val waveDrawable = MaterialShapeDrawable(waveShapeModel)
            waveDrawable.fillColor = ColorStateList.valueOf(0xffff3f24.toInt())
            holder.itemBinding.lavWave.background = waveDrawable
        }

        if (holder.itemBinding.tvGoDict.background == null) {
            val goDictShapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(12.dp)
                .build()
            val goDictDrawable = MaterialShapeDrawable(goDictShapeModel)
            goDictDrawable.paintStyle = Paint.Style.STROKE
            goDictDrawable.setStroke(1.dp, 0xfff2f1f0.toInt())
            holder.itemBinding.tvGoDict.background = goDictDrawable
        }

        // These handlers capture position and data from the latest full bind. Partial payload
        // binds do not replace them, so the reported position is the one from that full bind.
        holder.itemBinding.lavPinyin.setOnClickListener {
            val cur = System.currentTimeMillis()
            if (cur - clickTriggerTime < 800) {
                return@setOnClickListener
            }
            clickTriggerTime = cur
            listener?.onPYClick(position, data)
        }

        holder.itemBinding.ivSpeak.setOnClickListener {
            val cur = System.currentTimeMillis()
            // Speak clicks are ignored while the bravo animation plays, and the ignored click does
            // not update the shared timestamp.
            if (holder.itemBinding.lavBravo.isAnimating) {
                return@setOnClickListener
            }
            if (cur - clickTriggerTime < 800) {
                return@setOnClickListener
            }
            clickTriggerTime = cur
            listener?.onSpeakClick(position, data)
        }

        holder.itemBinding.lavWave.setOnClickListener {
            val cur = System.currentTimeMillis()
            if (cur - clickTriggerTime < 800) {
                return@setOnClickListener
            }
            clickTriggerTime = cur
            listener?.onWaveClick(position)
        }

        holder.itemBinding.tvGoDict.setOnClickListener {
            val cur = System.currentTimeMillis()
            if (cur - clickTriggerTime < 800) {
                return@setOnClickListener
            }
            clickTriggerTime = cur
            listener?.onGoDictClick(data)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list makes super call the two-argument onBindViewHolder, which does a
        // full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payloads are handled in order, so when several arrive in one call a later one can
            // undo the visibility set by an earlier one. Unknown strings are ignored.
            payloads.forEach { payload ->
                when (payload) {
                    "py" -> {
                        // Reapplies pinyin visibility after setPyVisible, which does not refresh
                        // rows by itself.
                        val data = dataList[position]
                        holder.itemBinding.tvPy.text = if (pyVisible) data.pinyin else ""
                    }
                    "py_load" -> {
                        handlePYLottie(holder, 1)
                    }
                    "py_play" -> {
                        handlePYLottie(holder, 2)
                    }
                    "py_stop" -> {
                        handlePYLottie(holder, 0)
                    }
                    //EVA相关
                    "eva_idle" -> {
                        handleEvaLottie(holder, 0)
                    }
                    "eva_input" -> {
                        handleEvaLottie(holder, 1)
                    }
                    "eva_go" -> {
                        handleEvaLottie(holder, 2)
                    }
                    "eva_positive" -> {
                        handleEvaLottie(holder, 3)
                    }
                    "eva_negative" -> {
                        handleEvaLottie(holder, 4)
                    }
                    "eva_show" -> {
                        holder.itemBinding.ivSpeak.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Stops the endless spinner of a card leaving the screen. The animator stays in
        // loadAnimArray for reuse.
        loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())?.cancel()
    }

    /**
     * Mode 1 swaps the pinyin button for a loading spinner, mode 2 plays the pinyin animation, and
     * mode 0 stops it. Any other value does nothing.
     */
    private fun handlePYLottie(holder: ViewHolder, play: Int) {
        when (play) {
            1 -> {
                holder.itemBinding.lavPinyin.visibility = View.GONE
                holder.itemBinding.ivLoading.visibility = View.VISIBLE
                // Reuses this spinner's animator, or creates a 400 ms rotation from 0 to 359
                // degrees that repeats without end and stores it for later cancels.
                val loadAnim = loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())
                    ?: ObjectAnimator.ofFloat(
                        holder.itemBinding.ivLoading,
                        "rotation",
                        0f,
                        359f
                    ).apply {
                        duration = 400
                        repeatCount = ObjectAnimator.INFINITE
                        loadAnimArray.put(holder.itemBinding.ivLoading.hashCode(), this)
                    }
                loadAnim.start()
            }
            2 -> {
                holder.itemBinding.lavPinyin.visibility = View.VISIBLE
                holder.itemBinding.ivLoading.visibility = View.GONE
                // post delays playAnimation to a later pass of the view's message queue, after the
                // visibility change above.
                holder.itemBinding.lavPinyin.post {
                    holder.itemBinding.lavPinyin.playAnimation()
                }
                val anim = loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())
                if (anim != null && anim.isRunning) {
                    anim.cancel()
                }
            }
            0 -> {
                holder.itemBinding.lavPinyin.visibility = View.VISIBLE
                holder.itemBinding.lavPinyin.post {
                    holder.itemBinding.lavPinyin.cancelAnimation()
                    // Leaves the stopped animation at its midpoint frame instead of its start.
                    holder.itemBinding.lavPinyin.progress = 0.5f
                }
                val loadAnim = loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())
                // The spinner is hidden only if it was running. Otherwise its visibility is left
                // as it is.
                if (loadAnim != null && loadAnim.isRunning) {
                    loadAnim.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Mode 1 shows the recording wave, 2 the evaluating animation, 3 a positive result, 4 a
     * negative result, and 0 resets to idle. Modes 2 to 4 and 0 first clear whatever earlier
     * animations are still visible.
     */
    private fun handleEvaLottie(holder: ViewHolder, play: Int) {
        when (play) {
            1 -> {
                holder.itemBinding.ivSpeak.visibility = View.INVISIBLE
                holder.itemBinding.tvGoDict.visibility = View.GONE
                holder.itemBinding.lavWave.visibility = View.VISIBLE
                holder.itemBinding.lavWave.post {
                    holder.itemBinding.lavWave.playAnimation()
                }
            }
            2 -> {
                idleWave(holder)
                holder.itemBinding.lavEvaluating.visibility = View.VISIBLE
                holder.itemBinding.lavEvaluating.post {
                    holder.itemBinding.lavEvaluating.playAnimation()
                }
            }
            3 -> {
                idleWave(holder)
                idleEvaluating(holder)
                holder.itemBinding.lavBravo.visibility = View.VISIBLE
                // The tag marks that listeners are already attached to this view. Without it, each
                // positive result on a recycled view would add another pair, and onEvaAnimEnd
                // would fire more than once.
                if (holder.itemBinding.lavBravo.tag == null) {
                    holder.itemBinding.lavBravo.tag = "listen"
                    holder.itemBinding.lavBravo.addAnimatorUpdateListener {

                        val floatValue: Float = it.animatedValue as Float
                        // Runs on every frame whose animated value falls in 0.5 to 0.6, so the
                        // green bravo text may be set several times. It stays until the end
                        // handler clears it.
                        if (floatValue in 0.5f..0.6f) {
                            //改变颜色
                            holder.itemBinding.tvFeedback.setTextColor(0xff2bbb67.toInt())
                            holder.itemBinding.tvFeedback.text =
                                holder.itemView.context.getString(R.string.speaking_card_read_feedback_bravo)
                        }
                    }

                    holder.itemBinding.lavBravo.addAnimatorListener(object :
                        AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            // 400 ms after the bravo animation ends, the controls are restored and
                            // a positive result is reported. listener is read at that moment, not
                            // when the animation started.
                            holder.itemView.postDelayed({
                                holder.itemBinding.lavBravo.visibility = View.GONE
                                holder.itemBinding.tvFeedback.text = ""
                                holder.itemBinding.ivSpeak.visibility = View.VISIBLE
                                holder.itemBinding.tvGoDict.visibility = View.VISIBLE
                                listener?.onEvaAnimEnd(true)
                            }, 400)
                        }
                    })
                }
                holder.itemBinding.lavBravo.post {
                    holder.itemBinding.lavBravo.playAnimation()
                }
            }
            // A negative result plays no animation. It restores the controls and reports false at
            // once.
            4 -> {
                idleWave(holder)
                idleEvaluating(holder)
                holder.itemBinding.ivSpeak.visibility = View.VISIBLE
                holder.itemBinding.tvGoDict.visibility = View.VISIBLE
                listener?.onEvaAnimEnd(false)
            }
            0 -> {
                idleWave(holder)
                idleEvaluating(holder)
                holder.itemBinding.ivSpeak.visibility = View.VISIBLE
                holder.itemBinding.tvGoDict.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Acts only when the wave is visible. It rewinds the wave to frame 0 so its next play starts
     * from the beginning.
     */
    private fun idleWave(holder: ViewHolder) {
        if (holder.itemBinding.lavWave.visibility == View.VISIBLE) {
            holder.itemBinding.lavWave.cancelAnimation()
            holder.itemBinding.lavWave.progress = 0f
            holder.itemBinding.lavWave.visibility = View.GONE
        }
    }

    private fun idleEvaluating(holder: ViewHolder) {
        if (holder.itemBinding.lavEvaluating.visibility == View.VISIBLE) {
            holder.itemBinding.lavEvaluating.cancelAnimation()
            holder.itemBinding.lavEvaluating.progress = 0f
            holder.itemBinding.lavEvaluating.visibility = View.GONE
        }
    }

    fun addNewData(addList: ArrayList<SpeakContent>) {
        // Appends without notifying. The caller must send the matching insert or change
        // notification.
        dataList.addAll(addList)
    }

    fun getItem(position: Int): SpeakContent {
        // Throws for a position outside dataList.
        return dataList[position]
    }

    fun setPyVisible(pyVisible: Boolean) {
        // Only stores the flag. Bound rows change after a full rebind or a "py" payload.
        this.pyVisible = pyVisible
    }

    fun setPronounceListener(listener: CardPronounceListener) {
        this.listener = listener
    }
}
