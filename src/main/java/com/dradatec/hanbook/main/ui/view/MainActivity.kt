/*
 * Hosts the app's main screen: three routed fragments in a ViewPager2 that only the custom tab
 * views can switch, plus the notification, user-data and push-token wiring around them. onCreate
 * prepares the app-scoped view model and the MMKV store first, because the observers, the
 * broadcast receiver and the intent handling all read them later. Responses from MainViewModel are
 * copied into AppScopeViewModel and MMKV, and the application's uid, couid and proid are updated.
 * Pushed notifications reach the activity either as an intent, through handleIntent, or as a
 * broadcast, through NotifyReceiver; both paths can raise the "me" tab's unread flag. onDestroy
 * clears the application-level view models and unregisters the receiver.
 */
package com.dradatec.hanbook.main.ui.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.firebase.messaging.FirebaseMessaging
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.BasicInfo
import com.dradatec.hanbook.core.route.LinkProtocol
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.route.WebActionInterface
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.analytics.StatisticsUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.ActivityMainMainBinding
import com.dradatec.hanbook.main.ui.view.adapter.MainAdapter
import com.dradatec.hanbook.main.ui.viewmodel.MainViewModel
import com.tapadoo.alerter.Alerter
import com.tencent.mmkv.MMKV
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Registered with ARouter under RouterConstants.MAIN_HOME and also implements WebActionInterface,
 * so web pages can push VIP status changes into the shared user info.
 */
@Route(path = RouterConstants.MAIN_HOME)
class MainActivity : BaseActivity(), WebActionInterface {
    private val TAG = this::class.java.simpleName

    private val binding by viewBindingActivity(ActivityMainMainBinding::bind)
    private val viewModel by viewModels<MainViewModel>()
    /**
     * Assigned in onCreate before any observer or receiver is set up; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedViewModel: AppScopeViewModel
    private lateinit var notifyReceiver: NotifyReceiver
    /**
     * Default MMKV instance shared by the whole class; it holds the keys "user", "basic_info",
     * "fill_basic_info" and "fire_base_token".
     */
    private lateinit var kv: MMKV

    /**
     * Kept in a field so the OK button's listener, built before create() returns, can dismiss the
     * dialog; each showNotifyDialog call replaces it.
     */
    private var notifyDialog: CommonDialog? = null

    /**
     * Inner class so onReceive can reach sharedViewModel, binding, kv and initFCM of the enclosing
     * activity.
     */
    inner class NotifyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "main_flag_notification_action" -> {
                    // A broadcast without extras is ignored entirely.
                    val extras = intent.extras ?: return
                    //1、更新服务端通知，需要更新通知数量，清除或提示
                    //2、更新通知数量
                    val badge = extras.getString("badge", "0")
                    // The badge extra must be a decimal integer string, since toInt throws
                    // otherwise; a missing badge defaults to "0" and adds nothing.
                    val badgeInt = badge.toInt()
                    // The existing object is mutated and then assigned back so observers of
                    // initialInfo are notified, e.g. notices 3 plus badge "2" gives 5.
                    val currentInfo = sharedViewModel.initialInfo.value
                    if (currentInfo != null) {
                        //通知数量自增
                        currentInfo.notices += badgeInt
                        sharedViewModel.initialInfo.value = currentInfo
                        //刷新通知变更
                        sharedViewModel.eventRefreshVipH5.value = true
                        //通知未读，显示我的标识
                        if (currentTab != 2)
                            binding.tabMe.showNewMessageFlag(true)
                    }
                    //3、更新前台通知
                    val content = extras.getString("content", "")
                    // Without content, only the count is updated and no banner appears.
                    if (content.isEmpty()) return
                    // The banner is attached to whichever activity is on top, not necessarily this
                    // one, with a transparent background so only the rounded white tip drawable
                    // shows.
                    val alerter = Alerter.create(ActivityUtils.getTopActivity(), R.layout.layout_notify_top_sheet_tip)
                        .setBackgroundColorInt(0)
                    (alerter.layoutContainer?.parent as ViewGroup).run {
                        setPadding(0, paddingTop, 0, paddingBottom)
                    }
                    val tvTip = alerter.layoutContainer?.findViewById<TextView>(R.id.tvTips)
                    val tvTipBg = MaterialShapeDrawable(
                        ShapeAppearanceModel.Builder()
                            .setAllCornerSizes(6.dp).build()
                    )
                    tvTipBg.setTint(Color.WHITE)
                    tvTip?.background = tvTipBg
                    tvTip?.text = content
                    alerter.show()
                }

