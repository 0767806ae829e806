/*
 * Builds two small dark popup bubbles with rounded corners and a triangular arrow: an option
 * bubble with two checkboxes shown above a target view, and an exit/continue bubble dropped below
 * an anchor. Each method inflates and binds a layout, paints its background with a
 * MaterialShapeDrawable, then opens a focusable PopupWindow that an outside touch dismisses. The
 * option bubble keeps its two flags in local variables captured by the click lambdas, so its
 * dismiss callback reports the last toggled values.
 */
package com.dradatec.hanbook.study.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.LayoutSpeakingCardExitBubbleBinding
import com.dradatec.hanbook.study.databinding.LayoutStudyCardOptionBubbleBinding

object StudyPopupHelper {

    /**
     * Both callbacks run only after the bubble has been dismissed.
     */
    interface ExitBubbleListener {
        fun onExitClick()

        fun onContinueClick()
    }

    /**
     * The two click callbacks get the new value after each toggle, and the dismiss callback gets
     * the final pair.
     */
    interface StudyCardOptionListener {
        fun onHidePinYinClick(hidePinyin: Boolean)
        fun onHideExplainClick(hideExplain: Boolean)
        fun onStudyCardOptionDismiss(hidePinyin: Boolean, hideExplain: Boolean)
    }

    /**
     * Returns the shown window so the caller can dismiss it, and the initial check icons mirror
     * the passed flags.
     */
    @SuppressLint("InflateParams")
    fun studyCardOptionBubble(
        context: Context,
        targetView: View,
        isHidePinyin: Boolean,
        isHideExplain: Boolean,
        listener: StudyCardOptionListener
    ): PopupWindow {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_study_card_option_bubble, null)
        val binding = LayoutStudyCardOptionBubbleBinding.bind(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val contentW = view.measuredWidth
        val contentH = view.measuredHeight

        var hidePinyinFlag = isHidePinyin
        var hideExplainFlag = isHideExplain

        if (hidePinyinFlag) {
            binding.imgHidePinyinCheck.setImageResource(R.drawable.ic_study_check_popup_checked)
        } else {
            binding.imgHidePinyinCheck.setImageResource(R.drawable.ic_study_check_popup_normal)
        }

        if (hideExplainFlag) {
            binding.imgHideExplainCheck.setImageResource(R.drawable.ic_study_check_popup_checked)
        } else {
            binding.imgHideExplainCheck.setImageResource(R.drawable.ic_study_check_popup_normal)
        }

        // Tapping the label runs the icon's listener, so the label and the icon toggle the same
        // flag through one path.
        binding.tvHidePinyin.setOnClickListener {
            binding.imgHidePinyinCheck.callOnClick()
        }
        // Flips the flag, swaps the icon and reports the new value; for example, starting from
        // true, one tap sends false.
        binding.imgHidePinyinCheck.setOnClickListener {
            hidePinyinFlag = !hidePinyinFlag
            if (hidePinyinFlag) {
                binding.imgHidePinyinCheck.setImageResource(R.drawable.ic_study_check_popup_checked)
            } else {
                binding.imgHidePinyinCheck.setImageResource(R.drawable.ic_study_check_popup_normal)
            }
            listener.onHidePinYinClick(hidePinyinFlag)
        }

        binding.tvHideExplain.setOnClickListener {
            binding.imgHideExplainCheck.callOnClick()
        }

        binding.imgHideExplainCheck.setOnClickListener {
            hideExplainFlag = !hideExplainFlag
            if (hideExplainFlag) {
                binding.imgHideExplainCheck.setImageResource(R.drawable.ic_study_check_popup_checked)
            } else {
                binding.imgHideExplainCheck.setImageResource(R.drawable.ic_study_check_popup_normal)
            }
            listener.onHideExplainClick(hideExplainFlag)
        }

        val bubbleW = 122.dp.toInt()

        // Read once here and captured by the edge treatment, so the target must already be laid
        // out; a width of 0 puts the arrow at the start of the edge.
        val arrowOffsetX = (targetView.width / 2f)

        val shape = ShapeAppearanceModel.builder()
            .setAllCornerSizes(8.dp)
            .setBottomEdge(object : TriangleEdgeTreatment(8.dp, false) {
                override fun getEdgePath(
                    length: Float,
                    center: Float,
                    interpolation: Float,
                    shapePath: ShapePath
                ) {
                    // Arrow is placed at half the target view's width instead of the edge center
                    super.getEdgePath(
                        length,
                        arrowOffsetX,
                        interpolation,
                        shapePath
                    )
                }
            })
            .build()
        val shapeDrawable = MaterialShapeDrawable(shape)
        shapeDrawable.setTint(0xFF313030.toInt())
        binding.ctlBubble.background = shapeDrawable

        val popupW = bubbleW
        val popupH = ViewGroup.LayoutParams.WRAP_CONTENT

        // The focusable window takes touch input, and together with isOutsideTouchable a tap
        // outside dismisses it and fires the dismiss listener.
        val window = PopupWindow(view, popupW, popupH, true)
        window.isOutsideTouchable = true

        // Reports both flags together on every dismissal, whether or not either was toggled.
        window.setOnDismissListener {
            listener.onStudyCardOptionDismiss(hidePinyinFlag, hideExplainFlag)
        }

        // measure(0,0) uses the UNSPECIFIED mode, so this is the content's natural height, which
        // is needed to lift the popup above the target.
        window.contentView.measure(0,0)
        val contentHeight = window.contentView.measuredHeight

        // The y offset lifts the popup from below the target to above it with an 8dp gap. The x
        // offset centres the bubble on the target and then shifts it 26dp left; for example, at
        // density 1 with a 60px target, (122-60)/2+26 = 57, so xoff is -57.
        window.showAsDropDown(
            targetView,
            -((bubbleW - targetView.width) / 2 + 26.dp.toInt()),
            -(contentHeight + 8.dp.toInt() + targetView.height)
        )

        return window
    }

