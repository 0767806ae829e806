/*
 * Builds and configures a dialog's content and window from collected settings. AlertParams gathers
 * the layout, texts, click listeners, visibilities and window options, and its apply() turns them
 * into a DialogViewHelper and pushes them onto an AlertController. The controller keeps that
 * helper and forwards each per-view call to it, so setViewHelper must run before any of those
 * calls. apply() does its work in a fixed order: content view, then texts, clicks and visibility,
 * then window gravity, animation and size.
 */
package com.dradatec.hanbook.core.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window

class AlertController(
    val dialog: CommonDialog,
    val window: Window
) {
    /**
     * Only setViewHelper assigns this, so calling setText, getView, setOnclickListener or setGone
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewHelper: DialogViewHelper

    fun setViewHelper(viewHelper: DialogViewHelper) {
        mViewHelper = viewHelper
    }

    fun setText(viewId: Int, text: CharSequence) {
        mViewHelper.setText(viewId, text)
    }

    /**
     * T is inferred at the call site, and the result is whatever the helper returns for that id,
     * possibly null.
     */
    fun <T : View> getView(viewId: Int): T? {
        return mViewHelper.getView(viewId)
    }

    fun setOnclickListener(viewId: Int, listener: View.OnClickListener) {
        mViewHelper.setOnclickListener(viewId, listener)
    }

    fun setGone(viewId: Int, visibility: Int) {
        mViewHelper.setGone(viewId, visibility)
    }

    /**
     * Each SparseArray holds at most one value per view id, so each view gets one text, one
     * listener and one visibility.
     */
    class AlertParams(
        var mContext: Context,
        var mThemeResId: Int
    ) {
        var mCancelable = true
        var mCancelableOnTouchOutside = true
        var mOnDismissListener: DialogInterface.OnDismissListener? = null
        var mOnCancelListener: DialogInterface.OnCancelListener? = null
        var mOnKeyListener: DialogInterface.OnKeyListener? = null
        /**
         * A value of 0 means no layout resource was given, leaving mView as the other way to
         * supply content.
         */
        var mViewLayoutResId = 0
        var mTextArray = SparseArray<CharSequence>()
        var mClickArray = SparseArray<View.OnClickListener>()
        var mVisibility = SparseArray<Int>()
        var mWidth = WRAP_CONTENT
        var mGravity = Gravity.CENTER
        var mHeight = WRAP_CONTENT
        /**
         * A value of 0 leaves the window's default animation, because apply skips
         * setWindowAnimations in that case.
         */
        var mAnimations = 0
        var mView: View? = null

        /**
         * 绑定和应用参数
         */
        fun apply(mAlert: AlertController) {
            // 应用参数

            var viewHelper: DialogViewHelper? = null
            if (mViewLayoutResId != 0) {
                viewHelper = DialogViewHelper(mContext, mViewLayoutResId)
            }
            // This is checked after the layout branch, so when both are set, mView wins and the
            // helper built from the layout is dropped.
            if (mView != null) {
                viewHelper = DialogViewHelper()
                viewHelper.contentView = mView
            }

            // This happens only when neither a layout id nor a view was supplied.
            if (viewHelper == null) {
                throw IllegalArgumentException("请设置布局setContentView()")
            }
            val contentView = viewHelper.contentView
            // A helper with a null contentView is still installed, but the dialog gets no content
            // view.
            if (contentView != null) {
                mAlert.dialog.setContentView(contentView)
            }

            // 2.1 设置操作
            mAlert.setViewHelper(viewHelper)
            // 2.2 设置文本

            var size = mTextArray.size()
            // These loops go through mAlert's forwarding methods, so they depend on setViewHelper
            // having run just above; keyAt and valueAt walk the entries in ascending id order.
            for (i in 0 until size) {
                val textViewId = mTextArray.keyAt(i)
                val text = mTextArray.valueAt(i)
                mAlert.setText(textViewId, text)
            }

            // 2.3 设置点击事件

            size = mClickArray.size()
            for (i in 0 until size) {
                val clickViewId = mClickArray.keyAt(i)
                val listener = mClickArray.valueAt(i)
                mAlert.setOnclickListener(clickViewId, listener)
            }

            // 2.4 设置显示与隐藏

            size = mVisibility.size()
            for (i in 0 until size) {
                val viewId = mVisibility.keyAt(i)
                val visibility = mVisibility.valueAt(i)
                mAlert.setGone(viewId, visibility)
            }

            // 3 设置window属性
            val window = mAlert.window
            // 3.1 设置对话框量的位置

            window.setGravity(mGravity)
            // 3.2 设置动画

            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations)
            }
            // 3.3 设置宽高

            val layoutParams = window.attributes
            // Both default to WRAP_CONTENT, so the window wraps its content unless a size was set.
            layoutParams.width = mWidth
            layoutParams.height = mHeight
            // The modified attributes are assigned back to the window so the new width and height
            // take effect.
            window.attributes = layoutParams
        }
    }
}