                "main_flag_update_token_action" -> {
                    // The token refresh reuses the user saved under "user", which is null if none
                    // was stored.
                    val currentInfo = kv.decodeParcelable("user", UserInfo::class.java)
                    initFCM(currentInfo)
                }
            }
        }
    }

    /**
     * Derived from the pager rather than stored, so it always matches the page shown.
     */
    private val currentTab
        get() = binding.viewPager.currentItem
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding comes from a bind function, which needs the inflated layout, so the content
        // view must be set before any binding access.
        setContentView(R.layout.activity_main_main)
        edgeToEdge(lightStatusBar = true)

        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)

        kv = MMKV.defaultMMKV()
        // Seeds the application ids from the cached user before the network answers; with no
        // cached user both become 0.
        val currentInfo = kv.decodeParcelable("user", UserInfo::class.java)
        (application as BaseApplication).also {
            it.setHBCouId(currentInfo?.couid ?: 0)
            it.setHBProId(currentInfo?.proid ?: 0)
        }
        // Starts the lifecycle-bound observers of initial and user info, then the forever
        // observers and the receiver.
        requestPreData()
        initModelObserve()
        initNotifyReceiver()

        val fragmentList = ArrayList<Fragment>()
        // Fragments are resolved by ARouter path; the list order fixes the tab indices 0, 1 and 2
        // used by every setCurrentTab and setTabSelected call.
        val homeFragment = ARouter.getInstance().build("/home/main")
            .navigation() as Fragment
        val flashFragment = ARouter.getInstance().build("/flash/main")
            .navigation() as Fragment
        val vipFragment = ARouter.getInstance().build("/vip/main")
            .navigation() as Fragment
        fragmentList.add(homeFragment)
        fragmentList.add(flashFragment)
        fragmentList.add(vipFragment)

        val pagerAdapter = MainAdapter(this, fragmentList)
        binding.viewPager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through the tab clicks and handleIntent.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.viewPager.setCurrentItem(0, false)
        // The callback only logs and has no effect on tab state.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                HanLog.e(TAG, "onPageScrolled: $position--->$positionOffset--->$positionOffsetPixels")
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                HanLog.e(TAG, "onPageSelected: $position")
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                HanLog.e(TAG, "onPageScrollStateChanged: $state")
            }
        })


        setCurrentTab(0)
        setTabSelected(0)

        binding.tabHome.setData(
            R.drawable.shape_main_tab_dict_selector,
            resources.getString(R.string.main_tab_home)
        )
        binding.tabHome.setOnClickListener {
            // Clicking the tab that is already selected does nothing, so no duplicate analytics
            // event is logged.
            if (binding.tabHome.isSelected) return@setOnClickListener
            HanAnalyticsUtil.logEvent("tab", "index")
            setCurrentTab(0)
            setTabSelected(0)
        }
        binding.tabFlash.setData(
            R.drawable.shape_main_tab_flash_selector,
            resources.getString(R.string.main_tab_flash)
        )
        binding.tabFlash.setOnClickListener {
            if (binding.tabFlash.isSelected) return@setOnClickListener
            HanAnalyticsUtil.logEvent("tab", "shanka")
            setCurrentTab(1)
            setTabSelected(1)
        }
        binding.tabMe.setData(
            R.drawable.shape_main_tab_me_selector,
            resources.getString(R.string.main_tab_me)
        )
        binding.tabMe.setOnClickListener {
            if (binding.tabMe.isSelected) return@setOnClickListener
            HanAnalyticsUtil.logEvent("tab", "vip")
            setCurrentTab(2)
            setTabSelected(2)
        }

        // The launching intent goes through the same handling as intents delivered later in
        // onNewIntent.
        handleIntent(intent)
    }

    /**
     * Pads the bottom by the navigation bar height reported by the base activity.
     */
    override fun onNavigationBarObtain(height: Int) {
        //底部留出导航栏高度的间隔
        binding.bottomSpace.layoutParams.height = height
    }


    /**
     * Intents reaching an existing instance are handled here instead of in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        HanLog.d(TAG, "onNewIntent === >")
        handleIntent(intent)
    }

    /**
     * 1、判断是否是应用内跳转首页的意图
     * 2、判断是否是通知跳转的意图
     */
    private fun handleIntent(intent: Intent) {
        when (intent.action) {
            "main_flag_inner_jump_action" -> {
                val extra = intent.getIntExtra("index", 0)
                // Out-of-range indices are ignored, e.g. index 3 leaves the current tab unchanged.
                if (extra in 0..2) {
                    setCurrentTab(extra)
                    setTabSelected(extra)
                }
            }

            "main_flag_notification_action" -> {
                val extras = intent.extras
                if (extras != null) {
                    handleNotification(extras)
                }
            }

            "android.intent.action.VIEW" -> {
                // app link 形式
                intent.data?.let { uri ->
                    uri.lastPathSegment?.let {
                        // App links are only logged; no navigation follows.
                        HanLog.i(TAG, "app link path segment=$it")
                    }
                }
            }
        }
    }

    private fun handleNotification(extras: Bundle) {
        // Every notification open is reported with uid "0" when no user is loaded; types other
        // than 1 to 4 get only this statistic.
        val uid = sharedViewModel.userInfo.value?.uid ?: "0"
        val type = extras.getString("type", "0")
        val taskId = extras.getString("taskid", "0")
        StatisticsUtils.pushStatistics(uid, "1", type, taskId)
        // Type "1" only logs, "2" opens the URL through LinkProtocol, "3" shows a dialog, and "4"
        // updates the unread count as NotifyReceiver does.
        when (type) {
            "1" -> {
                HanLog.d(TAG, "it's done")
            }

            "2" -> {
                val url = extras.getString("url", "")
                if (url.isEmpty()) return
                LinkProtocol.check(this, url)
            }

            "3" -> {
                val content = extras.getString("content", "")
                if (content.isEmpty()) return
                showNotifyDialog(content)
            }

            "4" -> {
                val badge = extras.getString("badge", "0")
                // Same integer-string requirement as the broadcast path.
                val badgeInt = badge.toInt()
                val currentInfo = sharedViewModel.initialInfo.value
                if (currentInfo != null) {
                    //通知数量自增
                    currentInfo.notices += badgeInt
                    sharedViewModel.initialInfo.value = currentInfo
                    //刷新通知变更
                    sharedViewModel.eventRefreshVipH5.value = true
                    //通知未读，显示我的标识
                    if (currentTab != 2)
                        binding.tabMe.showNewMessageFlag(true)
                }
            }
        }
    }

    private fun showNotifyDialog(content: String) {
        // The dialog can't be cancelled by back or by an outside touch, so the OK button is the
        // only way to close it.
        notifyDialog = CommonDialog.Builder(this)
            .setContentView(R.layout.dialog_notification_info)
            .setText(R.id.tvInfo, content)
            .setOnClickListener(R.id.tvOK) {
                notifyDialog?.dismiss()
            }
            .setWidth(315.dp.toInt())
            .setCancelable(false)
            .setCancelableOnTouchOutside(false)
            .create()

        val okBtn = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(12.dp).build()
        )
        // Light grey fill, fully opaque, for the OK button's rounded background.
        okBtn.setTint(0xFFF2F1F0.toInt())
        notifyDialog?.findViewById<TextView>(R.id.tvOK)?.background = okBtn
        notifyDialog?.show()
    }

    private fun requestPreData() {
        requestInitialInfo()
        requestUserInfo()
    }

    /**
     * 通知、活动弹窗、H5参数请求
     */
    private fun requestInitialInfo(isForever: Boolean = false) {
        // With isForever the observer outlives the activity's lifecycle, and each call registers
        // one more observer on the same LiveData.
        if (isForever) {
            viewModel.initialInfo.observeForever { info ->
                sharedViewModel.initialInfo.value = info
                //显示通知个数
                if (info != null && info.notices > 0 && currentTab != 2)
                    binding.tabMe.showNewMessageFlag(true)
            }
        } else {
            // Lifecycle-bound variant, used from onCreate.
            viewModel.initialInfo.observe(this) { info ->
                sharedViewModel.initialInfo.value = info
                //显示通知个数
                if (info != null && info.notices > 0 && currentTab != 2)
                    binding.tabMe.showNewMessageFlag(true)
            }
        }
    }

    /**
     * 用户基本信息请求
     */
    private fun requestUserInfo(isForever: Boolean = false) {
        // Same split as requestInitialInfo; the forever branch is taken when an app-scoped
        // eventRequestUser arrives.
        if (isForever) {
            viewModel.myInfo.observeForever {
                sharedViewModel.userInfo.value = it
                saveRequestParams(it)
            }
        } else {
            viewModel.myInfo.observe(this) {
                sharedViewModel.userInfo.value = it
                saveRequestParams(it)
            }
        }
    }

    /**
     * A null user clears the stored user and resets the application uid to an empty string and
     * couid and proid to 0.
     */
    private fun saveRequestParams(user: UserInfo?) {
        if (user == null) {
            kv.removeValueForKey("user")
        } else {
            //存储用户信息
            kv.encode("user", user)
            //初始化FCM，传递uid
            initFCM(user)
        }
        //存储当前uid、couid、proid
        (application as BaseApplication).setUserUID(user?.uid ?: "")
        (application as BaseApplication).setHBCouId(user?.couid ?: 0)
        (application as BaseApplication).setHBProId(user?.proid ?: 0)

        if (user != null) {
            // When isDone is 1 the server's occupation and education level are cached; otherwise
            // any locally cached basic info is uploaded.
            if (user.isDone == 1) {
                //存储基本信息
                val basicInfo = BasicInfo(user.occup, user.eduLevel)
                kv.encode("basic_info", basicInfo)
                //基本信息已填充
                kv.encode("fill_basic_info", true)
            } else {
                //基本信息未填充，自动提交
                val basicInfo = kv.decodeParcelable("basic_info", BasicInfo::class.java)
                basicInfo?.let {
                    // After the upload, user info is requested again, which comes back through
                    // saveRequestParams; once the server reports isDone 1, no further upload is
                    // made.
                    viewModel.uploadBasicInfo(basicInfo).observe(this) {
                        requestUserInfo()
                    }
                }
            }
        }
    }

    private fun initModelObserve() {
        // Forever observers on app-scoped events; only a true value triggers a new request, with a
        // forever observer.
        sharedViewModel.eventRequestUser.observeForever { request ->
            if (request == true) requestUserInfo(true)
        }
        sharedViewModel.eventRequestInfo.observeForever { request ->
            if (request == true) requestInitialInfo(true)
        }
        // Any emission from failure sends the user to the login screen, whatever its value.
        viewModel.failure.observe(this) {
            NavigationUtils.goLoginActivity()
        }
    }

    /**
     * Selection is exclusive: exactly one of the three tabs is marked for indices 0 to 2.
     */
    private fun setTabSelected(selected: Int) {
        binding.tabHome.setSelect(selected == 0)
        binding.tabFlash.setSelect(selected == 1)
        binding.tabMe.setSelect(selected == 2)
        //选中我的，移除我的未读标识
        if (selected == 2) binding.tabMe.showNewMessageFlag(false)
        HanLog.e(TAG, "click == $selected")
    }

    private fun setCurrentTab(selected: Int) {
        binding.viewPager.setCurrentItem(selected, false)
    }

    /**
     * The token is fetched asynchronously; channel creation below runs right away, whether or not
     * the fetch later succeeds.
     */
    private fun initFCM(currentInfo: UserInfo?) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                HanLog.e( "HanMessagingService", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            // A successful task whose result is null leaves the stored token and the server
            // unchanged.
            val token = task.result
            HanLog.d("HanMessagingService", "fcm token obtained")
            val fcmToken = kv.decodeString("fire_base_token", "")
            if (token != null) {
                kv.encode("fire_base_token", token)
                // The observer is empty; observing only starts the upload call returned by the
                // view model.
                viewModel.uploadFCMToken(token, currentInfo).observe(this) {
                }
            }
        }
        createNotificationChannel()
    }

    /**
     * Creates the default, link and dialog channels; creating a channel whose id already exists
     * only updates its name and description, so repeated calls are harmless.
     */
    private fun createNotificationChannel() {
        // 26、Android 8.0API开始（Oreo），官方建议创建NotificationChannel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channels = mutableListOf<NotificationChannel>()
        val default = NotificationChannel(
            getString(R.string.notification_channel_id_default),
            getString(R.string.notification_channel_name_default),
            NotificationManager.IMPORTANCE_DEFAULT
        ).also { it.description = getString(R.string.notification_channel_desc_default) }
        channels.add(default)
        val link = NotificationChannel(
            getString(R.string.notification_channel_id_link),
            getString(R.string.notification_channel_name_link),
            NotificationManager.IMPORTANCE_HIGH
        ).also { it.description = getString(R.string.notification_channel_desc_link) }
        channels.add(link)
        val dialog = NotificationChannel(
            getString(R.string.notification_channel_id_dialog),
            getString(R.string.notification_channel_name_dialog),
            NotificationManager.IMPORTANCE_HIGH
        ).also { it.description = getString(R.string.notification_channel_desc_dialog) }
        channels.add(dialog)
        notificationManager.createNotificationChannels(channels)
    }

    private fun initNotifyReceiver() {
        notifyReceiver = NotifyReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("main_flag_notification_action")
        intentFilter.addAction("main_flag_update_token_action")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        ContextCompat.registerReceiver(this, notifyReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        (application as BaseApplication).viewModelStore.clear()
        // A token fetch that has neither completed nor been cancelled leads to the token being
        // deleted.
        if (!FirebaseMessaging.getInstance().token.isComplete && !FirebaseMessaging.getInstance().token.isCanceled) {
            FirebaseMessaging.getInstance().deleteToken()
        }
        // Matches the registration in initNotifyReceiver.
        unregisterReceiver(notifyReceiver)
        super.onDestroy()
    }

    /**
     * Updates the shared user in place, sets the shrink flag to 1 and publishes the change with
     * postValue, which works from any thread; nothing happens if no user is loaded.
     */
    override fun webUpdateVipStatus(isVip: Int) {
        val user = sharedViewModel.userInfo.value ?: return
        user.isVip = isVip
        sharedViewModel.setUserObserveShrink(1)
        sharedViewModel.userInfo.postValue(user)
    }
}
