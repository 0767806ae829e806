/*
 * Binds an ExplainSentence to a row that shows the sentence as a flexbox grid of character cells,
 * an optional translation, a divider and a pronounce indicator. The full bind sets up the cell
 * RecyclerView once per holder, rebuilds the cells with handleCellData, and lays out the row from
 * visibleType. The payload overload applies play state, visibility and selection changes without
 * rebuilding the cells. Play states 0, 1 and 2 all go through handleLottieAnim, which tags the
 * Lottie view so that onViewRecycled can reset rows that are still loading or playing.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.isCNPunctuationSymbol
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.model.dict.ExplainSentence
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.StringUtils
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemExplainUsageSentenceBinding
import com.dradatec.hanbook.dictionary.ui.model.CharCell

class SentenceBinder : ItemViewBinder<ExplainSentence, SentenceBinder.SentenceHolder>() {
    /**
     * The binder holds this timestamp, so all rows share it: a click in any row within 500 ms of a
     * bubble shown from another row is ignored as well.
     */
    private var bubblePopTime: Long = 0
    /**
     * Loading spinners, keyed by the hashCode of each holder's ivLoading view, so each loading
     * view reuses one animator across binds.
     */
    private val animatorArray = SparseArray<ObjectAnimator>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SentenceHolder {
        val root = inflater.inflate(R.layout.item_explain_usage_sentence, parent, false)
        return SentenceHolder(root)
    }

    override fun onBindViewHolder(holder: SentenceHolder, item: ExplainSentence) {
        // A null layout manager marks a freshly created holder, so the layout manager, decoration,
        // adapter and click listener are attached only once and reused holders keep them.
        if (holder.itemBinding.rvCharacters.layoutManager == null) {
            val flexboxLayoutManager = FlexboxLayoutManager(holder.itemView.context)
            flexboxLayoutManager.alignItems = AlignItems.FLEX_START
            holder.itemBinding.rvCharacters.layoutManager = flexboxLayoutManager
            // The drawable has no colour, so only its 10dp intrinsic size matters and the
            // decoration uses it as spacing.
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setSize(10.getDp().toInt(), 10.getDp().toInt())
            val decoration = FlexboxItemDecoration(holder.itemView.context)
            decoration.setOrientation(FlexboxItemDecoration.HORIZONTAL)
            decoration.setDrawable(gradientDrawable)
            holder.itemBinding.rvCharacters.addItemDecoration(decoration)
            holder.itemBinding.rvCharacters.adapter = SentenceCellAdapter()
            holder.itemBinding.rvCharacters.setOnItemClickListener { view, position, _, _ ->
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore clicks that come within 500 ms of the previous bubble
                if (currentTimeMillis - bubblePopTime < 500) {
                    return@setOnItemClickListener true
                }
                bubblePopTime = currentTimeMillis
                val sentenceCellAdapter = holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter
                val cellArray = sentenceCellAdapter.getDataList()
                // The click position indexes the adapter's data list directly, so adapter
                // positions must match cell indices.
                val clickCell = cellArray[position]
                val bubbleParam = BubbleParam()
                bubbleParam.viewWidth = view.width
                bubbleParam.viewHeight = view.height
                view.getLocationInWindow(bubbleParam.location)
                val pinyinBuilder = StringBuilder()
                // Stays -1 until the first cell of the clicked word is found.
                var selectStartIndex = -1
                // Select every cell of the clicked word and collect its pinyin
                for (cell in cellArray) {
                    // With zhSplit "我/喜欢/你", 喜 and 欢 both have splitIndex 1. Clicking either one
                    // selects anchors 1 and 2, builds the pinyin "xǐ huān" and sets
                    // selectStartIndex to 1.
                    if (cell.splitIndex == clickCell.splitIndex) {
                        val cellAdapter = (holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter)
                        cellAdapter.addSelect(cell.anchorIndex)
                        if (pinyinBuilder.isNotEmpty()) {
                            pinyinBuilder.append(" ")
                        }
                        pinyinBuilder.append(cell.pinyin)
                        if (selectStartIndex == -1) {
                            selectStartIndex = cell.anchorIndex
                        }
                    } else if (selectStartIndex > -1) {
                        break
                    }
                }
                val cellAdapter = (holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter)
                val itemCount = cellAdapter.getSelectSize()
                // Redraws the selected range from its first anchor. The binder's owning adapter is
                // then cast to DictAdapter to report the word, its pinyin and the bubble geometry
                // for this row.
                holder.itemBinding.rvCharacters.adapter!!.notifyItemRangeChanged(selectStartIndex, itemCount)
                (adapter as DictAdapter).itemInnerListener?.onWordSelect(
                    holder.bindingAdapterPosition,
                    clickCell.groupWord,
                    pinyinBuilder.toString(),
                    bubbleParam
                )
                return@setOnItemClickListener true
            }
        }
        val sentenceCellAdapter = (holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter)
        // Cells are rebuilt from the item on every full bind, so any selection left in the cell
        // adapter from an earlier item does not carry over.
        sentenceCellAdapter.setNewData(handleCellData(item))
        val cellAdapter: SentenceCellAdapter = (holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter)
        // visibleType works like this: 0 shows neither line, 1 shows the translation only, 2 shows
        // pinyin only, and 3 or more shows both.
        cellAdapter.switchPinyinVisible(item.visibleType > 1)
        holder.itemBinding.rvCharacters.adapter!!.notifyDataSetChanged()
        if (item.visibleType == 2 || item.visibleType == 0) {
            holder.itemBinding.tvSentenceTrans.setVisibility(View.GONE)
        } else {
            holder.itemBinding.tvSentenceTrans.setVisibility(View.VISIBLE)
            holder.itemBinding.tvSentenceTrans.text = item.trans
        }
        if (item.setDivider) {
            // A divider always gets 18dp of bottom space. Without one, highBottom picks 18dp,
            // otherwise 12dp.
            holder.itemBinding.bottomSpace.layoutParams.height = 18.getDp().toInt()
            holder.itemBinding.ivDivider.visibility = View.VISIBLE
        } else {
            holder.itemBinding.bottomSpace.layoutParams.height = if (item.highBottom) 18.getDp().toInt() else 12.getDp().toInt()
            holder.itemBinding.ivDivider.visibility = View.GONE
        }
        // The current constraints are cloned so that only ivRead's top margin changes: 6dp when
        // pinyin is hidden (types 0 and 1), 28dp when it is shown.
        val constraintSet = ConstraintSet()
        constraintSet.clone(holder.itemBinding.root)
        if (item.visibleType == 0 || item.visibleType == 1) {
            constraintSet.setMargin(
                holder.itemBinding.ivRead.id,
                ConstraintSet.TOP,
                6.getDp().toInt()
            )
        } else {
            constraintSet.setMargin(
                holder.itemBinding.ivRead.id,
                ConstraintSet.TOP,
                28.getDp().toInt()
            )
        }
        constraintSet.applyTo(holder.itemBinding.root)
        // Reapplies the item's stored play state so that a reused holder shows this sentence's
        // loading or playing state and not the previous one.
        handleLottieAnim(holder, item.playStatus)
    }

    override fun onBindViewHolder(holder: SentenceHolder, item: ExplainSentence, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // With no payloads, the base implementation falls back to the full two-argument bind.
            super.onBindViewHolder(holder, item, payloads)
        } else {
            // Each payload is handled in order. Play states are written back to the item so that a
            // later full bind reproduces them.
            payloads.forEach {
                when (it) {
                    "sentence_load" -> {
                        item.playStatus = 1
                        handleLottieAnim(holder, item.playStatus)
                    }
                    "sentence_play" -> {
                        item.playStatus = 2
                        handleLottieAnim(holder, item.playStatus)
                    }
                    "sentence_stop" -> {
                        item.playStatus = 0
                        handleLottieAnim(holder, item.playStatus)
                    }
                    "visible_change" -> {
                        // A safe cast is used because the cell adapter only exists after the first
                        // full bind.
                        val cellAdapter: SentenceCellAdapter? = (holder.itemBinding.rvCharacters.adapter as? SentenceCellAdapter)
                        cellAdapter?.let {
                            it.switchPinyinVisible(item.visibleType > 1)
                            it.notifyDataSetChanged()
                        }
                        if (item.visibleType == 2 || item.visibleType == 0) {
                            holder.itemBinding.tvSentenceTrans.setVisibility(View.GONE)
                        } else {
                            holder.itemBinding.tvSentenceTrans.setVisibility(View.VISIBLE)
                            holder.itemBinding.tvSentenceTrans.text = item.trans
                        }
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(holder.itemBinding.root)
                        // This is the same margin rule as the full bind with the condition
                        // inverted: 28dp when pinyin is shown, 6dp otherwise.
                        if (item.visibleType != 0 && item.visibleType != 1) {
                            constraintSet.setMargin(
                                holder.itemBinding.ivRead.id,
                                ConstraintSet.TOP,
                                28.getDp().toInt()
                            )
                        } else {
                            constraintSet.setMargin(
                                holder.itemBinding.ivRead.id,
                                ConstraintSet.TOP,
                                6.getDp().toInt()
                            )
                        }
                        constraintSet.applyTo(holder.itemBinding.root)
                    }
                    "clear_select" -> {
                        val cellAdapter: SentenceCellAdapter? = (holder.itemBinding.rvCharacters.adapter as? SentenceCellAdapter)
                        cellAdapter?.let {
                            // The first selected index and the selection count are read before
                            // clearSelect, so the notified range covers the cells that were
                            // selected.
                            val startIndex = it.getSelectFirst()
                            val itemCount = it.getSelectSize()
                            it.clearSelect()
                            it.notifyItemRangeChanged(startIndex, itemCount)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only rows tagged as loading or playing are reset to the stopped state. The item's playStatus
     * is left unchanged, so a later full bind shows the item's stored state again.
     */
    override fun onViewRecycled(holder: SentenceHolder) {
        when (holder.itemBinding.lavPronounce.tag) {
            "loading", "playing" -> {
                handleLottieAnim(holder, 0)
            }
        }
    }

    class SentenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the generated view binding to the inflated row once per holder.
         */
        val itemBinding: ItemExplainUsageSentenceBinding = ItemExplainUsageSentenceBinding.bind(itemView)
    }

    // Builds one cell per character; multi-character words are split into start/middle/end cells
    private fun handleCellData(explainSentence: ExplainSentence): ArrayList<CharCell> {
        // For zhSplit "我/喜欢/你" with pinyin "wǒ xǐ huān nǐ", the cells come out as: 我 (anchor 0,
        // split 0, none), 喜 (anchor 1, split 1, start), 欢 (anchor 2, split 1, end) and 你 (anchor
        // 3, split 2, none). Each cell takes the next pinyin syllable.
        val cellArray = ArrayList<CharCell>()

        var splitIndex = 0
        var anchorIndex = 0
        var pinIndex = 0
        // Words are separated by "/" and pinyin syllables by runs of whitespace. Syllables are
        // consumed in order, one per Chinese character or zero-type symbol.
        val zhSplit = explainSentence.zhSplit.split("/")
        val pinyinArr = explainSentence.pinyin.split("\\s+".toRegex())
        zhSplit.forEach { text ->
            if (text.length <= 1 || StringUtils.isLetterNumSymbolOnly(text)) {
                val cell = CharCell()
                cell.zh = text
                if (text.length == 1) {
                    // pinIndex advances only for characters that carry pinyin, which keeps
                    // syllables aligned with characters. The range check leaves the cell without
                    // pinyin once the syllables run out.
                    if ((text[0].isCNCharacter() || StringUtils.isCNSymbolZero(text[0])) && pinIndex in 0..(pinyinArr.size - 1)) {
                        cell.pinyin = pinyinArr[pinIndex]
                        pinIndex++
                    }
                    // Chinese punctuation, except zero-type symbols, is drawn compact.
                    if (text[0].isCNPunctuationSymbol() && !StringUtils.isCNSymbolZero(text[0])) {
                        cell.compact = true
                    }
                    if (!text[0].isCNCharacter() && !StringUtils.isCNSymbolZero(text[0])) {
                        cell.clickable = false
                    }
                } else {
                    // Multi-character Latin, number or symbol runs are never clickable.
                    cell.clickable = false
                }
                cell.groupType = "none"
                cell.anchorIndex = anchorIndex
                cell.splitIndex = splitIndex
                cell.groupWord = text
                cellArray.add(cell)
                // A standalone cell is its own word, so both indices advance.
                splitIndex++
                anchorIndex++
            } else {
                // Each character of a multi-character word becomes its own cell, sharing one
                // splitIndex and groupWord so that a click can select the whole word.
                text.forEachIndexed { index, c ->
                    val cell = CharCell()
                    cell.zh = c.toString()
                    if ((c.isCNCharacter() || StringUtils.isCNSymbolZero(c)) && pinIndex in 0..(pinyinArr.size - 1)) {
                        cell.pinyin = pinyinArr[pinIndex]
                        pinIndex++
                    }
                    // Text here has at least two characters, so index 0 and the last index never
                    // coincide. For example, "喜欢" gives start, end and "中国人" gives start, middle,
                    // end.
                    cell.groupType = when (index) {
                        0 -> "start"
                        text.length - 1 -> "end"
                        else -> "middle"
                    }
                    cell.anchorIndex = anchorIndex
                    cell.splitIndex = splitIndex
                    cell.groupWord = text
                    cellArray.add(cell)
                    anchorIndex++
                }
                // splitIndex advances once per word, after all of its characters.
                splitIndex++
            }
        }

        return cellArray
    }

    /**
     * Play state 1 shows the spinning loading icon, 2 plays the Lottie animation, and 0 stops it.
     * The tag mirrors the state for onViewRecycled.
     */
    private fun handleLottieAnim(holder: SentenceHolder, type: Int) {
        when (type) {
            1 -> {
                holder.itemBinding.lavPronounce.tag = "loading"
                holder.itemBinding.lavPronounce.visibility = View.GONE
                holder.itemBinding.ivLoading.visibility = View.VISIBLE
                var animator = animatorArray[holder.itemBinding.ivLoading.hashCode()]
                if (animator == null) {
                    // One full turn (0 to 359 degrees) every 400 ms, repeating until cancelled.
                    animator = ObjectAnimator.ofFloat(
                        holder.itemBinding.ivLoading,
                        "rotation",
                        0f,
                        359f
                    )
                    animator.duration = 400L
                    animator.repeatCount = ObjectAnimator.INFINITE
                    animatorArray.put(holder.itemBinding.ivLoading.hashCode(), animator)
                }
                animator.start()
            }
            2 -> {
                holder.itemBinding.lavPronounce.tag = "playing"
                holder.itemBinding.lavPronounce.visibility = View.VISIBLE
                // Starting the animation is posted so that it runs after the visibility change has
                // been processed.
                holder.itemBinding.lavPronounce.post {
                    holder.itemBinding.lavPronounce.playAnimation()
                }
                val animator = animatorArray[holder.itemBinding.ivLoading.hashCode()]
                // The spinner is cancelled and hidden only if its animator is running.
                if (animator != null && animator.isRunning) {
                    animator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }
            0 -> {
                // Clearing the tag makes onViewRecycled skip this row.
                holder.itemBinding.lavPronounce.tag = null
                holder.itemBinding.lavPronounce.visibility = View.VISIBLE
                holder.itemBinding.lavPronounce.post {
                    holder.itemBinding.lavPronounce.cancelAnimation()
                    // Resets the animation and holds it at its halfway frame as the idle look.
                    holder.itemBinding.lavPronounce.progress = 0.5f
                }
                val animator = animatorArray[holder.itemBinding.ivLoading.hashCode()]
                if (animator != null && animator.isRunning) {
                    animator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }
        }
    }
}
