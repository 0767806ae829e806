package com.dradatec.hanbook.search

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.search.ui.view.SearchActivity
import com.dradatec.hanbook.testing.TestBackend
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Uses the search screens as a person does: types, taps rows and keys, draws, waits for answers. */
class SearchUser(private val app: Application) {

    fun search(inputType: Int = 0): SearchActivity =
        Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("inputType", inputType))
            .setup().get()

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun box(a: SearchActivity): EditText = a.findViewById<View>(R.id.topBar).findViewById(R.id.editContent)

    /** The rows of the result list showing section [part] (ctlResult, ctlHistory, ctlTrans), once there are some. */
    fun rows(a: SearchActivity, part: Int): List<View> {
        val list = a.findViewById<RecyclerView>(R.id.recyclerResult)
        idle(1000)
        TestBackend.waitFor("rows") { list.isShown && shown(list, part).isNotEmpty() }
        return shown(list, part)
    }

    /** The word of each search result row. */
    fun words(rows: List<View>) = rows.map { it.findViewById<TextView>(R.id.tvResultWord).text.toString().substringBefore("  ") }

    private fun shown(list: RecyclerView, part: Int): List<View> {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(part) }.filter { it.visibility == View.VISIBLE }
    }

    fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(if (v.width > 0) v.width else 320, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(if (v.height > 0) v.height else 400, View.MeasureSpec.EXACTLY))
        v.layout(v.left, v.top, v.left + v.measuredWidth, v.top + v.measuredHeight)
    }

    /** The texts of the items of a key grid or candidate row. */
    fun texts(list: RecyclerView): List<String> {
        layOut(list)
        return (0 until list.childCount).map { (list.getChildAt(it).findViewById<TextView>(R.id.tvChar)
            ?: list.getChildAt(it).findViewById(R.id.tvRecognizerWord)).text.toString() }
    }

    /** A finger tap on item [position] of a list whose taps go through a touch listener. */
    fun tap(list: RecyclerView, position: Int) {
        layOut(list)
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        touch(list, MotionEvent.ACTION_DOWN, item.left + item.width / 2f, item.top + item.height / 2f)
        touch(list, MotionEvent.ACTION_UP, item.left + item.width / 2f, item.top + item.height / 2f)
        idle()
    }

    fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /** A pen stroke through [points] (x, y pairs). */
    fun stroke(v: View, vararg points: Float) {
        touch(v, MotionEvent.ACTION_DOWN, points[0], points[1])
        for (k in 2 until points.size step 2) touch(v, MotionEvent.ACTION_MOVE, points[k], points[k + 1])
        touch(v, MotionEvent.ACTION_UP, points[points.size - 2], points[points.size - 1])
    }

    /**
     * The dictionary entry the app opened: (wid, source, query) of its intent. While the entry page
     * (the dictionary part) is not in the build, ARouter has no route to open and null is returned.
     */
    fun openedEntry(): List<String?>? {
        idle()
        val intent = shadowOf(app).nextStartedActivity
        if (intent == null && runCatching { Class.forName(DICT) }.isFailure) return null
        assertEquals(DICT, intent!!.component!!.className)
        return listOf(intent.getStringExtra("wid"), intent.getStringExtra("source"), intent.getStringExtra("query"))
    }

    private companion object {
        const val DICT = "com.dradatec.hanbook.dictionary.ui.view.DictActivity"
    }
}
