/*
 * Shows a web page in a WebView that is built in code, using the URL and the feedback flag held in
 * webUrl and showFeedback. onCreate tints the title bar from the URL and builds the WebView. It
 * then copies app cookies into CookieManager, subscribes to shared view-model events, and loads
 * the decoded URL with custom headers. webErrorType and webProgress are shared by the two client
 * classes. The WebViewClient records network errors, and the WebChromeClient hides the loading and
 * error views at 100% only when no error was recorded.
 */
package com.dradatec.hanbook.main.ui.view

import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.CookieJarImpl
import com.dradatec.hanbook.core.lib.network.HanCookieStore
import com.dradatec.hanbook.core.route.LinkProtocol
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.route.WebActionInterface
import com.dradatec.hanbook.core.route.WebAppInterface
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.ActivityMainWebviewBinding
import java.util.HashMap
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.MAIN_WEB)
class WebViewActivity : BaseActivity(R.layout.activity_main_webview), WebActionInterface {
    /**
     * Filled from the webUrl intent extra and still percent-encoded until createWebView decodes
     * it. An empty value makes loadUrl finish the activity.
     */
    @JvmField
    var webUrl = ""

    @JvmField
    var showFeedback = false

    private lateinit var webView: WebView
    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * 0 means no error. onReceivedError sets 1 for host-lookup, connect or timeout failures on the
     * main frame, and only onNetErrorRefresh sets it back to 0.
     */
    private var webErrorType = 0

    /**
     * Holds the last reported progress, so completion handling runs only when progress moves to
     * 100 from another value.
     */
    private var webProgress = 0

    private val binding: ActivityMainWebviewBinding by viewBindingActivity { activity ->
        ActivityMainWebviewBinding.bind(findRootView(activity))
    }

    /**
     * Sent as Referer. loadUrl sets it to webUrl first, so the first request names its own URL.
     */
    private var prePageUrl = ""

