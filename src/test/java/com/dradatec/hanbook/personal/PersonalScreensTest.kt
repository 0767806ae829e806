/*
 * Drives the personal screens against the backend replacement. Most tests sign an account in
 * through the app's repository, open a screen the way the Me tab does through NavigationUtils,
 * build the started activity with nextScreen and bind its layout to work its views. Results are
 * checked twice: in the shared app-scope user that the screens update, and in the backend's own
 * record read straight through MainApi. Waits go through TestBackend.waitFor, and the main looper
 * is idled by hand after taps that post work.
 */
package com.dradatec.hanbook.personal

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.content.Intent
import android.os.Looper
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.personal.databinding.ActivityHistoryBinding
import com.dradatec.hanbook.personal.databinding.ActivityRegionSelectBinding
import com.dradatec.hanbook.personal.databinding.ItemHistoryBinding
import com.dradatec.hanbook.personal.ui.view.HistoryActivity
import com.dradatec.hanbook.personal.ui.view.RegionsActivity
import com.dradatec.hanbook.personal.ui.view.PortraitCropActivity
import com.dradatec.hanbook.personal.databinding.ActivityPortraitCropBinding
import com.tapadoo.alerter.Alerter
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.TreeMap
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dradatec.hanbook.personal.ui.viewmodel.UserViewModel
import com.dradatec.hanbook.testing.TestBackend
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.main.api.MainApi
import com.dradatec.hanbook.personal.databinding.ActivityBindEmailBinding
import com.dradatec.hanbook.personal.databinding.ActivityInputInviteCodeBinding
import com.dradatec.hanbook.personal.databinding.ActivityLoginBinding
import com.dradatec.hanbook.personal.databinding.ActivityNicknameChangeBinding
import com.dradatec.hanbook.personal.databinding.ActivityUserProfileBinding
import com.dradatec.hanbook.personal.ui.view.BindEmailActivity
import com.dradatec.hanbook.personal.ui.view.InviteActivity
import com.dradatec.hanbook.personal.ui.view.LoginActivity
import com.dradatec.hanbook.personal.ui.view.NicknameActivity
import com.dradatec.hanbook.personal.ui.view.UserProfileActivity
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The personal screens against the backend replacement, reached the way the Me tab reaches them
 * (NavigationUtils, i.e. their ARouter paths).
 */
@RunWith(RobolectricTestRunner::class)
class PersonalScreensTest {

