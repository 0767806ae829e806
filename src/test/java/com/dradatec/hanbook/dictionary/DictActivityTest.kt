/*
 * Drives DictActivity end to end under Robolectric against the test backend, using the DictScreens
 * helpers to open pages, find rows, tap and wait. Each test opens an entry and inspects the
 * DictViewModel's items, sections and entryList. Following phrases, antonyms, synonyms and example
 * words pushes entries onto entryList, and back pops them. The collect, feedback, pinyin and copy
 * controls are checked through their visible results. User and VIP state are changed through the
 * application-scoped AppScopeViewModel.
 */
package com.dradatec.hanbook.dictionary

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatec.hanbook.core.appscope.model.InitialInfo
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.dictionary.DictScreens.idleUntil
import com.dradatec.hanbook.dictionary.DictScreens.list
import com.dradatec.hanbook.dictionary.DictScreens.model
import com.dradatec.hanbook.dictionary.DictScreens.open
import com.dradatec.hanbook.dictionary.DictScreens.press
import com.dradatec.hanbook.dictionary.DictScreens.row
import com.dradatec.hanbook.dictionary.DictScreens.tap
import com.dradatec.hanbook.dictionary.ui.model.EntryHead
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymMulti
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymSingle
import com.dradatec.hanbook.core.model.dict.ExplainSentence
import com.dradatec.hanbook.core.api.CommonRepository
import android.content.ClipboardManager
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.dradatec.hanbook.dictionary.ui.view.DictActivity
import com.dradatec.hanbook.testing.TestBackend
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DictActivityTest {

    /**
     * This is a getter, so each access reads the application Robolectric created for the current
     * test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Uses the application as the ViewModelStoreOwner, so this is the application-scoped
     * AppScopeViewModel. The tests set user and initial info on it.
     */
    private val shared get() = ViewModelProvider(app as ViewModelStoreOwner)[AppScopeViewModel::class.java]

    /**
     * Runs the shared DictScreens setup before every test.
     */
    @Before
    fun setUp() = DictScreens.setUp()

    private fun title(id: Int) = app.getString(id)

    /** Taps the n-th phrase row and waits until that entry is on top of the stack. */
    private fun openPhrase(activity: DictActivity, n: Int = 0): RelatePhrase {
        val vm = model(activity)
        // n counts only RelatePhrase rows, in list order. The lookup throws if there are n or
        // fewer of them.
        val phrase = vm.items.filterIsInstance<RelatePhrase>()[n]
        // The stack depth is recorded before the tap, so the wait below can tell when exactly one
        // entry has been pushed.
        val depth = vm.entryList.size
        // The phrase's index in items is used as its row position in the list.
        tap(list(activity), row(list(activity), vm.items.indexOf(phrase)))
        // Waits for both the push and the new entry's items, because loading continues after the
        // tap returns.
        idleUntil("the phrase entry") { vm.entryList.size == depth + 1 && vm.items.isNotEmpty() }
        return phrase
    }

    @Test
    fun aSearchResultOpensItsEntryWithItsSections() {
        // Starts the page through the router. open then launches the intent that Robolectric
        // recorded.
        NavigationUtils.goDictionaryActivity("2", "1", "大")
        val activity = open(shadowOf(app).nextStartedActivity)
        val vm = model(activity)
        assertEquals("大", (vm.items[0] as EntryHead).base.word)
        // Expected section names in order: dictionary, phrases, similar and vocabulary, resolved
        // from their string resources.
        assertEquals(
            listOf(R.string.dict_section_title_dict, R.string.dict_section_title_phrases,
                R.string.dict_section_title_similar, R.string.dict_section_title_vocabulary).map(::title),
            vm.sections.map { it.name })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivCollection).visibility)
        assertTrue(list(activity).childCount > 0)
    }

    @Test
    fun backReturnsThroughTheOpenedEntries() {
        val activity = open("2")
        val vm = model(activity)
        val phrase = openPhrase(activity)
        // The stack holds the starting wid 2 and then the phrase's wid.
        assertEquals(listOf("2", phrase.wid), vm.entryList.map { it.base.wid })
        assertEquals(phrase.word, vm.entryList.last().base.word)

        // The first back pops the phrase and restores wid 2 and its items.
        activity.onBackPressed()
        assertEquals(listOf("2"), vm.entryList.map { it.base.wid })
        assertEquals("2", vm.curWid)
        assertEquals("大", (vm.items[0] as EntryHead).base.word)

        // With only one entry left, back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNonVipUserOpensFindDictEntriesThenMeetsTheCover() {
        // Clears user 501's MMKV store so dict_has_load_times starts from zero.
        MMKV.mmkvWithID("501").clearAll()
        shared.userInfo.value = UserInfo(uid = "501")
        // finddict = 2 is the number of entries this non-VIP user may load before the cover
        // appears.
        shared.initialInfo.value = InitialInfo(finddict = 2)
        val activity = open("15")
        val vm = model(activity)
        // Opening entry 15 counts the first load.
        assertEquals(1, MMKV.mmkvWithID("501").decodeInt("dict_has_load_times", 0))
        openPhrase(activity)
        assertEquals(2, MMKV.mmkvWithID("501").decodeInt("dict_has_load_times", 0))
        // The second load reaches the limit, but this entry is still shown without the cover.
        assertTrue(!vm.isShowVipCover)
        // Going back loads nothing; the next entry is the third.
        activity.onBackPressed()
        openPhrase(activity, 1)
        // The third entry is covered and is not counted, so the counter stays at 2.
        assertTrue(vm.isShowVipCover)
        assertEquals(2, MMKV.mmkvWithID("501").decodeInt("dict_has_load_times", 0))
        val cover = activity.findViewById<TextView>(R.id.tvVipTitle)
        // The cover shows the dictionary permission title and is visible on screen.
        assertEquals(title(R.string.core_permission_pop_title_dict), cover.text.toString())
        assertTrue(cover.isShown)
    }

    @Test
    fun userInfoArrivingOnAPageWithoutEntryIsTakenIn() {
        // Built directly with wid none. The assertions below expect the page to hold no entry.
        val activity = Robolectric.buildActivity(DictActivity::class.java,
            Intent(app, DictActivity::class.java).putExtra("wid", "none").putExtra("source", "1")).setup().get()
        // Waits for the backend to answer the entry request before the user info changes.
        TestBackend.waitForAnswers("the entry")
        // A VIP user arriving after the load must still set isVip on a page that has no entry.
        shared.userInfo.value = UserInfo(uid = "501", isVip = 1)
        assertTrue(model(activity).entryList.isEmpty())
        assertTrue(model(activity).isVip)
    }

    @Test
    fun theShowControlHidesThePinyinOfTheExamples() {
        val activity = open("2")
        val vm = model(activity)
        // Index in items of the first section's header row.
        val header = vm.sections.first().index
        // Tapping the header's action control opens a popup of display options.
        tap(list(activity), row(list(activity), header).findViewById(R.id.clAction))
        // latestPopupWindow is that options popup. tvHidePY selects hiding the pinyin.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvHidePY).performClick()
        // Option 1 is stored on the model and applied to every example sentence. The header's
        // range label then shows the matching text.
        assertEquals(1, vm.showControlIndex)
        assertTrue(vm.items.filterIsInstance<ExplainSentence>().all { it.visibleType == 1 })
        assertEquals(title(R.string.dict_explain_hide_pinyin_simplify),
            row(list(activity), header).findViewById<TextView>(R.id.tvRange).text.toString())
    }

    @Test
    fun anAntonymOpensItsEntry() {
        val activity = open("2")
        val vm = model(activity)
        // The first VDSynAntonymSingle row holds the antonym chips in rvAntonym.
        val chips = row(list(activity), vm.items.indexOfFirst { it is VDSynAntonymSingle }).findViewById<RecyclerView>(R.id.rvAntonym)
        tap(chips, chips.getChildAt(0))
        // Entry 2's antonym is 小, which the stack records as wid 3.
        idleUntil("the antonym") { vm.entryList.last().base.word == "小" }
        assertEquals(listOf("2", "3"), vm.entryList.map { it.base.wid })
    }

    @Test
    fun aSynonymShowsUnderItsTitleAndOpensItsEntry() {
        val activity = open("111")
        val vm = model(activity)
        // The synonym row is a ViewGroup whose children include the title and one RecyclerView per
        // synonym word.
        val synonyms = row(list(activity), vm.items.indexOfFirst { it is VDSynAntonymMulti }) as ViewGroup
        val heading = synonyms.findViewById<TextView>(R.id.tvSynonymTitle)
        assertEquals(title(R.string.dict_synonym_title), heading.text.toString())
        // Picks the word whose first character cell reads 读. single() fails unless exactly one
        // word matches.
        val word = (0 until synonyms.childCount).map(synonyms::getChildAt).filterIsInstance<RecyclerView>()
            .single { it.findViewById<TextView>(R.id.tvCharacter)?.text?.toString() == "读" }
        // The word's character cells, joined together, must read 读书.
        assertEquals("读书", (0 until word.childCount).joinToString("") {
            word.getChildAt(it).findViewById<TextView>(R.id.tvCharacter).text })
        assertTrue(heading.isShown && word.isShown && word.width > 0 && word.height > 0)
        val titleAt = IntArray(2).also(heading::getLocationInWindow)
        val wordAt = IntArray(2).also(word::getLocationInWindow)
        // In window coordinates, the word's top must be at or below the heading's bottom, so the
        // word sits under its title.
        assertTrue(wordAt[1] >= titleAt[1] + heading.height)
        // Tapping the word's view inside the entry list opens 读书, which has wid 112.
        tap(list(activity), word)
        idleUntil("the synonym's entry") { vm.entryList.last().base.word == "读书" }
        assertEquals(listOf("111", "112"), vm.entryList.map { it.base.wid })
    }

    @Test
    fun longPressingAnExampleCopiesIt() {
        val activity = open("2")
        val vm = model(activity)
        val sentence = vm.items.filterIsInstance<ExplainSentence>().first()
        val list = list(activity)
        // The long press goes to the sentence's character list, not to the whole row.
        val words = row(list, vm.items.indexOf(sentence)).findViewById<View>(R.id.rvCharacters)
        press(list, words)
        // The long press opens a dialog. tvCopyCN copies the Chinese text.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCopyCN).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // The clipboard must hold the sentence's zh field, and a toast confirms the copy.
        assertEquals(sentence.zh, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(title(R.string.core_vocabulary_copy_success_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWordOfAnExampleOpensItsBubbleAndItsEntry() {
        val activity = open("2")
        val vm = model(activity)
        val cells = row(list(activity), vm.items.indexOfFirst { it is ExplainSentence }).findViewById<RecyclerView>(R.id.rvCharacters)
        // Tapping the first character cell shows a bubble for the word that cell belongs to, which
        // is 中国 here.
        tap(cells, cells.getChildAt(0))
        idleUntil("the word bubble") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val bubble = shadowOf(app).latestPopupWindow.contentView
        assertEquals("中国", bubble.findViewById<TextView>(R.id.tvWord).text.toString())
        // The bubble's more control opens that word's entry.
        bubble.findViewById<View>(R.id.tvMore).performClick()
        idleUntil("the word's entry") { vm.entryList.last().base.word == "中国" }
    }

    @Test
    fun theCollectButtonAddsTheEntryToTheCollection() {
        // Signs in through the repository first, so the collect request carries a session.
        runBlocking { CommonRepository.getInstance().signIn("t", 0, "dict-collect", "2", "Reader", "", "", "").toList() }
        val activity = open("2")
        val vm = model(activity)
        activity.findViewById<View>(R.id.ivCollection).performClick()
        // Waits until the current entry's favorite flag becomes 1.
        idleUntil("the collection") { vm.entryList.last().base.favorite == 1 }
        assertEquals(title(R.string.core_vocabulary_add_collection_success), ShadowToast.getTextOfLatestToast())
        // Collecting also sets eventFlashByCollect on the shared view model to true.
        assertEquals(true, shared.eventFlashByCollect.value)
    }

    @Test
    fun feedbackTakesAScreenshotToTheFeedbackPage() {
        val activity = open("2")
        // Clears earlier recorded intents so the wait below sees only the feedback launch.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<View>(R.id.ivFeedback).performClick()
        // The feedback page is not started at once on the click, so the test polls for its intent.
        idleUntil("the feedback page") { shadowOf(app).peekNextStartedActivity() != null }
        val feedback = shadowOf(app).nextStartedActivity
        assertEquals("com.dradatec.hanbook.vip.ui.view.FeedbackCaptureActivity", feedback.component!!.className)
        assertEquals("2", feedback.getStringExtra("wid"))
        // screenshotUri must point at content that can be read and is not empty.
        val shot = feedback.getParcelableExtra("screenshotUri", Uri::class.java)!!
        assertTrue(app.contentResolver.openInputStream(shot)!!.use { it.readBytes().isNotEmpty() })
    }
}
