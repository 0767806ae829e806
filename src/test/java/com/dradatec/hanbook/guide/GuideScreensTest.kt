package com.dradatec.hanbook.guide

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.route.LinkProtocol
import com.dradatec.hanbook.dictionary.ui.view.DictActivity
import com.dradatec.hanbook.guide.ui.view.adapter.WordPinyinAdapter
import com.dradatec.hanbook.guide.ui.view.characters.WordRadicalActivity
import com.dradatec.hanbook.guide.ui.view.characters.WordStrokesActivity
import com.dradatec.hanbook.guide.ui.view.characters.WordStructureActivity
import com.dradatec.hanbook.guide.ui.view.sound.WordPinYinActivity
import com.dradatec.hanbook.guide.ui.view.sound.WordSoundVideoActivity
import com.dradatec.hanbook.guide.ui.view.video.WordVideoActivity
import com.dradatec.hanbook.main.AppUser
import com.dradatec.hanbook.personal.ui.view.LoginActivity
import com.dradatec.hanbook.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Each guide sheet opened from its hanbook link, with its data from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {

    /**
     * JUnit makes a new instance for each test, so app and user are fresh per test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val user = AppUser(app)

    @Before
    fun setUp() {
        TestBackend.start()
    }

    /** Follows link [path] from a screen on top, as a tapped link in a text does. */
    private fun link(path: String): Activity {
        // The bare Activity only serves as the context LinkProtocol starts the sheet from.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        user.forgetStarted()
        assertTrue(LinkProtocol.check(host, "hanbook://dict$path"))
        return user.follow()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The rows of list [id] once the backend answered, each row's text of view [textId]. */
    private fun Activity.rows(id: Int, textId: Int): List<String> {
        val rv = findViewById<RecyclerView>(id)
        // The wait needs laid-out children as well as adapter items, because the text is read from
        // child views. Only rows that are laid out are returned, not every item.
        TestBackend.waitFor("rows of ${resources.getResourceEntryName(id)}") { rv.adapter!!.itemCount > 0 && rv.childCount > 0 }
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    @Test
    fun aRadicalLinkShowsTheRadicalAndItsCharacters() {
        val sheet = link("/radical?id=20")
        assertTrue(sheet is WordRadicalActivity)
        val examples = sheet.rows(R.id.recyclerExample, R.id.tvPinyin)
        assertEquals("nǚ", sheet.text(R.id.tvTitle))
        assertEquals("woman", sheet.text(R.id.tnStructureName))
        // containsAll is used because rows() returns only the laid-out rows, not every example.
        assertTrue(examples.containsAll(listOf("hǎo", "tā")))
        user.tapRow(sheet.findViewById(R.id.recyclerExample), 0)
        val dict = user.nextIntent()!!
        assertEquals(DictActivity::class.java.name, dict.component!!.className)
        assertEquals("61", dict.getStringExtra("source"))
        // After a tap on an example, the sheet starts the dictionary entry with source 61 and
        // finishes itself.
        assertTrue(sheet.isFinishing)
    }

    @Test
    fun aStrokeLinkShowsTheStrokeWithExamplesAndVariants() {
        val sheet = link("/stroke?id=1")
        assertTrue(sheet is WordStrokesActivity)
        assertTrue(sheet.rows(R.id.recyclerExample, R.id.tvPinyin).isNotEmpty())
        assertEquals("héng", sheet.text(R.id.tvTitleFirst))
        assertEquals("Horizontal", sheet.text(R.id.tvStructName))
        assertTrue(sheet.findViewById<RecyclerView>(R.id.recyclerVariants).adapter!!.itemCount > 0)
    }

    @Test
    fun aStructureLinkShowsTheStructureWithThreeExamples() {
        // The %20 escapes in the link decode to the structure name shown, "Left to right".
        val sheet = link("/struct?structure=Left%20to%20right")
        assertTrue(sheet is WordStructureActivity)
        val examples = sheet.rows(R.id.recyclerExample, R.id.tvPinyin)
        assertEquals("Left to right", sheet.text(R.id.tvStructureName))
        assertEquals(3, examples.size)
    }

    @Test
    fun aPinyinLinkShowsTheFourTones() {
        val sheet = link("/pinyin?pinyin=ma")
        assertTrue(sheet is WordPinYinActivity)
        assertEquals(listOf("mā", "má", "mǎ", "mà"), sheet.rows(R.id.recycler, R.id.tvSoundLine))
        assertEquals("ma", sheet.text(R.id.tvTitle))

        // A tapped tone loads, plays and comes back to rest when its sound ends.
        val rv = sheet.findViewById<RecyclerView>(R.id.recycler)
        val audio = (rv.adapter as WordPinyinAdapter).getItemData(2).audio
        // Registers the tone's audio with a duration of 1000 ms and a 100 ms preparation delay.
        // 100 + 1000 = 1100 ms, which is under the 1500 ms idle below, so the sound has ended by
        // then.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(1000, 100))
        user.tapRow(rv, 2)
        val sound = rv.layoutManager!!.findViewByPosition(2)!!.findViewById<View>(R.id.lavSound)
        // The sound view's tag is "playing" while the tone plays and is cleared when the sound
        // completes.
        assertEquals("playing", sound.tag)
        user.idle(1500)
        assertNull(sound.tag)
    }

    @Test
    fun aSoundLessonOpensItsVideoOnlyForVip() {
        // With no user info, tapping play must open LoginActivity.
        user.appScope().userInfo.value = null
        val sheet = link("/shengyun?pinyin=mā")
        assertTrue(sheet is WordSoundVideoActivity)
        TestBackend.waitFor("the syllable") { sheet.text(R.id.tvSoundLine) == "mā" }
        user.forgetStarted()
        sheet.findViewById<View>(R.id.imgPlayBtn).performClick()
        assertEquals(LoginActivity::class.java.name, user.nextIntent()!!.component!!.className)

        // Signed in without VIP: the bubble shows, and play opens a web page at
        // AppConfig.h5TaskURL.
        user.appScope().userInfo.value = UserInfo(uid = "1")
        val plain = link("/shengyun?pinyin=mā")
        TestBackend.waitFor("the syllable") { plain.text(R.id.tvSoundLine) == "mā" }
        assertTrue(plain.findViewById<View>(R.id.ctlBubble).isShown)
        user.forgetStarted()
        plain.findViewById<View>(R.id.imgPlayBtn).performClick()
        assertEquals(AppConfig.h5TaskURL, user.nextIntent()!!.getStringExtra("webUrl"))

        // With isVip set to 1, play starts WordVideoActivity with a non-empty path. Each case
        // builds a new sheet, and forgetStarted runs before each tap, so nextIntent sees only what
        // that tap started.
        user.appScope().userInfo.value = UserInfo(uid = "1", isVip = 1)
        val vipSheet = link("/shengyun?pinyin=mā")
        TestBackend.waitFor("the syllable") { vipSheet.text(R.id.tvSoundLine) == "mā" }
        user.forgetStarted()
        vipSheet.findViewById<View>(R.id.imgPlayBtn).performClick()
        val video = user.nextIntent()!!
        assertEquals(WordVideoActivity::class.java.name, video.component!!.className)
        assertTrue(video.getStringExtra("path")!!.isNotEmpty())
    }
}
