/*
 * Checks three routing paths under Robolectric. goWebViewActivity must start WebViewActivity with
 * the URL and the feedback flag as extras. ARouter navigation to HOME_MAIN must build a new
 * HomeFragment each time. LinkProtocol.check must report a mailto deep link as handled even when
 * no activity can take the intent.
 */
package com.dradatec.hanbook.core

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.dradatec.hanbook.core.route.LinkProtocol
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.route.RouterConstants
import com.dradatec.hanbook.home.ui.view.fragment.HomeFragment
import com.dradatec.hanbook.main.ui.view.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoutesTest {

    @Test
    fun anActivityPathStartsItsActivityWithTheExtras() {
        NavigationUtils.goWebViewActivity("http://127.0.0.1/h5/app/about", true)
        // Robolectric records started activities instead of launching them. nextStartedActivity
        // returns the most recent recorded intent.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/h5/app/about", intent.getStringExtra("webUrl"))
        assertTrue(intent.getBooleanExtra("showFeedback", false))
    }

    @Test
    fun aFragmentPathGivesANewFragment() {
        val first = ARouter.getInstance().build(RouterConstants.HOME_MAIN).navigation()
        val second = ARouter.getInstance().build(RouterConstants.HOME_MAIN).navigation()
        assertTrue(first is HomeFragment)
        // Identity check: the two navigations must not return the same fragment object.
        assertTrue(first !== second)
    }

    @Test
    fun aMailLinkOnADeviceWithoutAMailAppIsStillHandled() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With checkActivities(true), Robolectric throws when no activity resolves an intent,
        // which simulates a device without a mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(LinkProtocol.check(page, "hanbook://dict/mailto?addr=help@example.com"))
    }
}
