package com.dradatec.hanbook.dictionary.widget.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.LayoutDictShowControlWindowBinding
import com.dradatec.hanbook.dictionary.databinding.LayoutDictTagBubbleBinding

internal object DictPopupHelper {
    /**
     * Shows the four-option visibility menu over targetView; each choice reports its code once and
     * closes the menu.
     */
    fun popShowControl(context: Context, targetView: View, position: Int, listener: ShowControlListener) {
        val popView =
            LayoutInflater.from(context).inflate(R.layout.layout_dict_show_control_window, null)
        val popBinding = LayoutDictShowControlWindowBinding.bind(popView)
        // position is the current mode and uses the same codes onItemSelect sends below; any other
        // value highlights no item.
        when (position) {
            1 -> {
                popBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close_white)
                popBinding.tvStatus.setText(R.string.dict_explain_hide_pinyin_simplify)
                popBinding.tvHidePY.setTextColor(0xFFFF3F24.toInt())
                popBinding.tvHidePY.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_core_check_mark_red, 0
                )
            }

            2 -> {
                popBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close_white)
                popBinding.tvStatus.setText(R.string.dict_explain_hide_eng_simplify)
                popBinding.tvHideEN.setTextColor(0xFFFF3F24.toInt())
                popBinding.tvHideEN.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_core_check_mark_red, 0
                )
            }

            3 -> {
                popBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_open_white)
                popBinding.tvStatus.setText(R.string.dict_explain_show_all_simplify)
                popBinding.tvShowAll.setTextColor(0xFFFF3F24.toInt())
                popBinding.tvShowAll.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_core_check_mark_red, 0
                )
            }

            0 -> {
                popBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close_white)
                popBinding.tvStatus.setText(R.string.dict_explain_hide_all_simplify)
                popBinding.tvHideAll.setTextColor(0xFFFF3F24.toInt())
                popBinding.tvHideAll.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_core_check_mark_red, 0
                )
            }
        }
        val popupWindow = PopupWindow(
            popView,
            206.dp.toInt(),
            215.dp.toInt(),
            true
        ).apply {
            // Focusable popup, so outside taps dismiss it.
            isOutsideTouchable = true
        }
        popBinding.tvHideAll.setOnClickListener {
            listener.onItemSelect(0)
            popupWindow.dismiss()
        }
        popBinding.tvHidePY.setOnClickListener {
            listener.onItemSelect(1)
            popupWindow.dismiss()
        }
        popBinding.tvHideEN.setOnClickListener {
            listener.onItemSelect(2)
            popupWindow.dismiss()
        }
        popBinding.tvShowAll.setOnClickListener {
            listener.onItemSelect(3)
            popupWindow.dismiss()
        }
        // Closes without calling onItemSelect.
        popBinding.dismissLayer.setOnClickListener {
            popupWindow.dismiss()
        }
        // The x offset lines the popup's right edge up with the target's right edge; -height moves
        // its top up to the target's top, so it covers the target.
        popupWindow.showAsDropDown(
            targetView,
            targetView.width - 206.dp.toInt(),
            -targetView.height
        )
    }

    /**
     * Shows the full part-of-speech name in a bubble pointing at the tag; bubbleParam gives the
     * tag's position, size and the room above it.
     */
    fun popTagBubble(
        context: Context,
        parentView: View,
        bubbleParam: BubbleParam,
        tag: String,
        listener: TagBubbleListener
    ) {
        val popView =
            LayoutInflater.from(context).inflate(R.layout.layout_dict_tag_bubble, null)
        val popBinding = LayoutDictTagBubbleBinding.bind(popView)
        // Unknown tags are shown as they are.
        val fullPos = POSUtils.getCompletePOS(tag).ifEmpty { tag }
        popBinding.tvBubble.text = fullPos
        // Width is the text width plus 32dp padding; height is fixed.
        val bubbleWidth =
            popBinding.tvBubble.paint.measureText(fullPos).toInt() + 32.dp.toInt()
        val bubbleHeight = 58.dp.toInt()
        val bubbleDelta = 4.dp.toInt() // 气泡三角和tag的间距

        val bubblePopupShapeModel: ShapeAppearanceModel
        val bubblePopupLeft: Float
        val bubblePopupTop: Int
        // Bubble plus gap does not fit in the room above the tag, so show it below with the
        // triangle on top. Otherwise show it above with the triangle at the bottom.
        if (bubbleHeight + bubbleDelta > bubbleParam.topSize) {
            popBinding.triangleBottom.visibility = View.GONE
            val baseLen = 8.dp
            bubblePopupShapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .setTopEdge(object : TriangleEdgeTreatment(baseLen, false) {
                    override fun getEdgePath(
                        length: Float,
                        center: Float,
                        interpolation: Float,
                        shapePath: ShapePath
                    ) {
                        val tagCenter = bubbleParam.location[0] + bubbleParam.viewWidth / 2F
                        // bubble is pinned to the tag's left edge, so keep the triangle above the tag
                        val triangleCenter =
                            if (tagCenter >= bubbleWidth / 2F) {
                                center
                            } else {
                                // Here the bubble's left edge is the tag's left edge, so aim at
                                // the tag's centre. The edge path starts after the 8dp corner,
                                // hence the subtraction.
                                bubbleParam.viewWidth / 2F - 8.dp
                            }
                        super.getEdgePath(length, triangleCenter, interpolation, shapePath)
                    }
                }).build()
            // The gap is measured from the tag's bottom edge.
            bubblePopupTop = bubbleParam.location[1] + bubbleParam.viewHeight + bubbleDelta
        } else {
            popBinding.triangleTop.visibility = View.GONE
            bubblePopupShapeModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .setBottomEdge(object : TriangleEdgeTreatment(8.dp, false) {
                    override fun getEdgePath(
                        length: Float,
                        center: Float,
                        interpolation: Float,
                        shapePath: ShapePath
                    ) {
                        val tagCenter = bubbleParam.location[0] + bubbleParam.viewWidth / 2F
                        val triangleCenter =
                            if (tagCenter >= bubbleWidth / 2F) {
                                center
                            } else {
                                // The bottom edge path runs right to left, so the tag's offset
                                // from the bubble's left is mirrored. Take off 8dp for the corner
                                // the edge starts after.
                                bubbleWidth - bubbleParam.viewWidth / 2F - 8.dp
                            }
                        super.getEdgePath(length, triangleCenter, interpolation, shapePath)
                    }
                }).build()
            // Puts the bubble's bottom bubbleDelta above the tag's top.
            bubblePopupTop = bubbleParam.location[1] - bubbleDelta - bubbleHeight
        }
        val bubbleShapeDrawable = MaterialShapeDrawable(bubblePopupShapeModel).apply {
            setTint(0xFF313030.toInt())
        }
        popBinding.tvBubble.background = bubbleShapeDrawable

        val popupWindow = PopupWindow(
            popView,
            bubbleWidth,
            bubbleHeight,
            true
        ).apply {
            isOutsideTouchable = true
        }
        // Fires on every dismissal, including outside touches.
        popupWindow.setOnDismissListener {
            listener.onBubbleDismiss()
        }
        // Centre the bubble on the tag unless its left edge would pass x=0. Example: tag at x=10
        // and 40 wide gives centre 30; with a bubble 200 wide, 30 < 100, so left is 10.
        if (bubbleParam.location[0] + bubbleParam.viewWidth / 2F >= bubbleWidth / 2F) {
            bubblePopupLeft = (bubbleParam.location[0] + bubbleParam.viewWidth / 2 - bubbleWidth / 2).toFloat()
        } else {
            bubblePopupLeft = bubbleParam.location[0].toFloat()
        }
        popupWindow.showAtLocation(
            parentView,
            0,
            bubblePopupLeft.toInt(),
            bubblePopupTop
        )
    }

    interface TagBubbleListener {
        fun onBubbleDismiss()
    }

    interface ShowControlListener {
        fun onItemSelect(position: Int)
    }

    interface EntryBubbleListener {
        fun onBubbleDismiss()
        fun onPinyinClick()
        fun onCollectClick()
        fun onCopyClick()
        fun onMoreClick()
    }
}
