/*
 * Provides a shared Activity base that sets up route injection, a window insets controller and
 * system bar sizing in onCreate. It then offers helpers for edge-to-edge and full-screen layouts,
 * a reusable loading dialog, application-scoped ViewModels and three placeholder views. The insets
 * controller created in onCreate is the shared state behind switchStatusBar and fullScreen, so
 * those helpers only act after super.onCreate has run. Bar heights arrive asynchronously through
 * an insets listener, which fills the public fields and then calls the overridable
 * onStatusBarObtain and onNavigationBarObtain hooks. Each placeholder is inflated into a
 * caller-given ConstraintLayout at most once per activity, guarded by its flag, and routes clicks
 * to an overridable callback.
 */
package com.dradatec.hanbook.core.base.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.base.interf.IActivity
import com.dradatec.hanbook.core.base.interf.IView
import com.dradatec.hanbook.core.widget.dialog.LoadingDialog

/**
 * Description: HanBook Activity 基类
 */
abstract class BaseActivity : AppCompatActivity, IActivity, IView {

    /** 加载框 */
    private var loadingDialog: LoadingDialog? = null

    /** APP 域的 ViewModelProvider */
    private var appProvider: ViewModelProvider? = null

    /** 状态栏和导航栏的控制器 */
    private var controller: WindowInsetsControllerCompat? = null

    /** 状态栏的高度 */
    @JvmField
    var statusBarHeight = 0

    /** 底部导航栏的高度 */
    var navigationBarHeight = 0

    /** 是否完成 NoContent Empty 视图添加 */
    @JvmField
    protected var isNoContentAdd = false

    /** 是否完成 NoNetwork Empty 视图添加 */
    @JvmField
    protected var isNoNetworkAdd = false

    /** 是否完成 NoVip Empty 视图添加 */
    @JvmField
    protected var isNoVipAdd = false


    /**
     * Root of the no-content placeholder, inflated by addNoContentEmpty; it is null until that
     * call and then kept so subclasses can show or hide it.
     */
    @JvmField
    protected var noContentEmpty: View? = null
    /**
     * Root of the no-network placeholder; it is null until addNoNetworkEmpty runs.
     */
    @JvmField
    protected var noNetworkEmpty: View? = null
    /**
     * Root of the no-VIP prompt; it is null until addNoVipView runs.
     */
    @JvmField
    protected var noVipView: View? = null

    // The same states in function form, as subclasses also read them.
    fun getStatusBarHeight() = statusBarHeight
    /**
     * Each flag becomes true at the start of its add call and is never reset here, so a second add
     * call on the same activity does nothing.
     */
    fun isNoContentAdd() = isNoContentAdd
    fun isNoNetworkAdd() = isNoNetworkAdd
    fun isNoVipAdd() = isNoVipAdd
    fun getNoContentEmpty() = noContentEmpty
    fun getNoNetworkEmpty() = noNetworkEmpty
    fun getNoVipView() = noVipView

    /**
     * The no-arg form leaves content setup to the subclass, for example through setContentView.
     */
    constructor() : super()

    /**
     * 用于继承父类的 constructor(contextLayoutId: Int)
     */
    constructor(contentLayoutId: Int) : super(contentLayoutId)


    // ======================================================================
    // 生命周期
    // ======================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the window and decor view exist before the controller and
        // insets listener are attached to them.
        super.onCreate(savedInstanceState)
        // Fills fields marked for ARouter injection from the launching intent before subclass
        // onCreate code reads them.
        ARouter.getInstance().inject(this)
        // Until this line the controller is null, so switchStatusBar and fullScreen called earlier
        // skip the controller steps without error.
        controller = WindowCompat.getInsetsController(window, window.decorView)

