package com.dradatec.hanbook.dictionary

import android.app.Application
import android.view.View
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
import com.dradatec.hanbook.dictionary.DictScreens.row
import com.dradatec.hanbook.dictionary.DictScreens.tap
import com.dradatec.hanbook.dictionary.ui.model.EntryHead
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase
import com.dradatec.hanbook.dictionary.ui.view.DictActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DictActivityTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val shared get() = ViewModelProvider(app as ViewModelStoreOwner)[AppScopeViewModel::class.java]

    @Before
    fun setUp() = DictScreens.setUp()

    private fun title(id: Int) = app.getString(id)

    /** Taps the n-th phrase row and waits until that entry is on top of the stack. */
    private fun openPhrase(activity: DictActivity, n: Int = 0): RelatePhrase {
        val vm = model(activity)
        val phrase = vm.items.filterIsInstance<RelatePhrase>()[n]
        val depth = vm.entryList.size
        tap(list(activity), row(list(activity), vm.items.indexOf(phrase)))
        idleUntil("the phrase entry") { vm.entryList.size == depth + 1 && vm.items.isNotEmpty() }
        return phrase
    }

    @Test
    fun aSearchResultOpensItsEntryWithItsSections() {
        NavigationUtils.goDictionaryActivity("2", "1", "大")
        val activity = open(shadowOf(app).nextStartedActivity)
        val vm = model(activity)
        assertEquals("大", (vm.items[0] as EntryHead).base.word)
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
        assertEquals(listOf("2", phrase.wid), vm.entryList.map { it.base.wid })
        assertEquals(phrase.word, vm.entryList.last().base.word)

        activity.onBackPressed()
        assertEquals(listOf("2"), vm.entryList.map { it.base.wid })
        assertEquals("2", vm.curWid)
        assertEquals("大", (vm.items[0] as EntryHead).base.word)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNonVipUserOpensFindDictEntriesThenMeetsTheCover() {
        MMKV.mmkvWithID("501").clearAll()
        shared.userInfo.value = UserInfo(uid = "501")
        shared.initialInfo.value = InitialInfo(finddict = 2)
        val activity = open("15")
        val vm = model(activity)
        assertEquals(1, MMKV.mmkvWithID("501").decodeInt("dict_has_load_times", 0))
        openPhrase(activity)
        assertEquals(2, MMKV.mmkvWithID("501").decodeInt("dict_has_load_times", 0))
        assertTrue(!vm.isShowVipCover)
        // Going back loads nothing; the next entry is the third.
        activity.onBackPressed()
        openPhrase(activity, 1)
        assertTrue(vm.isShowVipCover)
        assertEquals(2, MMKV.mmkvWithID("501").decodeInt("dict_has_load_times", 0))
        val cover = activity.findViewById<TextView>(R.id.tvVipTitle)
        assertEquals(title(R.string.core_permission_pop_title_dict), cover.text.toString())
        assertTrue(cover.isShown)
    }
}
