/*
 * Stand-in for Tapadoo Alerter: a banner added at the top of the activity's decor view, showing a
 * title and text (or a custom layout) on a background colour, gone after a few seconds or when
 * swiped aside. One banner shows at a time.
 */
package com.tapadoo.alerter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.abs

class Alerter private constructor(private val activity: Activity, layoutId: Int) {
    private val banner = FrameLayout(activity)
    private val titleView = TextView(activity)
    private val textView = TextView(activity)

    /** The banner's content: the custom layout, or the title and text column. */
    val layoutContainer: View?

    init {
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        banner.setPadding(pad, pad, pad, pad)
        layoutContainer = if (layoutId != 0) {
            LayoutInflater.from(activity).inflate(layoutId, banner, false)
        } else {
            titleView.setTypeface(titleView.typeface, Typeface.BOLD)
            titleView.textSize = 16f
            textView.textSize = 14f
            LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                for (view in listOf(titleView, textView)) {
                    view.setTextColor(Color.WHITE)
                    view.visibility = View.GONE
                    addView(view)
                }
            }
        }
        banner.addView(layoutContainer)
    }

    /**
     * A banner whose colour is never set stays transparent here, while Alerter gives it a default
     * background colour.
     */
    fun setBackgroundColorInt(color: Int): Alerter = apply { banner.setBackgroundColor(color) }

    fun setTitle(title: CharSequence): Alerter = apply { fill(titleView, title) }

    fun setText(text: CharSequence): Alerter = apply { fill(textView, text) }

    private fun fill(view: TextView, text: CharSequence) {
        view.text = text
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** A sideways drag of more than a third of the banner's width dismisses it. */
    fun enableSwipeToDismiss(): Alerter = apply {
        banner.setOnTouchListener(object : View.OnTouchListener {
            private var downX = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> downX = event.rawX
                    MotionEvent.ACTION_MOVE -> v.translationX = event.rawX - downX
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                        if (abs(v.translationX) > v.width / 3f) dismiss() else v.translationX = 0f
                }
                return true
            }
        })
    }

    /**
     * The banner appears and leaves at once, with none of the slide-in and slide-out animation
     * that Alerter uses.
     */
    fun show() {
        current?.dismiss()
        val decor = activity.window.decorView as ViewGroup
        val top = ViewCompat.getRootWindowInsets(decor)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        banner.setPadding(banner.paddingLeft, banner.paddingTop + top, banner.paddingRight, banner.paddingBottom)
        decor.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        current = this
        Handler(Looper.getMainLooper()).postDelayed(::dismiss, DURATION)
    }

    private fun dismiss() {
        (banner.parent as? ViewGroup)?.removeView(banner)
        if (current === this) current = null
    }

    companion object {
        private const val DURATION = 3000L
        private var current: Alerter? = null

        @JvmStatic
        @JvmOverloads
        fun create(activity: Activity, layoutId: Int = 0): Alerter = Alerter(activity, layoutId)

        @JvmStatic
        @get:JvmName("isShowingProperty")
        val isShowing: Boolean
            get() = current != null

        @JvmStatic
        fun isShowing(): Boolean = isShowing
    }
}
