/*
 * Supplies a custom load-more footer for a SmartRefreshLayout, built from its own inflated layout.
 * The refresh layout drives it through the RefreshFooter callbacks. Most callbacks only log their
 * arguments. onStartAnimator starts the loading animation and onFinish stops it, so the binding is
 * the only state they share.
 */
package com.dradatec.hanbook.core.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.binding.EagerViewBindingProperty
import com.dradatec.hanbook.core.binding.LazyViewBindingProperty
import com.dradatec.hanbook.core.binding.ViewBindingProperty
import com.dradatec.hanbook.core.databinding.ViewRefreshFooterBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class HanSmartRefreshFooter : ConstraintLayout, RefreshFooter {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Initializers and init blocks run in declaration order, so this inflation happens before
     * bindingDelegate is built. The edit-mode eager bind depends on that, because it needs the
     * children to exist already.
     */
    init {
        initView()
    }

    // The layout preview binds right away; at runtime the binding is created on first access.
    private val bindingDelegate: ViewBindingProperty<HanSmartRefreshFooter, ViewRefreshFooterBinding> =
        if (isInEditMode) {
            EagerViewBindingProperty(ViewRefreshFooterBinding.bind(this))
        } else {
            // Binding on first access defers looking up the children until they are used; bind
            // needs them in place, and the init block above inflates them first.
            LazyViewBindingProperty(ViewRefreshFooterBinding::bind)
        }

    private val TAG = HanSmartRefreshFooter::class.java.simpleName

    /**
     * Resolved through bindingDelegate, so at runtime the first read happens in onStartAnimator or
     * onFinish.
     */
    private val binding by bindingDelegate

    private fun initView() {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_refresh_footer, this)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        Log.d(TAG, "onStateChanged===>")
    }

    /**
     * The footer itself is the view the refresh layout places and measures; there is no separate
     * wrapped child.
     */
    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        Log.d(TAG, "getSpinnerStyle===>")
        // With Translate, the footer moves along with the content as it is pulled up, rather than
        // being stretched or fixed behind it.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
        Log.d(TAG, "setPrimaryColors===>")
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        Log.d(TAG, "onInitialized===> height:$height  maxDragHeight$maxDragHeight")
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        Log.d(
            TAG,
            "onMoving===> percent:$percent  offset:$offset  height:$height  maxDragHeight$maxDragHeight"
        )
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        Log.d(TAG, "onReleased===> height$height  maxDragHeight$maxDragHeight")
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        Log.d(TAG, "onStartAnimator===> height$height  maxDragHeight$maxDragHeight ")
        // The animation keeps playing until onFinish cancels it.
        binding.lavLoading.playAnimation()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        Log.d(TAG, "onFinish===> success  $success")

        // The check skips the cancel when nothing is running, for example when onFinish arrives
        // without a prior onStartAnimator.
        if (binding.lavLoading.isAnimating) {
            binding.lavLoading.cancelAnimation()
        }

        // The return value is the delay in milliseconds before the layout closes the footer. Zero
        // means it closes at once, without showing a finished state.
        return 0
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        Log.d(TAG, "onHorizontalDrag===>")
    }

    override fun isSupportHorizontalDrag(): Boolean {
        Log.d(TAG, "isSupportHorizontalDrag===>")
        return false
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Returning false reports that this footer does not show a no-more-data state; the flag
        // passed in is ignored.
        return false
    }
}
