/*
 * Shows the VIP tab: a header with the user's portrait, name, VIP mark, unread-notice badge and
 * shortcut icons, above a WebView that loads the VIP H5 page. onViewCreated gets the app-scoped
 * AppScopeViewModel, sets up the header and the WebView, then observes LiveData so that user,
 * notice and refresh events redraw the header or reload the page. Each full page load goes through
 * refreshH5, which resets webProgress and webErrorType, copies matching cookies from the app
 * cookie store into the WebView's CookieManager, and loads the URL with HB-* headers. The two
 * inner client classes share those two fields: the error callbacks show the retry layout, and the
 * progress callback hides it at 100 only if no error was recorded.
 */
package com.dradatec.hanbook.vip.ui.view.fragment

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import coil.load

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.appscope.model.InitialInfo
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.CookieJarImpl
import com.dradatec.hanbook.core.lib.network.HanCookieStore
import com.dradatec.hanbook.core.route.LinkProtocol
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.route.WebAppInterface
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.vip.R
import com.dradatec.hanbook.vip.databinding.FragmentVipMainBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Registered with ARouter under VIP_MAIN so other modules can open this fragment by path rather
 * than by class.
 */
@Route(path = RouterConstants.VIP_MAIN)
class VipFragment: BaseFragment(R.layout.fragment_vip_main) {
    private val binding: FragmentVipMainBinding by viewBindingFragment { FragmentVipMainBinding.bind(requireView()) }
    private var webProgress = 0   // 0~100
    private var webErrorType = 0    // 0：无异常；1：onReceivedError；2：onReceivedHttpError
    /**
     * The H5 address is AppConfig.h5URL followed by "app/vip/". The same string is both the URL
     * that loadUrl opens and the URL that handleWebCookie attaches cookies to.
     */
    private val vipH5 = "${AppConfig.h5URL}app/vip/"
    private lateinit var sharedViewModel: AppScopeViewModel
    private val cookieManager = CookieManager.getInstance()
    /**
     * Reads the cookies the app keeps in HanCookieStore so that handleWebCookie can copy them into
     * the WebView.
     */
    private val cookieJar = CookieJarImpl(HanCookieStore())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initView, because initView's click handlers and first render read
        // userInfo and initialInfo from this view model.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initView()
        initWeb()
        // Observers are added after initWeb because the userInfo and refresh observers call
        // refreshH5 or reload, which need the configured WebView.
        initObserve()
    }

    private fun initView() {
        binding.sivPortrait.apply {
            // Rebuilds the existing shape model with a 24.dp radius on every corner, so the
            // portrait is drawn rounded.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCornerSizes(24.dp).build()
            setOnClickListener {
                HanAnalyticsUtil.logEvent("user_vip", "avatar")
                // A non-null userInfo means a user is signed in. Otherwise the click opens login
                // instead of the profile.
                if (sharedViewModel.userInfo.value != null) {
                    NavigationUtils.goProfileActivity()
                } else {
                    NavigationUtils.goLoginActivity()
                }
            }
        }
        binding.tvUName.setOnClickListener {
            // Reuses the portrait's listener, so a tap on the name logs the same "avatar" event
            // and follows the same login check.
            binding.sivPortrait.callOnClick()
        }
        // Draws the header once from the current values. The observers in initObserve keep it
        // updated after that.
        switchUserState(sharedViewModel.userInfo.value)
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(6.dp).build()
        binding.tvUnread.background = MaterialShapeDrawable(shapeAppearanceModel).apply { setTint(-49372) }
        switchInitialInfo(sharedViewModel.initialInfo.value)

        binding.ivHistory.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_vip", "history")
            if (sharedViewModel.userInfo.value != null) {
                NavigationUtils.goHistoryForStudy()
            } else {
                NavigationUtils.goLoginActivity()
            }
        }
        binding.ivMessage.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_vip", "notify")
            if (sharedViewModel.userInfo.value != null) {
                NavigationUtils.goMessageCenterActivity()
            } else {
                NavigationUtils.goLoginActivity()
            }
        }
        binding.ivCollection.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_vip", "collect")
            // isCheckLogin already opens the login screen when it returns false, so this line only
            // handles the signed-in case.
            if (isCheckLogin()) NavigationUtils.goCollectActivity()
        }
        binding.ivFeedback.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_vip", "feedback")
            NavigationUtils.goFeedBackListActivity()
        }
        binding.ivSetting.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_vip", "setting")
            NavigationUtils.goSettingActivity()
        }
        binding.netErrorLayout.tvRetry.setOnClickListener {
            // Retry stays disabled until the next error callback enables it again. This stops
            // repeated taps from starting several reloads.
            binding.netErrorLayout.tvRetry.isClickable = false
            webProgress = 0
            webErrorType = 0
            refreshH5()
        }
        // Retry starts disabled because no load has failed yet.
        binding.netErrorLayout.tvRetry.isClickable = false
    }

    private fun initWeb() {
        binding.webContainer.apply {
            webChromeClient = MyWebChromeClient()
            webViewClient = MyWebViewClient()
            settings.apply {
                // 不使用缓存，只从网络加载
                cacheMode = WebSettings.LOAD_NO_CACHE
                // 允许加载网络资源
                blockNetworkLoads = false
                // 启用JS
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            // The page's JavaScript can call WebAppInterface methods through a global object named
            // "Android".
            addJavascriptInterface(WebAppInterface(requireActivity()), "Android")
            // Keeps the WebView's default user agent and appends the app's own agent after a
            // semicolon.
            settings.userAgentString = "${settings.userAgentString};${RequestHeaderUtil.syncUserAgent()}"
        }
        refreshH5()
    }
    inner class MyWebViewClient: WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // The inner return leaves the method with LinkProtocol.check's answer, where true
            // means the WebView does not load the link itself. A null request gives false, so the
            // WebView loads it normally.
            return request?.let {
                return LinkProtocol.check(context!!, it.url)
            } ?: false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Only a failure of the main page counts. Failed images or scripts inside the page do
            // not show the error layout.
            if (request?.isForMainFrame != true) return
            // The error type stays set until the page is loaded again. Meanwhile the progress
            // callback keeps the error layout visible even after the page finishes.
            webErrorType = 1
            binding.netErrorLayout.root.visibility = View.VISIBLE
            binding.netErrorLayout.tvRetry.isClickable = true
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            if (request?.isForMainFrame != true) return
            // HTTP error status on the main page is recorded as type 2. It has the same visible
            // effect as type 1, keeping the error layout shown after progress reaches 100.
            webErrorType = 2
            binding.netErrorLayout.root.visibility = View.VISIBLE
            binding.netErrorLayout.tvRetry.isClickable = true
        }
    }
    inner class MyWebChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Acts only the first time progress reaches 100 after a load starts. webProgress is
            // reset to 0 only when the page is loaded again, so later 100 reports are ignored.
            // The error layout is hidden only when no error callback has fired.
            if (webProgress != 100 && newProgress == 100) {
                webProgress = newProgress
                if (webErrorType == 0) {
                    binding.netErrorLayout.root.visibility = View.GONE
                }
            }
        }
    }
    private fun handleWebCookie() {
        cookieManager.apply {
            setAcceptCookie(true)
            acceptThirdPartyCookies(binding.webContainer)
            // Clears every cookie in the WebView first, so cookies from a previous user do not
            // remain after a login change.
            removeAllCookies(null)
        }
        cookieJar.cookieStore.cookies.forEach {
            // Only cookies whose domain is in AppConfig.COOKIE_DOMAIN are copied. Cookies with an
            // empty name or value are skipped, and each kept cookie is set on the vipH5 URL in its
            // toString() form.
            if (it.domain in AppConfig.COOKIE_DOMAIN) {
                if (it.name.isNotEmpty() && it.value.isNotEmpty()) {
                    cookieManager.setCookie(vipH5, it.toString())
                }
            }
        }
    }
    private fun loadUrl() {
        binding.webContainer.loadUrl(vipH5, getRequestHeader())
    }
    /**
     * These headers go only with the top-level request that loadUrl makes. Requests the page makes
     * later do not get them from this map.
     */
    private fun getRequestHeader(): Map<String, String> {
        return HashMap<String, String>()
            .apply {
                put("HB-APPVER", BuildConfig.VERSION_NAME)
                put("HB-APPVERS", BuildConfig.VERSION_CODE.toString())
                put("HB-APPTYPE", "12")
                put("HB-SYSVER", android.os.Build.VERSION.RELEASE)
                put("HB-SYSDEV", android.os.Build.MANUFACTURER)
                put("HB-UUID", DeviceFactory.getUUIDTransMD5())
                put("HB-APPCHG", BaseApplication.instance().channel)
                put("User-Agent", RequestHeaderUtil.syncUserAgent())
            }
    }
    private fun initObserve() {
        sharedViewModel.initialInfo.observe(viewLifecycleOwner) {
            switchInitialInfo(it)
        }
        sharedViewModel.userInfo.observe(viewLifecycleOwner) {
            // userObserveShrink chooses how much to do: 0 updates the header and reloads the page,
            // 1 only updates the VIP mark, and any other value does nothing. It is set back to 0
            // afterward, so a non-zero value affects only one delivery.
            if (sharedViewModel.userObserveShrink == 0) {
                switchUserState(it)
                refreshH5()
            } else if (sharedViewModel.userObserveShrink == 1) {
                binding.ivMark.visibility = if(it != null && it.isVip() == 1) View.VISIBLE else View.GONE
            }
            sharedViewModel.userObserveShrink = 0
        }
        sharedViewModel.eventRefreshEmail.observe(viewLifecycleOwner) {
            // Unlike refreshH5, this resets the load state and reloads the current page without
            // rewriting cookies.
            webProgress = 0
            webErrorType = 0
            binding.webContainer.reload()
        }
        sharedViewModel.eventRefreshVipH5.observe(viewLifecycleOwner) { refreshH5() }
    }
    private fun switchUserState(userInfo: UserInfo?) {
        if (userInfo != null) {
            binding.sivPortrait.apply {
                // Coil loads the portrait from userInfo.onpic. The default portrait is shown while
                // loading, on error, and when onpic is null.
                load(userInfo.onpic) {
                    crossfade(true)
                    placeholder(R.drawable.ic_user_portrait_default)
                    error(R.drawable.ic_user_portrait_default)
                    fallback(R.drawable.ic_user_portrait_default)
                }
            }
            binding.tvUName.text = userInfo.uname
            // The VIP mark is shown only when isVip() returns exactly 1.
            binding.ivMark.visibility = if(userInfo.isVip() == 1) View.VISIBLE else View.GONE
        } else {
            binding.sivPortrait.load(R.drawable.ic_user_portrait_default)
            binding.tvUName.text = getString(R.string.vip_user_no_sign_in_name)
            binding.ivMark.visibility = View.GONE
        }
    }
    private fun switchInitialInfo(initialInfo: InitialInfo?) {
        // The badge shows the count only when it is above zero, for example notices = 3 shows "3".
        // A null info or a count of 0 hides it.
        if (initialInfo != null && initialInfo.notices > 0) {
            binding.tvUnread.visibility = View.VISIBLE
            binding.tvUnread.text = "${initialInfo.notices}"
        } else {
            binding.tvUnread.visibility = View.GONE
        }
    }

    private fun refreshH5() {
        // Resetting both fields lets the progress callback react to the new load's 100 again and
        // start without a recorded error.
        webProgress = 0
        webErrorType = 0
        // Cookies are set before loadUrl so the request for the page can carry them.
        handleWebCookie()
        loadUrl()
    }
    /**
     * Returns true when a user is signed in. Otherwise it opens the login screen as a side effect
     * and returns false.
     */
    private fun isCheckLogin():Boolean{
        val userData = sharedViewModel.userInfo.value
        return if (userData != null){
            true
        }else{
            NavigationUtils.goLoginActivity()
            false
        }
    }

}
