/*
 * Shows one white rounded card per SpeakContent, with its word, optional pinyin, an audio button
 * and a nested option list driven by CardOptionAdapter. A full bind sets up the nested list once
 * per holder, reloads its options and clears any selection. It also registers a tap handler that
 * locks the first pick, then animates it (a shake if wrong, the "right_anim" payload if right) and
 * reports it through CardChoiceListener. Partial binds keyed by string payloads refresh the
 * pinyin, switch the audio button between loading, playing and stopped, or unlock the choice.
 * Spinner animators and touch listeners are kept in SparseArrays keyed by view hashCode, so
 * rebinding a recycled holder reuses them.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.LayoutStudyChapterChoiceBinding
import com.dradatec.hanbook.study.ui.model.ContentOption
import com.dradatec.hanbook.study.ui.model.SpeakContent

class CardChoiceAdapter(
    private val dataList: ArrayList<SpeakContent> = arrayListOf(),
    // 是否显示拼音
    var pyVisible: Boolean = true,
    var listener: CardChoiceListener? = null,
) :
    RecyclerView.Adapter<CardChoiceAdapter.ViewHolder>() {

    // 拼音加载动画处理
    private val loadAnimArray = SparseArray<ObjectAnimator>()

    // 选项点击，动画监听处理
    private val listenerArray = SparseArray<OnItemTouchListener>()

    // 选择页面回调监听
    interface CardChoiceListener {
        // 播放或暂停拼音音频
        fun onPYClick(position: Int, data: SpeakContent)
        // 选项选择回调
        fun onOptionSelect(option: ContentOption)
        // 选项选择动画结束
        fun onAnimEnd(option: ContentOption)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = LayoutStudyChapterChoiceBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_study_chapter_choice, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = dataList[position]
        // Only the first bind of a holder has no background, so the rounded drawable is built once
        // and kept across recycling.
        if (holder.itemView.background == null) {
            val shapeModel = ShapeAppearanceModel.builder().setAllCornerSizes(
                16.dp
            ).build()
            val shapeDrawable = MaterialShapeDrawable(shapeModel)
            shapeDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)
            holder.itemView.background = shapeDrawable
        }
        holder.itemBinding.tvWord.text = itemData.name
        // Pinyin is hidden by blanking the text; the "py" payload reapplies this after pyVisible
        // changes.
        holder.itemBinding.tvPy.text = if (pyVisible) itemData.pinyin else ""

        // A missing layout manager marks a nested list that is not set up yet, so the divider is
        // added only once and does not stack on rebinds.
        if (holder.itemBinding.rvOption.layoutManager == null) {
            holder.itemBinding.rvOption.layoutManager = LinearLayoutManager(holder.itemView.context)
            RecyclerViewDivider.linear().asSpace().hideLastDivider().dividerSize(16.dp.toInt())
                .build().addTo(holder.itemBinding.rvOption)
            holder.itemBinding.rvOption.adapter = CardOptionAdapter()
        }
        (holder.itemBinding.rvOption.adapter as CardOptionAdapter).setNewData(itemData.options)
        (holder.itemBinding.rvOption.adapter as CardOptionAdapter).selected = -1
        // Clearing selected to -1 before this refresh unlocks option taps on a recycled holder.
        holder.itemBinding.rvOption.adapter?.notifyDataSetChanged()

        // The position captured at bind time is what onPYClick reports.
        holder.itemBinding.lavPinyin.setOnClickListener {
            listener?.onPYClick(position, itemData)
        }
        (holder.itemBinding.rvOption.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // 先移除上一个绑定的监听事件
        listenerArray.get(holder.itemBinding.rvOption.hashCode())?.let { listener ->
            holder.itemBinding.rvOption.removeOnItemTouchListener(listener)
        }
        // Only one option touch listener stays registered: the old one is removed above, and this
        // one is stored under the option list view's hashCode.
        val itemListener = holder.itemBinding.rvOption.setOnItemClickListener { _, i, _, _ ->
            if ((holder.itemBinding.rvOption.adapter as CardOptionAdapter).selected != -1) {
                // 已经选择过答案了，禁止再加响应操作
                return@setOnItemClickListener true
            } else {
                (holder.itemBinding.rvOption.adapter as CardOptionAdapter).selected = i
            }
            // selected is set before the answer is read, so any later tap hits the early return
            // and is consumed until selected is reset.
            val choiceData =
                (holder.itemBinding.rvOption.adapter as CardOptionAdapter).getItemData(i)
            // Only correct == 0 counts as wrong; any other value takes the right-answer branch.
            if (choiceData.correct == 0) {
                // 答错，抖动提示
                holder.itemBinding.rvOption.adapter?.notifyItemChanged(i)
                // The shake moves the tvOption text inside the tapped option row, not the whole
                // row.
                var itemView: TextView? = null
                (holder.itemBinding.rvOption.layoutManager)?.findViewByPosition(i)?.apply {
                    itemView = findViewById(R.id.tvOption)
                }
                // Keyframes over 600 ms swing ±25 px, then ±15 and ±6, and end at 0.
                ObjectAnimator.ofFloat(
                    itemView, "translationX",
                    0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
                ).apply {
                    duration = 600
                }.also { valueAnimator ->
                    valueAnimator.addListener(object : AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }

                        override fun onAnimationEnd(p0: Animator) {
                            // For a wrong answer, onAnimEnd waits for the shake to finish, while
                            // onOptionSelect below runs right after start, so callers get the
                            // selection first.
                            listener?.onAnimEnd(choiceData)
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }
                    })
                }.start()
                listener?.onOptionSelect(choiceData)
            } else {
                // The "right_anim" payload lets CardOptionAdapter animate the row in place;
                // onAnimEnd is posted after 600 ms to match the shake length.
                holder.itemBinding.rvOption.adapter?.notifyItemChanged(i, "right_anim")
                holder.itemBinding.rvOption.postDelayed({
                    listener?.onAnimEnd(choiceData)
                }, 600)
                listener?.onOptionSelect(choiceData)
            }
            true
        }
        listenerArray.put(holder.itemBinding.rvOption.hashCode(), itemListener)
    }

    /**
     * An empty payload list falls back to the full bind. Only the first payload is read, and
     * unknown strings do nothing.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val payload = payloads[0]
        when (payload) {
            "py" -> {
                val itemData = dataList[position]
                holder.itemBinding.tvPy.text = if (pyVisible) itemData.pinyin else ""
            }

            "py_load" -> {
                // Payloads map to play states: "py_load" → 1 (spinner), "py_play" → 2, "py_stop" →
                // 0.
                handlePYLottie(holder, 1)
            }

            "py_play" -> {
                handlePYLottie(holder, 2)
            }

            "py_stop" -> {
                handlePYLottie(holder, 0)
            }

            "choice_idle" -> {
                // Unlocks the choice so the user can pick again and redraws the row that was
                // selected, e.g. selected 2 becomes -1 and row 2 is rebound.
                val selectItem = (holder.itemBinding.rvOption.adapter as CardOptionAdapter).selected
                (holder.itemBinding.rvOption.adapter as CardOptionAdapter).selected = -1
                holder.itemBinding.rvOption.adapter!!.notifyItemChanged(selectItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Appends without notifying; the caller must notify the inserted range.
     */
    fun addNewData(addList: ArrayList<SpeakContent>) {
        this.dataList.addAll(addList)
    }

    fun getItem(position: Int): SpeakContent {
        return dataList[position]
    }

    /**
     * playState 0 stops playback, 1 shows the loading spinner, 2 plays; any other value does
     * nothing.
     */
    private fun handlePYLottie(holder: ViewHolder, playState: Int) {
        when (playState) {
            0 -> {
                holder.itemBinding.lavPinyin.visibility = View.VISIBLE
                // Posting defers cancel and reset until after the pending layout pass; progress is
                // set to halfway.
                holder.itemBinding.lavPinyin.post {
                    holder.itemBinding.lavPinyin.cancelAnimation()
                    holder.itemBinding.lavPinyin.progress = 0.5f
                }
                val loadAnim = loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())
                // When stopping, the spinner is hidden only if it was still running.
                if (loadAnim != null && loadAnim.isRunning) {
                    // 取消加载动画
                    loadAnim.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }

            1 -> {
                holder.itemBinding.lavPinyin.visibility = View.GONE
                holder.itemBinding.ivLoading.visibility = View.VISIBLE
                var loadAnim = loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())
                // Created once per ivLoading and reused, turning 0→359° every 400 ms until
                // cancelled.
                if (loadAnim == null) {
                    loadAnim = ObjectAnimator.ofFloat(holder.itemBinding.ivLoading, "rotation", 0f, 359f)
                    loadAnim.duration = 400
                    loadAnim.repeatCount = ValueAnimator.INFINITE
                    loadAnimArray.put(holder.itemBinding.ivLoading.hashCode(), loadAnim)
                }
                loadAnim.start()
            }

            2 -> {
                holder.itemBinding.lavPinyin.visibility = View.VISIBLE
                holder.itemBinding.ivLoading.visibility = View.GONE
                holder.itemBinding.lavPinyin.post {
                    holder.itemBinding.lavPinyin.playAnimation()
                }
                // When playing, the spinner view was already hidden above, so only the animator is
                // cancelled here.
                val loadAnim = loadAnimArray.get(holder.itemBinding.ivLoading.hashCode())
                if (loadAnim != null && loadAnim.isRunning) {
                    // 取消加载动画
                    loadAnim.cancel()
                }
            }
        }
    }

    /**
     * Same effect as assigning the public listener property directly.
     */
    fun setChoiceListener(listener: CardChoiceListener) {
        this.listener = listener
    }
}
