/*
 * Lists pinyin syllables with their tone and drives a per-row sound indicator through three
 * states: stopped, loading with a spinning image, and playing a Lottie animation. Full binds set
 * only the text. State changes arrive as partial-bind payloads "pinyin_load", "pinyin_play" and
 * "pinyin_stop", which map to handleLottieAnim states 1, 2 and 0. The Lottie view's tag records
 * the current state so onViewRecycled can stop a row that is still loading or playing. Rotation
 * animators are cached per loading image in animatorArray.
 */
package com.dradatec.hanbook.guide.ui.view.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.text.SpellTextView
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.ui.model.WordPinyinEntity

class WordPinyinAdapter : RecyclerView.Adapter<WordPinyinAdapter.ViewHolder>() {

    private val TAG = WordPinyinAdapter::class.java.simpleName

    private var pinYins = ArrayList<WordPinyinEntity.WordPinyinItem>()
    /**
     * Rotation animators are keyed by the hashCode of each holder's imgLoading view. A holder that
     * is loaded again reuses its cached animator instead of creating a new one.
     */
    private val animatorArray = SparseArray<ObjectAnimator>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_guide_word_pinyin, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind, and the super call falls through to the
        // two-argument onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is acted on. A payload matching none of the three strings leaves
        // the row untouched.
        val payload = payloads[0]
        HanLog.d(TAG, "payload ===>${payload}")
        if (payload == "pinyin_load") {
            handleLottieAnim(holder, 1)
        } else if (payload == "pinyin_play") {
            handleLottieAnim(holder, 2)
        } else if (payload == "pinyin_stop") {
            handleLottieAnim(holder, 0)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = pinYins[position]
        // For example, tone 3 shows as "Tone3", with no space.
        holder.tvTone.text = "Tone" + item.tone
        holder.tvSoundLine.text = item.pinyin
    }

    override fun getItemCount() = pinYins.size

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // The tag is set by handleLottieAnim. Stopping here cancels the spinner and resets the
        // Lottie view so that the reused holder does not carry the old row's state.
        if (holder.lavSound.tag == "playing" || holder.lavSound.tag == "loading") {
            handleLottieAnim(holder, 0)
        }
    }

    //根据状态，处理lottie的动画逻辑
    // state: 0 = stop, 1 = loading, 2 = playing
    private fun handleLottieAnim(holder: ViewHolder, state: Int) {
        HanLog.d(TAG, "handleLottieAnim : Int ===>${state}")
        when (state) {
            0 -> {
                holder.lavSound.tag = null
                holder.lavSound.visibility = View.VISIBLE
                // The cancel and reset are posted to the view's message queue. Progress .5f holds
                // the animation at its halfway frame as the idle look.
                holder.lavSound.post {
                    holder.lavSound.cancelAnimation()
                    holder.lavSound.progress = .5f
                }
                // The spinner is hidden only if its cached animator was running. If no animator
                // was cached yet, imgLoading's visibility is left as it is.
                animatorArray.get(holder.imgLoading.hashCode())?.run {
                    if (this.isRunning) {
                        this.cancel()
                        holder.imgLoading.visibility = View.GONE
                    }
                }
            }
            1 -> {
                holder.lavSound.tag = "loading"
                holder.lavSound.visibility = View.GONE
                holder.imgLoading.visibility = View.VISIBLE
                // On first use for this imgLoading, this creates an endless 0 to 359 degree
                // rotation at 400 ms per turn and caches it. Later loads restart the cached
                // animator.
                val animator = animatorArray.get(holder.imgLoading.hashCode())
                    ?: ObjectAnimator.ofFloat(holder.imgLoading, "rotation", 0F, 359F).apply {
                        duration = 400
                        repeatCount = ValueAnimator.INFINITE
                        animatorArray.put(holder.imgLoading.hashCode(), this)
                    }
                animator.start()
            }
            2 -> {
                holder.lavSound.tag = "playing"
                holder.lavSound.visibility = View.VISIBLE
                // Posted like the stop branch, so playAnimation runs from the view's message queue
                // after this bind returns.
                holder.lavSound.post {
                    holder.lavSound.playAnimation()
                }
                animatorArray.get(holder.imgLoading.hashCode())?.run {
                    if (this.isRunning) {
                        this.cancel()
                        holder.imgLoading.visibility = View.GONE
                    }
                }
            }
        }

    }

    fun setNewData(ps: ArrayList<WordPinyinEntity.WordPinyinItem>) {
        HanLog.d(TAG, "SET new Data==> ${ps.size} total size ==> ${pinYins.size}")
        // The rebind sets only text, so it does not change any row's sound indicator state or its
        // tag.
        pinYins.clear()
        pinYins.addAll(ps)
        notifyDataSetChanged()
    }

    fun getItemData(position: Int): WordPinyinEntity.WordPinyinItem {
        return pinYins[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lavSound: LottieAnimationView = itemView.findViewById(R.id.lavSound)
        val tvSoundLine: SpellTextView = itemView.findViewById(R.id.tvSoundLine)
        val tvTone: TextView = itemView.findViewById(R.id.tvTone)
        val imgLoading: ImageView = itemView.findViewById(R.id.imgLoading)
    }
}
