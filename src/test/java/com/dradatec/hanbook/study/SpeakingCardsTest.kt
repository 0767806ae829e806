/*
 * Runs the speaking-card study flow end to end: a topic's guide opens the cards, which go through
 * pronounce, choose and talk parts, each shown by a different ViewPager2 adapter. Reading aloud is
 * driven by the "iflytek.eval.text" property for what the microphone hears, plus
 * "iflytek.eval.wrong" for character positions to mark wrong; both are cleared after use. Progress
 * is read from the tvCount text, and saved progress is checked by loading the topic again through
 * FlashCardRepository. Taps on cards are spaced out in real time through lastTap, and sheet
 * animations are advanced by drawing the window in 20 ms steps.
 */
package com.dradatec.hanbook.study

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.flash.FlashUser
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.ui.view.SpeakingGuideActivity
import com.dradatec.hanbook.read.ui.view.ReadResultActivity
import com.dradatec.hanbook.study.ui.view.SpeakingCardActivity
import com.dradatec.hanbook.study.ui.view.adapter.CardChoiceAdapter
import com.dradatec.hanbook.study.ui.view.adapter.CardPronounceAdapter
import com.dradatec.hanbook.study.ui.view.adapter.CardTalkAdapter
import com.dradatec.hanbook.vip.VipUser
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class SpeakingCardsTest {

    private lateinit var app: Application
    private lateinit var user: FlashUser
    /**
     * Wall-clock time in milliseconds of the last tap made through tap; 0 means no tap has been
     * made yet, so the first tap does not wait.
     */
    private var lastTap = 0L

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        user = FlashUser(app)
        VipUser(app).signIn("Speaker")
        // The speak buttons need the microphone permission, granted before any cards open.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        System.clearProperty("iflytek.eval.text")
    }

    /**
     * Reads the topic again and keeps the last emission of its flow; a last value that is not
     * Success fails with a cast error.
     */
    private fun topic(bid: String) = runBlocking {
        (FlashCardRepository.instance.getSpeakingTopicData(bid).toList().last() as Success).value
    }

    /** Opens the topic's guide and taps its button (start or continue), which opens the cards. */
    private fun openCards(bid: String, button: Int): SpeakingCardActivity {
        val guide = user.open(SpeakingGuideActivity::class.java, bundleOf("bid" to bid))
        user.waitFor("guide") { guide.findViewById<View>(button).isShown }
        guide.findViewById<View>(button).performClick()
        var next: Intent? = null
        // The guide's button starts the card activity; the test waits for that intent and opens
        // the cards itself with the intent's extras.
        user.waitFor("the cards") { next = user.nextIntent(); next != null }
        return user.open(SpeakingCardActivity::class.java, next!!.extras!!).also { shown(it) }
    }

    /**
     * Robolectric leaves the window hidden from its views (window visibility GONE), so a Lottie
     * view shown later never plays; the window is made visible as the system does for a resumed app.
     */
    private fun shown(a: SpeakingCardActivity) {
        val root = ReflectionHelpers.callInstanceMethod<Any>(a.window.decorView, "getViewRootImpl")
        // handleAppVisibility(true) is the call the system makes for a visible app; it is reached
        // by reflection on the decor view's ViewRootImpl.
        ReflectionHelpers.callInstanceMethod<Any>(root, "handleAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        user.idle()
    }

    private fun ViewPager2.page(): View =
        (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentItem)!!.itemView

    private fun SpeakingCardActivity.count() = findViewById<TextView>(R.id.tvCount).text.toString()

    /** Taps as a person does; the cards take one tap in 800 ms. */
    private fun tap(v: View) {
        // Sleeps until 850 ms have passed since the last tap: a tap 300 ms after the previous one
        // waits 550 ms, and one after more than 850 ms waits 0.
        Thread.sleep(maxOf(0, 850 - (System.currentTimeMillis() - lastTap)))
        v.performClick()
        lastTap = System.currentTimeMillis()
    }

    /** Reads the card on screen aloud: the microphone hears [heard]. */
    private fun read(pager: ViewPager2, heard: String) {
        // The property must be set before the speak button is tapped, so the evaluation started by
        // the tap hears this text.
        System.setProperty("iflytek.eval.text", heard)
        tap(pager.page().findViewById(R.id.ivSpeak))
    }

    /** Lets the screen draw for [ms]: its sheets slide with view animations, which run as it draws. */
    private fun frames(a: SpeakingCardActivity, ms: Long) {
        // The bitmap is only a target for drawing and is never read; drawing the decor view is
        // what moves the view animations on.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Each step advances the looper 20 ms and then draws, so 600 ms gives 30 steps.
        repeat((ms / 20).toInt()) {
            user.idle(20)
            a.window.decorView.draw(canvas)
        }
    }

    @Test
    fun aTopicStudiedToTheEndIsFinished() {
        val cards = openCards("3", R.id.tvStartLearn)
        val pager = cards.findViewById<ViewPager2>(R.id.viewPager)
        user.waitFor("pronounce cards") { pager.adapter is CardPronounceAdapter && cards.count() == "0" }
        // Pronounce: a word read wrong is explained and comes back after the others.
        val first = (pager.adapter as CardPronounceAdapter).getItem(0).name
        // Joining every index of the word, such as "0,1" for a two-character word, marks each
        // character wrong; the finally block clears it so later reads pass.
        System.setProperty("iflytek.eval.wrong", first.indices.joinToString(","))
        try {
            read(pager, first)
            user.waitFor("explanation") { cards.findViewById<View>(R.id.clExplainBottom).isShown }
        } finally {
            System.clearProperty("iflytek.eval.wrong")
        }
        cards.findViewById<View>(R.id.tvExplainContinue).performClick()
        // The explanation sheet slides away with a view animation, so frames are drawn before it
        // is checked as hidden.
        frames(cards, 600)
        assertFalse(cards.findViewById<View>(R.id.clExplainBottom).isShown)
        // The pager has moved on to the second card, while the word read wrong is to come back
        // later.
        assertEquals(1, pager.currentItem)
        for (n in 1..4) {
            // The word is taken from the card on screen each time, so the returning word is read
            // correctly when it appears.
            read(pager, (pager.adapter as CardPronounceAdapter).getItem(pager.currentItem).name)
            user.waitFor("word $n read") { cards.count() == "$n" && cards.viewModel.loading.value != true }
            // Waiting for loading to end and then 600 ms more lets the pager settle on the next
            // card before it is read.
            user.idle(600)
        }
        // Choose: a wrong meaning shows the right one, and the word comes back after the others.
        user.waitFor("choice cards") { pager.adapter is CardChoiceAdapter }
        val options = (pager.adapter as CardChoiceAdapter).getItem(0).options
        // An option with correct 0 is a wrong meaning; the one with correct 1 is the right one,
        // whose explanation the bottom sheet must show.
        user.tapRow(pager.page().findViewById(R.id.rvOption), options.indexOfFirst { it.correct == 0 })
        user.waitFor("the right meaning") { cards.findViewById<View>(R.id.clChoiceBottom).isShown }
        assertEquals(options.first { it.correct == 1 }.exp, cards.findViewById<TextView>(R.id.tvCorrectChoice).text.toString())
        cards.findViewById<View>(R.id.tvChoiceContinue).performClick()
        frames(cards, 600)
        // A wrong choice does not raise the count; it stays at the 4 reached in the pronounce
        // part.
        assertEquals("4", cards.count())
        for (n in 5..8) {
            val options = pager.page().findViewById<RecyclerView>(R.id.rvOption)
            val content = (pager.adapter as CardChoiceAdapter).getItem(pager.currentItem)
            user.tapRow(options, content.options.indexOfFirst { it.correct == 1 })
            // The last choice submits the word part and opens the talk at once.
            if (n < 8) user.waitFor("word $n chosen") { cards.count() == "$n" }
            user.idle(300)
        }
        // Talk: each sentence of the dialogue read after the teacher.
        user.waitFor("talk cards") { pager.adapter is CardTalkAdapter && !cards.findViewById<View>(R.id.clTransitions).isShown }
        // After the word part is submitted, the saved topic shows chapter "5" with learnState 2.
        assertEquals(2, topic("3").chapters.first { it.id == "5" }.learnState)
        for (n in 1..3) {
            read(pager, (pager.adapter as CardTalkAdapter).getItem(pager.currentItem).speakContent.name)
            user.waitFor("sentence $n read") { cards.count() == "$n" && cards.viewModel.loading.value != true }
            user.idle(600)
        }
        // The last sentence read badly opens its analysis; continuing from there goes on.
        val last = (pager.adapter as CardTalkAdapter).getItem(pager.currentItem).speakContent.name
        // Marking every character of the last sentence wrong opens ReadResultActivity instead of
        // moving on; Continue there brings the flow back.
        System.setProperty("iflytek.eval.wrong", last.indices.joinToString(","))
        try {
            read(pager, last)
            var next: Intent? = null
            user.waitFor("the analysis") { next = user.nextIntent(); next != null }
            assertEquals(ReadResultActivity::class.java.name, next!!.component!!.className)
            user.open(ReadResultActivity::class.java, next!!.extras!!).findViewById<View>(R.id.tvContinue).performClick()
        } finally {
            System.clearProperty("iflytek.eval.wrong")
        }
        // A sentence read without fault scores 100, the top grade.
        val said = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // Position 0 is the first talk page, read without any wrong marks, so it shows the top
        // medal and a score of 100.
        assertEquals("Unbelievable!", said.findViewById<TextView>(R.id.tvMedalTitle).text.toString())
        assertEquals("My score: 100", said.findViewById<TextView>(R.id.tvHistoryScore).text.toString())
        user.waitFor("finished") { cards.findViewById<View>(R.id.tvDone).isShown }
        // Once tvDone shows, the saved topic's learn state is 2; tapping Done finishes the
        // activity.
        assertEquals(2, topic("3").learn!!.state)
        cards.findViewById<View>(R.id.tvDone).performClick()
        assertTrue(cards.isFinishing)
    }

    @Test
    fun leavingHalfWayAndComingBackGoesOnWhereItStopped() {
        val cards = openCards("1", R.id.tvStartLearn)
        val pager = cards.findViewById<ViewPager2>(R.id.viewPager)
        user.waitFor("pronounce cards") { pager.adapter is CardPronounceAdapter && cards.count() == "0" }
        // The names of the first five pronounce cards are saved, to compare against the order
        // after coming back.
        val words = (0..4).map { (pager.adapter as CardPronounceAdapter).getItem(it).name }
        read(pager, words[0])
        user.waitFor("count 1") { cards.count() == "1" && cards.viewModel.loading.value != true }
        cards.findViewById<View>(R.id.ivPause).performClick()
        // Pause opens a popup window; its Exit item ends the session with one word read.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvExit).performClick()
        user.waitFor("left") { cards.isFinishing }
        // The saved chapter "1" counts one item learned, the word read before leaving.
        assertEquals(1, topic("1").chapters.first { it.id == "1" }.learnItems)

        val again = openCards("1", R.id.tvContinueLearn)
        val pager2 = again.findViewById<ViewPager2>(R.id.viewPager)
        user.waitFor("the cards again") { pager2.adapter is CardPronounceAdapter && again.count() == "1" }
        // Coming back through Continue starts at count 1, and the first four cards are the saved
        // words without the one already read.
        assertEquals(words.drop(1), (0..3).map { (pager2.adapter as CardPronounceAdapter).getItem(it).name })
    }

    @Test
    fun aWordReadInSilenceCanBeReadAgain() {
        val cards = openCards("2", R.id.tvStartLearn)
        val pager = cards.findViewById<ViewPager2>(R.id.viewPager)
        user.waitFor("pronounce cards") { pager.adapter is CardPronounceAdapter && cards.count() == "0" }
        // The microphone hears nothing, so the evaluator gives up and the card takes a new try.
        tap(pager.page().findViewById(R.id.ivSpeak))
        user.idle(5100)
        // After 5100 ms of looper time the card shows its speak button again and no wave
        // animation, ready for another try.
        assertTrue(pager.page().findViewById<View>(R.id.ivSpeak).isShown)
        assertFalse(pager.page().findViewById<View>(R.id.lavWave).isShown)
        read(pager, (pager.adapter as CardPronounceAdapter).getItem(0).name)
        user.waitFor("word read") { cards.count() == "1" }
    }
}
