/*
 * Robolectric tests that drive the writing screens as a user would, each starting from the user
 * that setUp signs in afresh. A test opens a board, draws strokes by sending touch events along
 * median points read from the data file, and reads back the per-stroke status list of the stroke
 * adapter. The tests then submit and check the score on the result screen, the history record and
 * the stroke-by-stroke screen. A submit or a tap queues an activity start, which the test reaches
 * through user.follow(), so the order of steps follows the order of screens.
 */
package com.dradatec.hanbook.write

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.flash.FlashUser
import com.dradatec.hanbook.lib.character.HanCharacterView
import com.dradatec.hanbook.write.ui.adapter.WriteSplitAdapter
import com.dradatec.hanbook.write.ui.view.ResultSplitActivity
import com.dradatec.hanbook.write.ui.view.WriteActivity
import com.dradatec.hanbook.write.ui.view.WriteResultActivity
import com.dradatec.hanbook.write.ui.view.WriteSimpleActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WriteScreensTest {

    private lateinit var user: FlashUser

    @Before
    fun setUp() {
        user = FlashUser(RuntimeEnvironment.getApplication())
        user.signIn()
    }

    /** The medians of [ch] from the data set (1024 box, y up), as the backend hands them out. */
    private fun medians(ch: String): List<List<Pair<Int, Int>>> {
        // The relative path resolves against the test's working directory. It names the same file
        // the backend replacement reads by default, so the drawn medians and the server's stroke
        // data come from one source.
        val data = JSONObject(File("stubs/data/hanbook.json").readText())
        val m = data.getJSONObject("strokes").getJSONObject(ch).getJSONArray("medians")
        return (0 until m.length()).map { s ->
            val pts = m.getJSONArray(s)
            (0 until pts.length()).map { pts.getJSONArray(it).let { p -> p.getInt(0) to p.getInt(1) } }
        }
    }

    private fun touch(v: View, action: Int, p: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        MotionEvent.obtain(t, t, action, p.first, p.second, 0).also { v.dispatchTouchEvent(it) }.recycle()
    }

    /** Draws a pen stroke through [pts] (data coordinates) on the board, in small steps. */
    private fun draw(board: HanCharacterView, pts: List<Pair<Int, Int>>) {
        // Data points sit in a 1024 box with y up; the board's y runs down. With a 1024 px canvas,
        // s is 1 and the point (300, 400) lands at (300, 500), since 900 - 400 = 500.
        val s = board.getCanvasSize() / 1024f
        val at = pts.map { (x, y) -> x * s to (900 - y) * s }
        touch(board, MotionEvent.ACTION_DOWN, at.first())
        // Each segment becomes six moves, and the sixth lands exactly on its end point: from (0,0)
        // to (60,30) the moves go (10,5), (20,10) and so on to (60,30). A one-point list gives no
        // pairs, so only DOWN and UP are sent.
        at.zipWithNext().forEach { (a, b) ->
            for (k in 1..6) touch(board, MotionEvent.ACTION_MOVE, a.first + (b.first - a.first) * k / 6 to a.second + (b.second - a.second) * k / 6)
        }
        touch(board, MotionEvent.ACTION_UP, at.last())
        // Lets work posted by the board run before the caller reads stroke statuses.
        user.idle()
    }

    /** Opens the writing screen of [wid] as the dictionary does, in write mode. */
    private fun openBoard(wid: String = "1"): WriteActivity {
        NavigationUtils.goWriteActivity(wid)
        val w = user.follow() as WriteActivity
        val strokes = w.findViewById<RecyclerView>(R.id.rvStroke)
        // The strokes arrive from the backend asynchronously; switching to write mode before the
        // list is filled would leave nothing to match against.
        user.waitFor("strokes of the character") { (strokes.adapter?.itemCount ?: 0) > 0 }
        w.findViewById<View>(R.id.clWritePart).performClick()
        user.idle()
        return w
    }

    /**
     * In these tests, 1 marks a stroke that matched and 2 one that did not, as the assertions
     * below show.
     */
    private fun statuses(w: WriteActivity) =
        (w.findViewById<RecyclerView>(R.id.rvStroke).adapter as WriteSplitAdapter).getData().map { it.status }

    @Test
    fun strokesAlongTheMediansMatchAndTheSubmittedScoreShowsInResultAndHistory() {
        val w = openBoard()
        val board = w.findViewById<HanCharacterView>(R.id.hcvBoard)
        val (first, second) = medians("人")
        draw(board, first)
        // The second stroke is drawn end to start, so it fails. One matched stroke of two gives
        // the asserted 50, against 100 when both match in the demo test.
        draw(board, second.reversed())
        assertEquals(listOf(1, 2), statuses(w))

        w.findViewById<View>(R.id.ivNext).performClick()
        // peekNextStartedActivity leaves the queued start in place, so follow() can still take it.
        user.waitFor("the result screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val result = user.follow() as WriteResultActivity
        // Advances the main looper clock three seconds, so delayed work on the result screen runs
        // before the score is read.
        user.idle(3000)
        assertEquals("50", result.findViewById<TextView>(R.id.tvScore).text.toString())
        // One row for the character, opening at its wrong stroke.
        assertEquals(1, result.findViewById<RecyclerView>(R.id.rvCharacter).adapter!!.itemCount)

        // The record is kept: the board offers the last score, which opens it from history.
        val again = openBoard()
        val last = again.findViewById<TextView>(R.id.tvLastScore)
        assertEquals("Last score: 50", last.text.toString())
        last.performClick()
        val history = user.follow() as WriteResultActivity
        val rows = history.findViewById<RecyclerView>(R.id.rvCharacter)
        user.waitFor("the history result") { rows.adapter?.itemCount == 1 }
        assertEquals("50", history.findViewById<TextView>(R.id.tvScore).text.toString())
    }

    @Test
    fun theLastOfSeveralCharactersCanBeSubmittedOnceAStrokeIsDrawn() {
        val w = openBoard("99")
        val next = w.findViewById<View>(R.id.ivNext)
        // The test name has this click move on to the last character. The board then stays
        // unclickable until one stroke is drawn there.
        next.performClick()
        user.idle(500)
        assertTrue(!next.isClickable)
        draw(w.findViewById(R.id.hcvBoard), medians("国")[0])
        assertTrue(next.isClickable)
    }

    @Test
    fun strokeDemoLeadsToWritingAndTheResultOpensStrokeByStroke() {
        // A bare activity serves as the host that goWriteSimpleActivity starts from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NavigationUtils.goWriteSimpleActivity(host, "1", "人")
        val demo = user.follow() as WriteSimpleActivity
        user.waitFor("the character") { demo.findViewById<TextView>(R.id.tvCharacter).text == "人" }
        assertEquals("Traditional: 人", demo.findViewById<TextView>(R.id.tvTraditional).text.toString())
        demo.findViewById<View>(R.id.tvGoWrite).performClick()
        // "Go write" opens the board ready for the pen.
        val w = user.follow() as WriteActivity
        val board = w.findViewById<HanCharacterView>(R.id.hcvBoard)
        // The clear button being shown is taken as the sign that the board is ready for the pen.
        user.waitFor("the board") { w.findViewById<View>(R.id.ivClear).isShown }
        // Every median drawn in order and direction, so both strokes match and the score is 100.
        medians("人").forEach { draw(board, it) }
        w.findViewById<View>(R.id.ivNext).performClick()
        user.waitFor("the result screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val result = user.follow() as WriteResultActivity
        user.idle(3000)
        assertEquals("100", result.findViewById<TextView>(R.id.tvScore).text.toString())

        // Tapping the character as written opens it stroke by stroke.
        val rows = result.findViewById<RecyclerView>(R.id.rvCharacter)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        val mine = row.findViewById<View>(R.id.hcvChar)
        // The events go to the list, so the point adds the row's offset in the list to hcvChar's
        // offset in the row (left and top are relative to the parent). It aims at the centre of
        // the written character.
        val at = row.left + mine.left + mine.width / 2f to row.top + mine.top + mine.height / 2f
        // Sends a DOWN then an UP on the list rather than a performClick, as VipUser.tapRow does
        // for rows that take clicks through a touch listener.
        touch(rows, MotionEvent.ACTION_DOWN, at)
        touch(rows, MotionEvent.ACTION_UP, at)
        val split = user.follow() as ResultSplitActivity
        assertEquals("100", split.findViewById<TextView>(R.id.tvScore).text.toString())
        // One entry for each of the two strokes of 人.
        assertEquals(2, split.findViewById<RecyclerView>(R.id.rvContent).adapter!!.itemCount)
    }

    @Test
    fun strokesOffTheirPlaceBackwardsOrTooShortDoNotMatch() {
        val w = openBoard("4")
        val board = w.findViewById<HanCharacterView>(R.id.hcvBoard)
        val m = medians("中")
        // Stroke 0 is shifted 250 units right, off its place. Stroke 1 is reversed. Stroke 2 keeps
        // only its first point plus one more, so it is too short. Only stroke 3 is drawn as given,
        // which gives 2, 2, 2, 1.
        draw(board, m[0].map { (x, y) -> x + 250 to y })
        draw(board, m[1].reversed())
        draw(board, listOf(m[2][0], 500 to 380))
        draw(board, m[3])
        assertEquals(listOf(2, 2, 2, 1), statuses(w))
        // Leaving with something written asks first.
        w.findViewById<View>(R.id.ivBack).performClick()
        val ask = ShadowDialog.getLatestDialog()
        // The dialog is showing and the activity has not begun finishing, so back only asked.
        assertTrue(ask.isShowing && !w.isFinishing)
        assertEquals(w.getString(R.string.write_exit_alert), ask.findViewById<TextView>(R.id.tvContent).text.toString())
    }
}
