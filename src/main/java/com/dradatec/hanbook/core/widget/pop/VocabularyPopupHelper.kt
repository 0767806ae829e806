/*
 * Builds and shows two dark popup bubbles tied to an anchor view: one for a dictionary entry with
 * up to two explanations and action buttons, and one showing only a word and its pinyin. Each
 * method inflates a layout and measures the text with the views' own paints. That decides whether
 * the pinyin wraps below the word. It then sums the popup height in pixels from measured text
 * heights and fixed dp gaps, and compares that height with bubbleParam.topSize to place the bubble
 * above or below the anchor. The background's triangle edge is shifted so its tip sits under the
 * anchor's horizontal center. Clicks and dismissal go to an EntryBubbleListener, and the returned
 * PopupWindow is already showing.
 */
package com.dradatec.hanbook.core.widget.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.databinding.LayoutCoreEntryBubbleBinding
import com.dradatec.hanbook.core.databinding.LayoutCoreNoEntryBubbleBinding
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.getTextViewHeight
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.core.utils.SystemUtils
import kotlin.math.max
import kotlin.math.min

object VocabularyPopupHelper {

    /**
     * The bubble spans the screen width minus margin dp on each side and is shown at x = margin
     * dp. Its height is not measured by layout but computed below, so the dp constants here must
     * follow the layout's spacing.
     */
    fun popEntryBubble(context: Context, parentView: View, bubbleParam: BubbleParam, wordBrief: WordBrief, margin: Int, listener: EntryBubbleListener): PopupWindow {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_core_entry_bubble, null, false)
        val binding = LayoutCoreEntryBubbleBinding.bind(root)

        val screenSize = SystemUtils.getScreenSize(context)
        // Screen width is in pixels and margin is in dp; for example, 1080 px at density 3 with
        // margin 12 gives 1080 - 72 = 1008.
        val bubbleWidth = screenSize[0] - (margin * 2).dp.toInt()

        binding.tvWord.text = wordBrief.word
        binding.tvPinyin.text = wordBrief.pinyin
        // Only a favorite value of 1 picks the already-collected icon; any other value shows the
        // add icon.
        binding.ivCollection.setImageResource(if (wordBrief.favorite == 1) R.drawable.ic_core_title_collection_already else R.drawable.ic_core_title_collection_add)

        val pinyinRadius = ShapeAppearanceModel.builder().setAllCornerSizes(8.dp).build()
        val pinyinBg = MaterialShapeDrawable(pinyinRadius).also { it.setTint(0x1fffffff) }
        binding.clPinyin.background = pinyinBg

        // measureText returns the single-line pixel width from the current paint, so this works
        // before the view has been laid out.
        val wordWidth = binding.tvWord.paint.measureText(wordBrief.word)
        val pinyinWidth = binding.tvPinyin.paint.measureText(wordBrief.pinyin)
        val pinyinFixWidth: Int
        var isGroupNewLine = false
        // Word and pinyin do not fit on one line: move the pinyin below the word
        if (wordWidth + pinyinWidth > bubbleWidth - 122.dp) {
            isGroupNewLine = true
            val set = ConstraintSet()
            set.clone(binding.clBubble)
            // The same bubbleWidth - 68dp width is used again when measuring the word's height, so
            // both must change together.
            set.constrainMaxWidth(binding.tvWord.id, bubbleWidth - 68.dp.toInt())
            set.connect(binding.clPinyin.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16.dp.toInt())
            set.connect(binding.clPinyin.id, ConstraintSet.TOP, binding.tvWord.id, ConstraintSet.BOTTOM, 12.dp.toInt())
            // The pinyin is too wide even on its own row, so it is capped at bubbleWidth - 110dp.
            // clPinyin is then stretched from 16dp at the start to 52dp from the end.
            if (pinyinWidth >= bubbleWidth - 110.dp) {
                pinyinFixWidth = bubbleWidth - 110.dp.toInt()
                val set2 = ConstraintSet()
                set2.clone(binding.clPinyin)
                set2.constrainMaxWidth(binding.tvPinyin.id, pinyinFixWidth)
                // set2 only changes the inner clPinyin layout and is applied at once; set is
                // applied to clBubble after all its connections are added.
                set2.applyTo(binding.clPinyin)
                set.connect(binding.clPinyin.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 52.dp.toInt())
                // A width of 0 means match-constraints, so clPinyin fills the space between its
                // start and end connections.
                set.constrainWidth(binding.clPinyin.id, 0)
            } else {
                pinyinFixWidth = pinyinWidth.toInt()
            }
            set.applyTo(binding.clBubble)
        } else {
            pinyinFixWidth = pinyinWidth.toInt()
        }

