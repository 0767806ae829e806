/*
 * Checks each "more" page of the entry screen in three stages. First, a link on the entry page
 * starts the page for a result. Next, the page is built from that intent and its first row is
 * picked. Finally, the page's result is fed back to DictActivity, which must then show the picked
 * entry. follow, more, page, pickFirst and returnPick run these stages, and the tests differ only
 * in the entry opened, the link used and the expected values.
 */
package com.dradatec.hanbook.dictionary

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.dictionary.DictScreens.idleUntil
import com.dradatec.hanbook.dictionary.DictScreens.list
import com.dradatec.hanbook.dictionary.DictScreens.model
import com.dradatec.hanbook.dictionary.DictScreens.open
import com.dradatec.hanbook.dictionary.DictScreens.row
import com.dradatec.hanbook.dictionary.DictScreens.tap
import com.dradatec.hanbook.dictionary.ui.model.ModuleSection
import com.dradatec.hanbook.dictionary.ui.model.MoreSentence
import com.dradatec.hanbook.dictionary.ui.view.DictActivity
import com.dradatec.hanbook.dictionary.ui.view.ExampleMoreActivity
import com.dradatec.hanbook.dictionary.ui.view.HomophoneActivity
import com.dradatec.hanbook.dictionary.ui.view.PhraseMoreActivity
import com.dradatec.hanbook.dictionary.ui.view.SamePronounceActivity
import com.dradatec.hanbook.dictionary.ui.view.SimilarCharActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each "more" page opens from its link on the entry page and hands its pick back to it. */
@RunWith(RobolectricTestRunner::class)
class DictMorePagesTest {

    @Before
    fun setUp() = DictScreens.setUp()

