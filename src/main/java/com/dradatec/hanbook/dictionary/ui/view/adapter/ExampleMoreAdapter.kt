/*
 * Renders a scrolling list from one shared list of MultipleItem rows of two kinds: paraphrase
 * section headers and example sentences. Section rows show a bullet or a number badge and tagged
 * explanation text, and their measured heights are cached by sticky id for getSectionHeight.
 * Sentence rows turn the slash-split Chinese and its pinyin into CharCell items shown in a nested
 * flex list; tapping a cell selects its whole word group and reports it through ItemInnerListener.
 * String payloads sent to the partial bind switch the play state of a sentence or clear selections
 * without a full rebind.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.isCNPunctuationSymbol
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.model.dict.ExplainSentence
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.StringUtils
import com.dradatec.hanbook.core.widget.recyclerview.MultipleItem
import com.dradatec.hanbook.core.widget.text.TagClickListener
import com.dradatec.hanbook.core.widget.text.TagData
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemExampleSectionBinding
import com.dradatec.hanbook.dictionary.databinding.ItemExplainUsageSentenceBinding
import com.dradatec.hanbook.dictionary.ui.model.CharCell
import com.dradatec.hanbook.dictionary.ui.model.ExplainParaphrase
import com.trading212.stickyheader.StickyHeader

/**
 * dataList is owned by the adapter and replaced in place by setNewData; every bind and click reads
 * it by position, so it must match what was last notified.
 */
