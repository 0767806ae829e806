/*
 * Shows a fixed-size loading dialog with a Lottie animation and an optional message. The content
 * view, its children and the CommonDialog are each built lazily on first use. show and dismiss
 * check isShowing first, so repeated calls are harmless, and they start and stop the animation
 * together with the dialog.
 */
package com.dradatec.hanbook.core.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.getDp

/**
 * The constructor is private, so instances come only from create.
 */
class LoadingDialog private constructor(private val context: Context) {
    /**
     * The dialog is built the first time show, dismiss or setCancelAble runs. It is fixed at 160
     * by 100 dp and ignores outside touches.
     */
    private val mCommonDialog: CommonDialog by lazy {
        CommonDialog.Builder(context, R.style.loading_dialog)
            .setContentView(contentView)
            .setWidthAndHeight(160.getDp().toInt(), 100.getDp().toInt())
            .setCancelableOnTouchOutside(false)
            .create()
    }

    private val contentView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
    }

    private val titleTv: TextView by lazy {
        contentView.findViewById(R.id.dialog_tv)
    }

    private val lavLoading: LottieAnimationView by lazy {
        contentView.findViewById(R.id.lavLoading)
    }

    fun show() {
        if (mCommonDialog.isShowing) {
            return
        }
        // The rounded background, with 10 dp corners, is rebuilt and reassigned on every show.
        val shapePathModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(10.getDp())
            .build()
        val shapeDrawable = MaterialShapeDrawable(shapePathModel)
        shapeDrawable.setTint(-870244063)
        contentView.background = shapeDrawable
        mCommonDialog.show()
        lavLoading.playAnimation()
    }

    /**
     * This inflates only the content view, not the dialog, so it can be called before show.
     */
    fun setMessage(message: String) {
        titleTv.text = message
    }


    /**
     * Calling this before anything has shown the dialog still creates it, then returns because it
     * is not showing.
     */
    fun dismiss() {
        if (!mCommonDialog.isShowing) {
            return
        }
        lavLoading.cancelAnimation()
        mCommonDialog.dismiss()
    }

    fun setCancelAble(canCancel: Boolean) {
        mCommonDialog.setCancelable(canCancel)
    }

    companion object {
        fun create(context: Context): LoadingDialog {
            return LoadingDialog(context)
        }
    }
}
