/*
 * Calls DictViewModel.assembleListData directly, without an activity. Each test puts one
 * EntryEntity on entryList, points curWid at it, assembles, and inspects items and sections. The
 * cases cover how phrase types fill each other's quotas and set "more", how sections index their
 * header rows, when example sentences are cut short with a link, and how usage stays under a cover
 * until isVip is set.
 */
package com.dradatec.hanbook.dictionary

import com.dradatec.hanbook.core.model.dict.ExplainSentence
import com.dradatec.hanbook.core.model.dict.WordExplain
import com.dradatec.hanbook.dictionary.ui.model.EntryEntity
import com.dradatec.hanbook.dictionary.ui.model.EntryHead
import com.dradatec.hanbook.dictionary.ui.model.ModuleSection
import com.dradatec.hanbook.dictionary.ui.model.MoreSentence
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase
import com.dradatec.hanbook.dictionary.ui.model.SimilarCharacter
import com.dradatec.hanbook.dictionary.ui.model.UsageCover
import com.dradatec.hanbook.dictionary.ui.model.UsageData
import com.dradatec.hanbook.dictionary.ui.model.UsageExplain
import com.dradatec.hanbook.dictionary.ui.model.WordBase
import com.dradatec.hanbook.dictionary.ui.viewmodel.DictViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules DictViewModel.assembleListData builds the entry page by. */
@RunWith(RobolectricTestRunner::class)
class DictAssemblyTest {

    /**
     * n phrases of one type whose word and wid are the type plus a count. For example,
     * phrases("word", 3) gives word1, word2 and word3.
     */
    private fun phrases(type: String, n: Int) = (1..n).map { RelatePhrase("$type$it", "$type$it", type = type) }

    /**
     * n example sentences built from the indexes 0 to n-1.
     */
    private fun sentences(n: Int) = arrayListOf<ExplainSentence>().apply { repeat(n) { add(ExplainSentence("s$it", "句$it")) } }

    /**
     * A fresh model holding only this entry, with curWid pointing at it as the current entry.
     */
    private fun model(entity: EntryEntity) = DictViewModel().apply {
        entryList.add(entity)
        curWid = entity.base.wid
    }

    private fun title(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun phrasesRefillTheirQuotasFromEachOther() {
        // Three words and five idioms: the two missing words and the missing proverb are made up
        // with idioms, eight rows in all, so the section offers "more".
        val vm = model(EntryEntity(WordBase(wordStyle = 1, wid = "1", word = "大"),
            relateWord = ArrayList(phrases("word", 3) + phrases("idiom", 5))))
        vm.assembleListData()
        val rows = vm.items.filterIsInstance<RelatePhrase>()
        assertEquals(listOf("word1", "word2", "word3", "idiom1", "idiom2", "idiom3", "idiom4", "idiom5"), rows.map { it.word })
        // Only the last phrase row is marked isLast.
        assertEquals(listOf(false, false, false, false, false, false, false, true), rows.map { it.isLast })
        // The row just before the first phrase must be its section header.
        val header = vm.items[vm.items.indexOf(rows[0]) - 1] as ModuleSection
        assertEquals(title(R.string.dict_section_title_phrases), header.title)
        assertTrue(header.showMore)
    }

    @Test
    fun sectionsPointAtTheirHeadersAndExamplesLinkOnlyAtFour() {
        val vm = model(EntryEntity(WordBase(wordStyle = 1, wid = "1", word = "大"),
            explain = arrayListOf(WordExplain("adj.", exp = "big", sents = sentences(4)), WordExplain("adv.", exp = "greatly", sents = sentences(2))),
            relateWord = ArrayList(phrases("word", 2)),
            similarChar = arrayListOf(SimilarCharacter("9", "太"))))
        vm.assembleListData()
        assertTrue(vm.items[0] is EntryHead)
        assertEquals(listOf(R.string.dict_section_title_dict, R.string.dict_section_title_phrases, R.string.dict_section_title_similar).map(::title),
            vm.sections.map { it.name })
        // Each section's index must point at a ModuleSection with the same title.
        vm.sections.forEach { assertEquals(it.name, (vm.items[it.index] as ModuleSection).title) }
        // The first sense shows three of its four sentences and a link to the rest; the second
        // shows both of its two.
        assertEquals(5, vm.items.count { it is ExplainSentence })
        // A single MoreSentence row, carrying index 0, the first sense.
        assertEquals(listOf(0), vm.items.filterIsInstance<MoreSentence>().map { it.index })
        // Two phrases are not a full quota, and one similar character is fewer than five: no "more".
        assertTrue(vm.items.filterIsInstance<ModuleSection>().none { it.showMore })
    }

    @Test
    fun usageIsCoveredUntilTheUserIsVip() {
        val usage = arrayListOf(UsageData("Reduplication", "AA", sentences(2)), UsageData("Negation", "不"))
        // hasUsage = 1 together with a usage list stored under wid 7 makes the usage section
        // appear.
        val vm = model(EntryEntity(WordBase(wordStyle = 2, wid = "7", word = "看看", hasUsage = 1)))
        vm.usageMap["7"] = usage
        vm.assembleListData()
        // usageStart is the index of the usage header row.
        val header = vm.items[vm.usageStart] as ModuleSection
        assertEquals(title(R.string.dict_section_title_usage), header.title)
        // While the user is not VIP, the header carries vipMark and the whole usage list sits in
        // one UsageCover row.
        assertTrue(header.vipMark)
        assertEquals(usage, (vm.items[vm.usageStart + 1] as UsageCover).usageList)
        assertTrue(vm.items.none { it is UsageExplain })

        // After isVip is set and the list is reassembled, the cover is replaced by one
        // UsageExplain per usage plus their sentences: two for the first usage and none for the
        // second.
        vm.isVip = true
        vm.assembleListData()
        assertEquals(listOf("Reduplication", "Negation"), vm.items.filterIsInstance<UsageExplain>().map { it.title })
        assertEquals(2, vm.items.count { it is ExplainSentence })
        assertTrue(vm.items.none { it is UsageCover })
    }
}
