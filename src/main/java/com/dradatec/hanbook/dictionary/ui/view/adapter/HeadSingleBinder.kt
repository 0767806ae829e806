/*
 * Fills one dictionary row for a single character with its pinyin, its syllable breakdown, radical
 * details, stroke count, structure, level tags and a pinyin audio indicator. The full
 * onBindViewHolder sets every view, then registers pre-draw callbacks that shrink or hide content
 * once layout positions are known. The payload overload changes only the audio state and stores it
 * on the item, so a later full bind shows the same state. The audio state goes through
 * handleLottieAnim, which swaps between the lavPinyin animation and a rotating loading icon. The
 * loading icon's rotators live in animatorArray, which is shared by all holders of this binder,
 * and onViewRecycled resets any holder left loading or playing.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.pinyin.PinyinParseUtil
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictCharacterSingleBinding
import com.dradatec.hanbook.dictionary.ui.model.EntryHead

class HeadSingleBinder : ItemViewBinder<EntryHead, HeadSingleBinder.HeadSingleHolder>() {

    /**
     * Holds one rotation animator per loading icon, keyed by the icon view's hashCode().
     * handleLottieAnim creates an animator on first use and reuses it afterwards.
     */
    private val animatorArray = SparseArray<ObjectAnimator>()

    class HeadSingleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ItemDictCharacterSingleBinding = ItemDictCharacterSingleBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeadSingleHolder {
        val itemView =
            inflater.inflate(R.layout.item_dict_character_single, parent, false)
        return HeadSingleHolder(itemView)
    }

    override fun onBindViewHolder(holder: HeadSingleHolder, item: EntryHead) {
        holder.itemBinding.stvPY.text = item.base.pinyin

        // An empty result shows the initial and vowel blocks. A non-empty result shows only the
        // whole-syllable block and hides both of the others.
        val zhengti = PinyinParseUtil.getZhengti(item.base.pinyin)
        // A rounded 9dp shape with a light tint, rebuilt on every bind. It is used as the
        // background for whichever jump buttons the branch below shows.
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(9.dp).build()
        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        drawable.setTint(0xFFF2F1F0.toInt())

        val ext = item.ext
        if (zhengti.isEmpty()) {
            holder.itemBinding.syllableLayer.isVisible = false

            // When ext is null, both the initial block and the vowel block are hidden.
            if (ext != null && ext.initials.isNotEmpty()) {
                holder.itemBinding.initialLayer.visibility = View.VISIBLE
                holder.itemBinding.tvInitials.text = ext.initials
                holder.itemBinding.tvInitialJump.background = drawable
            } else {
                holder.itemBinding.initialLayer.visibility = View.GONE
            }

            if (ext != null && ext.vowel.isNotEmpty()) {
                holder.itemBinding.vowelLayer.visibility = View.VISIBLE
                // The tone is prefixed with "T", so a tone of 3 is shown as "T3" inside the title
                // string.
                holder.itemBinding.tvVowelTitle.text = holder.itemView.context
                    .getString(R.string.dict_character_vowel_title, "T${ext.tone}")
                holder.itemBinding.tvVowel.text = ext.vowel
                holder.itemBinding.tvVowelJump.background = drawable
            } else {
                holder.itemBinding.vowelLayer.visibility = View.GONE
            }

        } else {
            holder.itemBinding.initialLayer.isVisible = false
            holder.itemBinding.vowelLayer.isVisible = false

            holder.itemBinding.syllableLayer.visibility = View.VISIBLE
            holder.itemBinding.tvSyllable.text = zhengti
            holder.itemBinding.tvSyllableJump.background = drawable
        }

        // The write button is shown only when writeable is exactly 1; any other value hides it.
        holder.itemBinding.ivWritePlay.isVisible = item.base.writeable == 1

        holder.itemBinding.tvCharacter.text = item.base.word

        if (ext != null) {
            holder.itemBinding.tvRadical.text = ext.radical
            if (ext.radicalPY.isEmpty() && ext.radicalTrans.isEmpty()) {
                holder.itemBinding.tvRadicalDetail.text = ""
            } else {
                // Builds "(pinyin | meaning)", keeping the separator only when both parts exist.
                // For example, radicalPY "shuǐ" with radicalTrans "water" gives "(shuǐ | water)",
                // and an empty radicalPY gives "(water)". The check builder.length > 1 tests
                // whether anything followed the "(".
                val builder = StringBuilder("(")
                if (ext.radicalPY.isNotEmpty()) {
                    builder.append(ext.radicalPY)
                }

                if (builder.length > 1 && ext.radicalTrans.isNotEmpty()) {
                    builder.append(" | ")
                }

                if (ext.radicalTrans.isNotEmpty()) {
                    builder.append(ext.radicalTrans)
                }

                builder.append(")")

                // Keep the radical detail within the screen, leaving a 16dp right margin
                holder.itemBinding.tvRadicalDetail.doOnPreDraw { view ->
                    val context = holder.itemView.context
                    val width = SystemUtils.getScreenSize(context)[0]
                    // view.left is in the parent's coordinates. For a 1080px screen, left 300 and
                    // a 16dp margin of 48px at density 3, the max width is 732px. doOnPreDraw runs
                    // once, after layout, so left is already set.
                    val newWidth = width - view.left - 16.dp.toInt()

                    ConstraintProperties(view).constrainMaxWidth(newWidth).apply()
                }
                holder.itemBinding.tvRadicalDetail.text = builder
            }

            holder.itemBinding.tvStrokes.text = ext.strokes.toString()
            holder.itemBinding.tvStructure.text = ext.struct
        }

        // With no tags, the title, both tag views and the "more" indicator are all hidden.
        if (item.base.wordTag.isEmpty()) {
            holder.itemBinding.tvLevelMore.visibility = View.GONE
            holder.itemBinding.tvLevel2.visibility = View.GONE
            holder.itemBinding.tvLevel1.visibility = View.GONE
            holder.itemBinding.tvLevelTitle.visibility = View.GONE
        } else {
            // Each tag view gets its own drawable built from the same 4dp shape, so the views do
            // not share one drawable instance.
            val mdsLevel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(4.dp).build()
            val drawableLevel = MaterialShapeDrawable(mdsLevel)
            drawableLevel.setTint(0xFFF2F1F0.toInt())
            holder.itemBinding.tvLevelTitle.visibility = View.VISIBLE
            holder.itemBinding.tvLevel1.visibility = View.VISIBLE
            holder.itemBinding.tvLevel1.background = drawableLevel
            holder.itemBinding.tvLevel1.text = item.base.wordTag[0].tag
            if (item.base.wordTag.size > 1) {
                val drawableLevel2 = MaterialShapeDrawable(mdsLevel)
                drawableLevel2.setTint(0xFFF2F1F0.toInt())
                holder.itemBinding.tvLevel2.visibility = View.VISIBLE
                holder.itemBinding.tvLevel2.background = drawableLevel2
                holder.itemBinding.tvLevel2.text = item.base.wordTag[1].tag
            } else {
                holder.itemBinding.tvLevel2.visibility = View.GONE
            }

            // The "more" indicator appears from the start only when there are more than two tags.
            if (item.base.wordTag.size > 2) {
                val drawableLevelMore = MaterialShapeDrawable(mdsLevel)
                drawableLevelMore.setTint(0xFFF2F1F0.toInt())
                holder.itemBinding.tvLevelMore.visibility = View.VISIBLE
                holder.itemBinding.tvLevelMore.background = drawableLevelMore
            } else {
                holder.itemBinding.tvLevelMore.visibility = View.GONE
            }
            // Hide the second level tag if it doesn't fit on screen; show "more" instead
            holder.itemBinding.tvLevel1.doOnPreDraw {
                // The check runs after layout. If tvLevel2 or the "more" view ends past the screen
                // width, tvLevel2 is hidden. For example, with a 1080px screen and tvLevel2.right
                // at 1100, it becomes GONE. The right edges are in parent coordinates.
                if (item.base.wordTag.size >= 2) {
                    val context = holder.itemView.context
                    val screenSizeX = SystemUtils.getScreenSize(context)[0]
                    val level2Right = holder.itemBinding.tvLevel2.right
                    holder.itemBinding.tvLevel2.visibility =
                        if (level2Right <= screenSizeX && holder.itemBinding.tvLevelMore.right <= screenSizeX) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // With exactly two tags, "more" was hidden above, so it is shown here to
                    // signal that the second tag was dropped. With three or more tags it is
                    // already visible.
                    if (item.base.wordTag.size == 2) {
                        if (holder.itemBinding.tvLevel2.visibility != View.VISIBLE) {
                            holder.itemBinding.tvLevelMore.isVisible = true
                        }
                    }
                }
            }
        }

        // Applies the audio state stored on the item, so a rebound row matches the current
        // playback.
        handleLottieAnim(holder, item.playStatus)
    }

    override fun onBindViewHolder(holder: HeadSingleHolder, item: EntryHead, payloads: List<Any>) {
        // An empty payload list falls back to the full bind. Otherwise only the first payload is
        // read.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, item, payloads)
        else {
            val status = payloads[0]
            // Each known string sets playStatus: "pinyin_load" sets 1, "pinyin_play" sets 2 and
            // "pinyin_stop" sets 0. The value is written to the item so later full binds keep it.
            // Any other payload leaves the row unchanged.
            if (status == "pinyin_load") {
                item.playStatus = 1
                handleLottieAnim(holder, item.playStatus)
            } else if (status == "pinyin_play") {
                item.playStatus = 2
                handleLottieAnim(holder, item.playStatus)
            } else if (status == "pinyin_stop") {
                item.playStatus = 0
                handleLottieAnim(holder, item.playStatus)
            }
        }


    }

    override fun onViewRecycled(holder: HeadSingleHolder) {
        // The tag is written only by handleLottieAnim. Resetting to state 0 cancels the rotator
        // and the animation, so a reused view does not start in a busy state.
        val tag = holder.itemBinding.lavPinyin.tag
        if (tag == "loading" || tag == "playing") {
            handleLottieAnim(holder, 0)
        }
    }

    // playStatus: 0 stopped, 1 loading, 2 playing
    private fun handleLottieAnim(holder: HeadSingleHolder, playStatus: Int) {
        // State 0 clears the tag and shows lavPinyin. Cancelling the animation and setting
        // progress to 0.5 are posted to the view's queue, so they run after any work already
        // queued on it. The loading rotator is cancelled and its icon hidden only if the rotator
        // is running.
        when (playStatus) {
            0 -> {
                holder.itemBinding.lavPinyin.tag = null

                holder.itemBinding.lavPinyin.isVisible = true

                holder.itemBinding.lavPinyin.post {
                    holder.itemBinding.lavPinyin.cancelAnimation()
                    holder.itemBinding.lavPinyin.progress = 0.5f
                }

                val targetAnimator = animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                if (targetAnimator != null && targetAnimator.isRunning) {
                    targetAnimator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }

            // State 1 hides lavPinyin and shows the loading icon. It creates the rotator lazily: 0
            // to 359 degrees, 400ms per turn, repeating without end. start() runs it from the
            // beginning each time.
            1 -> {
                holder.itemBinding.lavPinyin.tag = "loading"

                holder.itemBinding.lavPinyin.visibility = View.GONE
                holder.itemBinding.ivLoading.isVisible = true
                var targetAnimator = animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                if (targetAnimator == null) {
                    targetAnimator =
                        ObjectAnimator.ofFloat(holder.itemBinding.ivLoading, "rotation", 0f, 359f)
                            .apply {
                                duration = 400
                                repeatCount = ValueAnimator.INFINITE
                            }
                    animatorArray.put(holder.itemBinding.ivLoading.hashCode(), targetAnimator)
                }
                targetAnimator.start()
            }

            2 -> {
                // State 2 shows lavPinyin and posts playAnimation(). It stops a running rotator
                // and hides the loading icon, the same way state 0 does.
                holder.itemBinding.lavPinyin.tag = "playing"

                holder.itemBinding.lavPinyin.isVisible = true

                holder.itemBinding.lavPinyin.post {
                    holder.itemBinding.lavPinyin.playAnimation()
                }

                val targetAnimator = animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                if (targetAnimator != null && targetAnimator.isRunning) {
                    targetAnimator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }
        }
    }
}
