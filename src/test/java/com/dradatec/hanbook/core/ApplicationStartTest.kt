/*
 * Starts the app under Robolectric. Checks that the application is a HanBookApplication, that
 * BaseApplication.instance() returns that same object, and that ARouter was initialised during
 * startup.
 */
package com.dradatec.hanbook.core

import com.alibaba.android.arouter.launcher.ARouter
import com.dradatec.hanbook.HanBookApplication
import com.dradatec.hanbook.core.base.application.BaseApplication
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun applicationStartsAndInitialisesTheRouter() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is HanBookApplication)
        // assertSame checks object identity, not equality.
        assertSame(app, BaseApplication.instance())
        // ARouter.getInstance() throws until init(application) has run
        assertTrue(ARouter.getInstance() != null)
    }
}