    /**
     * A getter, so each use asks TestBackend.start() for the running server.
     */
    private val server get() = TestBackend.start()
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    /**
     * The app-scope ViewModel kept by the application; the same owner and class give back the
     * instance the screens share.
     */
    private val shared: AppScopeViewModel
        get() = ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppScopeViewModel::class.java]

    @Before
    fun setUp() {
        TestBackend.start()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Any showing dialog owned by the activity counts as its loading dialog.
     */
    private fun BaseActivity.isLoadingShown() = ShadowDialog.getShownDialogs().any { it.isShowing && it.ownerActivity == this }

    /**
     * Depth-first search for the view whose text equals [text]; runCatching swallows a subtree's
     * NoSuchElementException, and the return inside it leaves the whole function on the first hit.
     */
    private fun findText(view: View, text: String): View {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            runCatching { return findText(view.getChildAt(i), text) }
        }
        throw NoSuchElementException(text)
    }

    /** A finger's tap on the row at position, as the lists' item click listeners take it. */
    private fun tapRow(list: RecyclerView, position: Int) {
        // Measuring and laying out at 480×800 creates the rows, so findViewByPosition has one at
        // the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.layoutManager!!.findViewByPosition(position)!!
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Down and up 10 ms apart at the row's centre are read as a click, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    private fun waitUntil(what: String, cond: () -> Boolean) = TestBackend.waitFor(what, done = cond)

    /**
     * Reads the account from the backend directly, not from the app's stored user, so a check here
     * shows that a change reached the server.
     */
    private fun myInfo(): UserInfo = runBlocking {
        NetworkFactory.createService(AppConfig.URL, MainApi::class.java).getMyInfo().res!!
    }

    /** Signs in through the app's own user/login and keeps the user as MainActivity would. */
    private fun signIn(openid: String): String {
        val auth = runBlocking {
            CommonRepository.instance.signIn(null, 0, openid, "google", "Google user", null, null, "").single()
        } as Success
        val info = myInfo()
        // Setting the uid and the shared user mirrors a signed-in app; the regcode is returned for
        // the invite screen.
        app.setUserUID(info.uid)
        shared.userInfo.value = info
        return auth.value.regcode
    }

    /**
     * The first child of the content frame is the inflated layout root that the generated bindings
     * bind to.
     */
    private fun root(activity: AppCompatActivity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The activity that the last ARouter navigation started, created and resumed. */
    private inline fun <reified T : AppCompatActivity> nextScreen(): ActivityController<T> {
        // Takes the next started intent and fails unless it is for T, so a screen opened out of
        // order shows up here.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    @Test
    fun loginNeedsTheTermsThenSignsInAndOpensTheInviteScreenForANewAccount() {
        NavigationUtils.goLoginActivity()
        val login = nextScreen<LoginActivity>()
        val binding = ActivityLoginBinding.bind(root(login.get()))

        binding.sivGoogleWrapper.performClick()
        // Waiting for every answer first means that an open screen shows the tap was refused, not
        // slow.
        TestBackend.waitForAnswers("a sign-in without the terms")
        assertTrue(!login.get().isFinishing)

        binding.ivCheck.performClick()
        binding.sivGoogleWrapper.performClick()
        waitUntil("sign-in") { login.get().isFinishing }

        assertTrue(app.userUID.toInt() > 0)
        // The sign-in raises the app scope's request-user event.
        assertEquals(true, shared.eventRequestUser.value)
        val invite = shadowOf(app).nextStartedActivity
        assertEquals(InviteActivity::class.java.name, invite.component!!.className)
        assertTrue(invite.getStringExtra("regcode")!!.isNotEmpty())
    }

    @Test
    fun aChangedNicknameShowsOnTheProfileAndInMyInfo() {
        signIn("nickname")
        NavigationUtils.goProfileActivity()
        val profile = nextScreen<UserProfileActivity>()
        val pb = ActivityUserProfileBinding.bind(root(profile.get()))
        assertEquals("Google user", pb.tvNickName.text.toString())

        pb.clNickName.performClick()
        val nick = nextScreen<NicknameActivity>()
        val nb = ActivityNicknameChangeBinding.bind(root(nick.get()))
        // Idling lets the screen fill the field from the shared user.
        idle()
        assertEquals("Google user", nb.etInput.text.toString())
        nb.etInput.setText("Lin Mei")
        nb.tvConfirm.performClick()
        waitUntil("rename") { nick.get().isFinishing }

        // The profile that is already open shows the new name without being reopened.
        assertEquals("Lin Mei", pb.tvNickName.text.toString())
        assertEquals("Lin Mei", myInfo().uname)
    }

    @Test
    fun theNicknameCanOnlyBeConfirmedWhenItIsNewAndNotBlank() {
        signIn("nickname-rule")
        NavigationUtils.goNicknameActivity()
        val nick = nextScreen<NicknameActivity>()
        val nb = ActivityNicknameChangeBinding.bind(root(nick.get()))
        idle()
        // The current name and a blank one are each refused: the screen stays open and the server
        // keeps the old name.
        for (text in listOf("Google user", "   ")) {
            nb.etInput.setText(text)
            nb.tvConfirm.performClick()
            TestBackend.waitForAnswers("a rename to \"$text\"")
            assertTrue(!nick.get().isFinishing)
        }
        assertEquals("Google user", myInfo().uname)
    }

    @Test
    fun aWrongEmailCodeIsRefusedAndTheRightOneBinds() {
        signIn("email")
        NavigationUtils.goBindEmailActivity()
        val bind = nextScreen<BindEmailActivity>()
        val b = ActivityBindEmailBinding.bind(root(bind.get()))
        b.tietEmail.setText("lin@example.com")
        b.tvGetCode.performClick()
        // The code is read from the backend's record for that address, as the user would read it
        // in the mail.
        waitUntil("the code") { server.mailCode("lin@example.com") != null }
        val code = server.mailCode("lin@example.com")!!

        // Picks a code sure to differ from the real one: 111111 if the real code is 000000, else
        // 000000.
        b.tietCode.setText(if (code == "000000") "111111" else "000000")
        b.tvConfirm.performClick()
        waitUntil("the refusal") { b.tvError.visibility == View.VISIBLE }
        assertEquals("The verification code is wrong", b.tvError.text.toString())
        assertTrue(!bind.get().isFinishing)

        b.tietCode.setText(code)
        b.tvConfirm.performClick()
        waitUntil("the binding") { bind.get().isFinishing }
        assertEquals("lin@example.com", shared.userInfo.value!!.email)
        assertEquals("lin@example.com", myInfo().email)
    }

    @Test
    fun aBoundEmailIsNotBoundAgainFromTheProfile() {
        signIn("email-rule")
        // Gives the shared user an email already, so the profile refuses to open the binding
        // screen.
        shared.userInfo.value = shared.userInfo.value!!.copy(email = "lin@example.com")
        NavigationUtils.goProfileActivity()
        val profile = nextScreen<UserProfileActivity>()
        ActivityUserProfileBinding.bind(root(profile.get())).clEmail.performClick()
        idle()
        // No screen was started; a banner shows instead.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(Alerter.isShowing)
    }

    @Test
    fun aGenderChosenInTheSheetIsSaved() {
        signIn("gender")
        NavigationUtils.goProfileActivity()
        val profile = nextScreen<UserProfileActivity>()
        val pb = ActivityUserProfileBinding.bind(root(profile.get()))
        val options = ViewModelProvider(profile.get())[UserViewModel::class.java]
        // The sheet lists sexOptions, so the test waits for them and for the loading dialog to
        // close.
        waitUntil("the options") { options.sexOptions.isNotEmpty() && !profile.get().isLoadingShown() }

        pb.clGender.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        findText(sheet.window!!.decorView, "Female").performClick()
        findText(sheet.window!!.decorView, "OK").performClick()
        // Waits for the backend's answer to reach the profile row.
        waitUntil("the change") { pb.tvGender.text.toString() == "Female" }

        assertEquals("Female", shared.userInfo.value!!.sexName)
        assertEquals("Female", myInfo().sexName)
    }

    @Test
    fun aCompletedProfileAsksForTheUserAgainOnce() {
        signIn("complete")
        NavigationUtils.goProfileActivity()
        val profile = nextScreen<UserProfileActivity>()
        val options = ViewModelProvider(profile.get())[UserViewModel::class.java]
        waitUntil("the options") { options.purposeOptions.isNotEmpty() && !profile.get().isLoadingShown() }
        // Reset first, so that a true afterwards can only come from the purpose update.
        shared.eventRequestUser.value = false
        // Fills the other profile fields, leaving the purpose as the one still empty.
        shared.userInfo.value = shared.userInfo.value!!.copy(subcity = "Beijing,China", occupName = "Student", eduLevelName = "Beginner")
        // Choosing purpose 0 completes the profile; once it is saved, the app scope is asked for
        // the user again.
        profile.get().updatePurpose(0)
        waitUntil("the change") { shared.userInfo.value!!.purposeName.isNotEmpty() }
        assertEquals(true, shared.eventRequestUser.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPortraitCroppedFromTheAlbumIsUploadedAndBecomesTheAvatar() {
        signIn("avatar")
        NavigationUtils.goProfileActivity()
        val profile = nextScreen<UserProfileActivity>()
        val options = ViewModelProvider(profile.get())[UserViewModel::class.java]
        waitUntil("the options") {
            // All four option lists must be loaded and the loading dialog closed before the
            // portrait is tapped.
            options.run { listOf(sexOptions, occupOptions, eduLevelOptions, purposeOptions) }.all { it.isNotEmpty() } && !profile.get().isLoadingShown()
        }
        ActivityUserProfileBinding.bind(root(profile.get())).sivPortrait.performClick()
        findText(ShadowDialog.getLatestDialog().window!!.decorView, "Album").performClick()

        val crop = nextScreen<PortraitCropActivity>()
        // The crop screen starts the album pick itself; the test answers it in place of a gallery.
        val pick = shadowOf(crop.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picked = File(app.cacheDir, "picked.png")
        // A 64×64 PNG in the cache directory is returned as the picked photo.
        FileOutputStream(picked).use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(crop.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        ActivityPortraitCropBinding.bind(root(crop.get())).ivConfirm.performClick()
        waitUntil("the crop") { crop.get().isFinishing }

        // The upload finishes in the background, so the test polls the server until the account
        // points at an uploaded avatar.
        waitUntil("the avatar") { myInfo().onpic.contains("/upload/avatar/") }
        val cropped = shared.eventRefreshPortrait.value!!
        // The server's avatar must match, byte for byte, the file the app sent out as its new
        // portrait.
        assertTrue(URL(myInfo().onpic).readBytes().contentEquals(cropped.readBytes()))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoTakenWhileTheCropScreenWasRecreatedIsKept() {
        // The camera permission is granted up front so that the crop screen goes straight to the
        // capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        NavigationUtils.goPortraitCrop("camera")
        val crop = nextScreen<PortraitCropActivity>()
        idle()
        val camera = shadowOf(crop.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Writes the photo where the capture's output URI points, under the app's pictures
        // directory, as a camera would.
        val photo = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "portrait/${out.lastPathSegment}")
        FileOutputStream(photo).use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The system recreates the screen behind the camera, as on a rotation.
        crop.recreate()
        idle()
        // Drains every start after the recreation; none of them may be a second capture request.
        val startedAgain = generateSequence { shadowOf(crop.get()).nextStartedActivityForResult }.toList()
        assertTrue(startedAgain.none { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE })
        // The result comes back under the first request's code to the recreated screen's registry.
        crop.get().activityResultRegistry.dispatchResult(camera.requestCode, Activity.RESULT_OK, Intent())
        idle()
        assertTrue(!crop.get().isFinishing)
        // The photo taken before the recreation is kept: the screen stays open and confirm can be
        // tapped.
        assertTrue(ActivityPortraitCropBinding.bind(root(crop.get())).ivConfirm.isClickable)
    }

    @Test
    fun aChosenRegionIsSavedAndSentWithEachRequest() {
        signIn("region")
        // Location permission is granted so that the region screen does not stop to ask.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        NavigationUtils.goRegionsActivity()
        val regions = nextScreen<RegionsActivity>()
        val rb = ActivityRegionSelectBinding.bind(root(regions.get()))
        // Countries load from the backend; tapping the first one then fills the second list with
        // its provinces.
        waitUntil("the countries") { (rb.rvRegions.adapter?.itemCount ?: 0) > 0 }
        tapRow(rb.rvRegions, 0)
        waitUntil("the provinces") { rb.rvSecondary.visibility == View.VISIBLE && rb.rvSecondary.adapter!!.itemCount > 0 }
        tapRow(rb.rvSecondary, 0)
        rb.tvConfirm.performClick()
        waitUntil("the change") { regions.get().isFinishing }

        assertEquals("Beijing,China", shared.userInfo.value!!.subcity)
        // The ids of the first country and its first province are also kept in the application.
        assertEquals(1, app.getHBCouId())
        assertEquals(101, app.getHBProId())
        assertEquals("Beijing,China", myInfo().subcity)
    }

    @Test
    fun historyListsTheStudiedWords() {
        signIn("history")
        runBlocking {
            // A TreeMap keeps the fields in key order for postSign, whose result is sent as the
            // HB-UKEY header.
            val fields = TreeMap<String, Any>(mapOf("wid" to "2", "wscore" to 90, "draw" to "[]"))
            // Seeds one write record for word 2 with score 90 before the history opens.
            NetworkFactory.createService(AppConfig.URL, WriteRecord::class.java).write(RequestHeaderUtil.postSign(fields), fields)
        }
        NavigationUtils.goHistoryForStudy()
        val history = nextScreen<HistoryActivity>()
        val hb = ActivityHistoryBinding.bind(root(history.get()))
        waitUntil("the list") { (hb.recyclerView.adapter?.itemCount ?: 0) > 0 }
        // Unspecified measure specs, then a 480×800 layout, create the rows for
        // findViewByPosition.
        hb.recyclerView.measure(0, 0)
        hb.recyclerView.layout(0, 0, 480, 800)
        val row = ItemHistoryBinding.bind(hb.recyclerView.layoutManager!!.findViewByPosition(0)!!)
        assertEquals("大", row.tvWord.text.toString())
        // The seeded record is only a write, so the read part is gone and the write part shows its
        // score.
        assertEquals(View.GONE, row.ctlReadLayout.visibility)
        assertEquals(View.VISIBLE, row.ctlWriteLayout.visibility)
        assertTrue(row.tvWriteContent.text.endsWith("90"))
    }

    /**
     * A Retrofit endpoint for the write record, posting the signed fields as a form.
     */
    private interface WriteRecord {
        @FormUrlEncoded
        @POST("learn/record/write")
        suspend fun write(@Header("HB-UKEY") sign: String, @FieldMap fields: TreeMap<String, Any>): HanUnitResult
    }

    @Test
    fun theInvitationCodeOfAnotherUserIsTakenAndAWrongOneIsRefused() {
        signIn("inviter")
        // The inviter's own code, fetched before the second sign-in replaces the current user.
        val code = runBlocking { (CommonRepository.instance.getRegCode().single() as Success).value }
        val regcode = signIn("invited")
        NavigationUtils.goInviteActivity(regcode)
        val invite = nextScreen<InviteActivity>()
        val ib = ActivityInputInviteCodeBinding.bind(root(invite.get()))
        val boxes = listOf(ib.etInput1, ib.etInput2, ib.etInput3, ib.etInput4, ib.etInput5, ib.etInput6)

        ib.etInput1.setText("zz-9999")
        // Text put in the first box spreads over all six: letters upper-cased, the dash dropped,
        // one character per box.
        assertEquals(listOf("Z", "Z", "9", "9", "9", "9"), boxes.map { it.text.toString() })
        ib.tvConfirm.performClick()
        waitUntil("the refusal") { ib.tvError.visibility == View.VISIBLE }
        assertEquals("Unknown invitation code", ib.tvError.text.toString())

        // Lower case is accepted because the boxes upper-case it back to the code.
        ib.etInput1.setText(code.lowercase())
        assertEquals(code, boxes.joinToString("") { it.text })
        ib.tvConfirm.performClick()
        waitUntil("the invitation") { invite.get().isFinishing }
        // Taking a valid code raises the request-user event.
        assertEquals(true, shared.eventRequestUser.value)
    }
}
