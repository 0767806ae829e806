package com.dradatec.hanbook.flash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.testing.TestBackend
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/** Hosts the fragment of an ARouter path, as the main screen hosts the flash tab. */
class FlashTabHost : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val fragment = ARouter.getInstance().build(intent.getStringExtra("path")).navigation() as Fragment
        supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
    }
}

/** Uses the flash screens as a person does, against the backend replacement. */
class FlashUser(private val app: Application) {

    init {
        TestBackend.start()
    }

    /** Signs in a new account through the app's own sign-in call. */
    fun signIn() = runBlocking {
        val r = CommonRepository.instance.signIn("", 0, UUID.randomUUID().toString(), "3", "Flash tester", "", "", "").toList().last()
        check(r is Success) { "sign-in failed: $r" }
    }

    private val screens = HashMap<Activity, ActivityController<out Activity>>()

    fun <A : Activity> open(cls: Class<A>, extras: Bundle = Bundle()): A =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtras(extras)).setup().also { screens[it.get()] = it }.get()

    /** Leaves the screen for another one and comes back to it. */
    fun comeBack(a: Activity) {
        screens.getValue(a).pause().stop().restart().start().resume()
        idle()
    }

    fun openTab(path: String): FlashTabHost =
        Robolectric.buildActivity(FlashTabHost::class.java, Intent(app, FlashTabHost::class.java).putExtra("path", path)).setup().get()

    /** Opens the next screen the app started. */
    @Suppress("UNCHECKED_CAST")
    fun follow(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("the app started no screen")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent.extras ?: Bundle())
    }

    fun nextIntent(): Intent? = shadowOf(app).nextStartedActivity

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitFor(what: String, done: () -> Boolean) = TestBackend.waitFor(what) { idle(20); done() }

    /** Taps the row at [position] of a list whose rows take clicks through a touch listener. */
    fun tapRow(rv: RecyclerView, position: Int) {
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        touch(rv, MotionEvent.ACTION_DOWN, x, y)
        touch(rv, MotionEvent.ACTION_UP, x, y)
        idle()
    }

    /** Swipes the row at [position] to the left by [dx] pixels. */
    fun swipeLeft(rv: RecyclerView, position: Int, dx: Float) {
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        val y = row.top + row.height / 2f
        val x = row.left + row.width * 0.8f
        touch(rv, MotionEvent.ACTION_DOWN, x, y)
        for (step in 1..10) touch(rv, MotionEvent.ACTION_MOVE, x - dx * step / 10, y)
        touch(rv, MotionEvent.ACTION_UP, x - dx, y)
        idle(300)
    }

    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        val e = MotionEvent.obtain(t, t, action, x, y, 0)
        v.dispatchTouchEvent(e)
        e.recycle()
    }

    /** Taps [id] in the dialog last shown. */
    fun tapInDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }
}
