/*
 * Robolectric tests drive the word-book card screen against the test backend and check membership
 * locking, learned-card counting and paged card loading. setUp signs in a VipUser and adds book
 * "6" to my word books, and study() opens that book through the Study button and waits for three
 * cards. FlashUser opens tabs, follows started activities and idles the looper. VipUser owns the
 * account and its backend server, where membership is set and then pulled into the app with
 * loadUser. Assertions read stored counts through book() rather than trusting the screen.
 */
package com.dradatec.hanbook.study

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.route.RouterConstants
import com.dradatec.hanbook.dictionary.ui.view.DictActivity
import com.dradatec.hanbook.flash.FlashUser
import com.dradatec.hanbook.flash.api.FlashCardRepository
import com.dradatec.hanbook.flash.api.addMyBook
import com.dradatec.hanbook.read.ui.view.ReadActivity
import com.dradatec.hanbook.study.ui.view.WorkBookCardsActivity
import com.dradatec.hanbook.study.ui.view.adapter.WorkBooksAdapter
import com.dradatec.hanbook.testing.TestBackend
import com.dradatec.hanbook.vip.VipUser
import com.dradatec.hanbook.write.ui.view.WriteActivity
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

@RunWith(RobolectricTestRunner::class)
class WorkBookCardsTest {