    /**
     * Returns nothing, so the bubble closes only through its buttons or an outside touch.
     */
    fun popExitBubble(context: Context, anchor: View, listener: ExitBubbleListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_speaking_card_exit_bubble, null)
        val binding = LayoutSpeakingCardExitBubbleBinding.bind(view)

        val shape = ShapeAppearanceModel.builder()
            .setAllCornerSizes(8.dp)
            .setTopEdge(object : TriangleEdgeTreatment(8.dp, false) {
                override fun getEdgePath(
                    length: Float,
                    center: Float,
                    interpolation: Float,
                    shapePath: ShapePath
                ) {
                    // The arrow sits at a fixed 12dp along the top edge rather than at its centre.
                    super.getEdgePath(
                        length,
                        12.dp,
                        interpolation,
                        shapePath
                    )
                }
            })
            .build()

        val bubbleDrawable = MaterialShapeDrawable(shape)
        bubbleDrawable.fillColor = ColorStateList.valueOf(0xFF313030.toInt())
        binding.buttonLayer.background = bubbleDrawable

        val popWidth = 134.dp.toInt()
        val popHeight = 98.dp.toInt()
        // Uses a fixed 134x98dp size with no measuring, so the layout must fit those bounds.
        val popupWindow = PopupWindow(view, popWidth, popHeight, true).apply {
            isOutsideTouchable = true
        }
        // The window is dismissed before the listener runs, so the callback always sees the popup
        // closed.
        binding.tvContinue.setOnClickListener {
            popupWindow.dismiss()
            listener.onContinueClick()
        }
        binding.tvExit.setOnClickListener {
            popupWindow.dismiss()
            listener.onExitClick()
        }

        // Places the bubble 4dp below the anchor and shifts it 8dp to the left.
        popupWindow.showAsDropDown(anchor, -8.dp.toInt(), 4.dp.toInt())
    }
}
