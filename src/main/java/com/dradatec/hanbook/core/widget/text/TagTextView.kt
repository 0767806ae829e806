/*
 * Builds a text view whose content starts with rendered tag chips, followed by grey subject
 * strings and then body text in which link markers are replaced by their Han content and can be
 * made clickable. setTextAndTags first assembles one plain string in the order tags, subjects,
 * body, recording each link's character range in linkList. It then attaches spans by walking that
 * same order with a running character index. Each tag is drawn by an off-screen AppCompatTextView
 * into a bitmap through convertViewToBitmap and shown as a TagSpan.
 */
package com.dradatec.hanbook.core.widget.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import kotlin.text.Regex

class TagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Holds the spannable from the most recent setTextAndTags call; stays null until the first
     * call.
     */
    private var spanStr: SpannableString? = null
    /**
     * Matches markers of the form #$<Han characters>$<digits>$#; group 1 is the displayed content
     * and group 2 is the id.
     */
    private val linkRegex: Regex = Regex("#\\$(\\p{sc=Han}+)\\$(\\d+)\\$#")
    /**
     * Reused across calls, so it must be cleared before each rebuild.
     */
    private val linkList = ArrayList<LinkData>()

    fun setTextAndTags(
        text: CharSequence,
        tags: Array<String> = emptyArray(),
        subjects: Array<String> = emptyArray(),
        // 标签高度
        tagH: Int = (16).dp.toInt(),
        // 标签内边距
        tagPadding: Int = (8).dp.toInt(),
        // 标签文本颜色
        tagColor: Int = 0xFF585555.toInt(),
        // 标签大小
        tagSize: Float = 12f,
        // 标签背景色
        tagBgColor: Int = 0xFFF2F1F0.toInt(),
        // 标签背景圆角
        tagBgCornerSize: Float = (4).dp,
        // 标签偏移
        tagOffset: Int = (4).dp.toInt(),
        // 是否添加句子链接
        linkStyle: Boolean = false,
        // 链接颜色
        linkColor: Int = 0xFFFF3F24.toInt(),
        // 链接点击监听
        linkClickListener: LinkClickListener? = null,
        // 标签点击监听
        tagClickListener: TagClickListener? = null,
        // 选择哪个标签高亮
        tagSelectIndex: Int = -1
    ) {
        // Tags and subjects are appended first with no separators, so their characters start at
        // index 0 of the combined string.
        linkList.clear()
        val baseTags = StringBuilder()
        tags.forEach {
            baseTags.append(it)
        }
        subjects.forEach {
            baseTags.append(it)
        }

        val length = text.length
        var currentPosition = 0  // 当前处理的位置索引
        var matcher = linkRegex.find(text)
        // Each match copies the plain text before it, then only group 1, dropping the marker
        // syntax. For example, body "读#$书$12$#吧" with no tags becomes "读书吧", with link start 1 and
        // end 2.
        while (currentPosition < length && matcher != null) {
            val linkData = LinkData()
            linkData.content = matcher.groupValues[1]
            linkData.id = matcher.groupValues[2]
            baseTags.append(text, currentPosition, matcher.range.first)
            linkData.start = baseTags.length
            baseTags.append(matcher.groupValues[1])
            linkData.end = baseTags.length
            // Resumes copying just after the closing '#' of the match.
            currentPosition = matcher.range.last + 1
            linkList.add(linkData)
            matcher = matcher.next()
        }
        // 如果当前的匹配项结束后，剩余还有文本没有判断，则加进去
        if (currentPosition < length) {
            baseTags.append(text, currentPosition, length)
        }

        spanStr = SpannableString(baseTags)
        // Running x position handed to each TagData; it starts at tagOffset and grows by each
        // bitmap's width minus tagOffset. With tagOffset 4 and a first chip 40 wide, the bitmap is
        // 48 wide, TagData gets width 44 and offset 4, and the next offset is 48.
        var offset = tagOffset
        var curLength = 0
        tags.forEachIndexed { index, tag ->
            val tagTv = AppCompatTextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    tagH,
                )
                setPadding(tagPadding, 0, tagPadding, 0)
                gravity = Gravity.CENTER_VERTICAL
                // Matches none of the tags when tagSelectIndex is -1, its default.
                setTextColor(if (index == tagSelectIndex) Color.WHITE else tagColor)
                textSize = tagSize
                setTypeface(null, Typeface.BOLD)
                this.text = tag
                val shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(tagBgCornerSize)
                    .build()
                background = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    setTint(if (index == tagSelectIndex) Color.parseColor("#313030") else tagBgColor)
                }
            }
            val bitmap = convertViewToBitmap(tagTv, tagOffset, index == 0)
            val drawable = BitmapDrawable(resources, bitmap).apply {
                setBounds(0, 0, bitmap.width, bitmap.height)
            }
            val tagData = TagData(
                index,
                tag,
                bitmap.width - tagOffset,
                bitmap.height,
                offset
            )
            offset += bitmap.width - tagOffset
            val imageSpan = TagSpan(
                drawable,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    DynamicDrawableSpan.ALIGN_CENTER
                else
                    DynamicDrawableSpan.ALIGN_BASELINE,
                tagData,
                tagClickListener
            )
            val len = tag.length
            // The image span replaces exactly this tag's own characters, which sit at curLength
            // because tags lead the combined string.
            spanStr?.setSpan(
                imageSpan,
                curLength,
                curLength + len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            curLength += len
        }

        // Subjects follow the tags, so curLength continues from where the tag loop stopped.
        subjects.forEach {
            val len = it.length
            spanStr?.setSpan(
                ForegroundColorSpan(0xff959191.toInt()),
                curLength,
                curLength + len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            curLength += len
        }

        movementMethod = ClickableMovementMethod.getInstance()
        // Stops the pressed clickable span from being painted with a highlight.
        highlightColor = Color.TRANSPARENT

        // Link ranges were recorded against the combined string, so they already account for the
        // prepended tags and subjects.
        if (linkStyle && linkClickListener != null) {
            linkList.forEach {
                spanStr?.setSpan(
                    LinkClickSpan(linkColor, it, linkClickListener),
                    it.start,
                    it.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        setText(spanStr)
    }

    /**
     * The view is measured with unlimited width. Its height is EXACTLY the layout height when that
     * height is non-negative, and unspecified otherwise. Laying it out at (0,0) gives it real
     * width and height to size the bitmap. The bitmap gets offset extra pixels on the right, and
     * for the first tag also on the left, where the canvas translation shifts the drawing.
     */
    private fun convertViewToBitmap(view: View, offset: Int, offsetStart: Boolean): Bitmap {
        // 测量view
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(
                maxOf(view.layoutParams?.height ?: 0, 0),
                if ((view.layoutParams?.height ?: -1) >= 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED
            )
        )
        //布局位于（0，0）
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = Bitmap.createBitmap(
            view.width + offset + (if (offsetStart) offset else 0),
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        if (offsetStart)
            canvas.translate(offset.toFloat(), 0f)

        view.draw(canvas)

        return bitmap
    }

    /**
     * Returns null until setTextAndTags has been called.
     */
    fun getCurrentSpanStr() = spanStr
}
