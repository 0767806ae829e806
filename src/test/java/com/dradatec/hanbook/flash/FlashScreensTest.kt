/*
 * Robolectric tests that drive the flash-card screens the way a person would, through FlashUser,
 * against TestBackend. Each test gets a new FlashUser, whose constructor starts the backend and
 * then signs in a new account. Tests open tab fragments with openTab, open screens directly with
 * open, or pick up the screen the app started with follow. They then poll with waitFor until
 * backend answers reach the views. Several tests first seed the account by running repository
 * flows to completion with runBlocking, and finish by comparing the screen with what the
 * repositories report.
 */
package com.dradatec.hanbook.flash

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.route.RouterConstants
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.api.addMyBook
import com.dradatec.hanbook.flash.ui.model.MyBookEntity
import com.dradatec.hanbook.flash.ui.view.BookDetailActivity
import com.dradatec.hanbook.flash.ui.view.BookShelfActivity
import com.dradatec.hanbook.flash.ui.view.MyBookShelfActivity
import com.dradatec.hanbook.flash.ui.view.MyCollectActivity
import com.dradatec.hanbook.flash.ui.view.SpeakingGuideActivity
import com.dradatec.hanbook.flash.ui.view.WordsListActivity
import com.dradatec.hanbook.testing.TestBackend
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FlashScreensTest {

    /**
     * Both fields are reassigned in setUp before every test, so no test sees another test's
     * FlashUser or its stored activity controllers.
     */
    private lateinit var app: Application
    private lateinit var user: FlashUser

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        user = FlashUser(app)
        // signIn throws unless the sign-in flow ended in Success, so a test body never runs
        // without a signed-in account.
        user.signIn()
    }

    /**
     * Takes the last value of the first page (offset 0, 20 items) of the account's word books. A
     * failed result fails the cast, and a flow that emits nothing makes last() throw. Books past
     * the first 20 are not returned.
     */
    private fun myBooks(): List<MyBookEntity> = runBlocking {
        (FlashCardRepository.instance.getMyBookList(0, 20).toList().last() as Success).value.list
    }

    private fun list(a: android.app.Activity, id: Int) = a.findViewById<RecyclerView>(id)

    /**
     * Returns 0 while no adapter is attached, so waitFor predicates can poll before the screen has
     * set up its list.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /**
     * Only works for rows that are currently bound. An off-screen position has no view holder, and
     * the !! then throws.
     */
    private fun RecyclerView.rowText(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun speakingTabListsTopicsAndOpensTheGuideOfOne() {
        val host = user.openTab(RouterConstants.FLASH_MAIN)
        // The FLASH_MAIN fragment is expected to open on page 1 of its pager, the page that holds
        // the speaking topics.
        assertEquals(1, host.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val topics = list(host, R.id.recyclerTopics)
        user.waitFor("speaking topics") { topics.count() == 3 }
        assertEquals("Greetings", topics.rowText(0, R.id.tvTopicTitle))
        // The rows take clicks through a touch listener, so the tap is sent as DOWN and UP touch
        // events rather than performClick.
        user.tapRow(topics, 1)
        // The cast fails if the tap started a different screen, and follow fails if it started
        // none.
        val guide = user.follow() as SpeakingGuideActivity
        val chapters = list(guide, R.id.recyclerTopicPart)
        user.waitFor("topic chapters") { chapters.count() == 2 }
        assertEquals("At a Tea House", guide.findViewById<TextView>(R.id.tvTopicTitle).text.toString())
    }

    @Test
    fun startingATopicFromItsGuideMakesItTheTopicInProgress() {
        // The screen is opened through user.open so that its controller is stored; comeBack needs
        // that controller later.
        val guide = user.open(SpeakingGuideActivity::class.java, bundleOf("bid" to "3"))
        user.waitFor("guide") { list(guide, R.id.recyclerTopicPart).count() == 2 }
        assertTrue(guide.findViewById<View>(R.id.tvStartLearn).isShown)
        guide.findViewById<View>(R.id.tvStartLearn).performClick()
        // Each poll blocks on a fresh repository read. The !! on learn throws if the topic data
        // has no learn part, which fails the test instead of waiting.
        user.waitFor("the topic started") {
            runBlocking { (FlashCardRepository.instance.getSpeakingTopicData("3").toList().last() as Success).value.learn!!.state == 1 }
        }
        // Back on the guide the topic goes on where it was; the speaking tab shows it in progress.
        user.comeBack(guide)
        user.waitFor("continue") { guide.findViewById<View>(R.id.tvContinueLearn).isShown }
        val host = user.openTab(RouterConstants.FLASH_MAIN)
        // The safe call with == true counts a view that is not yet inflated as not shown, so the
        // wait keeps polling.
        user.waitFor("topic in progress") { host.findViewById<View>(R.id.ctlCurTopic)?.isShown == true }
        assertEquals("My Family", host.findViewById<TextView>(R.id.tvCurTopicTitle).text.toString())
    }

    @Test
    fun bookShelfFromMyWordBooksUnfoldsAnAlbumAndOpensABook() {
        val host = user.openTab(RouterConstants.FLASH_WORKBOOKS)
        // The new account already holds one word book. The final check in the adding test expects
        // it to have bid 1.
        user.waitFor("my word books") { list(host, R.id.recyclerWorkBooks).count() == 1 }
        host.findViewById<View>(R.id.tvWordBookAdd).performClick()
        val shelf = user.follow() as BookShelfActivity
        val albums = list(shelf, R.id.recyclerView)
        user.waitFor("albums") { albums.count() == 3 }
        val row = albums.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.tvShelfUnfold).performClick()
        user.idle()
        // The view holder is fetched again after the unfold and the idle, so the nested list is
        // read from the row as it is bound now.
        val books = albums.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerMoreBook)
        // The wait needs both conditions: the nested list must be visible and hold the album's two
        // books.
        user.waitFor("books of the album") { books.isShown && books.count() == 2 }
        user.tapRow(books, 1)
        val detail = user.follow() as BookDetailActivity
        assertEquals("3", detail.bid)
        assertEquals("Daily Life", detail.findViewById<TextView>(R.id.tvCenterTitle).text.toString())
    }

    @Test
    fun addingABookFromItsDetailPutsItInMyWordBooks() {
        val detail = user.open(BookDetailActivity::class.java, bundleOf("bid" to "4", "name" to "First Characters"))
        val words = list(detail, R.id.recyclerView)
        user.waitFor("words of the book") { words.count() == 20 }
        // The words list shows 20 rows, and the counter on the right of the title is expected to
        // begin with that same number.
        assertTrue(detail.findViewById<TextView>(R.id.tvTitleRight).text.startsWith("20 "))
        detail.findViewById<View>(R.id.tvAdd).performClick()
        // A successful add shows tvDone in place of tvAdd, which the next assertion checks.
        user.waitFor("added") { detail.findViewById<View>(R.id.tvDone).isShown }
        assertFalse(detail.findViewById<View>(R.id.tvAdd).isShown)
        assertEquals("Added to my word books", ShadowToast.getTextOfLatestToast())

        val host = user.openTab(RouterConstants.FLASH_WORKBOOKS)
        val books = list(host, R.id.recyclerWorkBooks)
        user.waitFor("my word books") { books.count() == 2 }
        assertEquals("First Characters", host.findViewById<TextView>(R.id.tvCurWorkBookTitle).text.toString())
        // The order matters: the existing book (bid 1) comes before the newly added one (bid 4).
        assertEquals(listOf("1", "4"), myBooks().map { it.bid })
    }

    @Test
    fun bookDetailShowsTheWordsOnceOnEachVisit() {
        val detail = user.open(BookDetailActivity::class.java, bundleOf("bid" to "2", "name" to "Greetings & People"))
        val words = list(detail, R.id.recyclerView)
        user.waitFor("words") { words.count() == 13 }
        // The count is checked again after TestBackend.waitForAnswers returns, so a second
        // first-page load appended to the list would show as more than 13 rows.
        TestBackend.waitForAnswers("every first page")
        assertEquals(13, words.count())
        // Coming back to the screen loads the first page again.
        var reloaded = false
        // The observer is registered only after the first load, so only a later onChanged sets the
        // flag. A reload that uses item-range notifications instead would not set it.
        words.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { reloaded = true }
        })
        user.comeBack(detail)
        user.waitFor("the reload") { reloaded }
        // Still 13 after the reload, so the reload replaced the rows rather than adding to them.
        assertEquals(13, words.count())
    }

    @Test
    fun deletingABookInEditModeRemovesItFromMyWordBooks() {
        // Seeds a second book before the screen opens, which gives the account two books to start
        // with.
        runBlocking { FlashCardRepository.instance.addMyBook("5").toList().last() }
        val host = user.openTab(RouterConstants.FLASH_WORKBOOKS)
        val books = list(host, R.id.recyclerWorkBooks)
        user.waitFor("my word books") { books.count() == 2 }
        host.findViewById<View>(R.id.tvWordBookEdit).performClick()
        user.idle()
        val collection = books.findViewHolderForAdapterPosition(0)!!.itemView
        // In edit mode the first row, the collection, has no delete icon. Only the added book at
        // position 1 can be deleted.
        assertFalse(collection.findViewById<View>(R.id.imgBookDel).isShown)
        books.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imgBookDel).performClick()
        // Clicks the confirm button in the dialog shown last, then idles the looper.
        user.tapInDialog(R.id.tvConfirm)
        user.waitFor("book removed") { books.count() == 1 }
        assertEquals("The word book was removed", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("1"), myBooks().map { it.bid })
    }

    @Test
    fun allWordsOfABookDeletesASwipedWord() {
        runBlocking { FlashCardRepository.instance.addMyBook("6").toList().last() }
        val host = user.openTab(RouterConstants.FLASH_WORKBOOKS)
        user.waitFor("current book") { host.findViewById<TextView>(R.id.tvCurWorkBookTitle).text.isNotEmpty() }
        host.findViewById<View>(R.id.tvAllWords).performClick()
        val screen = user.follow() as WordsListActivity
        val rows = list(screen, R.id.slideRecyclerWords)
        user.waitFor("words") { rows.count() == 3 }
        assertEquals("Idioms for Beginners", screen.findViewById<TextView>(R.id.tvCenterTitle).text.toString())
        assertEquals("3 words", screen.findViewById<TextView>(R.id.tvWordNum).text.toString())
        val first = rows.rowText(0, R.id.tvItemTitle)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // swipeLeft presses at 80% of the row width, moves left in ten equal steps totalling dx,
        // lifts, then idles 300 ms. For a 400 px row, dx is 200: it starts at x 320, moves 20 px
        // per step and lifts at 120.
        user.swipeLeft(rows, 0, row.width / 2f)
        // A positive scrollX means the row slid open, which exposes ctlDelete for the click that
        // follows.
        assertTrue(row.scrollX > 0)
        row.findViewById<View>(R.id.ctlDelete).performClick()
        user.tapInDialog(R.id.tvConfirm)
        user.waitFor("word removed") { rows.count() == 2 }
        // The title saved before the delete must not appear in either of the two remaining rows.
        assertFalse((0 until 2).any { rows.rowText(it, R.id.tvItemTitle) == first })
        // The word count stored for book 6 on the account drops from 3 to 2, not just the rows on
        // screen.
        assertEquals(2, myBooks().first { it.bid == "6" }.words)
    }

    @Test
    fun wordStateFilterListsOnlyTheWordsInThatState() {
        runBlocking { FlashCardRepository.instance.addMyBook("6").toList().last() }
        val book = myBooks().first { it.bid == "6" }
        // The list screen is keyed by the account's own book id (id), not by the catalogue bid.
        val screen = user.open(WordsListActivity::class.java, bundleOf("ubid" to book.id, "bname" to book.bname))
        val rows = list(screen, R.id.slideRecyclerWords)
        user.waitFor("words") { rows.count() == 3 }
        assertEquals("All", screen.findViewById<TextView>(R.id.tvWordType).text.toString())
        screen.findViewById<View>(R.id.ctlWordTypeParent).performClick()
        val states = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        // The popup's list is measured and laid out by hand at 320 by 400 px so that its view
        // holders exist before the lookup below.
        states.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        states.layout(0, 0, 320, 400)
        // Position 3 of the popup is the state that the assertions below expect to read "Learned".
        states.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // None of book 6's three new words is learned, so the filtered list empties and the empty
        // notice appears.
        user.waitFor("learned words") { rows.count() == 0 }
        assertEquals("Learned", screen.findViewById<TextView>(R.id.tvWordType).text.toString())
        assertTrue(screen.findViewById<View>(R.id.tvEmptyInfo).isShown)
    }

    @Test
    fun anEmptyCollectionShowsItsEmptyNotice() {
        val screen = user.open(MyCollectActivity::class.java)
        user.waitFor("empty notice") { screen.findViewById<View>(R.id.tvEmptyInfo)?.isShown == true }
        assertEquals("No collected words yet", screen.findViewById<TextView>(R.id.tvEmptyInfo).text.toString())
        // With nothing collected, the edit button stays hidden.
        assertFalse(screen.findViewById<View>(R.id.tvRightEdit).isShown)
    }

    @Test
    fun deletingCollectedWordsRemovesThemFromTheListAndTheAccount() {
        runBlocking {
            // Adds the three words one after another, each flow run to its end before the next
            // starts.
            for (wid in listOf("93", "94", "95")) CommonRepository.instance.addCollectWord(wid).toList().last()
        }
        val screen = user.open(MyCollectActivity::class.java)
        val rows = list(screen, R.id.slideRecyclerWords)
        user.waitFor("collected words") { rows.count() == 3 }
        assertEquals("My collection (3)", screen.findViewById<TextView>(R.id.tvCenterTitle).text.toString())
        screen.findViewById<View>(R.id.tvRightEdit).performClick()
        user.idle()
        // In edit mode, a click on a row's ctlItemParent selects that row. Selecting rows 0 and 2
        // makes the counter read 2.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ctlItemParent).performClick()
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ctlItemParent).performClick()
        assertEquals("2", screen.findViewById<TextView>(R.id.tvSelectedNum).text.toString())
        screen.findViewById<View>(R.id.tvSelectedDel).performClick()
        user.tapInDialog(R.id.tvConfirm)
        user.waitFor("words removed") { rows.count() == 1 }
        // Reads the first page of the account's collection straight from the repository. The empty
        // first argument is passed as it stands.
        val left = runBlocking { (FlashCardRepository.instance.getCollectList("", 0, 20).toList().last() as Success).value.list }
        // The single row left on screen must match the single word left on the account, by title.
        assertEquals(listOf(rows.rowText(0, R.id.tvItemTitle)), left.map { it.name })
    }

    @Test
    fun olderMyBooksScreenOpensFromItsRoute() {
        runBlocking { FlashCardRepository.instance.addMyBook("2").toList().last() }
        // Opens the screen through its ARouter route instead of an intent, and follow then picks
        // up the activity that navigation started.
        ARouter.getInstance().build(RouterConstants.FLASH_MY_BOOK_SHELF).navigation()
        val screen = user.follow() as MyBookShelfActivity
        val books = list(screen, R.id.recyclerMyBooks)
        user.waitFor("my books") { books.count() == 2 }
        assertEquals("Greetings & People", screen.findViewById<TextView>(R.id.tvCurrentBookTitle).text.toString())
    }
}