        // Running total of the popup height in pixels, passed as the fixed PopupWindow height;
        // anything not added here is clipped.
        var titleHeight = 0
        // Measured at pinyinFixWidth so that a wrapped pinyin counts every line.
        titleHeight += getTextViewHeight(binding.tvPinyin, pinyinFixWidth, wordBrief.pinyin)
        titleHeight += 24.dp.toInt()
        // On a shared row the word's height is not added on its own; only when the pinyin moves
        // below does the word's height plus the 12dp gap count.
        if (isGroupNewLine) {
            titleHeight += getTextViewHeight(binding.tvWord, bubbleWidth - 68.dp.toInt(), wordBrief.word)
            titleHeight += 12.dp.toInt()
        }

        val explainMaxWidth = bubbleWidth - 32.dp.toInt()
        if (wordBrief.explain.isNotEmpty()) {
            // Only the first two explanations are shown. na and subject are ';'-separated, and an
            // empty string splits into one empty item, which is left unbracketed.
            val entry = wordBrief.explain[0]
            val types = entry.na.split(";").toTypedArray()
            val tags = entry.subject.split(";").toTypedArray()
            var i = 0
            for (tag in tags) {
                // Each non-empty tag is bracketed in place; i tracks the index because for-in
                // gives none.
                if (tag.isNotEmpty()) tags[i] = "[$tag]"
                i++
            }
            binding.ttvExplain1.setTextAndTags(entry.exp, types, tags,
                tagColor = 0xFFC7C4C4.toInt(), tagBgColor = 0x19FFFFFF)
            // Height is taken from the spanned text after the tags are applied; if
            // getCurrentSpanStr returns null, nothing is added.
            titleHeight += binding.ttvExplain1.getCurrentSpanStr()?.let {
                getTextViewHeight(binding.ttvExplain1, explainMaxWidth, it, true)
            } ?: 0
            titleHeight += 16.dp.toInt()
        } else {
            binding.ttvExplain2.visibility = View.GONE
            binding.ttvExplain1.visibility = View.GONE
        }

        if (wordBrief.explain.size > 1) {
            val entry = wordBrief.explain[1]
            val types = entry.na.split(";").toTypedArray()
            val tags = entry.subject.split(";").toTypedArray()
            var i = 0
            for (tag in tags) {
                if (tag.isNotEmpty()) tags[i] = "[$tag]"
                i++
            }
            binding.ttvExplain2.setTextAndTags(entry.exp, types, tags,
                tagColor = 0xFFC7C4C4.toInt(), tagBgColor = 0x19FFFFFF)
            titleHeight += binding.ttvExplain2.getCurrentSpanStr()?.let {
                getTextViewHeight(binding.ttvExplain2, explainMaxWidth, it, true)
            } ?: 0
            titleHeight += 12.dp.toInt()
        } else {
            binding.ttvExplain2.visibility = View.GONE
        }

        // A fixed 75dp is added for the part of the bubble not measured above.
        titleHeight += 75.dp.toInt()

