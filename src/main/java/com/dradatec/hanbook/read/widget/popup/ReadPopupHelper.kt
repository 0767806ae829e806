/*
 * Builds and shows the read screen's tip bubbles as focusable PopupWindows anchored to a target
 * view. Each method inflates a layout, sets the tip text and installs a touch interceptor. When a
 * finger lifts, the interceptor checks the raw screen point against the on-screen rectangles of
 * one or more views. A hit goes to the caller's listener; a miss dismisses the popup. Every
 * dismissal reaches the listener's dismiss callback, and the window is returned to the caller.
 */
package com.dradatec.hanbook.read.widget.popup

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.databinding.LayoutReadTipsBubbleBinding

/**
 * Tip bubbles shown on the read screen.
 */
object ReadPopupHelper {
  private val TAG: String = ReadPopupHelper::class.java.getSimpleName()
  /**
   * Shows a bubble above targetView. standardView and voiceView serve only as tap areas, and their
   * screen positions are read when the tap happens, not when the bubble opens.
   */
  fun popReadBubble(context: Context, targetView: View, standardView: View, voiceView: View,
                    tip: String, isEvaluating: Boolean,
                    listener: ReadPopupListener): PopupWindow {
    val layoutInflater = LayoutInflater.from(context)
    val view = layoutInflater.inflate(R.layout.layout_read_tips_bubble, null)
    val binding: LayoutReadTipsBubbleBinding = LayoutReadTipsBubbleBinding.bind(view)
    binding.tvTips.setText(tip)
    val builder = ShapeAppearanceModel.builder()
    builder.setAllCornerSizes(getDp(8))
    // Rounded corners plus a triangle on the bottom edge; false makes the triangle point outward,
    // toward the view below the bubble.
    builder.setBottomEdge(TriangleEdgeTreatment(getDp(8), false))
    val shapeAppearanceModel = builder.build()
    val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
    materialShapeDrawable.setTint(-0xd0e10)
    binding.ctlBubble.setBackground(materialShapeDrawable)
    // The final true makes the window focusable, so it takes focus while shown.
    val popupWindow = PopupWindow(view, ConstraintLayout.LayoutParams.WRAP_CONTENT,
      ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
    popupWindow.setOutsideTouchable(true)
    // Sees each touch on the window, but only ACTION_UP triggers hit-testing; every other action
    // is consumed without effect.
    popupWindow.setTouchInterceptor(OnTouchListener { v, event ->
      if (event.getAction() == MotionEvent.ACTION_UP) {
        val x = event.getRawX().toInt()
        val y = event.getRawY().toInt()
        val location = IntArray(2)
        // getRawX/getRawY are screen coordinates, so each area is built from the view's on-screen
        // location rather than its position in its parent.
        targetView.getLocationOnScreen(location) // get click area
        val clickArea = Rect(location[0], location[1], location[0] + targetView.getWidth(),
          location[1] + targetView.getHeight())
        var matched = false
        // The three checks are independent: overlapping views fire every matching callback, and
        // any match leaves the popup open.
        if (clickArea.contains(x, y)) {
          if (isEvaluating) {
            listener.onStopReadClick()
          } else {
            listener.onReadClick()
          }
          Log.d(TAG, "click:read")
          matched = true
        }
        val locationStandard = IntArray(2)
        standardView.getLocationOnScreen(locationStandard) // get click area
        val clickAreaStandard = Rect(locationStandard[0], locationStandard[1],
          locationStandard[0] + standardView.getWidth(), locationStandard[1] + standardView.getHeight())
        if (clickAreaStandard.contains(x, y)) {
          listener.onStandardClick()
          Log.d(TAG, "click:standard")
          matched = true
        }
        val voicePart = IntArray(2)
        voiceView.getLocationOnScreen(voicePart) // get click area
        val voiceClickArea = Rect(voicePart[0], voicePart[1], voicePart[0] + voiceView.getWidth(),
          voicePart[1] + voiceView.getHeight())
        if (voiceClickArea.contains(x, y)) {
          listener.onVoiceClick()
          Log.d(TAG, "click:voice")
          matched = true
        }
        if (!matched) {
          Log.d(TAG, "click nothing :dismiss")
          popupWindow.dismiss()
        }
      }
      // Returning true consumes every touch, so the bubble's own child views never receive it; a
      // tap on the bubble outside all three areas dismisses it.
      true
    })
    // Fires on every dismissal, including the dismiss() call in the interceptor.
    popupWindow.setOnDismissListener(PopupWindow.OnDismissListener { listener.onReadPopupDismiss() })
    val distanceTop = getDp(52).toInt()
    val widthDp = getDp(200).toInt()
    // Example: if getDp(200) gives 400, target width is 100, height 80 and getDp(52) gives 104,
    // the offsets are x = -(400-100)/2 = -150 and y = -(80+104) = -184. A 400-wide bubble is then
    // centered horizontally on the target, with its top 104 above the target's top.
    popupWindow.showAsDropDown(targetView, -(widthDp - targetView.getWidth()) / 2,
      -(targetView.getHeight() + distanceTop))
    return popupWindow
  }

  /**
   * Shows the share tip below targetView with a single tap area; unlike the other two bubbles, no
   * shaped background is applied in code.
   */
  fun popReadResultShareBubble(context: Context, targetView: View, tip: String,
                               listener: ReadResultPopupListener): PopupWindow {
    val layoutInflater = LayoutInflater.from(context)
    val view = layoutInflater.inflate(R.layout.layout_read_result_share_tips_bubble, null)
    val binding: LayoutReadTipsBubbleBinding = LayoutReadTipsBubbleBinding.bind(view)
    binding.tvTips.setText(tip)
    val popupWindow = PopupWindow(view, ConstraintLayout.LayoutParams.WRAP_CONTENT,
      ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
    popupWindow.setOutsideTouchable(true)
    popupWindow.setTouchInterceptor(OnTouchListener { v, event ->
      if (event.getAction() == MotionEvent.ACTION_UP) {
        val x = event.getRawX().toInt()
        val y = event.getRawY().toInt()
        val location = IntArray(2)
        targetView.getLocationOnScreen(location) // get click area
        val clickArea = Rect(location[0], location[1], location[0] + targetView.getWidth(),
          location[1] + targetView.getHeight())
        var matched = false
        // A tap on the target calls onShareAreaClick and leaves the popup open; anything else
        // dismisses it.
        if (clickArea.contains(x, y)) {
          listener.onShareAreaClick()
          Log.d(TAG, "click:share")
          matched = true
        }
        if (!matched) {
          Log.d(TAG, "click nothing :dismiss")
          popupWindow.dismiss()
        }
      }
      true
    })
    popupWindow.setOnDismissListener(PopupWindow.OnDismissListener { listener.onSharePopupDismiss() })
    popupWindow.showAsDropDown(targetView,
      -(getDp(200).toInt() - targetView.getMeasuredWidth()), getDp(11).toInt())
    return popupWindow
  }

  /**
   * Same styling and tap handling as popReadBubble, but with only the target as a tap area. Its
   * placement uses a fixed 84 size instead of the target's measured dimensions.
   */
  fun popReadSingleBubble(context: Context, targetView: View, tip: String, isEvaluating: Boolean,
                          listener: ReadSinglePopupListener): PopupWindow {
    val layoutInflater = LayoutInflater.from(context)
    val view = layoutInflater.inflate(R.layout.layout_read_single_tips_bubble, null)
    val binding: LayoutReadTipsBubbleBinding = LayoutReadTipsBubbleBinding.bind(view)
    binding.tvTips.setText(tip)
    val builder = ShapeAppearanceModel.builder()
    builder.setAllCornerSizes(getDp(8))
    builder.setBottomEdge(TriangleEdgeTreatment(getDp(8), false))
    val shapeAppearanceModel = builder.build()
    val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
    materialShapeDrawable.setTint(-0xd0e10)
    binding.ctlBubble.setBackground(materialShapeDrawable)
    val popupWindow = PopupWindow(view, ConstraintLayout.LayoutParams.WRAP_CONTENT,
      ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
    popupWindow.setOutsideTouchable(true)
    popupWindow.setTouchInterceptor(OnTouchListener { v, event ->
      if (event.getAction() == MotionEvent.ACTION_UP) {
        val x = event.getRawX().toInt()
        val y = event.getRawY().toInt()
        val location = IntArray(2)
        targetView.getLocationOnScreen(location) // get click area
        val clickArea = Rect(location[0], location[1], location[0] + targetView.getWidth(),
          location[1] + targetView.getHeight())
        var matched = false
        if (clickArea.contains(x, y)) {
          // isEvaluating is fixed when the popup is created, so later changes in state do not
          // switch which callback a tap fires.
          if (isEvaluating) {
            listener.onReadStopClick()
          } else {
            listener.onReadClick()
          }
          Log.d(TAG, "click:read")
          matched = true
        }
        if (!matched) {
          Log.d(TAG, "click nothing :dismiss")
          popupWindow.dismiss()
        }
      }
      true
    })
    popupWindow.setOnDismissListener(PopupWindow.OnDismissListener { listener.onReadSinglePopupDismiss() })
    val distanceTop = getDp(52).toInt()
    val widthDp = getDp(200).toInt()
    val showingPix = getDp(84).toInt()
    // Example: with getDp giving 400, 168 and 104 for 200, 84 and 52, the offsets are x =
    // -(400-168)/2 = -116 and y = -(168+104) = -272.
    popupWindow.showAsDropDown(targetView, -(widthDp - showingPix) / 2,
      -(showingPix + distanceTop))
    return popupWindow
  }

  /**
   * Callbacks for popReadBubble. onStopReadClick or onReadClick is chosen by that call's
   * isEvaluating flag, and onReadPopupDismiss runs on every dismissal.
   */
  interface ReadPopupListener {
    fun onStopReadClick()
    fun onReadClick()
    fun onVoiceClick()
    fun onStandardClick()
    fun onReadPopupDismiss()
  }

  /**
   * Callbacks for popReadResultShareBubble; onSharePopupDismiss runs on every dismissal, including
   * a dismissal after a missed tap.
   */
  interface ReadResultPopupListener {
    fun onSharePopupDismiss()
    fun onShareAreaClick()
  }

  /**
   * Callbacks for popReadSingleBubble; onReadStopClick replaces onReadClick when isEvaluating was
   * true at creation.
   */
  interface ReadSinglePopupListener {
    fun onReadClick()
    fun onReadStopClick()
    fun onReadSinglePopupDismiss()
  }
}
