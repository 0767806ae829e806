package com.dradatec.hanbook.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.main.ui.view.adapter.OptionAdapter
import com.dradatec.hanbook.testing.TestBackend
import com.drakeet.multitype.MultiTypeAdapter
import androidx.lifecycle.ViewModelProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Uses the app the way a person does: opens screens from the intents the app starts, taps rows and
 * buttons, and waits for the answers of the backend replacement.
 */
class AppUser(private val app: Application) {

    /** Opens the activity of [intent] (created, started, resumed and laid out). */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun openFromLauncher(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** The next activity the app started, or null. */
    fun nextIntent(): Intent? = shadowOf(app).nextStartedActivity

    /** Opens the next activity the app started. */
    fun follow(): Activity = open(nextIntent() ?: error("the app started no screen"))

    fun forgetStarted() {
        while (nextIntent() != null) Unit
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The view of onboarding step [step] once it is the page shown. */
    fun stepView(a: FragmentActivity, step: Int): View {
        val pager = a.findViewById<ViewPager2>(R.id.viewPager)
        TestBackend.waitFor("step $step") {
            idle(50)
            pager.currentItem == step && a.supportFragmentManager.findFragmentByTag("f$step")?.view != null
        }
        return a.supportFragmentManager.findFragmentByTag("f$step")!!.requireView()
    }

    fun optionNames(a: FragmentActivity): List<String> {
        val adapter = stepView(a, 0).findViewById<RecyclerView>(R.id.rvChoice).adapter as OptionAdapter
        return (0 until adapter.itemCount).map { adapter.getItemData(it)!!.name }
    }

    fun selectedOption(a: FragmentActivity, step: Int): Int =
        (stepView(a, step).findViewById<RecyclerView>(R.id.rvChoice).adapter as OptionAdapter).selectedIndex

    /** Answers the onboarding: an identity, a level, on past the summary, then Google sign-in. */
    fun onboard(a: FragmentActivity, identity: Int, level: Int, acceptTerms: Boolean = true, shown: (Int) -> Unit = {}) {
        tapRow(stepView(a, 0).also { shown(0) }.findViewById(R.id.rvChoice), identity)
        tapRow(stepView(a, 1).also { shown(1) }.findViewById(R.id.rvChoice), level)
        stepView(a, 2).also { shown(2) }.findViewById<View>(R.id.tvFinish).performClick()
        val login = stepView(a, 3).also { shown(3) }
        if (acceptTerms) login.findViewById<View>(R.id.ivCheck).performClick()
        login.findViewById<View>(R.id.imgGoogle).performClick()
        if (acceptTerms) TestBackend.waitFor("sign-in") { a.isFinishing } else idle(100)
    }

    /** Taps row [position] of [rv] (scrolled into view), then waits [after] ms. */
    fun tapRow(rv: RecyclerView, position: Int, after: Long = 500) {
        rv.scrollToPosition(position)
        TestBackend.waitFor("row $position") { idle(20); rv.layoutManager!!.findViewByPosition(position) != null }
        val row = rv.layoutManager!!.findViewByPosition(position)!!
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(after)
    }

    private fun homeList(main: FragmentActivity): RecyclerView {
        TestBackend.waitFor("the home tab") { main.supportFragmentManager.findFragmentByTag("f0")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById(R.id.rvContainer)
    }

    /** The rows of the home tab, once they came from the backend. */
    fun homeItems(main: FragmentActivity): List<Any> {
        val rv = homeList(main)
        TestBackend.waitFor("home data") { (rv.adapter as MultiTypeAdapter?)?.items?.isNotEmpty() == true }
        return (rv.adapter as MultiTypeAdapter).items
    }

    fun tapHomeRow(main: FragmentActivity, position: Int) {
        forgetStarted()
        tapRow(homeList(main), position)
    }

    fun appScope(): AppScopeViewModel =
        ViewModelProvider(app as BaseApplication, ViewModelProvider.AndroidViewModelFactory.getInstance(app))
            .get(AppScopeViewModel::class.java)
}