    /**
     * Both helpers are built on the same Application in setUp, so the screens that user opens run
     * with the account that member signs in.
     */
    private lateinit var user: FlashUser
    private lateinit var member: VipUser

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        user = FlashUser(app)
        member = VipUser(app)
        member.signIn("Card reader")
        // toList().last() blocks until the flow has emitted its final value, so the book exists
        // before any test opens a screen.
        runBlocking { FlashCardRepository.instance.addMyBook("6").toList().last() }
    }

    /**
     * Fetches the first page of up to 20 books again on every call, so two calls compare two
     * separate backend reads. A failed load makes the Success cast throw, and a missing book "6"
     * makes first() throw.
     */
    private fun book() = runBlocking { (FlashCardRepository.instance.getMyBookList(0, 20).toList().last() as Success).value.list }
        .first { it.bid == "6" }

    /** Opens the cards of the current book from my word books, as "Study" does. */
    private fun study(): WorkBookCardsActivity {
        val host = user.openTab(RouterConstants.FLASH_WORKBOOKS)
        // The tab shows the current book only after it has loaded, so clicking before the button
        // is shown would hit nothing.
        user.waitFor("the current book") { host.findViewById<View>(R.id.tvStudy).isShown }
        host.findViewById<View>(R.id.tvStudy).performClick()
        val cards = user.follow() as WorkBookCardsActivity
        // itemCount is polled because the cards arrive from the network after the activity has
        // started.
        user.waitFor("cards") { cards.findViewById<ViewPager2>(R.id.viewPager).adapter?.itemCount == 3 }
        return cards
    }

    @Test
    fun aMemberStudiesEveryCardOfAWordBookToTheFinishedCard() {
        // setVip changes only the backend. loadUser brings the flag into the app, and it runs
        // before study() so the cards open unlocked.
        member.server.setVip(member.uid, true)
        member.loadUser()
        val cards = study()
        val pager = cards.findViewById<ViewPager2>(R.id.viewPager)
        val percent = cards.findViewById<TextView>(R.id.tvPercent)
        // Read, Write and Detail can be tapped, and each opens its screen for the card's word.
        val first = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val wid = (pager.adapter as WorkBooksAdapter).getItem(0)!!.wid
        // Each triple names a button, the activity it must start and the extra that carries the
        // word id. Read passes it as "id", while Write and Detail pass it as "wid".
        for ((button, screen, key) in listOf(
            Triple(R.id.llBottomRead, ReadActivity::class.java, "id"),
            Triple(R.id.llBottomWrite, WriteActivity::class.java, "wid"),
            Triple(R.id.llBottomDetail, DictActivity::class.java, "wid"))) {
            val view = first.findViewById<View>(button)
            // isShown alone would pass for a view with zero size, so width and height are checked
            // too.
            assertTrue(view.isShown && view.width > 0 && view.height > 0)
            view.performClick()
            val opened = user.nextIntent()!!
            assertEquals(screen.name, opened.component!!.className)
            assertEquals(wid, opened.getStringExtra(key))
        }
        // A card left on screen for two seconds counts as learned.
        for (n in 1..3) {
            // Card 1 is already on screen, so the pager is moved only for n = 2 and 3, to indices
            // 1 and 2.
            if (n > 1) pager.currentItem = n - 1
            // 2100 ms is just over the two-second dwell that makes a card count.
            user.idle(2100)
            // Integer percent of three cards: n = 1 gives 100/3 = 33%, n = 2 gives 66%, n = 3
            // gives 100%.
            user.waitFor("card $n learned") { percent.text.toString() == "${n * 100 / 3}%" }
        }
        // Once all three cards are learned, a fourth, finished card is added to the adapter.
        user.waitFor("the finished card") { pager.adapter!!.itemCount == 4 }
        pager.currentItem = 3
        user.idle()
        val finished = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView
        assertFalse(finished.findViewById<View>(R.id.tvWord).isShown)
        finished.findViewById<View>(R.id.tvFinishDone).performClick()
        assertTrue(cards.isFinishing)
        // Equal word and learned counts at the backend mean every card's submit was stored.
        assertEquals(book().words, book().cwords)
    }

    @Test
    fun theCardsStayLockedUntilTheUserBecomesAMember() {
        val cards = study()
        val pager = cards.findViewById<ViewPager2>(R.id.viewPager)
        // Without membership the overlay covers the card and swiping is disabled.
        assertTrue(cards.getNoVipView()!!.isShown)
        assertFalse(pager.isUserInputEnabled)
        user.idle(2100)
        // Waits until every request the dwell may have sent has been answered, so the zero below
        // cannot be a count that is still in flight.
        TestBackend.waitForAnswers("a locked card's submit")
        assertEquals(0, book().cwords)
        // Becoming a member while the cards are open unlocks them, and the card on screen counts.
        member.server.setVip(member.uid, true)
        member.loadUser()
        user.idle()
        assertFalse(cards.getNoVipView()!!.isShown)
        assertTrue(pager.isUserInputEnabled)
        // A new full dwell is needed after unlocking before the card on screen counts.
        user.idle(2100)
        user.waitFor("the card learned") { book().cwords == 1 }
    }

    @Test
    fun aCardOnScreenCountsOnceWhenTheAccountLoadsTwice() {
        val cards = study()
        member.server.setVip(member.uid, true)
        member.loadUser()
        // The account loads twice, which would let a doubled unlock submit the card twice.
        member.loadUser()
        user.idle(2100)
        user.waitFor("the card learned") { book().cwords == 1 }
        // All submits are answered before the check, so a second count would already show. 33% is
        // one card of three.
        TestBackend.waitForAnswers("the card's submits")
        assertEquals("33%", cards.findViewById<TextView>(R.id.tvPercent).text.toString())
    }

    @Test
    fun aPageThatFailedToLoadIsAskedForAgainOnTheLastCard() {
        member.server.setVip(member.uid, true)
        member.loadUser()
        // 25 collected words: the collection book has a page of 20 cards and one of 5.
        runBlocking { for (wid in 1..25) CommonRepository.instance.addCollectWord("$wid").toList() }
        val collection = runBlocking { (FlashCardRepository.instance.getMyBookList(0, 20).toList().last() as Success).value.list }
            .first { it.bid == "1" }
        // Opened directly with the collection book's id rather than through the Study tab.
        val cards = user.open(WorkBookCardsActivity::class.java, bundleOf("ubid" to collection.id, "scanModel" to "3"))
        val pager = cards.findViewById<ViewPager2>(R.id.viewPager)
        user.waitFor("the first page") { pager.adapter?.itemCount == 20 }
        // The second page fails once, asked for from the last card of the first.
        @Suppress("UNCHECKED_CAST")
        val routes = BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }
            .get(member.server) as MutableMap<String, BackendServer.Route>
        val fcard = routes.getValue("learn/fcard")
        // Every card request now fails with "Busy" until the finally block restores the saved
        // route.
        member.server.route("learn/fcard") { it.fail("Busy") }
        try {
            // Index 19 is the last card of the first page, and reaching it asks for the next page.
            pager.currentItem = 19
            user.idle()
            TestBackend.waitForAnswers("the failed page")
        } finally {
            // Restored even when the wait fails, so the retry below meets the normal route.
            member.server.route("learn/fcard", fcard)
        }
        // Back onto the last card, the same page is asked for again.
        pager.currentItem = 18
        user.idle()
        pager.currentItem = 19
        user.waitFor("the second page") { pager.adapter!!.itemCount == 25 }
    }
}
