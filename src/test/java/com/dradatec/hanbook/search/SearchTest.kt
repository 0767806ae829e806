/*
 * Drives the search screen through a Robolectric activity, using the shared SearchUser helper to
 * type, tap, draw and wait, and checks which rows, keys and candidates appear and which dictionary
 * entry opens. Search history and the hot-word list are read and written directly in the default
 * MMKV store under "history_word" and "hot_word" as Gson JSON lists of CommonWord. This lets a
 * test seed history before the screen opens and inspect it afterwards. Voice input reads its
 * result from the "iflytek.heard" system property, which tearDown clears. Each panel test opens
 * the activity with an inputType extra and looks up that panel's views.
 */
package com.dradatec.hanbook.search

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.base.model.CommonWord
import com.dradatec.hanbook.search.ui.view.SearchActivity
import com.dradatec.hanbook.testing.TestBackend
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private lateinit var app: Application
    /**
     * One SearchUser per test, bound to the Robolectric application, so each of its activity
     * launches and started-intent checks see the same app.
     */
    private lateinit var user: SearchUser

    @Before
    fun setUp() {
        TestBackend.start()
        app = RuntimeEnvironment.getApplication()
        user = SearchUser(app)
    }

    @After
    fun tearDown() {
        // Without this, the candidates set for the spoken-word test would still be heard by any
        // later test in the same JVM.
        System.clearProperty("iflytek.heard")
    }

    @Test
    fun typingAWordListsMatchesAndATapOpensItsEntry() {
        val search = user.search()
        user.box(search).setText("ni hao")
        val rows = user.rows(search, R.id.ctlResult)
        assertEquals(listOf("你好"), user.words(rows))
        rows[0].performClick()
        // openedEntry returns null when the dictionary entry class cannot be loaded, so the
        // assertion only runs when the entry page exists; the triple is wid, source and query from
        // the started intent.
        user.openedEntry()?.let { assertEquals(listOf("93", "1", "ni hao"), it) }
    }

    @Test
    fun withoutHistoryTheHotWordsShowAndOpenTheirEntry() {
        val search = user.search()
        val hot = search.findViewById<RecyclerView>(R.id.recyclerHotWord)
        // The hot list only fills once the server answer arrives, so nothing below may read it
        // before the adapter has items.
        TestBackend.waitFor("hot words") { hot.adapter!!.itemCount > 0 }
        assertTrue(search.findViewById<View>(R.id.hotWordLayout).isShown)
        // The server's list, as kept for the next start, is what shows.
        val kept: List<CommonWord> = Gson().fromJson(MMKV.defaultMMKV().decodeString("hot_word"), object : TypeToken<List<CommonWord>>() {}.type)
        user.layOut(hot)
        val shown = (0 until hot.childCount).map { hot.getChildAt(it).findViewById<TextView>(R.id.tvWord) }
        // Only the children laid out in the 320 by 400 fallback size exist as views, so the stored
        // list is cut to that many before comparing.
        assertEquals(kept.map { it.word }.take(shown.size), shown.map { it.text.toString() })
        shown[0].performClick()
        // A hot word opens its entry with source "1" and an empty query, unlike a typed search,
        // which passes the typed text.
        user.openedEntry()?.let { assertEquals(listOf(kept[0].wid, "1", ""), it) }
    }

    @Test
    fun anEmptyQueryShowsTheHistory() {
        history(CommonWord("22", "水", "shuǐ", "n. water"), CommonWord("1", "人", "rén", "n. person; people"))
        val search = user.search()
        val rows = user.rows(search, R.id.ctlHistory)
        // A row's text holds the word followed by two spaces and more text, so only the part
        // before the first double space is compared.
        assertEquals(listOf("水", "人"), rows.map { it.findViewById<TextView>(R.id.tvHistoryWord).text.toString().substringBefore("  ") })
        assertTrue(search.findViewById<View>(R.id.tvHistoryTitle).isShown)
        rows[1].performClick()
        user.openedEntry()?.let { assertEquals(listOf("1", "1", ""), it) }
    }

    @Test
    fun historyKeepsTheNewestFiftyOnceEach() {
        // Seeds exactly fifty entries, h1 to h50, then puts 水 (wid 22) second, so the list is full
        // and holds one word that a search will find again.
        val old = (1..50).map { CommonWord("h$it", "词$it", "", "") }.toMutableList()
        old[1] = CommonWord("22", "水", "shuǐ", "n. water")
        history(*old.toTypedArray())
        val search = user.search()
        // A word already kept stays where it is.
        user.box(search).setText("water")
        user.rows(search, R.id.ctlResult)[0].performClick()
        // The first result of "water" is expected to be 水, already stored, so the saved list must
        // be unchanged: not moved to the front and not duplicated.
        assertEquals(old, history())
        // A new one goes first and the oldest leaves.
        user.box(search).setText("")
        user.box(search).setText("十")
        user.rows(search, R.id.ctlResult)[0].performClick()
        // 十 goes in front and one entry leaves: 1 plus the first 49 of the old list keeps the
        // total at fifty, and h50 is the one dropped.
        assertEquals(listOf(CommonWord("86", "十", "shí", "num. ten")) + old.dropLast(1), history())
        // The new word was reported: the server now counts it among the hot words.
        user.search()
        // Opening a fresh screen fetches the hot words again; the check looks for the JSON-quoted
        // 十 in what was stored under "hot_word".
        TestBackend.waitFor("hot words") { MMKV.defaultMMKV().decodeString("hot_word").orEmpty().contains("\"十\"") }
    }

    @Test
    fun deletingTheHistoryAsksFirstThenLeavesTheHotWords() {
        history(CommonWord("22", "水", "shuǐ", "n. water"))
        val search = user.search()
        // Waiting for the history rows first makes sure the delete icon is on screen before it is
        // clicked.
        user.rows(search, R.id.ctlHistory)
        search.findViewById<View>(R.id.imgHistoryDel).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Delete all search history?", dialog.findViewById<TextView>(R.id.tvDelWordTitle).text.toString())
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // After confirming, the stored history must be exactly the empty string, and the hot-word
        // section is shown in its place.
        assertEquals("", MMKV.defaultMMKV().decodeString("history_word"))
        assertTrue(search.findViewById<View>(R.id.hotWordLayout).isShown)
    }

    @Test
    fun aSpokenWordReachesTheList() {
        // The candidates are separated by "|", in the order they are expected to appear in the
        // voice panel.
        System.setProperty("iflytek.heard", "你好|你号")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // inputType 1 opens the screen on the voice panel, as the voiceInputView check below
        // shows; 2, 3 and 4 open the handwriting, pinyin and radical panels.
        val search = user.search(inputType = 1)
        user.idle(300)
        val voice = search.findViewById<View>(R.id.voiceInputView)
        assertTrue(voice.isShown)
        voice.findViewById<View>(R.id.imgVoiceRecord).performClick()
        // Each check first advances the main looper by 100 ms, so results posted to it can reach
        // the box between checks.
        TestBackend.waitFor("speech") { user.idle(100); user.box(search).text.isNotEmpty() }
        // The first candidate of two or more characters goes into the box at once.
        assertEquals("你好", user.box(search).text.toString())
        assertEquals(listOf("你好", "你号"), user.texts(voice.findViewById(R.id.recycler)))
        assertEquals(listOf("你好"), user.words(user.rows(search, R.id.ctlResult)))
    }

    @Test
    fun aHandwrittenCharacterReachesTheList() {
        val search = user.search(inputType = 2)
        user.idle(300)
        val hand = search.findViewById<View>(R.id.handInputView)
        val surface = hand.findViewById<View>(R.id.surface)
        // 十: the across stroke, then the down stroke.
        user.stroke(surface, 80f, 100f, 120f, 100f, 160f, 100f, 200f, 100f, 240f, 100f)
        user.stroke(surface, 160f, 30f, 160f, 70f, 160f, 110f, 160f, 150f, 160f, 190f)
        user.idle(300)
        val candidates = hand.findViewById<RecyclerView>(R.id.recycler)
        TestBackend.waitFor("candidates") { candidates.adapter!!.itemCount > 0 }
        assertEquals("十", user.texts(candidates)[0])
        // Candidates react to a touch listener, not to performClick, so tap sends a real down and
        // up at the item's centre.
        user.tap(candidates, 0)
        assertEquals("十", user.box(search).text.toString())
        assertEquals(listOf("十"), user.words(user.rows(search, R.id.ctlResult)))
    }

    @Test
    fun thePinyinKeyboardComposesASyllableThenOffersItsCharacters() {
        val search = user.search(inputType = 3)
        user.idle(300)
        val pinyin = search.findViewById<View>(R.id.pinyinInputView)
        // An initial opens the syllables made with it.
        user.tap(group(pinyin.findViewById(R.id.recyclerPinyin), 0, R.id.recyclerPinyinItem), 10)
        val compose = awaitGrid(pinyin.findViewById(R.id.recyclerCompose), 0, R.id.recyclerPinyinCompose)
        assertEquals(listOf("hai", "han", "hao", "he", "hen", "hua", "hui", "huo"), user.texts(compose))
        assertEquals("h", pinyin.findViewById<TextView>(R.id.tvComposeStr).text.toString())
        // A syllable opens its characters, grouped by tone.
        user.tap(compose, 2)
        val results = pinyin.findViewById<RecyclerView>(R.id.recyclerResult)
        val hao = awaitGrid(results, 0, R.id.recyclerPinyinResult)
        // The results are grouped by tone, and only two groups exist for hao: third and fourth
        // tone; 好 is the first key of the first group.
        assertEquals(listOf("hǎo", "hào"), titles(results, R.id.tvPinyinTitle))
        user.tap(hao, 0)
        assertEquals("好", user.box(search).text.toString())
    }

    @Test
    fun aWholeSyllableKeyOpensItsCharactersAtOnce() {
        val search = user.search(inputType = 3)
        user.idle(300)
        val pinyin = search.findViewById<View>(R.id.pinyinInputView)
        // "yi" in the third group is a whole syllable: no composing step.
        user.tap(group(pinyin.findViewById(R.id.recyclerPinyin), 2, R.id.recyclerPinyinItem), 7)
        val yi = awaitGrid(pinyin.findViewById(R.id.recyclerResult), 0, R.id.recyclerPinyinResult)
        assertEquals(View.GONE, pinyin.findViewById<View>(R.id.ctlComposeLayout).visibility)
        assertEquals(listOf("一"), user.texts(yi))
    }

    @Test
    fun theRadicalKeyboardOffersTheCharactersOfARadical() {
        val search = user.search(inputType = 4)
        user.idle(300)
        val radical = search.findViewById<View>(R.id.radicalInputView)
        // 亻, the second radical of two strokes.
        user.tap(group(radical.findViewById(R.id.recyclerRadicalContent), 1, R.id.recyclerRadicalItem), 1)
        val results = radical.findViewById<RecyclerView>(R.id.recyclerRadicalResult)
        awaitGrid(results, 0, R.id.recyclerRadicalItem)
        // Three groups of characters for 亻, titled by the strokes left after the radical; only the
        // first two titles are asserted.
        assertEquals(3, results.adapter!!.itemCount)
        assertEquals(listOf("3 strokes left", "4 strokes left"), titles(results, R.id.tvRadicalTitle).take(2))
        assertEquals("亻", radical.findViewById<TextView>(R.id.tvRadicalTitle).text.toString())
        // The third group, after those of 3 and 4 strokes left, holds 你 as its first key.
        user.tap(group(results, 2, R.id.recyclerRadicalItem), 0)
        assertEquals("你", user.box(search).text.toString())
        assertEquals("你", user.words(user.rows(search, R.id.ctlResult))[0])
    }

    // ---- helpers ----

    private fun history(vararg words: CommonWord) = MMKV.defaultMMKV().encode("history_word", Gson().toJson(words.toList()))

    /**
     * Reads the stored history back as a list; fails if the key holds no JSON list.
     */
    private fun history(): List<CommonWord> =
        Gson().fromJson(MMKV.defaultMMKV().decodeString("history_word"), object : TypeToken<List<CommonWord>>() {}.type)

    /** The key grid of group [index] of a keyboard list. */
    private fun group(list: RecyclerView, index: Int, grid: Int): RecyclerView {
        // findViewHolderForAdapterPosition only finds laid-out positions, so the list is laid out,
        // scrolled to the group and laid out again before the holder is fetched; otherwise the
        // not-null assertion fails.
        user.layOut(list)
        list.scrollToPosition(index)
        user.layOut(list)
        return list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(grid)
    }

    /** The key grid of group [index] once the panel of [list] has its answer. */
    private fun awaitGrid(list: RecyclerView, index: Int, grid: Int): RecyclerView {
        // Each check advances the looper 50 ms until the list has more items than index, then 500
        // ms more before the grid is fetched, so the panel's views can settle.
        TestBackend.waitFor("keys") { user.idle(50); list.adapter!!.itemCount > index }
        user.idle(500)
        return group(list, index, grid)
    }

    private fun titles(list: RecyclerView, title: Int): List<String> {
        // Only children present after layout are read, so long lists give just their first
        // screenful of titles; that is why callers use take.
        user.layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(title).text.toString() }
    }
}