    /** Taps the link in the row at index and returns the intent it started for a result. */
    private fun follow(activity: DictActivity, index: Int, link: Int): Intent {
        // Robolectric records the startActivityForResult call instead of launching the page.
        // page() then builds the page from the recorded intent.
        tap(list(activity), row(list(activity), index).findViewById(link))
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /**
     * Finds the section header whose title equals the resolved string resource and follows its
     * tvMore link.
     */
    private fun more(activity: DictActivity, section: Int): Intent {
        val title = RuntimeEnvironment.getApplication().getString(section)
        // indexOfFirst returns -1 if no header has that title, and that -1 is passed on to row()
        // as the position.
        return follow(activity, model(activity).items.indexOfFirst { it is ModuleSection && it.title == title }, R.id.tvMore)
    }

    /**
     * Runs the page through its full setup lifecycle with the intent the entry page sent.
     */
    private fun <T : Activity> page(type: Class<T>, request: Intent): T = Robolectric.buildActivity(type, request).setup().get()

    /** Taps the first row of a page's list once it has at least n rows. */
    private fun pickFirst(list: RecyclerView, n: Int) {
        // The adapter may be null before the page's data arrives. That counts as zero rows.
        idleUntil("the page's list") { (list.adapter?.itemCount ?: 0) >= n }
        tap(list, row(list, 0))
    }

    /** Hands the page's result to the entry page; returns the source the page gave, once its pick is shown. */
    private fun returnPick(activity: DictActivity, request: Intent, page: Activity, wid: String): String? {
        // A pick must finish the page with RESULT_OK and the chosen wid.
        assertTrue(page.isFinishing)
        val result = shadowOf(page)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(wid, result.resultIntent.getStringExtra("wid"))
        // Delivers the result to the entry page as a result for the original request intent.
        shadowOf(activity).receiveResult(request, result.resultCode, result.resultIntent)
        // Waits until the picked wid is on top of the entry stack.
        idleUntil("the picked entry") { model(activity).entryList.last().base.wid == wid }
        // Returns the source extra so each test can check the value its page reports.
        return result.resultIntent.getStringExtra("source")
    }

    @Test
    fun similarCharacters() {
        // Entry 29's similar-character link carries the character 口, and the page shows it in
        // tvChar.
        val activity = open("29")
        val request = more(activity, R.string.dict_section_title_similar)
        assertEquals(SimilarCharActivity::class.java.name, request.component!!.className)
        assertEquals("口", request.getStringExtra("char"))
        val page = page(SimilarCharActivity::class.java, request)
        assertEquals("口", page.findViewById<TextView>(R.id.tvChar).text.toString())
        pickFirst(page.findViewById(R.id.rvContainer), 5)
        // The first row is the entry's first similar character. The page reports source 53.
        assertEquals("53", returnPick(activity, request, page, model(activity).entryList[0].similarChar[0].wid))
    }

    @Test
    fun homophones() {
        val activity = open("13")
        val request = more(activity, R.string.dict_section_title_homophone)
        assertEquals(HomophoneActivity::class.java.name, request.component!!.className)
        val page = page(HomophoneActivity::class.java, request)
        // The homophone page for entry 13 shows the pinyin shì.
        assertEquals("shì", page.findViewById<TextView>(R.id.tvPinyin).text.toString())
        pickFirst(page.findViewById(R.id.rvContainer), 5)
        // The first row is the entry's first homophone, reported with source 52.
        assertEquals("52", returnPick(activity, request, page, model(activity).entryList[0].homophone[0].wid))
    }

    @Test
    fun samePronunciation() {
        val activity = open("13")
        val request = more(activity, R.string.dict_section_title_same_pronounce)
        assertEquals(SamePronounceActivity::class.java.name, request.component!!.className)
        val page = page(SamePronounceActivity::class.java, request)
        pickFirst(page.findViewById(R.id.rvContainer), 5)
        // The page lists dict/relate/spron, the entry's homophones.
        assertEquals("52", returnPick(activity, request, page, model(activity).entryList[0].homophone[0].wid))
    }

    @Test
    fun phrases() {
        val activity = open("15")
        val request = more(activity, R.string.dict_section_title_phrases)
        assertEquals(PhraseMoreActivity::class.java.name, request.component!!.className)
        val page = page(PhraseMoreActivity::class.java, request)
        // Waits until the page has created the rvWord list for its words tab.
        idleUntil("the words tab") { page.findViewById<RecyclerView?>(R.id.rvWord) != null }
        // No idioms or proverbs contain 学 in the data: their tabs are hidden.
        assertTrue(page.findViewById<TextView>(R.id.tvWord).isShown)
        assertTrue(!page.findViewById<TextView>(R.id.tvIdiom).isShown)
        // Waits for at least nine word rows. The first one has wid 97 and source 51.
        pickFirst(page.findViewById(R.id.rvWord), 9)
        assertEquals("51", returnPick(activity, request, page, "97"))
    }

    @Test
    fun examples() {
        val activity = open("2")
        // The examples link is tvOpenMore in the MoreSentence row, not a tvMore in a section
        // header.
        val request = follow(activity, model(activity).items.indexOfFirst { it is MoreSentence }, R.id.tvOpenMore)
        assertEquals(ExampleMoreActivity::class.java.name, request.component!!.className)
        // The page receives the entry's word, 大.
        assertEquals("大", request.getStringExtra("word"))
        val page = page(ExampleMoreActivity::class.java, request)
        val list = page.findViewById<RecyclerView>(R.id.rvContainer)
        // Both senses with all their sentences: the first has five, the second none.
        idleUntil("the examples") { (list.adapter?.itemCount ?: 0) == 7 }
        // A word of a sentence opens its bubble; the bubble's "more" hands the word back.
        val cells = row(list, 1).findViewById<RecyclerView>(R.id.rvCharacters)
        tap(cells, cells.getChildAt(0))
        idleUntil("the word bubble") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.tvMore).performClick()
        // The bubble's word comes back with wid 99. Its source is not checked.
        returnPick(activity, request, page, "99")
    }
}
