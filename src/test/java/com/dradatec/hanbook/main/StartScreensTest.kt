/*
 * Runs the app's start path, onboarding, push notifications, upgrade prompt, home rows and web
 * page under Robolectric against the backend replacement, using AppUser to open started screens,
 * tap rows and wait. The tests share process-wide state: the backend's records, MMKV values and
 * the app-scope ViewModel. So each test begins by starting the backend and ends by letting banner
 * time and outstanding requests run out. Checks read both the screens and what the backend
 * received, such as a push token or a statistics record.
 */
package com.dradatec.hanbook.main

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.CookieJarImpl
import com.dradatec.hanbook.core.lib.network.HanCookieStore
import com.dradatec.hanbook.core.route.WebAppInterface
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.net.URI
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.utils.analytics.StatisticsJobIntentService
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.model.BasicInfo
import com.dradatec.hanbook.fcm.HanMessagingService
import com.dradatec.hanbook.home.ui.model.AdBanner
import com.dradatec.hanbook.home.ui.model.BasicLearn
import com.dradatec.hanbook.home.ui.model.BookEntity
import com.dradatec.hanbook.home.ui.model.CardSubject
import com.dradatec.hanbook.main.api.MainApi
import com.dradatec.hanbook.main.ui.view.BasicInfoActivity
import com.dradatec.hanbook.main.ui.view.LaunchActivity
import com.dradatec.hanbook.main.ui.view.MainActivity
import com.dradatec.hanbook.main.ui.view.UpgradeActivity
import com.dradatec.hanbook.main.ui.view.WebViewActivity
import com.dradatec.hanbook.testing.ShadowJobWorkScheduler
import com.dradatec.hanbook.testing.TestBackend
import com.google.firebase.messaging.RemoteMessage
import com.tapadoo.alerter.Alerter
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {

    private lateinit var app: Application
    private lateinit var user: AppUser

    @Before
    fun setUp() {
        // start() hands back the running backend; tests call it again to read its records, and one
        // test's start(17) is undone by a plain start() in its finally block.
        TestBackend.start()
        app = RuntimeEnvironment.getApplication()
        user = AppUser(app)
    }

    /** Banners go after 3 s; one left showing would hide the next test's. */
    /** Lets every request of the test be answered, so no late answer (a push-token upload's date) lands in the next test. */
    @After
    fun tearDown() {
        user.idle(3100)
        TestBackend.waitForAnswers("the test's requests")
    }

    @Test
    fun firstRunReachesOnboarding() {
        val splash = user.openFromLauncher()
        assertTrue(splash is LaunchActivity)
        // One second of main-looper time lets the splash's scheduled hand-off to the next screen
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val onboarding = user.follow() as BasicInfoActivity
        assertTrue(splash.isFinishing)
        assertEquals(listOf("Student", "Teacher", "Office worker", "Self-employed", "Other"), user.optionNames(onboarding))
    }

    @Test
    fun leavingTheSplashOpensNoOtherScreen() {
        val splash = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // The splash is torn down before its delay ends, so any start it queued must be dropped;
        // no intent may appear after the second.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(user.nextIntent())
    }

    @Test
    fun aSecondTapOnTheIdentityStepMovesOnOneStepOnly() {
        val onboarding = user.open(Intent(app, BasicInfoActivity::class.java)) as BasicInfoActivity
        val choices = user.stepView(onboarding, 0).findViewById<RecyclerView>(R.id.rvChoice)
        // Only 330 ms pass after the first tap, so the second tap comes while the move to the next
        // step may still be under way; the pager must stop at step 1, not 2.
        user.tapRow(choices, 0, after = 330)
        user.tapRow(choices, 1)
        assertEquals(1, onboarding.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun finishedOnboardingReachesTheTabsWithHomeData() {
        val onboarding = user.open(Intent(app, BasicInfoActivity::class.java)) as BasicInfoActivity
        user.onboard(onboarding, identity = 0, level = 1)
        assertTrue(onboarding.isFinishing)
        val kv = MMKV.defaultMMKV()
        assertTrue(kv.decodeBool("fill_basic_info", false))
        // The picked rows 0 and 1 are saved one higher, as 1 and 2; eduLevel 2 below is the same
        // level on the account.
        assertEquals(BasicInfo(1, 2), kv.decodeParcelable("basic_info", BasicInfo::class.java))
        // A new account is asked for an invitation code first; closing that screen opens the tabs.
        assertEquals("com.dradatec.hanbook.personal.ui.view.InviteActivity", user.nextIntent()!!.component!!.className)
        val main = user.open(Intent(app, MainActivity::class.java).setAction("main_flag_inner_jump_action")) as MainActivity
        val items = user.homeItems(main)
        // distinct() keeps the order of first appearance, so this also fixes the order in which
        // the row kinds start.
        assertEquals(listOf(BasicLearn::class, BookEntity::class, AdBanner::class, CardSubject::class), items.map { it::class }.distinct())
        // The onboarding answers went up to the account: the profile now counts as done.
        TestBackend.waitFor("the profile") { kv.decodeParcelable("user", UserInfo::class.java)?.isDone == 1 }
        assertEquals(2, kv.decodeParcelable("user", UserInfo::class.java)!!.eduLevel)
    }

    @Test
    fun notificationsOfEachType() {
        val main = user.open(Intent(app, MainActivity::class.java)) as MainActivity
        // Waits until the app scope holds the startup info before any message is handled.
        TestBackend.waitFor("startup info") { user.appScope().initialInfo.value != null }
        val service = Robolectric.setupService(HanMessagingService::class.java)
        for (type in 1..4) service.onMessageReceived(message(type.toString(), "Message $type"))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Four messages give three notifications, one per channel; the type 4 broadcast posts
        // none, so posted[2] below is the type 3 one.
        assertEquals(listOf("hanbook_default", "hanbook_link", "hanbook_dialog"), posted.map { it.channelId })
        // Type 4 is a broadcast: the Me tab gets its dot and the text shows in a banner.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tabMe).findViewById<View>(R.id.viewNoticeDot).visibility)
        assertTrue(Alerter.isShowing)
        // Opening the type 3 notification shows its text in a dialog.
        val tapped = shadowOf(posted[2].contentIntent).savedIntent
        val opened = user.open(tapped) as MainActivity
        // single() fails unless exactly one shown dialog has the info text view.
        val dialog = ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.tvInfo) != null }
        assertTrue(dialog.isShowing)
        assertEquals("Message 3", dialog.findViewById<TextView>(R.id.tvInfo).text.toString())
        assertFalse(opened.isFinishing)
    }

    @Test
    fun launchUploadsThePushTokenForTheUser() {
        val info = runBlocking {
            // Signs in through the app's own repository, then reads the account back so that the
            // stored user carries the server's uid.
            CommonRepository.instance.signIn(null, 0, "push-token", "google", "Google user", null, null, "").single()
            NetworkFactory.createService(AppConfig.URL, MainApi::class.java).getMyInfo().res!!
        }
        val kv = MMKV.defaultMMKV()
        kv.encode("user", info)
        user.openFromLauncher()
        val server = TestBackend.start()
        // The token upload runs in the background after launch, so the test waits until the
        // backend holds one for this uid, then checks it is the token the app saved.
        TestBackend.waitFor("the push token") { server.pushToken(info.uid.toInt()) != null }
        assertEquals(kv.decodeString("fire_base_token"), server.pushToken(info.uid.toInt()))
    }

    @Test
    fun aNotificationsStatisticsReachTheBackend() {
        Robolectric.setupService(HanMessagingService::class.java).onMessageReceived(message("2", "Message 2"))
        // The message queues its statistics work through the shadow scheduler instead of running
        // it, and takeWork hands back the queued intent.
        val work = ShadowJobWorkScheduler.takeWork(StatisticsJobIntentService::class.java).single()
        val service = Robolectric.setupService(StatisticsJobIntentService::class.java)
        // onHandleWork is protected in JobIntentService, so it is reached by reflection and run on
        // this thread with the queued intent.
        StatisticsJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, work)
        val stat = TestBackend.start().pushStats().last().asJsonObject
        // tid 7 is the message's taskid and type 2 its type; sid must equal
        // DeviceFactory.getUUIDTransMD5().
        assertEquals(listOf("0", "7", "2", DeviceFactory.getUUIDTransMD5()), listOf("ct", "tid", "type", "sid").map { stat[it].asString })
    }

    @Test
    fun newerBackendVersionAsksForAnUpgrade() {
        // The backend reports version 17, above the 16 the app sends as HB-APPVERS in the web page
        // test.
        TestBackend.start(17)
        try {
            user.open(Intent(app, BasicInfoActivity::class.java))
            val started = ArrayList<Intent>()
            // Other screens may be started before the upgrade one, so every drained intent is kept
            // and searched.
            TestBackend.waitFor("the upgrade screen") {
                user.nextIntent()?.let { started += it }
                started.any { it.component?.className == UpgradeActivity::class.java.name }
            }
            val upgrade = user.open(started.first { it.component?.className == UpgradeActivity::class.java.name }) as UpgradeActivity
            // Back does not close the upgrade screen; a banner shows instead.
            upgrade.onBackPressed()
            assertFalse(upgrade.isFinishing)
            assertTrue(Alerter.isShowing)
            upgrade.findViewById<View>(R.id.tvGoUpgrade).performClick()
            val store = shadowOf(app).nextStartedActivity
            assertEquals("com.android.vending", store.`package`)
            assertEquals("https://play.google.com/store/apps/details?id=com.dradatec.hanbook", store.dataString)
        } finally {
            // Restores the default backend so later tests do not see version 17.
            TestBackend.start()
        }
    }

    @Test
    fun notificationTappedWhileClosedReachesTheTabsAsANotification() {
        // With the basic info marked as filled, the splash goes to the tabs instead of onboarding.
        MMKV.defaultMMKV().encode("fill_basic_info", true)
        // The launch intent carries a notification's type and content; the splash must pass them
        // on to MainActivity with the notification action.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("type", "3").putExtra("content", "Hi")
        user.open(launch)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val next = user.nextIntent()!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("main_flag_notification_action", next.action)
        assertEquals("Hi", next.getStringExtra("content"))
    }

    @Test
    fun signInWaitsForTheTerms() {
        val onboarding = user.open(Intent(app, BasicInfoActivity::class.java)) as BasicInfoActivity
        // Without the terms, onboard taps sign-in unchecked and only idles 100 ms, because the
        // screen must stay open.
        user.onboard(onboarding, identity = 1, level = 0, acceptTerms = false)
        assertFalse(onboarding.isFinishing)
        assertTrue(Alerter.isShowing)
        assertNull(user.nextIntent())
        // Back returns to the level step with its choice kept.
        onboarding.onBackPressed()
        // Two steps back: from the login step to the summary, then to the level step.
        onboarding.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 is the level picked above, still selected.
        assertEquals(0, user.selectedOption(onboarding, 1))
    }

    @Test
    fun homeRowsOpenTheirTargets() {
        val main = user.open(Intent(app, MainActivity::class.java)) as MainActivity
        val items = user.homeItems(main)
        // tapHomeRow drains started intents first, so nextIntent() gives the one this tap started.
        user.tapHomeRow(main, items.indexOfFirst { it is BasicLearn })
        val web = user.nextIntent()!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("webUrl")!!.startsWith(TestBackend.start().baseUrl() + "h5/app/topic/"))
        // The flashcard ad is an in-app link to the second tab.
        user.tapHomeRow(main, items.indexOfFirst { it is AdBanner && it.link.endsWith("/shanka") })
        val tab = user.nextIntent()!!
        assertEquals("main_flag_inner_jump_action", tab.action)
        // Index 1 is the second tab; 0 is also getIntExtra's default, so a missing extra fails
        // here.
        assertEquals(1, tab.getIntExtra("index", 0))
    }

    @Test
    fun webPageCarriesTheAppsHeadersCookiesAndBridge() {
        // navBgColor gives the title bar colour without alpha, and the bar shows it fully opaque,
        // as 0xFF00AA00.
        val url = "${AppConfig.h5URL}app/faq?navBgColor=00AA00"
        val cookie = Cookie.Builder().name("HBSESS").value("abc").domain(URI(url).host).build()
        // The cookie goes through the app's own OkHttp cookie jar, and the page must then find it
        // in WebView's CookieManager.
        CookieJarImpl(HanCookieStore()).saveFromResponse(url.toHttpUrl(), listOf(cookie))
        val shared = user.appScope()
        // A user with uid 5 is set so that the bridge's membership call has a user to update.
        shared.userInfo.value = UserInfo(uid = "5")
        val intent = Intent(app, WebViewActivity::class.java).putExtra("webUrl", url).putExtra("showFeedback", true)
        val web = user.open(intent) as WebViewActivity
        assertEquals(0xFF00AA00.toInt(), (web.findViewById<View>(R.id.comnTitleBar).background as ColorDrawable).color)
        val view = web.findViewById<ViewGroup>(R.id.clWebContainer).children.filterIsInstance<WebView>().single()
        val page = shadowOf(view)
        assertEquals(url, page.lastLoadedUrl)
        assertEquals("16", page.lastAdditionalHttpHeaders["HB-APPVERS"])
        assertTrue(CookieManager.getInstance().getCookie(url).contains("HBSESS=abc"))
        // Loaded: the feedback button and the FAQ entry show.
        page.webChromeClient!!.onProgressChanged(view, 100)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.mbtFeedback).visibility)
        assertEquals("FAQ", web.findViewById<TextView>(R.id.tvTitleRight).text.toString())
        // The page's script marks the user a member (the app only shows what the page says).
        (page.getJavascriptInterface("Android") as WebAppInterface).resetUserVip("{\"isvip\":\"1\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shared.userInfo.value!!.isVip)
        // A failed host lookup shows the no-network view.
        page.webViewClient.onReceivedError(view, null, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "no host"
        })
        assertEquals(View.VISIBLE, web.getNoNetworkEmpty()!!.visibility)
    }

    /**
     * Builds a Firebase message from a bundle: the gcm.n. keys form its notification part and the
     * rest its data, where taskid 7 reaches the statistics as tid and url is the in-app link to
     * the flashcard tab.
     */
    private fun message(type: String, body: String) = RemoteMessage(Bundle().apply {
        putString("from", "hanbook")
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "HanBook")
        putString("gcm.n.body", body)
        putString("type", type)
        putString("taskid", "7")
        putString("badge", "1")
        putString("content", body)
        putString("url", "hanbook://app/shanka")
    })
}