    private val cookieManager = CookieManager.getInstance()
    private val cookieJar = CookieJarImpl(HanCookieStore())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleTitle()
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initView()
        initObserve()
        loadUrl()
    }

    override fun onBackPressed() {
        binding.comnTitleBar.tvBack.callOnClick()
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }

    /**
     * 网络错误重试
     */
    override fun onNetErrorRefresh() {
        // Clearing both fields lets the next 100% progress run the success branch of
        // MyWebChromeClient and hide the no-network view.
        webErrorType = 0
        webProgress = 0
        webView.reload()
    }

    /**
     * 处理标题栏颜色
     */
    private fun handleTitle() {
        // webUrl is still encoded here, because createWebView decodes it only later. For
        // navBgColor=1A2B3C the color becomes #FF1A2B3C, which is fully opaque.
        val tintColor = Uri.parse(Uri.decode(webUrl)).getQueryParameter("navBgColor")
        if (tintColor == null) {
            setStatusBarColor(0xFFF63D23.toInt())
        } else {
            val color = Color.parseColor("#FF$tintColor")
            binding.comnTitleBar.comnLayout.setBackgroundColor(color)
            setStatusBarColor(color)
        }
    }

    private fun initView() {
        createWebView()
        // Runs after createWebView because it hands the WebView to CookieManager and sets cookies
        // against the decoded webUrl.
        handleWebCookie()

        binding.mbtFeedback.setOnClickListener { NavigationUtils.goFeedBackActivity() }

        binding.comnTitleBar.tvBack.setOnClickListener {
            if (webView.canGoBack()) webView.goBack() else finish()
        }

        binding.comnTitleBar.ivClose.setOnClickListener { finish() }
    }

    private fun initObserve() {
        // A user-info change copies the cookies again and reloads. If userInfo already holds a
        // value, LiveData delivers it once the activity starts, which also triggers a reload.
        sharedViewModel.userInfo.observe(this){
            handleWebCookie()
            webView.reload()
        }

        /**
         * 刷新H5提交问题
         */
        sharedViewModel.eventRefreshWebView.observe(this){
            // Reloads only when the already decoded webUrl equals the feedback page address.
            if (webUrl == "${AppConfig.h5URL}app/feedback") webView.reload()
        }
    }

    private fun createWebView() {
        webView = WebView(BaseApplication.instance())
        val set = ConstraintSet()
        webView.id = View.generateViewId()
        // Height 0 lets the constraints below size the view, from the title bar's bottom to the
        // container's bottom.
        webView.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
        val clWebContainer = binding.clWebContainer
        clWebContainer.addView(webView)
        set.clone(binding.clWebContainer)
        set.connect(webView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.connect(webView.id, ConstraintSet.TOP, R.id.comnTitleBar, ConstraintSet.BOTTOM)
        set.applyTo(binding.clWebContainer)

        webView.webChromeClient = MyWebChromeClient()
        webView.webViewClient = MyWebViewClient()

        val settings = webView.settings
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.blockNetworkLoads = false
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webView.addJavascriptInterface(WebAppInterface(this), "Android")

        //拼接useragent
        settings.userAgentString = StringBuilder(settings.userAgentString)
                .append(";")
                .append(RequestHeaderUtil.syncUserAgent())
                .toString()

        /**
         * 解码URL
         */
        webUrl = Uri.decode(webUrl)
    }

    /**
     * 处理cookie
     */
    private fun handleWebCookie() {
        cookieManager.setAcceptCookie(true)
        cookieManager.acceptThirdPartyCookies(webView)
        // Session cookies are dropped first. Each store cookie whose domain is in
        // AppConfig.COOKIE_DOMAIN and whose name and value are non-empty is then set against
        // webUrl.
        cookieManager.removeSessionCookies(null)

        val cookies = cookieJar.cookieStore.cookies

        for (cookie in cookies) {
            if (cookie.domain in AppConfig.COOKIE_DOMAIN) {
                if (cookie.name.isNotEmpty() && cookie.value.isNotEmpty()) {
                    cookieManager.setCookie(webUrl, cookie.toString())
                }
            }
        }
    }

    /**
     * 加载URL
     */
    private fun loadUrl() {
        // An empty webUrl, which the injector supplies when the extra is missing, closes the
        // activity without loading anything.
        if (webUrl.isNotEmpty()) {
            prePageUrl = webUrl
            webView.loadUrl(webUrl, getRequestHeader())
        } else {
            finish()
        }
    }

    private fun getRequestHeader(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["Referer"] = prePageUrl //上一个页面的url
        map["HB-APPVER"] = BuildConfig.VERSION_NAME
        map["HB-APPVERS"] = BuildConfig.VERSION_CODE.toString()
        map["HB-APPTYPE"] = "12"
        map["HB-SYSVER"] = Build.VERSION.RELEASE
        map["HB-SYSDEV"] = Build.MANUFACTURER
        map["HB-UUID"] = DeviceFactory.getUUIDTransMD5()
        map["HB-APPCHG"] = BaseApplication.instance().getChannel()
        map["User-Agent"] = RequestHeaderUtil.syncUserAgent()
        return map
    }

    //更新VIP状态
    override fun webUpdateVipStatus(isVip: Int) {
        // Does nothing when no user info is loaded. Otherwise it changes isVip on the current
        // object and posts it, which fires the initObserve observer to re-sync cookies and reload.
        val info = sharedViewModel.userInfo.value
        if (info != null) {
            info.isVip = isVip
            sharedViewModel.setUserObserveShrink(1)
            sharedViewModel.userInfo.postValue(info)
        }
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            val pageTitle = view?.title?: ""
            if (pageTitle.isNotEmpty()){
                binding.comnTitleBar.tvCenterTitle.text = pageTitle
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request lets the WebView load normally. Otherwise LinkProtocol.check decides,
            // and a true result stops the WebView from loading that URL.
            if (request == null) {
                return false
            }
            return LinkProtocol.check(this@WebViewActivity, request.url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Passes when the request is null or for the main frame. Subresource errors and other
            // error codes change nothing.
            if (error != null && request?.isForMainFrame != false) {
                if (error.errorCode == ERROR_HOST_LOOKUP
                        || error.errorCode == ERROR_CONNECT
                        || error.errorCode == ERROR_TIMEOUT
                ) {
                    //网络问题
                    webErrorType = 1
                    // The no-network view is added once and pinned full width between the title
                    // bar and the root's bottom. Later errors only make it visible again.
                    if (isNoNetworkAdd()) getNoNetworkEmpty()?.visibility = View.VISIBLE else {
                        addNoNetworkEmpty(binding.root, false)
                        val set = ConstraintSet()
                        set.clone(binding.root)
                        set.constrainWidth(getNoNetworkEmpty()!!.id, 0)
                        set.constrainHeight(getNoNetworkEmpty()!!.id, 0)
                        set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, binding.comnTitleBar.comnLayout.id, ConstraintSet.BOTTOM)
                        set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        set.applyTo(binding.root)
                    }
                }
            }
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // For reports 30, 80, 100, 100, only the first 100 enters here. With webErrorType 1,
            // nothing is hidden, so the no-network view stays visible.
            if (webProgress != 100 && newProgress == 100) {
                //错误处理
                if (webErrorType == 0) {
                    binding.pbView.visibility = View.GONE
                    getNoNetworkEmpty()?.visibility = View.GONE

                    // The feedback button and the bold FAQ link appear only when showFeedback is
                    // true. The click listener is set again on each completed load.
                    binding.mbtFeedback.visibility = if (showFeedback) View.VISIBLE else View.GONE
                    if (showFeedback) {
                        binding.comnTitleBar.tvTitleRight.setTypeface(null, Typeface.BOLD)
                        binding.comnTitleBar.tvTitleRight.text = getString(R.string.feedback_title_button_web)
                        binding.comnTitleBar.tvTitleRight.setOnClickListener { //常见问题
                            NavigationUtils.goWebViewActivity(AppConfig.h5URL + "app/faq")
                        }
                    }
                }
            } else if (newProgress != 100) {
                binding.pbView.visibility = View.VISIBLE
                binding.pbView.progress = newProgress
            }
            webProgress = newProgress
        }
    }
}
