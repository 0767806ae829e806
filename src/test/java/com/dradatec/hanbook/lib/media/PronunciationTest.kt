package com.dradatec.hanbook.lib.media

import android.os.Looper
import com.dradatec.hanbook.dictionary.DictScreens
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.ui.model.EntryHead
import com.dradatec.hanbook.dictionary.ui.view.DictActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * A pronunciation tap on the dictionary entry plays the backend's sound through AVPlayer: the row
 * shows "playing" (2) once the player is prepared and "stopped" (0) when the sound ends. Robolectric's
 * MediaPlayer plays what a MediaInfo describes for the URL: 800 ms after 100 ms of preparing.
 */
@RunWith(RobolectricTestRunner::class)
class PronunciationTest {

    private val media = MediaInfo(800, 100)
    private lateinit var activity: DictActivity
    private lateinit var head: EntryHead

    @Before
    fun setUp() {
        DictScreens.setUp()
        activity = DictScreens.open("2")
        head = DictScreens.model(activity).items[0] as EntryHead
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(head.base.audio), media)
    }

    private fun tapPinyin() {
        val list = DictScreens.list(activity)
        DictScreens.tap(list, DictScreens.row(list, 0).findViewById(R.id.stvPY))
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aTapPlaysTheSoundToTheEndAndASecondTapPlaysItAgain() {
        repeat(2) {
            tapPinyin()
            assertEquals(2, head.playStatus)
            idle(1000)
            assertEquals(0, head.playStatus)
        }
    }

    @Test
    fun aPlayerErrorEndsThePlayingState() {
        media.scheduleErrorAtOffset(300, 1, -1004)
        tapPinyin()
        idle(200)
        assertEquals(2, head.playStatus)
        idle(300)
        assertEquals(0, head.playStatus)
    }
}
