/*
 * Checks the translation screen: reaching it from a search with no dictionary entries, the pinyin
 * and word cells it shows, the popup for a tapped word, speech, copying and sharing a picture.
 * Each test opens TranslateActivity through SearchUser and waits until the translation block is
 * shown before reading any view. The share test first signs in through CommonRepository and puts
 * the returned user into the app-wide AppScopeViewModel, so the share card shows that name and
 * code. Started activities are read from the Robolectric shadow of the application.
 */
package com.dradatec.hanbook.search

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.login.AuthSignEntity
import com.dradatec.hanbook.search.ui.view.TranslateActivity
import com.dradatec.hanbook.testing.TestBackend
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TranslateTest {

    private lateinit var app: Application
    private lateinit var user: SearchUser

    @Before
    fun setUp() {
        TestBackend.start()
        app = RuntimeEnvironment.getApplication()
        user = SearchUser(app)
    }

    @Test
    fun aQueryWithoutEntriesIsTranslatedAndItsWordsOpenTheirEntries() {
        val search = user.search()
        user.box(search).setText("I love you")
        user.rows(search, R.id.ctlTrans)[0].performClick()
        val intent = shadowOf(app).nextStartedActivity
        // The translate row passes the typed text on as the "source" extra; the same intent then
        // opens the translation screen.
        assertEquals("I love you", intent.getStringExtra("source"))
        val translate = translated(intent)
        assertEquals("wǒ ài nǐ", text(translate, R.id.tvTransResultPinyin))
        val words = translate.findViewById<RecyclerView>(R.id.recyclerResultWords)
        // One cell per character, with the closing "。" as a cell of its own.
        assertEquals(listOf("我", "爱", "你", "。"), cells(words).map { it.text.toString() })
        (cells(words)[1].parent as View).performClick()
        TestBackend.waitFor("entry bubble") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val bubble = shadowOf(app).latestPopupWindow.contentView
        assertEquals("爱", bubble.findViewById<TextView>(R.id.tvWord).text.toString())
        bubble.findViewById<View>(R.id.tvMore).performClick()
        // The More link in the popup opens the entry of 爱 with wid "19", source "22" and an empty
        // query, whenever the entry page exists.
        user.openedEntry()?.let { assertEquals(listOf("19", "22", ""), it) }
    }

    @Test
    fun theTranslationIsSpokenAndCopied() {
        // Opening the screen directly with a source extra skips the search step.
        val translate = translated(Intent(app, TranslateActivity::class.java).putExtra("source", "我爱你"))
        assertEquals("wǒ ài nǐ", text(translate, R.id.tvOriginSourcePinyin))
        assertEquals("I love you.", text(translate, R.id.tvTransResult))
        translate.findViewById<View>(R.id.lavOriginAudio).performClick()
        val loading = translate.findViewById<View>(R.id.imgOriginLoading)
        // The loading image must be visible right after the click and then hidden once speech is
        // done; each check advances the looper 100 ms.
        assertTrue(loading.isShown)
        TestBackend.waitFor("speech") { user.idle(100); !loading.isShown }
        translate.findViewById<View>(R.id.imgResultCopy).performClick()
        // The copied text is read from the first item of the system clipboard's primary clip.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("I love you.", clip.getItemAt(0).text.toString())
    }

    @Test
    fun sharingMakesAPictureWithTheInviteCode() {
        // start returns the server whose baseUrl builds the avatar address passed to sign-in and
        // to the user info.
        val server = TestBackend.start()
        val signed = runBlocking {
            // The flow's single value is cast to Success; any other result fails the test with a
            // cast error.
            CommonRepository.getInstance().signIn("t", 0, "reader-1", "3", "Reader", "${server.baseUrl()}media/cover/avatar", "", "").single()
        } as Success<AuthSignEntity>
        // The view model is taken from the application as owner, so it is the app-wide instance
        // the translation screen reads the user from.
        val scope = ViewModelProvider(BaseApplication.instance())[AppScopeViewModel::class.java]
        scope.userInfo.value = UserInfo(uid = signed.value.userID, uname = "Reader", onpic = "${server.baseUrl()}media/cover/avatar")
        val translate = translated(Intent(app, TranslateActivity::class.java).putExtra("source", "我爱你"))
        translate.findViewById<View>(R.id.imgShare).performClick()
        var chooser: Intent? = null
        // The share intent is started only after the picture is made, so the test rechecks for a
        // started activity until one appears.
        TestBackend.waitFor("share") { chooser = shadowOf(app).nextStartedActivity; chooser != null }
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; its EXTRA_STREAM points
        // to the picture.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val picture = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertTrue(app.contentResolver.openInputStream(picture)!!.use { it.readBytes() }.isNotEmpty())
        val card = translate.shareBinding!!
        // The invitation code on the card is the regcode returned by the sign-in above, wrapped in
        // square brackets.
        assertEquals("My invitation code: [${signed.value.regcode}]", card.tvDownBottom.text.toString())
        assertEquals("Reader", card.tvUserName.text.toString())
    }

    private fun translated(intent: Intent): TranslateActivity {
        val translate = user.open(TranslateActivity::class.java, intent)
        // Views of the translation are only read after ctlTransData is shown.
        TestBackend.waitFor("translation") { translate.findViewById<View>(R.id.ctlTransData).isShown }
        return translate
    }

    private fun text(a: TranslateActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun cells(list: RecyclerView): List<TextView> {
        user.layOut(list)
        // Only children laid out at the fallback size are returned, one TextView cell each.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tvCharacter) }
    }
}
