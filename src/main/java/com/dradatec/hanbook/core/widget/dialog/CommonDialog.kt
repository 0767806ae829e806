/*
 * Builds a title-less dialog from one content view or layout. The Builder collects settings in an
 * AlertController.AlertParams. create() makes the dialog, has the params configure its
 * AlertController, then sets cancel behaviour and listeners. Each setter returns the Builder, so
 * calls chain, and the last content setter wins.
 */
package com.dradatec.hanbook.core.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import com.dradatec.hanbook.core.R

/**
 * A dialog made of one content layout; built by [Builder], whose settings (AlertController.AlertParams)
 * are applied to the dialog and its window.
 */
class CommonDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {

    val alert: AlertController

    init {
        // The no-title feature must be requested before the window has content, so it comes first
        // in the constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The controller keeps the dialog and its window for params.apply in create().
        alert = AlertController(this, window!!)
    }

    class Builder @JvmOverloads constructor(context: Context, themeResId: Int = R.style.common_dialog) {

        private val params = AlertController.AlertParams(context, themeResId)

        fun setContentView(view: View) = apply {
            params.mView = view
            // Setting a view clears the layout id and the reverse, so only the last of the two
            // calls counts.
            params.mViewLayoutResId = 0
        }

        fun setContentView(@LayoutRes layoutResId: Int) = apply {
            params.mView = null
            params.mViewLayoutResId = layoutResId
        }

        fun setText(viewId: Int, text: CharSequence) = apply { params.mTextArray.put(viewId, text) }

        fun setOnClickListener(viewId: Int, listener: View.OnClickListener) =
            apply { params.mClickArray.put(viewId, listener) }

        fun setWidth(width: Int) = apply { params.mWidth = width }

        fun setHeight(height: Int) = apply { params.mHeight = height }

        fun setWidthAndHeight(width: Int, height: Int) = apply {
            params.mWidth = width
            params.mHeight = height
        }

        fun setCancelable(cancelable: Boolean) = apply { params.mCancelable = cancelable }

        fun setCancelableOnTouchOutside(cancelable: Boolean) = apply { params.mCancelableOnTouchOutside = cancelable }

        /**
         * Full width at the bottom of the screen; with [isAnimation] it slides in from the bottom.
         */
        fun formBottom(isAnimation: Boolean) = apply {
            // Without animation the dialog still sits full width at the bottom; only the slide
            // style is skipped.
            if (isAnimation) params.mAnimations = R.style.dialog_from_bottom_anim
            params.mGravity = Gravity.BOTTOM
            params.mWidth = ViewGroup.LayoutParams.MATCH_PARENT
        }

        fun forGravity(gravity: Int) = apply { params.mGravity = gravity }

        fun create(): CommonDialog {
            // Each call makes a new dialog, so one Builder can produce several dialogs with the
            // same settings.
            val dialog = CommonDialog(params.mContext, params.mThemeResId)
            params.apply(dialog.alert)
            dialog.setCancelable(params.mCancelable)
            // Touching outside cancels only when both settings are true; false in either turns it
            // off.
            dialog.setCanceledOnTouchOutside(params.mCancelable && params.mCancelableOnTouchOutside)
            dialog.setOnCancelListener(params.mOnCancelListener)
            dialog.setOnDismissListener(params.mOnDismissListener)
            dialog.setOnKeyListener(params.mOnKeyListener)
            return dialog
        }
    }
}
