package com.dradatec.hanbook.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.dradatec.hanbook.main.ui.view.BasicInfoActivity
import com.dradatec.hanbook.main.ui.view.MainActivity
import com.dradatec.hanbook.testing.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README "Start"): the backend replacement and the app under Robolectric,
 * opened from the manifest's launcher as a user would, with a PNG of each screen reached saved
 * under target/screens/. Not a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    private var count = 0

    @Test
    fun start() {
        println("backend replacement at ${TestBackend.start().baseUrl()}")
        val user = AppUser(RuntimeEnvironment.getApplication())
        shot(user.openFromLauncher(), "splash")
        user.idle(1000)
        var screen = user.follow()
        if (screen is BasicInfoActivity) {
            val steps = listOf("identity step", "level step", "finish step", "login step")
            val onboarding = screen
            user.onboard(onboarding, identity = 0, level = 0) { shot(onboarding, steps[it]) }
            // A new account is asked for an invitation code; the user skips it.
            user.nextIntent()?.let { invite ->
                screen = user.open(invite)
                shot(screen, "invite code")
                screen.onBackPressed()
            }
            screen = user.nextIntent()?.let { user.open(it) } ?: run {
                // Without the invite screen the user opens the app again.
                user.openFromLauncher()
                user.idle(1000)
                user.follow()
            }
        }
        val main = screen as MainActivity
        user.homeItems(main)
        shot(main, "home tab")
        for ((tab, name) in listOf(R.id.tabFlash to "flash tab", R.id.tabMe to "me tab")) {
            main.findViewById<android.view.View>(tab).performClick()
            user.idle(1500)
            shot(main, name)
        }
    }

    private fun shot(a: Activity, what: String) {
        val root = a.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val name = "${a.javaClass.simpleName} - $what"
        val file = File("target/screens", "%02d %s.png".format(++count, name))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen $count: $name -> ${file.path}")
    }
}