class ExampleMoreAdapter(private val dataList: ArrayList<MultipleItem> = arrayListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These values are compared with MultipleItem.itemType; onCreateViewHolder sends every
         * type other than SECTION_ITEM_TYPE to the sentence layout.
         */
        const val SECTION_ITEM_TYPE = 0x01
        const val SENTENCE_ITEM_TYPE = 0x02

        // 0xFF313030
        private const val COLOR_TITLE_BLACK = -13553616
    }

    /**
     * Time of the last accepted cell click, used to drop further clicks that come less than 500 ms
     * later.
     */
    private var bubblePopTime = 0L
    var itemInnerListener: ItemInnerListener? = null

    /**
     * One rotation animator per loading view, keyed by that view's hashCode, so a recycled holder
     * reuses its animator instead of creating a new one on each load.
     */
    private val animatorArray: SparseArray<ObjectAnimator> by lazy { SparseArray() }
    /**
     * Index of the highlighted tag, passed to setTextAndTags; -1 means none. A tag click sets it
     * and the "clear_select" payload resets it.
     */
    var tagSelected = -1
    /**
     * Maps a section's sticky id (its exp text) to its last measured height; sections with
     * identical exp text share one entry.
     */
    val secHeightMap = ArrayMap<String, Int>()

    inner class ExampleSectionHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), StickyHeader {
        val itemBinding = ItemExampleSectionBinding.bind(itemView)

        // Returns an empty id while the holder has no adapter position, which the pre-draw
        // callback in onBindViewHolder uses to skip caching a height.
        override fun getStickyId(): String {
            return if (bindingAdapterPosition < 0) ""
            else (dataList[bindingAdapterPosition].getData<ExplainParaphrase>()).exp
        }
    }

    class ExampleSentenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemExplainUsageSentenceBinding.bind(itemView)
    }

    interface ItemInnerListener {
        fun onTagSelect(position: Int, tag: String, bubbleParam: BubbleParam)

        fun onWordSelect(position: Int, zh: String, pinyin: String, bubbleParam: BubbleParam)
    }

    /**
     * Any view type other than SECTION_ITEM_TYPE is treated as a sentence row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SECTION_ITEM_TYPE) {
            ExampleSectionHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_example_section, parent, false)
            )
        } else {
            ExampleSentenceHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_explain_usage_sentence, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExampleSectionHolder) {
            val item = dataList[position].getData<ExplainParaphrase>()
            // A lone paraphrase gets a 6 dp dot with a 3 dp radius, so the dot is round; otherwise
            // a badge with 8 dp corners shows the 1-based number, e.g. index 0 shows "1".
            if (item.isOnlyOne) {
                holder.itemBinding.tvNumber.visibility = View.GONE
                holder.itemBinding.ivBullet.visibility = View.VISIBLE

                val drawable = GradientDrawable()
                drawable.setColor(COLOR_TITLE_BLACK)
                drawable.setSize(getDp(6).toInt(), getDp(6).toInt())
                drawable.cornerRadius = getDp(3)
                holder.itemBinding.ivBullet.setImageDrawable(drawable)
            } else {
                holder.itemBinding.ivBullet.visibility = View.GONE
                holder.itemBinding.tvNumber.visibility = View.VISIBLE

                val shapeModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(getDp(8))
                    .build()
                val shapeDrawable = MaterialShapeDrawable(shapeModel)
                shapeDrawable.setTint(COLOR_TITLE_BLACK)
                holder.itemBinding.tvNumber.background = shapeDrawable
                holder.itemBinding.tvNumber.text = (item.index + 1).toString()
            }

            handleTag(holder, item)

            // The height is read just before drawing, once layout has given the view its size, and
            // stored under the sticky id for getSectionHeight.
            holder.itemView.doOnPreDraw {
                if ((holder as ExampleSectionHolder).stickyId.isNotEmpty()) {
                    secHeightMap[holder.stickyId] = it.height
                }
            }
        } else if (holder is ExampleSentenceHolder) {
            // create cell with flex style
            val item = dataList[position].getData<ExplainSentence>()
            // The layout manager, decoration, inner adapter and click listener are set up once per
            // holder; a recycled holder keeps them, so the listener reads cells from the inner
            // adapter at click time instead of capturing this bind's item.
            if (holder.itemBinding.rvCharacters.layoutManager == null) {
                val mgr = FlexboxLayoutManager(holder.itemView.context)
                mgr.alignItems = AlignItems.FLEX_START
                holder.itemBinding.rvCharacters.layoutManager = mgr

                val dividerDrawable = GradientDrawable()
                // The divider drawable is given only a size, which leaves a 10 dp horizontal gap
                // between cells.
                dividerDrawable.setSize(getDp(10).toInt(), getDp(10).toInt())
                val decoration = FlexboxItemDecoration(holder.itemView.context)
                decoration.setOrientation(FlexboxItemDecoration.HORIZONTAL)
                decoration.setDrawable(dividerDrawable)
                holder.itemBinding.rvCharacters.addItemDecoration(decoration)
                holder.itemBinding.rvCharacters.adapter = SentenceCellAdapter()
                holder.itemBinding.rvCharacters.setOnItemClickListener { v, position, _, _ ->
                    val currentTime = System.currentTimeMillis()
                    // Clicks within 500 ms of the last accepted one are consumed without effect.
                    if (currentTime - bubblePopTime < 500L) return@setOnItemClickListener true
                    bubblePopTime = currentTime
                    val adapter = holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter
                    val dataList = adapter.getDataList()
                    val cell = dataList[position]
                    val param = BubbleParam()
                    param.viewWidth = v.width
                    param.viewHeight = v.height
                    v.getLocationInWindow(param.location)
                    var anchorIndex = -1
                    val cellStr = StringBuilder()
                    // Walks the cells in order, selecting every cell that shares the tapped cell's
                    // splitIndex and joining their pinyin with spaces; after the group has
                    // started, the first cell of another group ends the loop. E.g. splitIndex
                    // values 0,1,1,2 with the second cell tapped select anchors 1 and 2, give "p1
                    // p2" and leave anchorIndex at 1.
                    for (item in dataList) {
                        if (item.splitIndex == cell.splitIndex) {
                            (holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter).addSelect(
                                item.anchorIndex
                            )
                            if (cellStr.isNotEmpty()) {
                                cellStr.append(" ")
                            }
                            cellStr.append(item.pinyin)
                            if (anchorIndex == -1) {
                                anchorIndex = item.anchorIndex
                            }
                        } else {
                            if (anchorIndex > -1) break
                        }
                    }
                    val adapter1 = holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter
                    // Redraws the inner cells starting at the first selected anchor, for
                    // getSelectSize items.
                    holder.itemBinding.rvCharacters.adapter!!.notifyItemRangeChanged(
                        anchorIndex, adapter1.getSelectSize()
                    )

                    // Reports the outer row position, the whole group word, the joined pinyin and
                    // the tapped cell's size and window location.
                    itemInnerListener?.onWordSelect(
                        holder.bindingAdapterPosition, cell.groupWord, cellStr.toString(), param
                    )
                    true
                }
            }

            // notify adapter data set
            (holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter).setNewData(
                handleCellData(item)
            )
            (holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter).switchPinyinVisible(
                item.visibleType > 1
            )
            // The inner list is fully refreshed on each full bind because its data was just
            // replaced.
            holder.itemBinding.rvCharacters.adapter!!.notifyDataSetChanged()

            holder.itemBinding.tvSentenceTrans.text = item.trans

            // Rows with a divider always get 18 dp below; rows without one get 18 dp when
            // highBottom is set and 12 dp otherwise.
            if (item.setDivider) {
                holder.itemBinding.bottomSpace.layoutParams.height = getDp(18).toInt()
                holder.itemBinding.ivDivider.visibility = View.VISIBLE
            } else {
                holder.itemBinding.bottomSpace.layoutParams.height =
                    getDp(if (item.highBottom) 18 else 12).toInt()
                holder.itemBinding.ivDivider.visibility = View.GONE
            }

            // handle lottie status
            handleLottieAnim(holder, item.playStatus)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        // With no payload this falls back to the full bind; otherwise only the first payload is
        // read, and a payload string not matched below changes nothing.
        if (holder is ExampleSectionHolder) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            val item = dataList[position].getData<ExplainParaphrase>()
            when (payloads[0]) {
                "show_select" -> {
                    handleTag(holder, item)
                }

                "clear_select" -> {
                    // Resetting tagSelected before redrawing makes handleTag draw the text with no
                    // tag highlighted.
                    tagSelected = -1
                    handleTag(holder, item)
                }
            }
        } else if (holder is ExampleSentenceHolder) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }
            val item = dataList[position].getData<ExplainSentence>()
            when (payloads[0]) {
                "sentence_load" -> {
                    // The new status is stored on the model as well, so a later full bind restores
                    // the same loading, playing or stopped state.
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

                "clear_select" -> {
                    if (holder.itemBinding.rvCharacters.adapter is SentenceCellAdapter) {
                        val adapter = holder.itemBinding.rvCharacters.adapter as SentenceCellAdapter
                        // First index and count are read before clearSelect so the redraw covers
                        // the cells that were selected.
                        val first = adapter.getSelectFirst()
                        val size = adapter.getSelectSize()
                        adapter.clearSelect()
                        adapter.notifyItemRangeChanged(first, size)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // When the list is empty, the base class's view type is returned.
        return if (dataList.isEmpty()) super.getItemViewType(position) else dataList[position].itemType
    }

    /**
     * handle cell grouping style
     */
    private fun handleCellData(item: ExplainSentence): ArrayList<CharCell> {
        // Splits zhSplit on "/" into segments and consumes one whitespace-separated pinyin
        // syllable for each Chinese character or isCNSymbolZero character. anchorIndex counts
        // cells, so it equals each cell's position; splitIndex counts segments. E.g. "你好" with
        // pinyin "nǐ hǎo" yields anchor 0 "start" with nǐ and anchor 1 "end" with hǎo, both
        // splitIndex 0 with groupWord "你好".
        val cellArray = arrayListOf<CharCell>()
        val splitArray = item.zhSplit.split("/")
        val pinyinSplit = item.pinyin.split("\\s+".toRegex())

        var pinyinIndex = 0
        var splitIndex = 0
        var anchorIndex = 0
        splitArray.forEach {
            if (it.length > 1 && !StringUtils.isLetterNumSymbolOnly(it)) {
                for ((i, char) in it.withIndex()) {
                    val cell = CharCell()
                    cell.zh = char.toString()
                    // Once the pinyin runs out, later characters get no pinyin; if the counts
                    // differ, syllables drift onto the wrong characters.
                    if ((isCNCharacter(char) || StringUtils.isCNSymbolZero(char)) && pinyinIndex >= 0 && pinyinIndex <= pinyinSplit.size - 1) {
                        cell.pinyin = pinyinSplit[pinyinIndex]
                        pinyinIndex++
                    }
                    // Segments here have at least two characters, so index 0 and lastIndex never
                    // coincide.
                    cell.groupType = when (i) {
                        0 -> "start"
                        it.lastIndex -> "end"
                        else -> "middle"
                    }
                    cell.anchorIndex = anchorIndex
                    cell.splitIndex = splitIndex
                    cell.groupWord = it
                    cellArray.add(cell)

                    anchorIndex++
                }
                splitIndex++
            } else {
                val cell = CharCell()
                cell.zh = it
                if (it.length == 1) {
                    if ((isCNCharacter(it[0]) || StringUtils.isCNSymbolZero(it[0])) && pinyinIndex >= 0 && pinyinIndex <= pinyinSplit.size - 1) {
                        cell.pinyin = pinyinSplit[pinyinIndex]
                        pinyinIndex++
                    }
                    // A lone punctuation mark that is not an isCNSymbolZero character is drawn
                    // compact.
                    if (isCNPunctuationSymbol(it[0]) && !StringUtils.isCNSymbolZero(it[0])) {
                        cell.compact = true
                    }
                    if (!(isCNCharacter(it[0]) || StringUtils.isCNSymbolZero(it[0]))) {
                        cell.clickable = false
                    }
                } else {
                    // Multi-character segments that StringUtils.isLetterNumSymbolOnly accepts stay
                    // one cell, with no pinyin and no click.
                    cell.clickable = false
                }
                cell.groupType = "none"
                cell.anchorIndex = anchorIndex
                cell.splitIndex = splitIndex
                cell.groupWord = it
                cellArray.add(cell)

                anchorIndex++
                splitIndex++
            }
        }
        return cellArray
    }

    private fun handleLottieAnim(holder: ExampleSentenceHolder, playStatus: Int) {
        // 0 is stopped, 1 is loading, 2 is playing; any other value leaves the views unchanged.
        // The tag on lavPronounce records the current state.
        when (playStatus) {
            0 -> {
                // 0 is stop
                holder.itemBinding.lavPronounce.tag = null
                holder.itemBinding.lavPronounce.visibility = View.VISIBLE
                // Lottie calls are posted so they run after the visibility change has been handled
                // by the view.
                holder.itemBinding.lavPronounce.post {
                    holder.itemBinding.lavPronounce.cancelAnimation()
                    holder.itemBinding.lavPronounce.progress = 0.5f
                }

                val trueAnimator = animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                // The spinner is hidden only when its animator was still running.
                if (trueAnimator != null && trueAnimator.isRunning) {
                    trueAnimator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }

            1 -> {
                // 1 is play loading
                holder.itemBinding.lavPronounce.tag = "loading"
                holder.itemBinding.lavPronounce.visibility = View.GONE
                holder.itemBinding.ivLoading.visibility = View.VISIBLE
                var trueAnimator = animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                if (trueAnimator == null) {
                    // Created once per loading view: a 400 ms turn from 0 to 359 degrees that
                    // repeats until cancelled.
                    trueAnimator = ObjectAnimator.ofFloat(
                        holder.itemBinding.ivLoading, "rotation", 0f, 359f
                    )
                    trueAnimator.duration = 400L
                    trueAnimator.repeatCount = ValueAnimator.INFINITE
                    animatorArray.put(holder.itemBinding.ivLoading.hashCode(), trueAnimator)
                }
                trueAnimator.start()
            }

            2 -> {
                // 2 is playing
                holder.itemBinding.lavPronounce.tag = "playing"
                holder.itemBinding.lavPronounce.visibility = View.VISIBLE
                holder.itemBinding.lavPronounce.post { holder.itemBinding.lavPronounce.playAnimation() }

                val trueAnimator = animatorArray.get(holder.itemBinding.ivLoading.hashCode())
                if (trueAnimator != null && trueAnimator.isRunning) {
                    trueAnimator.cancel()
                    holder.itemBinding.ivLoading.visibility = View.GONE
                }
            }
        }
    }

    private fun handleTag(holder: ExampleSectionHolder, item: ExplainParaphrase) {
        // na splits into the tag texts and subject splits into their styles, both on ";";
        // non-empty style entries are wrapped in brackets, so "a;;b" becomes "[a]", "", "[b]".
        val tagCluster = item.na.split(";").toTypedArray()
        val tagContentStyle = item.subject.split(";").toTypedArray()
        tagContentStyle.forEachIndexed { index, s ->
            if (s.isNotEmpty()) {
                tagContentStyle[index] = "[$s]"
            }
        }
        holder.itemBinding.ttvExplain.setTextAndTags(item.exp,
            tagCluster,
            tagContentStyle,
            tagBgCornerSize = 0f,
            tagBgColor = -1842976,
            tagClickListener = object : TagClickListener {
                override fun onSpanClick(item: TagData) {
                    // The bubble is placed at the text view's window position, shifted right by
                    // the tag's left offset and down by 2 dp.
                    val param = BubbleParam(item.width, item.height)
                    holder.itemBinding.ttvExplain.getLocationInWindow(param.location)
                    param.location[0] += item.left
                    param.location[1] += getDp(2).toInt()
                    itemInnerListener?.onTagSelect(
                        holder.bindingAdapterPosition, item.content, param
                    )
                    // Only the index is recorded here; the highlight appears when handleTag next
                    // runs, e.g. on a "show_select" payload.
                    tagSelected = item.index
                }
            },
            tagSelectIndex = tagSelected
        )
    }

    /**
     * The list is replaced without any notify call, so the caller must notify the adapter
     * afterwards.
     */
    fun setNewData(list: ArrayList<MultipleItem>) {
        this.dataList.clear()
        this.dataList.addAll(list)
    }

    fun getItem(position: Int): MultipleItem? {
        // An empty list gives null; on a non-empty list an out-of-range position still throws.
        if (this.dataList.isEmpty()) return null
        return this.dataList[position]
    }

    fun getSectionHeight(stickyId: String): Int {
        // Returns 0 for a section whose height has not been measured yet.
        return secHeightMap[stickyId] ?: 0
    }
}
