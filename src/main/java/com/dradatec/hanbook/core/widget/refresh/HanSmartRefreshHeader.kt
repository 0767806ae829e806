/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout. It inflates its own layout, changes
 * the title text as the refresh state changes, and runs a loading animation from the moment the
 * release animator starts until the refresh finishes. The refresh layout drives it only through
 * these callbacks: onStartAnimator plays the animation and onFinish cancels it. The binding is
 * resolved against the inflated layout, so the inflation in init must happen before the binding
 * property is set up.
 */
package com.dradatec.hanbook.core.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.binding.EagerViewBindingProperty
import com.dradatec.hanbook.core.binding.LazyViewBindingProperty
import com.dradatec.hanbook.core.databinding.ViewRefreshHeaderBinding
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class HanSmartRefreshHeader : ConstraintLayout, RefreshHeader {

    private val TAG = javaClass.simpleName

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * happens before the binding property below is created. In edit mode the eager binding binds
     * at once and needs the child views to exist already.
     */
    init {
        initView()
    }

    /**
     * 存放ViewBinding对象
     * */
    private val binding: ViewRefreshHeaderBinding by
        if (isInEditMode) {
            // If its a Preview, use a EagerViewBindingProperty
            EagerViewBindingProperty(ViewRefreshHeaderBinding.bind(this))
        } else LazyViewBindingProperty<ViewGroup, ViewRefreshHeaderBinding> { viewGroup: ViewGroup -> ViewRefreshHeaderBinding.bind(viewGroup) }

    /**
     * Every constructor runs the init block, so each instance inflates the layout exactly once,
     * whichever constructor is used.
     */
    constructor(context: Context) : super(context)


    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Passing this as the root attaches the layout's views directly under this ConstraintLayout,
     * which is where the binding looks them up.
     */
    private fun initView() {
        // 设置布局文件
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this)
    }

    /**
     * 1、刷新状态改变---->回调这个方法
     * 2、通过oldState和newState改变当前header的内容
     * @param refreshLayout 刷新布局控件
     * @param oldState 旧的刷新状态
     * @param newState 新的刷新状态
     * */
    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        Log.d(TAG, "onStateChanged===> oldState:$oldState  newState:$newState")
        /**
         * RefreshState.None              当前没有刷新
         * RefreshState.PullDownToRefresh 下拉开始刷新
         * RefreshState.ReleaseToRefresh  释放立即刷新
         * RefreshState.Refreshing        正在刷新
         * */
        when (newState) {
            // An idle header shows no text.
            RefreshState.None -> {
                binding.tvTitle.text = ""
            }
            RefreshState.PullDownToRefresh -> {
                binding.tvTitle.text = "下拉开始刷新"
            }
            RefreshState.ReleaseToRefresh -> {
                binding.tvTitle.text = "释放立即刷新"
            }
            // States not listed here fall to the empty branch and keep the last title shown.
            RefreshState.Refreshing -> {
                binding.tvTitle.text = "正在刷新"
            }
            else -> {}
        }
    }

    /***
     * 获取当前Header的真实视图（必须是自身或者内部视图）
     * */
    override fun getView(): View {
        // Returning this makes the whole ConstraintLayout the view that the refresh layout places
        // and moves.
        return this
    }

    /**
     * 设置本体样式：Translate 平移
     * */
    override fun getSpinnerStyle(): SpinnerStyle {
        // Translate makes the header slide along with the content as it is pulled, instead of
        // staying fixed behind it.
        return SpinnerStyle.Translate
    }

    /**
     * 刷新结束，结束一次刷新动画
     * @param success true表示刷新成功 false表示刷新失败
     * @return 延迟毫秒数，表示完成动画之后会延迟x毫秒再恢复到关闭的状态
     * */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        Log.d(TAG, "onFinish===> success  $success")

        // 判断动画是否在运行，如果在运行就结束动画
        if (binding.lavLoading.isAnimating) {
            // The animation is cancelled only if it is still running, so finishing twice or
            // finishing without a start does nothing.
            binding.lavLoading.cancelAnimation()
        }
        // Zero means the layout closes the header straight after finishing, with no pause to show
        // a result.
        return 0
    }

    /**
     * 手指释放时触发
     * @param height
     * @param maxDragHeight
     * */
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        Log.d(TAG, "onReleased===> height$height  maxDragHeight$maxDragHeight")
    }

    /**
     * 释放后动画开始时触发（在这里启动视图的动画）
     * @param height
     * @param maxDragHeight
     * */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // The loading animation starts only after release, not during the drag, and stays running
        // until onFinish cancels it.
        Log.d(TAG, "onStartAnimator===> height$height  maxDragHeight$maxDragHeight ")
        // 播放动画
        binding.lavLoading.playAnimation()
    }

    /**
     * 设置主题颜色
     * @param colors first color 为背景色，second color 为前景色
     * */
    override fun setPrimaryColors(vararg colors: Int) {
        // The colors passed in are ignored, so the header keeps the colors from its own layout.
        Log.d(TAG, "setPrimaryColors===>")
    }

    /**
     * @param kernel RefreshLayout 的处理核心，可用来去设置属性，执行动画
     * @param height RefreshHeader的高度/RefreshFooter的高度
     * @param maxDragHeight 拉动Header或Footer的最大高度（用户拉动的距离不一定等于RefreshHeader的高度或者RefreshFooter的高度）
     * */
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        // Only logs; the kernel is not kept, so this header never drives the refresh layout
        // itself.
        Log.d(TAG, "onInitialized===> height:$height  maxDragHeight$maxDragHeight")
    }

    /**
     * 拖动Header时触发，这里不做处理
     * @param percent 拖动Header/Footer距离 与 Header/Footer高度的百分比
     * @param offset 拖动Header/Footer的实际像素
     * @param height Header/Footer的高度
     * @param maxDragHeight 拖动到最大高度的像素
     * */
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    /**
     * @return 是否支持水平拖动方块进行二次弹跳
     * */
    override fun isSupportHorizontalDrag(): Boolean {
        // Returning false reports that this header does not support horizontal dragging.
        return false
    }

    /**
     * 水平拖动进行二次弹跳
     * @param percentX 横向拖动距离与控件宽度百分比
     * @param offsetX 横向拖动距离
     * @param offsetMax 横向最大拖动距离
     * */
    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
        // Only logs; the drag values are not used.
        Log.d(TAG, "onHorizontalDrag===>")
    }
}
