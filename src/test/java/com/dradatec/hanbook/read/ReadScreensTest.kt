/*
 * Drives the read-aloud screens under Robolectric against a test backend started for each test.
 * setUp signs in a fresh user, grants the microphone permission and fills the application-scoped
 * view model's user info. Each test then opens ReadActivity, ReadResultActivity or
 * ReadSingleActivity with intent extras, sets the heard text with speak() before tapping record,
 * and pumps the main looper through waitFor until the expected view appears. follow() turns the
 * next activity the app asked to start into a running Robolectric activity, so the result and
 * re-read screens are checked with the intents the app itself built.
 */
package com.dradatec.hanbook.read

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.StudyHistory
import com.dradatec.hanbook.core.model.Syllable
import com.dradatec.hanbook.main.api.MainApi
import com.dradatec.hanbook.read.api.ReadRepository
import com.dradatec.hanbook.read.ui.view.ReadActivity
import com.dradatec.hanbook.read.ui.view.ReadResultActivity
import com.dradatec.hanbook.read.ui.view.ReadSingleActivity
import com.dradatec.hanbook.testing.TestBackend
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ReadScreensTest {

    private lateinit var app: Application
    private lateinit var server: BackendServer
    private lateinit var shared: AppScopeViewModel
    /**
     * Backend user id of the account signed in by setUp; setVip uses it to change that user on the
     * server.
     */
    private var uid = 0

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = TestBackend.start()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Tests read this instance after the screens act (eventSpeakingCardsContinue, userInfo),
        // so it must be the one kept by the Application as store owner.
        shared = ViewModelProvider(app as ViewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AppScopeViewModel::class.java]
        runBlocking {
            // The UUID is new on every run; the result is cast to Success, so a failed sign-in
            // stops the test here with a ClassCastException.
            val r = CommonRepository.instance.signIn("", 0, UUID.randomUUID().toString(), "3", "Reader", "", "", "").single()
            uid = (r as Success).value.userID.toInt()
            // Fills user info from the backend's answer for the signed-in account, so the uid used
            // for local checks matches the one the requests are made as.
            shared.userInfo.value = NetworkFactory.createService(AppConfig.URL, MainApi::class.java).getMyInfo().res
        }
    }

    @After
    fun tearDown() {
        // Clears what speak() set, so a later test that never calls speak doesn't inherit the
        // previous test's heard text.
        System.clearProperty("iflytek.eval.text")
        System.clearProperty("iflytek.eval.wrong")
    }

    /**
     * Advances the main looper by 20 ms, running posted and delayed work due in that window;
     * without it, UI callbacks from background requests are never delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Idles the looper before each check, so the condition can change between polls; what names
     * the awaited condition.
     */
    private fun waitFor(what: String, done: () -> Boolean) = TestBackend.waitFor(what) { idle(); done() }

    @Suppress("UNCHECKED_CAST")
    private fun follow(): Activity {
        // Consumes the start request and fails the test when there is none; the tests that only
        // need to check without consuming use peekNextStartedActivity instead.
        val intent = shadowOf(app).nextStartedActivity ?: error("the app started no screen")
        // Builds whichever class the intent names, with that same intent, and runs it to resumed,
        // so its extras are read exactly as the app sent them.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * An empty wrong value is the default for the tests that pass none.
     */
    private fun speak(heard: String, wrong: String = "") {
        System.setProperty("iflytek.eval.text", heard)
        System.setProperty("iflytek.eval.wrong", wrong)
    }

    /** Reads word [wid] aloud on the read screen (opened as a word card opens it) until the result page opens. */
    private fun readAloud(wid: String, heard: String, wrong: String): Pair<ReadActivity, ReadResultActivity> {
        // Type 1 with id 93 asks for a word; both screens are returned so a test can still inspect
        // the read page after the result opens.
        val intent = Intent(app, ReadActivity::class.java).putExtra("type", "1").putExtra("id", wid).putExtra("source", "2")
        val read = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        val pager = read.findViewById<ViewPager2>(R.id.viewPager)
        // Recording before the pager has items would leave nothing on screen to read.
        waitFor("the text") { (pager.adapter?.itemCount ?: 0) > 0 }
        speak(heard, wrong)
        read.findViewById<View>(R.id.imgVoice).performClick()
        // Waits only until a start is requested; follow() then builds it.
        waitFor("the result page") { shadowOf(app).peekNextStartedActivity() != null }
        return read to follow() as ReadResultActivity
    }

    /**
     * Waits until the list has items and its first row is laid out, then hands back the list
     * itself.
     */
    private fun rows(a: Activity): RecyclerView = a.findViewById<RecyclerView>(R.id.recyclerView).also { list ->
        waitFor("result rows") { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
    }

    private fun RecyclerView.row(position: Int): View {
        // A position is only checked once its holder exists, which is why the !! below cannot fail
        // after the wait.
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)

    /**
     * Casts to Success, so a reading the backend doesn't return fails the test here.
     */
    private fun record(id: Int): StudyHistory = runBlocking { (ReadRepository.instance.getReadHistory(id).single() as Success).value }

    @Test
    fun readingAloudColoursEachCharacterSubmitsTheScoreAndShowsTheWrongSyllable() {
        val (read, result) = readAloud("93", "你好", "1")
        // The read page colours 你 right and 好 wrong.
        val page = (read.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView).row(0).findViewById<RecyclerView>(R.id.recycler)
        // Positions 0 and 1 are 你 and 好 in reading order.
        assertEquals(listOf(GREEN, ORANGE), (0..1).map { text(page.row(it), R.id.tvWordHanzi).currentTextColor })
        // The backend keeps the reading under the id the result page shows.
        val stored = record(result.readId)
        // The score on screen must be the stored ascore as plain text.
        assertEquals(stored.ascore.toString(), text(result.window.decorView, R.id.tvScore).text.toString())
        // The stored pronunciation data must record 好 with toneRight 0.
        assertTrue(stored.pron.contains("\"name\":\"好\",\"toneRight\":0"))
        // The result lists 你 right and 好 with its correction and a "read again" row; a non-VIP sees the VIP cover.
        val list = rows(result)
        assertEquals(GREEN, text(list.row(0), R.id.tvWord).currentTextColor)
        assertEquals(ORANGE, text(list.row(1), R.id.tvWord).currentTextColor)
        assertTrue(list.row(1).findViewById<View>(R.id.ctlReadAgain).isShown)
        // setUp leaves the user without VIP, so the cover must show.
        assertTrue(result.findViewById<View>(R.id.tvVipTitle).isShown)
    }

    @Test
    fun vipOpensTheResultSharesItAndReopensItFromHistory() {
        // Both the server record and the cached user info are switched, so the backend and the
        // screens see the same VIP state.
        server.setVip(uid, true)
        shared.userInfo.value = shared.userInfo.value!!.copy(isVip = 1)
        val intent = Intent(app, ReadActivity::class.java).putExtra("type", "2").putExtra("id", "2").putExtra("source", "1")
        val read = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        waitFor("the sentence") { (read.findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount ?: 0) > 0 }
        speak("他是好人。")
        read.findViewById<View>(R.id.imgVoice).performClick()
        // For this VIP sentence the score appears inline on the read screen; the next line checks
        // that no result screen has started yet.
        waitFor("the score") { read.findViewById<View>(R.id.llResultContent).isShown }
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        read.findViewById<View>(R.id.llResultContent).performClick()
        val result = follow() as ReadResultActivity
        assertEquals("100", text(result.window.decorView, R.id.tvScore).text.toString())
        result.findViewById<View>(R.id.ivShare).performClick()
        idle()
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is h5URL plus app/share-read with this reading's id and sen=1.
        assertEquals("${AppConfig.h5URL}app/share-read?id=${result.readId}&sen=1", share.getStringExtra(Intent.EXTRA_TEXT))
        // A later visit offers the last score, which opens the stored result.
        val again = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        val history = again.findViewById<TextView>(R.id.tvHistory)
        waitFor("the history link") { history.isShown }
        history.performClick()
        val stored = follow() as ReadResultActivity
        assertEquals(result.readId, stored.readId)
        waitFor("the stored score") { text(stored.window.decorView, R.id.tvScore).text.toString() == "100" }
        // Four rows, one for each of the four characters of 他是好人.
        assertEquals(4, rows(stored).adapter!!.itemCount)
    }

    @Test
    fun readingOneCharacterAgainMarksItsRowReRead() {
        // Same word as the first test, with a different wrong value.
        val (_, result) = readAloud("93", "你好", "1t")
        val list = rows(result)
        // Row 1 is 好, the character that offers reading it again.
        list.row(1).findViewById<View>(R.id.ctlReadAgain).performClick()
        val single = follow() as ReadSingleActivity
        assertEquals("好", text(single.window.decorView, R.id.tvWord).text.toString())
        speak("好")
        single.findViewById<View>(R.id.imgVoice).performClick()
        waitFor("the re-read") { single.findViewById<View>(R.id.tvDone).isShown }
        val checks = single.findViewById<RecyclerView>(R.id.recyclerAnalysis)
        waitFor("the checks") { checks.findViewHolderForAdapterPosition(2) != null }
        // The three checks are initial, final and tone, in that order.
        assertEquals(listOf("Initial h is right", "Final ao is right", "The tone is right"), (0..2).map { text(checks.row(it), R.id.tvContent).text.toString() })
        // The result list is still alive behind the re-read screen; row 1 gains the mark while row
        // 0 must not.
        waitFor("the re-read mark") { list.row(1).findViewById<View>(R.id.readAgainState).isShown }
        assertTrue(!list.row(0).findViewById<View>(R.id.readAgainState).isShown)
    }

    @Test
    fun doneOnTheResultOfAWordGoesOnToItsUnreadExample() {
        // Type 0 with id 8 loads a word together with its example, giving the pager two items.
        val intent = Intent(app, ReadActivity::class.java).putExtra("type", "0").putExtra("id", "8").putExtra("source", "1")
        val read = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        val pager = read.findViewById<ViewPager2>(R.id.viewPager)
        waitFor("the word and its example") { pager.adapter?.itemCount == 2 }
        // The page indicator shows because there is more than one page.
        assertTrue(read.findViewById<View>(R.id.indicator).isShown)
        speak("你")
        read.findViewById<View>(R.id.imgVoice).performClick()
        waitFor("the result page") { shadowOf(app).peekNextStartedActivity() != null }
        val result = follow() as ReadResultActivity
        result.findViewById<View>(R.id.tvReadFinish).performClick()
        idle()
        // Done closes the result, moves the read pager to the example at position 1, and leaves
        // the read screen open.
        assertTrue(result.isFinishing)
        assertEquals(1, pager.currentItem)
        assertTrue(!read.isFinishing)
    }

    @Test
    fun aReadingNobodyHeardIsNeitherScoredNorSubmitted() {
        val intent = Intent(app, ReadActivity::class.java).putExtra("type", "1").putExtra("id", "8").putExtra("source", "1")
        val read = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        waitFor("the word") { (read.findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount ?: 0) > 0 }
        // Text with no Chinese characters in it.
        speak("abc")
        read.findViewById<View>(R.id.imgVoice).performClick()
        // Instead of a score, the read screen shows the reject tip, keeps the record button and
        // starts no result screen.
        waitFor("the tip") { read.findViewById<View>(R.id.tvRejectOrZeroScore).isShown }
        assertTrue(read.findViewById<View>(R.id.imgVoice).isShown)
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun leavingTheScreenWhileRecordingGivesTheRecordButtonBack() {
        val intent = Intent(app, ReadActivity::class.java).putExtra("type", "1").putExtra("id", "8").putExtra("source", "1")
        val screen = Robolectric.buildActivity(ReadActivity::class.java, intent).setup()
        val read = screen.get()
        waitFor("the word") { (read.findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount ?: 0) > 0 }
        // No speak here; the test only needs recording to be under way when the screen pauses.
        read.findViewById<View>(R.id.imgVoice).performClick()
        waitFor("the recording") { read.findViewById<View>(R.id.lavSonicWave).isShown }
        // Pausing while the wave animation shows must hand back the record button and re-enable
        // swiping between pages.
        screen.pause().resume()
        idle()
        assertTrue(read.findViewById<View>(R.id.imgVoice).isShown)
        assertTrue(read.findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled)
    }

    @Test
    fun aReReadNobodyHeardMarksNothing() {
        // Opened directly with readId 5 and index 0, with no result screen behind it.
        val intent = Intent(app, ReadSingleActivity::class.java).putExtra("name", "好").putExtra("py", "hǎo").putExtra("readId", 5).putExtra("index", 0)
        val single = Robolectric.buildActivity(ReadSingleActivity::class.java, intent).setup().get()
        speak("abc")
        single.findViewById<View>(R.id.imgVoice).performClick()
        waitFor("the come-on") { single.findViewById<View>(R.id.lavComeOn).isShown }
        assertTrue(!single.findViewById<View>(R.id.tvDone).isShown)
        // Nothing is stored as read for this user, readId 5 and index 0.
        assertTrue(!ReadMMKVUtils.hasReadWord(shared.userInfo.value!!.uid, 5, 0))
    }

    @Test
    fun resultRowsNameThePartSaidWrongAndALowSpeakingScoreOffersAgainOrContinue() {
        // Builds a syllable with one initial item and one final item; worked through the asserts:
        // 好 with initialRight 0 gives "Initial h", 你 with finalRight 0 gives "Final i", and 学 with
        // toneRight 0 gives only the tone correction.
        fun syl(name: String, py: String, toneRight: Int, initialRight: Int, finalRight: Int) =
            Syllable(py, "", name, toneRight, arrayListOf(Syllable.SyllableItem("", "", "0", initialRight), Syllable.SyllableItem("", "", "1", finalRight)))
        val bundle = android.os.Bundle().apply {
            putParcelableArrayList("result", arrayListOf(syl("好", "hǎo", 1, 0, 1), syl("你", "nǐ", 1, 1, 0), syl("学", "xué", 0, 1, 1)))
            putString("score", "40")
            putInt("type", 2)
        }
        // The rows, score and type come from the bundle, as the asserts on 好, 你 and 学 show.
        val intent = Intent(app, ReadResultActivity::class.java).putExtra("readId", 7).putExtra("useLocal", true).putExtra("bundle", bundle).putExtra("source", "8")
        val result = Robolectric.buildActivity(ReadResultActivity::class.java, intent).setup().get()
        val list = rows(result)
        assertEquals("Initial h", text(list.row(0), R.id.tvInitialAndVowelRecovery).text.toString())
        assertEquals("Final i", text(list.row(1), R.id.tvInitialAndVowelRecovery).text.toString())
        assertTrue(text(list.row(2), R.id.tvToneRecovery).isShown && !text(list.row(2), R.id.tvInitialAndVowelRecovery).isShown)
        // A score of 40 with type 2 still gets this comment.
        assertEquals("Well done!", text(result.window.decorView, R.id.tvComment).text.toString())
        // At this score the sheet offering to read again or continue replaces the bottom bar.
        assertTrue(result.findViewById<View>(R.id.clSheet).isShown && !result.findViewById<View>(R.id.ctlBottomBar).isShown)
        result.findViewById<View>(R.id.tvContinue).performClick()
        // Continue posts the event on the shared view model and closes the result.
        assertEquals(true, shared.eventSpeakingCardsContinue.value)
        assertTrue(result.isFinishing)
    }

    /**
     * Text colours the screens use for right and wrong characters.
     */
    private companion object {
        val GREEN = Color.parseColor("#2BBB67")
        val ORANGE = Color.parseColor("#F7663F")
    }
}