        // 检查系统栏高度
        checkSystemBarHeight()
    }


    // ======================================================================
    // IActivity 和 IView 两个接口的实现
    // ======================================================================

    override fun onStatusBarObtain(height: Int) {
    }

    /**
     * Called once, right after onStatusBarObtain, with the bottom inset read in the same pass; it
     * may be 0 when there is no bottom bar inset.
     */
    override fun onNavigationBarObtain(height: Int) {
    }

    /**
     * 禁用安卓动态字体大小
     *
     * 所有的sp类型的字体字号都不会进行放大。
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        // Any font scale other than 1 is replaced by a fresh default Configuration whose fontScale
        // is 1, so a user scale of 1.3 renders sp sizes as at 1.0. After the update the check
        // fails on later calls and the resources pass through unchanged.
        if (res.configuration.fontScale != 1f) {
            val newConfig = Configuration()
            newConfig.setToDefaults()
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun showLoading(message: String, cancelable: Boolean) {
        // One dialog is created lazily and reused, and every call rewrites message and cancelable
        // before showing, so the latest arguments win.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this)
        }
        loadingDialog?.apply {
            setMessage(message)
            setCancelAble(cancelable)
            show()
        }
    }

    override fun hideLoading() {
        // Does nothing if showLoading was never called, since the dialog is only created there.
        loadingDialog?.dismiss()
    }

    override fun setLoadCancelable(able: Boolean) {
        // Changes only an existing dialog; before the first showLoading it has no effect, and the
        // next showLoading overwrites it anyway.
        loadingDialog?.setCancelAble(able)
    }

    /**
     * 设置沉浸式
     *
     * @param lightStatusBar 是否改变状态栏字体颜色，true则字体变成黑色
     * @param includeNavigate 是否包含底部导航栏
     */
    fun edgeToEdge(
        lightStatusBar: Boolean = false,
        includeNavigate: Boolean = false,
    ) {
        // 过时属性 window.decorView.systemUiVisibility
        if (includeNavigate) {
            // Lets content draw behind both the status and navigation bars, so the subclass must
            // pad for them itself, for example with statusBarHeight and navigationBarHeight.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            // These flags extend content only under the status bar, while the navigation bar keeps
            // its own space; LAYOUT_STABLE keeps the reported insets steady when bars show or
            // hide.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // A transparent color makes the extended content visible under the status bar.
        window.statusBarColor = Color.TRANSPARENT // 过时属性 statusBarColor
        // Only switches to dark icons; passing false leaves the current appearance as it is rather
        // than forcing light icons.
        if (lightStatusBar) {
            switchStatusBar(true)
        }
    }

    /**
     * 改变状态栏字体颜色
     *
     * @param isLight 是否改变状态栏字体颜色，true则字体变成黑色，false字体变成灰白
     */
    fun switchStatusBar(isLight: Boolean) {
        // True gives dark status bar icons for light backgrounds; this has no effect while the
        // controller is still null before onCreate.
        controller?.isAppearanceLightStatusBars = isLight
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 状态栏颜色.
     */
    fun setStatusBarColor(@ColorInt color: Int = 0xFFF63D23.toInt()) {
        // The default literal is a Long in Kotlin because it exceeds Int.MAX_VALUE; toInt keeps
        // its 32 bits as an ARGB value with full alpha.
        window.statusBarColor = color // 过时属性 statusBarColor
    }

    /**
     * 设置全屏
     */
    fun fullScreen() {
        // 允许内容延伸至被摄像头切口遮挡的区域。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cutout mode field exists only from API 28 (P), hence the version check; below it
            // the window keeps its default cutout handling.
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // 设置内容延伸至系统栏下方。
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // 隐藏系统栏
        controller?.hide(WindowInsetsCompat.Type.systemBars())
        // 在屏幕边缘轻扫时临时显示系统栏（状态栏和导航栏），随后自动隐藏。
        controller?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * 检查系统栏的高度
     */
    private fun checkSystemBarHeight() {
        // The listener sits on the decor view and receives every insets dispatch until it removes
        // itself.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top and bottom of the systemBars insets give the status and navigation bar
            // heights in pixels.
            statusBarHeight = bars.top
            navigationBarHeight = bars.bottom
            // A 0 top inset keeps the listener attached, so the fields keep updating and the hooks
            // wait for a later pass with a real height.
            if (statusBarHeight > 0) {
                // Removing the listener before calling the hooks makes them fire once per
                // activity, even if they trigger another insets pass.
                v.setOnApplyWindowInsetsListener(null)
                onStatusBarObtain(statusBarHeight)
                onNavigationBarObtain(navigationBarHeight)
            }
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
    }


    // ======================================================================
    // 共用的 view model 相关方法
    // ======================================================================

    /**
     * 获取 APP 域的 ViewModel. 默认获取的 ViewModel 没有存储限制，不理会当前 Activity 的销毁和创建
     */
    protected fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T {
        // The provider is built once and cached; the casts throw ClassCastException if the
        // application is not a BaseApplication.
        if (appProvider == null) {
            appProvider = ViewModelProvider(
                (applicationContext as BaseApplication) as ViewModelStoreOwner, getApplication().let {
                    ViewModelProvider.AndroidViewModelFactory.getInstance(
                        it
                    )
                }
            )
        }
        // Instances are held in the store the application supplies rather than this activity's, so
        // this activity's destruction does not clear them, and repeated calls with the same class
        // return the stored instance.
        return appProvider!!.get(modelClass)
    }


    // ======================================================================
    // empty 数据添加相关的方法
    // ======================================================================

    /**
     * 添加 NoContentEmpty 视图
     *
     * @param parentView 所在布局
     * @param defaultConstraint 是否默认采用约束布局最大化高度和宽度的方式
     */
    protected fun addNoContentEmpty(parentView: ConstraintLayout, defaultConstraint: Boolean = true) {
        // The flag is set before inflation, so even if a later step throws, a repeat call returns
        // at once.
        if (isNoContentAdd) return
        isNoContentAdd = true
        noContentEmpty = LayoutInflater.from(this).inflate(
            R.layout.layout_empty_no_content, parentView, false
        )
        noContentEmpty?.apply {
            // The view is looked up before the root gets a new id; the click target is this child,
            // not the whole placeholder.
            val layer = findViewById<View>(R.id.refreshLayer)
            // ConstraintSet addresses views by id, and an inflated root may have none or share one
            // with another placeholder, so a fresh unique id is assigned before constraining.
            id = View.generateViewId()
            parentView.addView(this)
            if (defaultConstraint) {
                val layerSet = ConstraintSet()
                // The set is cloned after addView so it includes the new child; applyTo then
                // rewrites constraints for every child of parentView from this snapshot.
                layerSet.clone(parentView)
                // A size of 0 means match constraints, so with all four edges tied to id 0 (the
                // parent) the placeholder fills the whole layout.
                layerSet.constrainWidth(id, 0)
                layerSet.constrainHeight(id, 0)
                layerSet.connect(id, ConstraintSet.START, 0, ConstraintSet.START)
                layerSet.connect(id, ConstraintSet.END, 0, ConstraintSet.END)
                layerSet.connect(id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                layerSet.connect(id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                layerSet.applyTo(parentView)
            }
            layer.setOnClickListener {
                onEmptyRefresh()
            }
        }
    }

    /**
     * NoContentEmpty 刷新点击事件回调
     */
    override fun onEmptyRefresh() {
    }


    /**
     * 添加 NoNetworkEmpty 视图
     *
     * @param parentView 所在布局
     * @param defaultConstraint 是否默认采用约束布局最大化高度和宽度的方式
     */
    protected fun addNoNetworkEmpty(parentView: ConstraintLayout, defaultConstraint: Boolean = true) {
        // This is the same one-shot guard as the no-content view, with its own flag.
        if (isNoNetworkAdd) return
        isNoNetworkAdd = true
        noNetworkEmpty = LayoutInflater.from(this).inflate(
            R.layout.layout_empty_no_internet_connection, parentView, false
        )
        noNetworkEmpty?.apply {
            // Only the retry view is clickable here, not the whole placeholder.
            val retry = findViewById<View>(R.id.tvRetry)
            id = View.generateViewId()
            parentView.addView(this)
            if (defaultConstraint) {
                val layerSet = ConstraintSet()
                layerSet.clone(parentView)
                layerSet.constrainWidth(id, 0)
                layerSet.constrainHeight(id, 0)
                layerSet.connect(id, ConstraintSet.START, 0, ConstraintSet.START)
                layerSet.connect(id, ConstraintSet.END, 0, ConstraintSet.END)
                layerSet.connect(id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                layerSet.connect(id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                layerSet.applyTo(parentView)
            }
            retry.setOnClickListener {
                onNetErrorRefresh()
            }
        }
    }

    /**
     * NoNetworkEmpty 重试点击事件回调
     */
    override fun onNetErrorRefresh() {
    }


    /**
     * 添加 NoVipEmpty 视图，非Vip资源提示视图
     *
     * @param parentView 所在布局
     * @param defaultConstraint 是否默认采用约束布局最大化宽度并贴底的方式
     * @param title 提示标题，为空时使用布局中的默认标题
     */
    protected fun addNoVipView(parentView: ConstraintLayout, defaultConstraint: Boolean = true, title: String = "") {
        // The title is applied only on this first call; later calls with another title change
        // nothing.
        if (isNoVipAdd) return
        isNoVipAdd = true
        noVipView = LayoutInflater.from(this).inflate(
            R.layout.layout_core_no_permission, parentView, false
        )
        noVipView?.apply {
            val vipTitle = findViewById<TextView>(R.id.tvVipTitle)
            val clickView = findViewById<View>(R.id.tvGetVip)
            id = View.generateViewId()
            parentView.addView(this)
            if (defaultConstraint) {
                val layerSet = ConstraintSet()
                layerSet.clone(parentView)
                layerSet.constrainWidth(id, 0)
                // Unlike the other placeholders, height wraps content and only the bottom edge is
                // tied, so the prompt sits as a full-width strip at the bottom.
                layerSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
                layerSet.connect(id, ConstraintSet.START, 0, ConstraintSet.START)
                layerSet.connect(id, ConstraintSet.END, 0, ConstraintSet.END)
                layerSet.connect(id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                layerSet.applyTo(parentView)
            }
            // An empty title keeps the text defined in the layout.
            if (title.isNotEmpty()) vipTitle.text = title
            // Only the get-VIP view is wired; taps on the rest of the prompt do nothing here.
            clickView.setOnClickListener {
                onNoVipClick()
            }
        }
    }

    /**
     * NoVipClick 点击事件回调
     */
    override fun onNoVipClick() {
    }
}
