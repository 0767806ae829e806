package com.dradatec.hanbook.write

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.flash.FlashUser
import com.dradatec.hanbook.lib.character.HanCharacterView
import com.dradatec.hanbook.write.ui.adapter.WriteSplitAdapter
import com.dradatec.hanbook.write.ui.view.WriteActivity
import com.dradatec.hanbook.write.ui.view.WriteResultActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        val data = JSONObject(File("stubs/data/hanbook.json").readText())
        val m = data.getJSONObject("strokes").getJSONObject(ch).getJSONArray("medians")
        return (0 until m.length()).map { s ->
            val pts = m.getJSONArray(s)
            (0 until pts.length()).map { pts.getJSONArray(it).let { p -> p.getInt(0) to p.getInt(1) } }
        }
    }

    /** Draws a pen stroke through [pts] (data coordinates) on the board, in small steps. */
    private fun draw(board: HanCharacterView, pts: List<Pair<Int, Int>>) {
        val s = board.getCanvasSize() / 1024f
        val at = pts.map { (x, y) -> x * s to (900 - y) * s }
        fun touch(action: Int, p: Pair<Float, Float>) {
            val t = SystemClock.uptimeMillis()
            MotionEvent.obtain(t, t, action, p.first, p.second, 0).also { board.dispatchTouchEvent(it) }.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, at.first())
        at.zipWithNext().forEach { (a, b) ->
            for (k in 1..6) touch(MotionEvent.ACTION_MOVE, a.first + (b.first - a.first) * k / 6 to a.second + (b.second - a.second) * k / 6)
        }
        touch(MotionEvent.ACTION_UP, at.last())
        user.idle()
    }

    /** Opens the writing screen of 人 (wid 1) as the dictionary does, in write mode. */
    private fun openBoard(): WriteActivity {
        NavigationUtils.goWriteActivity("1")
        val w = user.follow() as WriteActivity
        val strokes = w.findViewById<RecyclerView>(R.id.rvStroke)
        user.waitFor("strokes of the character") { strokes.adapter?.itemCount == 2 }
        w.findViewById<View>(R.id.clWritePart).performClick()
        user.idle()
        return w
    }

    private fun statuses(w: WriteActivity) =
        (w.findViewById<RecyclerView>(R.id.rvStroke).adapter as WriteSplitAdapter).getData().map { it.status }

    @Test
    fun strokesAlongTheMediansMatchAndTheSubmittedScoreShowsInResultAndHistory() {
        val w = openBoard()
        val board = w.findViewById<HanCharacterView>(R.id.hcvBoard)
        val (first, second) = medians("人")
        draw(board, first)
        draw(board, second.reversed())
        assertEquals(listOf(1, 2), statuses(w))

        w.findViewById<View>(R.id.ivNext).performClick()
        user.waitFor("the result screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val result = user.follow() as WriteResultActivity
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
}
