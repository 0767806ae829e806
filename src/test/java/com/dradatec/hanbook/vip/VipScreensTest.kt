/*
 * Robolectric tests of the member area: the Me tab, settings, messages and the feedback screens,
 * driven by a VipUser against the test backend. Each test builds a fresh VipUser on its
 * Application, and most sign in first so that the backend holds an account whose member flag,
 * notices and feedback can be set or read through user.server. Taps, touches and text entry act on
 * real views. waitFor and idle run the main looper until network answers reach the screen, and
 * nextStarted or nextIntent take the activity that a tap started. Screen state is then compared
 * with what the backend stored.
 */
package com.dradatec.hanbook.vip

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.CookieJarImpl
import com.dradatec.hanbook.core.lib.network.HanCookieStore
import com.dradatec.hanbook.main.ui.view.WebViewActivity
import com.dradatec.hanbook.personal.ui.view.HistoryActivity
import com.dradatec.hanbook.personal.ui.view.LoginActivity
import com.dradatec.hanbook.testing.TestBackend
import com.dradatec.hanbook.vip.ui.view.FeedBackActivity
import com.dradatec.hanbook.vip.ui.view.FeedbackCaptureActivity
import com.dradatec.hanbook.vip.ui.view.MessageActivity
import com.dradatec.hanbook.vip.ui.view.SettingActivity
import com.dradatec.hanbook.vip.widget.FeedbackLabelView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class VipScreensTest {

    private lateinit var user: VipUser

    @Before
    fun setUp() {
        user = VipUser(RuntimeEnvironment.getApplication())
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown

    /**
     * Gives 0 while no adapter is set, so waits can poll a list before its first load.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    @Test
    fun mePageShowsTheUserLoadsTheMemberPageAndOpensTheEntries() {
        user.signIn("Me tester")
        val me = user.open(MeTabHost::class.java)
        assertEquals("Me tester", me.text(R.id.tvUName))
        assertFalse(me.shown(R.id.ivMark))
        // A freshly signed-in account has one unread notice.
        assertEquals("1", me.text(R.id.tvUnread))
        val page = "${AppConfig.h5URL}app/vip/"
        val vipPage = shadowOf(me.findViewById<WebView>(R.id.webContainer))
        assertEquals(page, vipPage.lastLoadedUrl)
        // The member page loads in the WebView with the app-type header, and the session cookie is
        // set for its URL, so the page shares the app's sign-in.
        assertEquals("12", vipPage.lastAdditionalHttpHeaders["HB-APPTYPE"])
        assertTrue(CookieManager.getInstance().getCookie(page).contains("HBSESS="))
        me.findViewById<View>(R.id.ivMessage).performClick()
        // nextStarted takes each started activity, so each tap is checked on its own.
        assertEquals(MessageActivity::class.java.name, user.nextStarted())
        me.findViewById<View>(R.id.ivSetting).performClick()
        assertEquals(SettingActivity::class.java.name, user.nextStarted())
        me.findViewById<View>(R.id.ivHistory).performClick()
        assertEquals(HistoryActivity::class.java.name, user.nextStarted())
        me.findViewById<View>(R.id.ivFeedback).performClick()
        // Feedback from the Me page goes to a web page through WebViewActivity and its "webUrl"
        // extra.
        val web = user.nextIntent()!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("${AppConfig.h5URL}app/feedback", web.getStringExtra("webUrl"))
    }

    @Test
    fun theMemberMarkIsWhatTheBackendSays() {
        user.signIn("Member")
        val me = user.open(MeTabHost::class.java)
        assertFalse(me.shown(R.id.ivMark))
        user.server.setVip(user.uid, true)
        user.loadUser()
        // The backend flag reaches the screen only after the work queued by loadUser has run on
        // the main looper.
        user.idle()
        assertTrue(me.shown(R.id.ivMark))
    }

    @Test
    fun signingOutReturnsTheMePageToSignedOut() {
        user.signIn("Leaving")
        val me = user.open(MeTabHost::class.java)
        val settings = user.open(SettingActivity::class.java)
        assertTrue(settings.shown(R.id.switchNotification))
        settings.findViewById<View>(R.id.mbtExit).performClick()
        // Signing out finishes asynchronously, so the wait is on the shared user info becoming
        // null before the screens are checked.
        user.waitFor("signed out") { user.shared.userInfo.value == null }
        assertFalse(settings.shown(R.id.mbtExit))
        assertFalse(settings.shown(R.id.switchNotification))
        assertEquals(me.getString(R.string.vip_user_no_sign_in_name), me.text(R.id.tvUName))
        // The backend side is checked as well as the screen.
        assertNull(user.backendUser())
        me.findViewById<View>(R.id.ivMessage).performClick()
        // When signed out, the message entry leads to login instead.
        assertEquals(LoginActivity::class.java.name, user.nextStarted())
    }

    @Test
    fun theNotificationSwitchStoresTheChoice() {
        user.signIn("Quiet")
        val switch = user.open(SettingActivity::class.java).findViewById<SwitchMaterial>(R.id.switchNotification)
        assertTrue(switch.isChecked)
        switch.performClick()
        // The wait needs the switch enabled again as well as the stored value, so both the request
        // and the screen update have finished.
        user.waitFor("choice stored") { switch.isEnabled && user.backendUser()!!.isMsg == 0 }
        assertEquals(0, user.shared.userInfo.value!!.isMsg)
    }

    @Test
    fun aSwitchTheBackendRefusedIsPutBackWithoutSendingAgain() {
        user.signIn("Elsewhere")
        val switch = user.open(SettingActivity::class.java).findViewById<SwitchMaterial>(R.id.switchNotification)
        // The session ends from another place, so the change is refused.
        val session = CookieJarImpl(HanCookieStore()).cookieStore.cookies.first { it.name == "HBSESS" }
        (URL("${AppConfig.URL}user/logout").openConnection()).apply { setRequestProperty("Cookie", "HBSESS=${session.value}") }.getInputStream().close()
        switch.performClick()
        user.waitFor("switch put back") { switch.isEnabled && switch.isChecked }
        // Waits for all requests to settle, then checks again, so a resend after the refusal would
        // have had time to change the switch.
        TestBackend.waitForAnswers("a second send")
        assertTrue(switch.isEnabled && switch.isChecked)
    }

    @Test
    fun clearingTheCacheDeletesTheAppFiles() {
        // 4096 bytes in the external files directory make the cache size nonzero.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cached.bin").apply { writeBytes(ByteArray(4096)) }
        val settings = user.open(SettingActivity::class.java)
        assertNotEquals("0.000B", settings.text(R.id.tvCacheSize))
        settings.findViewById<View>(R.id.clCache).performClick()
        // The confirm button belongs to the core module's layout, hence its R class.
        ShadowDialog.getLatestDialog().findViewById<View>(com.dradatec.hanbook.core.R.id.tvSure).performClick()
        assertEquals("0.000B", settings.text(R.id.tvCacheSize))
        assertFalse(file.exists())
    }

    @Test
    fun aboutOpensThePageOfThisVersion() {
        user.open(SettingActivity::class.java).findViewById<View>(R.id.clAbout).performClick()
        // The about page URL carries the app's version as a query parameter.
        assertEquals("${AppConfig.h5URL}app/about/?version=1.3.4", user.nextIntent()!!.getStringExtra("webUrl"))
    }

    @Test
    fun aMessageMarkedReadLosesItsDot() {
        user.signIn("Reader")
        val messages = user.open(MessageActivity::class.java)
        val list = messages.findViewById<RecyclerView>(R.id.recyclerView)
        user.waitFor("messages") { list.count() == 1 }
        // Looked up again on each call, since the row may be rebound after the read mark.
        val dot = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.msgDot) }
        assertTrue(dot().isShown)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Idling inside the wait lets the row's rebinding run between polls.
        user.waitFor("read mark") { user.idle(); dot().visibility == View.GONE }
        assertEquals(0, user.shared.initialInfo.value!!.notices)
        assertEquals(0, user.unreadAtBackend())
    }

    @Test
    fun messagesLoadMorePagesAgainAfterARefresh() {
        user.signIn("Busy")
        // 24 added notices plus the account's first one make 25: a first page of 20 and a second
        // of 5.
        repeat(24) { user.server.addNotice(user.uid, "Notice ${it + 2}", "") }
        val messages = user.open(MessageActivity::class.java)
        val list = messages.findViewById<RecyclerView>(R.id.recyclerView)
        val refresh = messages.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        user.waitFor("first page") { list.count() == 20 }
        assertTrue(refresh.autoLoadMore())
        user.waitFor("second page") { list.count() == 25 }
        user.idle(500)
        // With all 25 loaded there is no more to load, so load-more returns false.
        assertFalse(refresh.autoLoadMore())
        assertTrue(refresh.autoRefresh())
        user.waitFor("refreshed") { list.count() == 20 }
        // Lets the refresh settle. Afterwards load-more works again, which shows that the refresh
        // cleared the no-more state.
        user.idle(2500)
        assertTrue(refresh.autoLoadMore())
        user.waitFor("second page again") { list.count() == 25 }
    }

    @Test
    fun feedbackWithoutATextIsRefusedAndAFilledOneReachesTheBackend() {
        user.signIn("Helpful")
        val form = user.open(FeedBackActivity::class.java)
        val funcs = form.findViewById<RecyclerView>(R.id.rvFuncContainer)
        user.waitFor("function tags") { user.idle(); funcs.count() == 7 }
        user.tapRow(funcs, 0)
        assertTrue(form.shown(R.id.rvProblemContainer))
        // Choosing the first function tag reveals its three problem tags.
        assertEquals(3, form.findViewById<RecyclerView>(R.id.rvProblemContainer).count())
        form.findViewById<EditText>(R.id.etContactInput).setText("helpful@example.com")
        val submit = form.findViewById<View>(R.id.mbtSubmit)
        // Contact text alone leaves submit disabled, and only a description enables it.
        assertFalse(submit.isEnabled)
        form.findViewById<EditText>(R.id.etDescInput).setText("The entry for 行 lacks the reading háng.")
        assertTrue(submit.isEnabled)
        submit.performClick()
        user.waitFor("sent") { form.isFinishing }
        val sent = user.server.feedback(user.uid)
        assertEquals(1, sent.size())
        val f = sent[0].asJsonObject
        // Tag row 0 is sent as func "1".
        assertEquals("1", f["func"].asString)
        assertEquals("The entry for 行 lacks the reading háng.", f["content"].asString)
        assertEquals("helpful@example.com", f["contact"].asString)
        assertEquals(form.getString(R.string.vip_feedback_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPhotoTakenForFeedbackIsUploadedAndSentWithIt() {
        user.signIn("Photographer")
        // With the camera permission granted, choosing "Take photo" starts the capture directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val form = user.open(FeedBackActivity::class.java)
        val funcs = form.findViewById<RecyclerView>(R.id.rvFuncContainer)
        user.waitFor("function tags") { user.idle(); funcs.count() == 7 }
        user.tapRow(funcs, 6)
        user.tapRow(form.findViewById(R.id.rvImageContainer), 0)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        ArrayList<View>().also { sheet.findViewsWithText(it, "Take photo", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        user.idle()
        val camera = shadowOf(form).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "feedback/${out.lastPathSegment}")
        // The photo file is written at the path that the output URI's last segment names in
        // Pictures/feedback, and a 40x30 PNG is enough for the upload.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // One photo gives two entries in the picture list, and a second picture makes three.
        assertEquals(2, form.findViewById<RecyclerView>(R.id.rvImageContainer).count())
        form.findViewById<EditText>(R.id.etContactInput).setText("photo@example.com")
        form.findViewById<EditText>(R.id.etDescInput).setText("See the picture.")
        form.findViewById<View>(R.id.mbtSubmit).performClick()
        user.waitFor("sent") { form.isFinishing }
        val img = user.server.feedback(user.uid)[0].asJsonObject["imgs"].asString
        assertEquals("upload/feedback/${user.uid}/${photo.name}", img)
        val stored = URL("${AppConfig.URL}${img}").readBytes()
        // The stored upload is fetched back from the backend and must match the photo byte for
        // byte.
        assertTrue(stored.contentEquals(photo.readBytes()))
    }

    @Test
    fun aPhotoThatFailedToUploadCanBeRemovedAndTheFeedbackSentAgain() {
        user.signIn("Retrying")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val form = user.open(FeedBackActivity::class.java)
        val funcs = form.findViewById<RecyclerView>(R.id.rvFuncContainer)
        val pictures = form.findViewById<RecyclerView>(R.id.rvImageContainer)
        user.waitFor("function tags") { user.idle(); funcs.count() == 7 }
        user.tapRow(funcs, 6)
        // Taps the picture slot at position, chooses the named source in the sheet and returns the
        // intent that was started for a result.
        fun pick(position: Int, source: String): Intent {
            user.tapRow(pictures, position)
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            ArrayList<View>().also { sheet.findViewsWithText(it, source, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
            user.idle()
            return shadowOf(form).nextStartedActivityForResult.intent
        }
        val camera = pick(0, "Take photo")
        val out = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val photo = File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "feedback/${out.lastPathSegment}")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, Intent())
        user.idle(100)
        // A picture from the album whose file the app cannot name is refused by the backend.
        val album = pick(1, "Choose from album")
        // A media content URI with no file behind it: its upload is refused, and the whole submit
        // fails with the backend's message.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        user.idle(100)
        assertEquals(3, pictures.count())
        form.findViewById<EditText>(R.id.etContactInput).setText("retry@example.com")
        form.findViewById<EditText>(R.id.etDescInput).setText("Two pictures.")
        form.findViewById<View>(R.id.mbtSubmit).performClick()
        user.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Upload needs a path and a file name" }

        val row = pictures.findViewHolderForAdapterPosition(1)!!.itemView
        val remove = row.findViewById<View>(R.id.ivRemove)
        // The remove button's centre in the list's coordinates. A row at left 0 with the button at
        // left 100 and width 40 gives x = 120.
        val x = row.left + remove.left + remove.width / 2f
        val y = row.top + remove.top + remove.height / 2f
        user.touch(pictures, MotionEvent.ACTION_DOWN, x, y)
        user.touch(pictures, MotionEvent.ACTION_UP, x, y)
        user.idle(100)
        // Removing the refused picture leaves the photo and one other entry, and the resend then
        // succeeds with the photo alone.
        assertEquals(2, pictures.count())
        form.findViewById<View>(R.id.mbtSubmit).performClick()
        user.waitFor("sent") { form.isFinishing }
        assertEquals("upload/feedback/${user.uid}/${photo.name}", user.server.feedback(user.uid)[0].asJsonObject["imgs"].asString)
    }

    /**
     * Native graphics mode gives the capture screen real bitmap drawing for the screenshot and its
     * mark.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMarkedScreenshotIsSentWithItsTagAndWord() {
        user.signIn("Marker")
        val app = RuntimeEnvironment.getApplication()
        val shot = File(app.cacheDir, "shot.png")
        shot.outputStream().use { Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The screenshot file and the word id "42" go in through the extras, and the id comes back
        // as eid.
        val capture = user.open(FeedbackCaptureActivity::class.java, bundleOf("screenshotUri" to Uri.fromFile(shot), "wid" to "42"))
        val confirm = capture.findViewById<View>(R.id.tvCaptureConfirm)
        // Confirm is not clickable until a mark has been drawn, and the guide is closed first.
        assertFalse(confirm.isClickable)
        capture.findViewById<View>(R.id.tvGuideClose).performClick()
        assertFalse(capture.shown(R.id.tvGuideTips))
        val label = capture.findViewById<FeedbackLabelView>(R.id.labelView)
        // A drag from (50, 100) to (90, 140) draws one mark, which makes confirm clickable.
        user.touch(label, MotionEvent.ACTION_DOWN, 50f, 100f)
        user.touch(label, MotionEvent.ACTION_MOVE, 90f, 140f)
        user.touch(label, MotionEvent.ACTION_UP, 90f, 140f)
        assertTrue(confirm.isClickable)
        confirm.performClick()
        user.waitFor("feedback sheet") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        val tags = sheet.findViewById<RecyclerView>(R.id.rvTags)
        // Waits for the seven tags and also for row 0's view holder, because layout can run after
        // the data arrives.
        user.waitFor("tags") { user.idle(); tags.count() == 7 && tags.findViewHolderForAdapterPosition(0) != null }
        val send = sheet.findViewById<View>(R.id.tvSend)
        // Send stays unclickable until a tag is chosen.
        assertFalse(send.isClickable)
        user.tapRow(tags, 0)
        sheet.findViewById<EditText>(R.id.etDescInput).setText("Wrong tone mark")
        send.performClick()
        user.waitFor("sent") { capture.isFinishing }
        val f = user.server.feedback(user.uid)[0].asJsonObject
        assertEquals("1", f["func"].asString)
        assertEquals("42", f["eid"].asString)
        assertEquals("Wrong tone mark", f["content"].asString)
        // The screenshot is uploaded under this account's feedback folder, and its generated file
        // name is not checked.
        assertTrue(f["imgs"].asString.startsWith("upload/feedback/${user.uid}/"))
    }
}
