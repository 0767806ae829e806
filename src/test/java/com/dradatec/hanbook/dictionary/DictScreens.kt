package com.dradatec.hanbook.dictionary

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.dradatec.hanbook.dictionary.ui.view.DictActivity
import com.dradatec.hanbook.dictionary.ui.viewmodel.DictViewModel
import com.dradatec.hanbook.testing.TestBackend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the dictionary screen tests share: the backend, waiting, and taps. */
object DictScreens {

    /** Before each screen test: the backend. */
    fun setUp() {
        TestBackend.start()
    }

    /** Runs the main looper until done holds (the backend answers on its own threads). */
    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what (last toast: ${ShadowToast.getTextOfLatestToast()})" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The entry page started with intent, once its list is assembled. */
    fun open(intent: Intent): DictActivity {
        val activity = Robolectric.buildActivity(DictActivity::class.java, intent).setup().get()
        idleUntil("the entry") { model(activity).items.isNotEmpty() }
        return activity
    }

    fun open(wid: String) = open(
        Intent(RuntimeEnvironment.getApplication(), DictActivity::class.java).putExtra("wid", wid).putExtra("source", "1"))

    fun model(activity: DictActivity) = ViewModelProvider(activity)[DictViewModel::class.java]

    fun list(activity: DictActivity): RecyclerView = activity.findViewById(R.id.rvContainer)

    /** Scrolls the row at position into view (to the top where the list can) and returns its view. */
    fun row(list: RecyclerView, position: Int): View {
        (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0) ?: list.scrollToPosition(position)
        idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A finger tap on the middle of target, given to the list that holds it (apart from any earlier touch). */
    fun tap(list: RecyclerView, target: View) = touch(list, target, Duration.ZERO)

    /** A finger held on the middle of target until it counts as a long press. */
    fun press(list: RecyclerView, target: View) = touch(list, target, Duration.ofSeconds(1))

    private fun touch(list: RecyclerView, target: View, hold: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val at = IntArray(2).also(list::getLocationInWindow)
        val t = IntArray(2).also(target::getLocationInWindow)
        val x = (t[0] - at[0] + target.width / 2).toFloat()
        val y = (t[1] - at[1] + target.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(hold)
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