        val spacing = 4.dp.toInt()
        val y: Int
        val radius: ShapeAppearanceModel
        // Show above the anchor when there is room, otherwise below it
        if (titleHeight + spacing <= bubbleParam.topSize) {
            binding.triangleTop.visibility = View.GONE
            val triangleSize = 8.dp
            // The bottom edge is drawn from right to left, starting after the corner
            val offsetX = bubbleWidth + (margin - 8).dp - (bubbleParam.location[0] + bubbleParam.viewWidth / 2f)
            radius = ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .setBottomEdge(object: TriangleEdgeTreatment(triangleSize, false) {
                    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
                        // The center the library passes is ignored, so the triangle tip is placed
                        // at offsetX instead of mid-edge.
                        super.getEdgePath(length, offsetX, interpolation, shapePath)
                    }
                })
                .build()
            // y is the popup's top: the anchor's top minus the 4dp gap minus the whole computed
            // height.
            y = bubbleParam.location[1] - spacing - titleHeight
        } else {
            binding.triangleBottom.visibility = View.GONE
            val triangleSize = 8.dp
            // For the top edge the distance is counted from the bubble's left edge, which sits at
            // margin dp, plus the 8dp corner.
            val offsetX = bubbleParam.location[0] + bubbleParam.viewWidth / 2f - margin.plus(8).dp
            radius = ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .setTopEdge(object: TriangleEdgeTreatment(triangleSize, false) {
                    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
                        super.getEdgePath(length, offsetX, interpolation, shapePath)
                    }
                })
                .build()
            y = bubbleParam.location[1] + bubbleParam.viewHeight + spacing
            // Only the below-anchor case adds 2dp to the popup height.
            titleHeight += 2.dp.toInt()
        }
        val bg = MaterialShapeDrawable(radius).also { it.setTint(0xFF313030.toInt()) }
        binding.clBubble.background = bg

        // The popup is focusable, and touches outside dismiss it; every dismissal, by any path,
        // calls onBubbleDismiss.
        val popWindow = PopupWindow(root, bubbleWidth, titleHeight, true).apply {
            isOutsideTouchable = true
            setOnDismissListener {
                listener.onBubbleDismiss()
            }
        }
        binding.clPinyin.setOnClickListener {
            listener.onPinyinClick()
        }
        binding.ivCollection.setOnClickListener {
            listener.onCollectClick()
        }
        binding.tvCopy.setOnClickListener {
            listener.onCopyClick()
        }
        binding.tvMore.setOnClickListener {
            listener.onMoreClick()
            // More dismisses the popup after its callback, so onBubbleDismiss also fires; the
            // other buttons leave it open.
            popWindow.dismiss()
        }
        popWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, margin.dp.toInt(), y)
        return popWindow
    }

    /**
     * Unlike popEntryBubble, the width shrinks to fit the content and the x position is chosen by
     * awayType. Only the pinyin click is wired, besides dismissal.
     */
    fun popNoEntryBubble(context: Context, parentView: View, bubbleParam: BubbleParam, zh: String, pinyin: String, margin: Int, listener: EntryBubbleListener): PopupWindow {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_core_no_entry_bubble, null, false)
        val binding = LayoutCoreNoEntryBubbleBinding.bind(root)

        val screenSize = SystemUtils.getScreenSize(context)
        val maxWidth = screenSize[0] - (margin * 2).dp.toInt()

        binding.tvWord.text = zh
        binding.tvPinyin.text = pinyin
        val pinyinRadius = ShapeAppearanceModel.builder().setAllCornerSizes(8.dp).build()
        val pinyinBg = MaterialShapeDrawable(pinyinRadius).also { it.setTint(0x1fffffff) }
        binding.clPinyin.background = pinyinBg

        val wordWidth = binding.tvWord.paint.measureText(zh)
        val pinyinWidth = binding.tvPinyin.paint.measureText(pinyin)
        val pinyinFixWidth: Int
        var isGroupNewLine = false
        // The thresholds here (86dp and 74dp) differ from the entry bubble's, because this layout
        // has no collection icon row to leave room for.
        if (wordWidth + pinyinWidth > maxWidth - 86.dp) {
            isGroupNewLine = true
            val set = ConstraintSet()
            set.clone(binding.clBubble)
            set.connect(binding.clPinyin.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 16.dp.toInt())
            set.connect(binding.clPinyin.id, ConstraintSet.TOP, binding.tvWord.id, ConstraintSet.BOTTOM, 12.dp.toInt())
            if (pinyinWidth > maxWidth - 74.dp) {
                pinyinFixWidth = maxWidth - 74.dp.toInt()
                set.connect(binding.clPinyin.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 16.dp.toInt())
                set.constrainWidth(binding.clPinyin.id, 0)
            } else {
                pinyinFixWidth = pinyinWidth.toInt()
            }
            set.applyTo(binding.clBubble)
        } else {
            pinyinFixWidth = pinyinWidth.toInt()
        }

        var titleHeight = 0
        titleHeight += getTextViewHeight(binding.tvPinyin, pinyinFixWidth, pinyin)
        titleHeight += 24.dp.toInt()
        if (isGroupNewLine) {
            titleHeight += getTextViewHeight(binding.tvWord, maxWidth - 32.dp.toInt(), zh)
            titleHeight += 12.dp.toInt()
        }
        // A fixed 24dp is added below the title for the rest of this layout.
        titleHeight += 24.dp.toInt()

        // In the wrapped case the width is the larger of word + margin dp and pinyin + (margin +
        // 42) dp, capped at maxWidth. With density 3, margin 12, word 200 px and pinyin 500 px,
        // that is max(236, 662) = 662.
        val bubbleWidth = if (isGroupNewLine) {
            min(max(wordWidth + margin.dp, pinyinWidth + margin.plus(8).plus(34).dp).toInt(), maxWidth)
        } else {
            wordWidth.toInt() + pinyinWidth.toInt() + 86.dp.toInt()
        }
        val spacing = 4.dp.toInt()
        val y: Int
        val radius: ShapeAppearanceModel
        // 0: centered on the anchor, 1: left-aligned with it, 2: right-aligned with it, 3: centered on screen
        val awayType: Int
        when {
            // Case 0 applies when the anchor center is at least half the bubble width from both
            // screen edges. For example, with screen 1080, bubble 400 and center 150, 150 is
            // outside 200..880, so this case fails.
            bubbleParam.location[0] + bubbleParam.viewWidth / 2f in (bubbleWidth / 2f)..(screenSize[0] - bubbleWidth / 2f) -> {
                awayType = 0
            }
            // Case 1 applies when the bubble starts at the anchor's left edge without passing the
            // screen's right edge; continuing the example with location 120, 120 + 400 = 520 ≤
            // 1080.
            bubbleParam.location[0] + bubbleWidth <= screenSize[0] -> {
                awayType = 1
            }
            // Case 2 applies when the bubble ends at the anchor's right edge without passing x =
            // 0.
            bubbleWidth <= bubbleParam.location[0] + bubbleParam.viewWidth -> {
                awayType = 2
            }
            else -> {
                awayType = 3
            }
        }
        if (titleHeight + spacing <= bubbleParam.topSize) {
            binding.triangleTop.visibility = View.GONE
            val triangleSize = 8.dp
            radius = ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .setBottomEdge(object: TriangleEdgeTreatment(triangleSize, false) {
                    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
                        // Distance from the right end of the bottom edge, past the corner
                        val offsetX = when (awayType) {
                            0 -> center
                            1 -> bubbleWidth - 8.dp - bubbleParam.viewWidth / 2f
                            2 -> bubbleParam.viewWidth / 2f - 8.dp
                            // Screen-centered bubble: the right edge is at (screen +
                            // bubbleWidth)/2, and its distance to the anchor center, minus the 8dp
                            // corner, gives this expression.
                            3 -> screenSize[0] / 2f - bubbleParam.location[0] - bubbleParam.viewWidth / 2f + bubbleWidth / 2f - 8.dp
                            else -> 0f
                        }
                        super.getEdgePath(length, offsetX, interpolation, shapePath)
                    }
                })
                .build()
            y = bubbleParam.location[1] - spacing - titleHeight
        } else {
            binding.triangleBottom.visibility = View.GONE
            val triangleSize = 8.dp
            radius = ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .setTopEdge(object: TriangleEdgeTreatment(triangleSize, false) {
                    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
                        // Distance from the left end of the top edge, past the corner
                        val offsetX = when (awayType) {
                            0 -> center
                            1 -> bubbleParam.viewWidth / 2f - 8.dp
                            2 -> bubbleWidth - 8.dp - bubbleParam.viewWidth / 2f
                            3 -> bubbleParam.location[0] + bubbleParam.viewWidth / 2f - screenSize[0] / 2f + bubbleWidth / 2f - 8.dp
                            else -> 0f
                        }
                        super.getEdgePath(length, offsetX, interpolation, shapePath)
                    }
                })
                .build()
            y = bubbleParam.location[1] + bubbleParam.viewHeight + spacing
        }
        val bg = MaterialShapeDrawable(radius).also { it.setTint(0xFF313030.toInt()) }
        binding.clBubble.background = bg

        val popWindow = PopupWindow(root, bubbleWidth, titleHeight, true).apply {
            isOutsideTouchable = true
            setOnDismissListener {
                listener.onBubbleDismiss()
            }
        }
        binding.clPinyin.setOnClickListener {
            listener.onPinyinClick()
        }
        // Each x matches its awayType, so the bubble lands where the triangle offsets above
        // assume.
        val x = when (awayType) {
            0 -> {
                bubbleParam.location[0] + bubbleParam.viewWidth / 2 - bubbleWidth / 2
            }
            1 -> {
                bubbleParam.location[0]
            }
            2 -> {
                bubbleParam.location[0] + bubbleParam.viewWidth - bubbleWidth
            }
            3 -> {
                (screenSize[0] - bubbleWidth) / 2
            }
            else -> 0
        }
        popWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, x, y)
        return popWindow
    }

    /**
     * popEntryBubble fires every callback, while popNoEntryBubble only fires onPinyinClick and
     * onBubbleDismiss.
     */
    interface EntryBubbleListener {
        fun onPinyinClick()
        fun onCollectClick()
        fun onCopyClick()
        fun onMoreClick()
        fun onBubbleDismiss()
    }
}
