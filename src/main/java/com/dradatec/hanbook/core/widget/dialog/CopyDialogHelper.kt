/*
 * Shows a fixed-size copy dialog and reports which copy option the user tapped. A layout is
 * inflated, its three option TextViews get rounded, tinted backgrounds, and a CommonDialog is
 * built around the view with both cancel flags turned off. Each option reports a numeric type to
 * the listener and then dismisses the dialog, while the close icon calls closeDialog instead.
 */
package com.dradatec.hanbook.core.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.dp

object CopyDialogHelper {

    fun showDialog(context: Context, copyActionListener: CopyActionListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_core_sentence_copy, null)
        // Every corner gets a radius of 20.dp.
        val model = ShapeAppearanceModel.builder()
            .setAllCornerSizes(20.dp)
            .build()
        val drawable = MaterialShapeDrawable(model).apply {
            setTint(0XFFF2F1F0.toInt())
        }
        view.findViewById<TextView>(R.id.tvCopyPY).background = drawable
        view.findViewById<TextView>(R.id.tvCopyAll).background = drawable
        view.findViewById<TextView>(R.id.tvCopyCN).background = drawable


        // This is declared before the builder so the click lambdas can capture it; create()
        // assigns it before show(), so it is set by the time any click runs.
        var dialog: CommonDialog? = null
        // The size is 327 by 248 dp, converted to Int pixels.
        dialog = CommonDialog.Builder(context)
            .setContentView(view)
            .setWidth(327.dp.toInt())
            .setHeight(248.dp.toInt())
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .setOnClickListener(R.id.tvCopyPY){
                // The numeric codes follow the interface comment: 0 for pinyin, 1 for all and 2
                // for Chinese characters.
                copyActionListener.onCopyClick(0)
                dialog?.dismiss()
            }
            .setOnClickListener(R.id.tvCopyAll){
                copyActionListener.onCopyClick(1)
                dialog?.dismiss()
            }
            .setOnClickListener(R.id.tvCopyCN) {
                copyActionListener.onCopyClick(2)
                dialog?.dismiss()
            }
            .setOnClickListener(R.id.ivClose){
                // Closing does not call onCopyClick, so listeners tell a close apart from a copy
                // choice.
                copyActionListener.closeDialog()
                dialog?.dismiss()
            }
            .create()

        dialog.show()

    }

    /**
     * Callers implement this to perform the copy and to react when the dialog is closed without a
     * choice.
     */
    interface CopyActionListener {
        fun onCopyClick(copyType: Int) // 0:拼音，1:全部，2:汉字

        fun closeDialog()
    }
}
