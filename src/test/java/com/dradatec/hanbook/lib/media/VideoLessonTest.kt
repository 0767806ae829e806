/*
 * Drives the video lesson screen under Robolectric's shadow MediaPlayer, with the backend
 * replacement serving the source URL and a shadow ConnectivityManager setting the network type.
 * Each test drains the intents started earlier, starts the lesson through NavigationUtils and
 * opens the started screen. It then advances main-looper time and checks BaseVideoView's state and
 * the covers and notices shown for pausing, completion, a mobile-data prompt and a player error.
 */
package com.dradatec.hanbook.lib.media

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.lib.media.widget.BaseVideoView
import com.dradatec.hanbook.main.AppUser
import com.dradatec.hanbook.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.util.DataSource

/**
 * The video lesson (guide's WordVideoActivity) plays its source through BaseVideoView, and the
 * covers follow the player. Robolectric's MediaPlayer plays what a MediaInfo describes: 3 s here.
 */
@RunWith(RobolectricTestRunner::class)
class VideoLessonTest {

    private val app = RuntimeEnvironment.getApplication()
    private val user = AppUser(app)
    private lateinit var url: String
    /**
     * 3000 ms of media after 200 ms of preparing; one test also schedules an error on this same
     * instance.
     */
    private val media = MediaInfo(3000, 200)

    @Before
    fun setUp() {
        url = TestBackend.start().baseUrl() + "media/voice?py=ma"
        // The shadow player plays only sources with registered info, so the key must be the same
        // URL the lesson hands to the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media)
        // Wi-Fi is the default so the lesson plays at once; the mobile-data test switches the
        // network before opening.
        network(ConnectivityManager.TYPE_WIFI)
    }

    private fun network(type: Int) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        // Clearing first leaves this as the only network, and making it active means the active
        // network reports exactly the type asked for.
        shadowOf(cm).clearAllNetworks()
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), info)
        shadowOf(cm).setActiveNetworkInfo(info)
    }

    private fun openLesson(): Activity {
        // Drops intents left from earlier steps so that follow() opens the lesson started on the
        // next line.
        user.forgetStarted()
        NavigationUtils.goWordVideoActivity(url, "2048")
        return user.follow()
    }

    private fun Activity.video() = findViewById<BaseVideoView>(R.id.videoView)
    private fun Activity.shown(id: Int) = findViewById<View>(id).let { it.isShown }

    @Test
    fun playsToCompletionAndAgainFromTheCompleteCover() {
        val lesson = openLesson()
        // 1300 ms covers the 200 ms of preparing plus about 1.1 s of play.
        user.idle(1300)
        assertEquals(AVPlayer.STATE_STARTED, lesson.video().state)
        // A duration of 3000 ms shows as 00:03.
        assertEquals("00:03", lesson.findViewById<TextView>(R.id.tvTotalTime).text.toString())

        // A tap on the controller pauses; the play button shows once the player says so.
        lesson.findViewById<View>(R.id.ctlTouchLayout).performClick()
        assertEquals(AVPlayer.STATE_PAUSED, lesson.video().state)
        assertTrue(lesson.shown(R.id.imgPlay))
        lesson.findViewById<View>(R.id.ctlTouchLayout).performClick()
        assertEquals(AVPlayer.STATE_STARTED, lesson.video().state)

        // About 1.1 s was played before the pause, so 2.5 s more goes past the 3 s end.
        user.idle(2500)
        assertEquals(AVPlayer.STATE_PLAYBACK_COMPLETE, lesson.video().state)
        assertTrue(lesson.shown(R.id.tvComplete))

        lesson.findViewById<View>(R.id.imgPlayAgain).performClick()
        assertTrue(!lesson.shown(R.id.tvComplete))
        // After the tap, 1 s and then 3 s more (4 s in all) cover a full second run of the 3 s
        // media.
        user.idle(1000)
        assertEquals(AVPlayer.STATE_STARTED, lesson.video().state)
        user.idle(3000)
        assertEquals(AVPlayer.STATE_PLAYBACK_COMPLETE, lesson.video().state)
    }

    @Test
    fun onMobileDataItAsksFirstAndContinuesWhenTold() {
        network(ConnectivityManager.TYPE_MOBILE)
        val lesson = openLesson()
        user.idle(1000)
        // The player is not started until the user agrees, and the notice formats the second
        // argument given to goWordVideoActivity.
        assertEquals(AVPlayer.STATE_STOPPED, lesson.video().state)
        assertEquals(
            app.getString(R.string.guide_word_video_error_size_notice_format, "2048"),
            lesson.findViewById<TextView>(R.id.tvErrorTitle).text.toString()
        )

        lesson.findViewById<View>(R.id.tvErrorContinue).performClick()
        assertTrue(!lesson.shown(R.id.tvErrorTitle))
        // 3500 ms covers the preparing and the whole 3 s of media.
        user.idle(3500)
        assertEquals(AVPlayer.STATE_PLAYBACK_COMPLETE, lesson.video().state)
    }

    @Test
    fun aPlayerErrorOffersARetryFromWhereItStopped() {
        // The handle is kept so the error can be removed before the retry.
        val error = media.scheduleErrorAtOffset(1500, 1, -1004)
        val lesson = openLesson()
        // 2000 ms goes past the 200 ms of preparing and the error 1500 ms into playback.
        user.idle(2000)
        assertEquals(AVPlayer.STATE_ERROR, lesson.video().state)
        assertEquals(
            app.getString(R.string.guide_word_video_error_common_notice),
            lesson.findViewById<TextView>(R.id.tvErrorTitle).text.toString()
        )

        media.removeEvent(error)
        lesson.findViewById<View>(R.id.tvErrorContinue).performClick()
        user.idle(400)
        assertEquals(AVPlayer.STATE_STARTED, lesson.video().state)
        // The retry starts at the last reported position (1 s), so 2 s are left.
        user.idle(2100)
        assertEquals(AVPlayer.STATE_PLAYBACK_COMPLETE, lesson.video().state)
    }
}
