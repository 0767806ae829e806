/*
 * Builds the entry-detail screen's state: it fetches an entry and its usage notes through
 * DictRepository, caches them, and flattens the last loaded entry into one mixed list of row
 * models. The fetch methods return liveData blocks, so their repository flows start only when the
 * LiveData gains an observer. assembleListData reads entryList.last() and usageMap[curWid], and
 * rebuilds items and sections from them together. It then sets updatePage to true so the page
 * refreshes. The create* helpers produce the slices for each block, and createExplainData
 * refreshes showEffectList as it goes.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.api.DictRepository
import com.dradatec.hanbook.dictionary.ui.model.BottomSlogan
import com.dradatec.hanbook.dictionary.ui.model.EntryEntity
import com.dradatec.hanbook.dictionary.ui.model.EntryHead
import com.dradatec.hanbook.dictionary.ui.model.ExplainParaphrase
import com.dradatec.hanbook.dictionary.ui.model.HeadEng
import com.dradatec.hanbook.dictionary.ui.model.ModuleSection
import com.dradatec.hanbook.dictionary.ui.model.MoreSentence
import com.dradatec.hanbook.dictionary.ui.model.ReadWrite
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase
import com.dradatec.hanbook.dictionary.ui.model.SectionIndicator
import com.dradatec.hanbook.dictionary.ui.model.UsageCover
import com.dradatec.hanbook.dictionary.ui.model.UsageData
import com.dradatec.hanbook.dictionary.ui.model.UsageExplain
import com.dradatec.hanbook.dictionary.ui.model.VDHomophone
import com.dradatec.hanbook.dictionary.ui.model.VDSamePronounce
import com.dradatec.hanbook.dictionary.ui.model.VDSimilarChar
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymMulti
import com.dradatec.hanbook.dictionary.ui.model.VDSynAntonymSingle

import kotlinx.coroutines.flow.*

class DictViewModel : BaseViewModel() {

    // 用户相关信息

    /** 当前用户是否绑定了邮箱 */
    var isBindEmail: Boolean = false
    /** 当前用户是否是会员 */
    var isVip: Boolean = false
    /** 是否支持切换拼音还是注音效果 */
    var isPYSwitch = false
    /** 为 true 时非会员也直接展开用法内容，否则用法部分展示会员遮罩 */
    var isShowVipCover = false

    // 基础信息存储相关

    /** 用法数据缓存，key是词条ID */
    val usageMap = ArrayMap<String, ArrayList<UsageData>>()
    /** 词条的收藏情况，key是词条ID */
    val collectMap = ArrayMap<String, Int>()
    var wordBrief: WordBrief? = null

    // 检索事件相关

    /** 当前选中词条id */
    var curWid: String = ""
    /** 上一次选中词条id */
    internal var preWid: String = ""
    var selectInIndex = -1
    var tagPopIndex = -1

    // 列表数据相关

    /** 例句的显示控制方式 */
    var showControlIndex = 3
    /** 受例句显示控制影响的条目位置 */
    val showEffectList = ArrayList<Int>()
    /** 词条详情集合，列表数据按最后一个词条组装 */
    val entryList = ArrayList<EntryEntity>()
    /** 详情列表的全部数据 */
    val items = ArrayList<Any>()
    /** 用法部分在列表中的起始位置 */
    var usageStart = -1
    /** 侧边导航集合 */
    val sections = ArrayList<SectionIndicator>()
    var findDict = 5
    /** 列表数据组装完成后通知刷新 */
    private val _updatePage = MutableLiveData<Boolean>()
    // Publishes the same MutableLiveData instance as _updatePage, so code outside can also set it.
    val updatePage: MutableLiveData<Boolean> = _updatePage

    /** 获取指定词条的详情 */
    fun getEntryDetail(wid: String, source: String, query: String = ""): LiveData<EntryEntity> = liveData {
        // Runs when the LiveData becomes active, not when the method is called. The old curWid
        // must be copied into preWid before it is overwritten here.
        preWid = curWid
        curWid = wid
        // The handlers passed to onStart, catch and onCompletion each hold this view model.
        // collectLatest cancels handling of an earlier emission if a newer one arrives.
        DictRepository.getInstance().getEntryDetail(curWid, 1, source, query)
            .onStart(GetEntryDetailOnStart(this@DictViewModel)::invoke)
            .catch(GetEntryDetailOnError(this@DictViewModel)::invoke)
            .onCompletion(GetEntryDetailOnCompletion(this@DictViewModel)::invoke)
            .collectLatest { handleEntryDetailResponse(it, this) }
    }

    /** 获取当前词条的用法数据 */
    fun getUsage(isAdd: Boolean): LiveData<Boolean> = liveData {
        // Reads curWid at run time, so it fetches usage for whichever entry getEntryDetail
        // selected most recently.
        DictRepository.getInstance().getUsage(curWid, 1).onStart {
            onUsageStart()
        }.catch {
            onUsageFailed(it)
        }.onCompletion {
            onUsageFinished(it)
        }.collectLatest {
            // isAdd is passed through to the response handler unchanged.
            handleUsageResponse(it, isAdd, this)
        }
    }

    /** 按照最后一个词条的数据组装成列表数据 */
    fun assembleListData() {
        // Rebuilds from scratch, so calling this twice never duplicates rows. entryList must be
        // non-empty, because last() throws on an empty list.
        if (items.isNotEmpty())
            items.clear()
        if (sections.isNotEmpty())
            sections.clear()
        val entity = entryList.last()
        // 按词条类型添加头部
        when (entity.base.wordStyle) {
            // Style 1 gets EntryHead with its extension data, styles 2 and 3 show the base model
            // directly, and style 4 gets the English header. Any other value adds no header row.
            1 -> {
                items.add(EntryHead(entity.base, entity.wordExt))
            }
            2, 3 -> {
                items.add(entity.base)
            }
            4 -> {
                items.add(HeadEng(entity.base.word))
            }
        }
        // ReadWrite receives true when writeable equals 0.
        val isNotWriteable = entity.base.writeable == 0
        items.add(ReadWrite(isNotWriteable))
        // 词典部分
        if (entity.explain.isNotEmpty()) {
            // Each SectionIndicator stores items.size at the moment its block begins, which is the
            // index of that block's first row in items.
            sections.add(
                SectionIndicator(
                    BaseApplication.instance().getString(R.string.dict_section_title_dict),
                    items.size
                )
            )
            items.addAll(createExplainData())
        }
        // Set even when no usage block follows; it then equals the index of the next block's first
        // row.
        usageStart = items.size
        val usageList = usageMap[curWid]
        // 用法部分
        if (entity.base.hasUsage == 1 && !usageList.isNullOrEmpty()) {
            sections.add(
                SectionIndicator(
                    BaseApplication.instance().getString(R.string.dict_section_title_usage),
                    items.size
                )
            )
            items.add(
                ModuleSection(
                    BaseApplication.instance().getString(R.string.dict_section_title_usage),
                    vipMark = true
                )
            )
            // Non-VIP users see the usage data inside one UsageCover row unless isShowVipCover is
            // true. VIP users always get the expanded rows.
            if (!isVip && !isShowVipCover) {
                val cover = UsageCover()
                cover.usageList.addAll(usageList)
                items.add(cover)
            } else {
                usageList.forEachIndexed { index, usageData ->
                    items.add(UsageExplain(usageData.title, usageData.intro, usageData.sents.isNotEmpty()))
                    usageData.sents.forEachIndexed { sentenceIndex, sentence ->
                        // 除最后一条用法外，每条用法的最后一个例句加高底部
                        if (sentenceIndex == usageData.sents.lastIndex && index != usageList.lastIndex)
                            sentence.highBottom = true
                        sentence.word = entity.base.word
                        items.add(sentence)
                    }
                }
            }
        }
        // 多词部分
        if (entity.relateWord.isNotEmpty()) {
            sections.add(
                SectionIndicator(
                    BaseApplication.instance().getString(R.string.dict_section_title_phrases),
                    items.size
                )
            )
            // createPhraseData returns at most eight phrases, so the section flag is true only
            // when the full 5+2+1 quota was filled.
            val phraseList = createPhraseData()
            items.add(ModuleSection(
                BaseApplication.instance().getString(R.string.dict_section_title_phrases),
                phraseList.size == 8
            ))
            items.addAll(phraseList)
        }
        // 形近字部分
        if (entity.similarChar.isNotEmpty()) {
            sections.add(
                SectionIndicator(
                    BaseApplication.instance().getString(R.string.dict_section_title_similar),
                    items.size
                )
            )
            // The flag is true from five similar characters upward; the same threshold applies to
            // homophones and same-pronunciation characters.
            items.add(ModuleSection(
                BaseApplication.instance().getString(R.string.dict_section_title_similar),
                entity.similarChar.size >= 5
            ))
            items.add(VDSimilarChar(entity.similarChar, entity.base.word, entity.base.pinyin))
        }
        // 谐音部分
        if (entity.homophone.isNotEmpty()) {
            // The side indicator uses a different string resource from the homophone section
            // header.
            sections.add(
                SectionIndicator(
                    BaseApplication.instance().getString(R.string.dict_section_title_homophone_indicator),
                    items.size
                )
            )
            items.add(ModuleSection(
                BaseApplication.instance().getString(R.string.dict_section_title_homophone),
                entity.homophone.size >= 5,
                pinyin = entity.base.pinyin
            ))
            // The homophone module row also receives the entry's pinyin.
            items.add(VDHomophone(entity.homophone))
        }
        // 同音字部分
        if (entity.samePronounce.isNotEmpty()) {
            sections.add(
                SectionIndicator(
                    BaseApplication.instance().getString(R.string.dict_section_title_same_pronounce),
                    items.size
                )
            )
            items.add(ModuleSection(
                BaseApplication.instance().getString(R.string.dict_section_title_same_pronounce),
                entity.samePronounce.size >= 5
            ))
            items.add(VDSamePronounce(entity.samePronounce))
        }
        // 词汇部分
        if (entity.vocabulary.isNotEmpty()) {
            sections.add(
                SectionIndicator(
                    BaseApplication.instance().getString(R.string.dict_section_title_vocabulary),
                    items.size
                )
            )
            items.add(ModuleSection(
                BaseApplication.instance().getString(R.string.dict_section_title_vocabulary)
            ))
            // An explicit iterator is used so that isLast can be set by checking whether another
            // element follows. Only the final vocabulary row gets true.
            val iterate = entity.vocabulary.listIterator()
            while (iterate.hasNext()) {
                val vocabulary = iterate.next()
                vocabulary.isLast = !iterate.hasNext()
                items.add(vocabulary)
            }
        }
        // 底部展示
        items.add(BottomSlogan())
        // 通知页面刷新
        _updatePage.value = true
    }

    /** 生成列表 -- 仅用法数据 */
    fun createUsageData(needSection: Boolean = false): ArrayList<Any> {
        // Returns an empty list, without touching entryList, when no usage data is cached for
        // curWid.
        val foldList = arrayListOf<Any>()
        val usageList = usageMap[curWid] ?: return foldList
        val entity = entryList.last()
        // With needSection, the same usage header row used in assembleListData is prepended.
        if (needSection)
            foldList.add(
                ModuleSection(
                    BaseApplication.instance().getString(R.string.dict_section_title_usage),
                    vipMark = true
                )
            )
        // Same row layout as the expanded usage branch of assembleListData, with the same
        // highBottom rule and word assignment.
        usageList.forEachIndexed { index, usageData ->
            foldList.add(UsageExplain(usageData.title, usageData.intro, usageData.sents.isNotEmpty()))
            usageData.sents.forEachIndexed { sentenceIndex, sentence ->
                // 除最后一条用法外，每条用法的最后一个例句加高底部
                if (sentenceIndex == usageData.sents.lastIndex && index != usageList.lastIndex)
                    sentence.highBottom = true
                sentence.word = entity.base.word
                foldList.add(sentence)
            }
        }
        return foldList
    }

    /** 生成列表 -- 词典部分 */
    private fun createExplainData(): ArrayList<Any> {
        // Positions recorded here count within foldList before the header is inserted at index 0,
        // not within items.
        showEffectList.clear()
        val foldList = ArrayList<Any>()
        val entity = entryList.last()
        var hasSentence = false
        // hasSentence becomes true once any explanation has sentences, and it decides whether the
        // header shows its action.
        entity.explain.forEachIndexed { index, explain ->
            hasSentence = hasSentence or explain.sents.isNotEmpty()
            // 词典解释部分
            foldList.add(
                ExplainParaphrase(
                    explain.na, explain.subject, explain.exp,
                    explain.sents.isNotEmpty(),
                    index,
                    index == 0 && entity.explain.size == 1
                )
            )
            // 例句不足四条时全部展示，否则只展示前三条
            val sentEnd =
                if (explain.sents.size < 4) (explain.sents.lastIndex) else 2
            for (sentenceIndex in 0..sentEnd) {
                val sentence = explain.sents[sentenceIndex]
                // 没有"更多例句"时的最后一条例句：整个词典部分的结尾加高底部，否则加分割线
                if (sentenceIndex == sentEnd && (explain.sents.size != 4 || entity.explain.size == 1)) {
                    // The last sentence of the last explanation, with no synonym or antonym row
                    // after it, closes the block with highBottom. Every other sentence gets a
                    // divider.
                    if (index == entity.explain.lastIndex && explain.synonym.isEmpty() && explain.antonym.isEmpty()) {
                        sentence.highBottom = true
                    } else {
                        sentence.setDivider = true
                    }
                }
                sentence.word = entity.base.word
                // Each shown sentence carries the current showControlIndex, and its position goes
                // into showEffectList.
                sentence.visibleType = showControlIndex
                foldList.add(sentence)
                showEffectList.add(foldList.lastIndex)
            }
            if (explain.sents.size == 4 && entity.explain.size != 1) {
                foldList.add(
                    MoreSentence(
                        entity.base.wid, entity.base.word, index,
                        index != entity.explain.lastIndex || explain.synonym.isNotEmpty() || explain.antonym.isNotEmpty()
                    )
                )
            }
            // 同反义词
            if (explain.synonym.isNotEmpty() || explain.antonym.isNotEmpty()) {
                explain.apply {
                    // Word style 1 uses the single-word synonym/antonym layout and all other
                    // styles use the multi-word one. The last argument is true for every
                    // explanation except the last.
                    if (entity.base.wordStyle == 1) {
                        foldList.add(
                            VDSynAntonymSingle(
                                synonym, antonym, showControlIndex,
                                index != entity.explain.lastIndex
                            )
                        )
                    } else {
                        foldList.add(
                            VDSynAntonymMulti(
                                synonym, antonym, showControlIndex,
                                index != entity.explain.lastIndex
                            )
                        )
                    }
                }
                showEffectList.add(foldList.lastIndex)
            }
        }
        // Inserted last because showAction depends on hasSentence, which is known only after every
        // explanation has been scanned.
        foldList.add(
            0, ModuleSection(
                BaseApplication.instance().getString(R.string.dict_section_title_dict),
                showAction = hasSentence,
                visibleType = showControlIndex
            )
        )
        return foldList
    }


    /** 生成列表 -- 多词部分 */
    private fun createPhraseData(): ArrayList<RelatePhrase> {
        val foldList = ArrayList<RelatePhrase>()
        // 多词部分源数据，需要从中剥离，变成展示数据
        val phraseList = entryList.last().relateWord
        // 词语、成语、谚语
        val allWordList = ArrayList<RelatePhrase>()
        val allIdiomList = ArrayList<RelatePhrase>()
        val allProverbList = ArrayList<RelatePhrase>()

        // Phrases whose type is not word, idiom or proverb are left out of the result.
        for (phrase in phraseList) {
            when (phrase.type) {
                "word" -> {
                    allWordList.add(phrase)
                }
                "idiom" -> {
                    allIdiomList.add(phrase)
                }
                "proverb" -> {
                    allProverbList.add(phrase)
                }
            }
        }
        // 词语、成语、谚语的展示数据
        val wordFrontList = ArrayList<RelatePhrase>()
        val idiomFrontList = ArrayList<RelatePhrase>()
        val proverbFrontList = ArrayList<RelatePhrase>()

        // 默认展示五个词语、两条成语、一个谚语，某一类不够时由其他类补足
        val wordLack = fetchUpLack(wordFrontList, allWordList, 5)
        val idiomLack = fetchUpLack(idiomFrontList, allIdiomList, 2)
        val proverbLack = fetchUpLack(proverbFrontList, allProverbList, 1)
        // A word shortfall is filled from idioms first, then proverbs. Example: 2 words, 4 idioms,
        // 1 proverb gives wordLack 3. The idioms left after the first fetch, 2, are all taken,
        // leaving 1; the proverbs are already used up, so the total is 7.
        if (wordLack > 0 && (allIdiomList.isNotEmpty() || allProverbList.isNotEmpty())) {
            val remainingIdiom = fetchUpLack(idiomFrontList, allIdiomList, wordLack)
            if (remainingIdiom > 0) {
                fetchUpLack(proverbFrontList, allProverbList, remainingIdiom)
            }
        }
        // An idiom shortfall draws on proverbs then words, and a proverb shortfall draws on words
        // then idioms. The fetches run in this order, so the types filled earlier get first pick
        // of the remaining entries.
        if (idiomLack > 0 && (allWordList.isNotEmpty() || allProverbList.isNotEmpty())) {
            val remainingProverb = fetchUpLack(proverbFrontList, allProverbList, idiomLack)
            if (remainingProverb > 0) {
                fetchUpLack(wordFrontList, allWordList, remainingProverb)
            }
        }
        if (proverbLack > 0 && (allWordList.isNotEmpty() || allIdiomList.isNotEmpty())) {
            val remainingWord = fetchUpLack(wordFrontList, allWordList, proverbLack)
            if (remainingWord > 0) {
                fetchUpLack(idiomFrontList, allIdiomList, remainingWord)
            }
        }
        // 按词语、成语、谚语的顺序填充到列表里
        foldList += wordFrontList
        foldList += idiomFrontList
        foldList += proverbFrontList
        // Only the final row, from whichever non-empty group comes last, is flagged isLast.
        foldList.last().isLast = true
        return foldList
    }

    /** 从 sourceList 中取最多 lackNum 条放入 targetList，返回仍缺少的数量 */
    private fun fetchUpLack(
        targetList: ArrayList<RelatePhrase>,
        sourceList: ArrayList<RelatePhrase>,
        lackNum: Int
    ): Int {
        // If sourceList is larger than lackNum, the first lackNum entries go to targetList and 0
        // is returned. Otherwise everything is moved and sourceList is cleared. Example: lackNum 5
        // with 3 available returns 2, and an exactly equal size returns 0.
        return if (sourceList.size > lackNum) {
            val list = sourceList.subList(0, lackNum)
            targetList += list
            sourceList -= list
            0
        } else {
            val deficiency = lackNum - sourceList.size
            targetList += sourceList
            sourceList.clear()
            deficiency
        }
    }

    /** 将词条加入收藏 */
    fun addCollectWord(wid: String): LiveData<Unit> = liveData {
        // Invokes AddCollectWordBlock with the liveData scope, so it runs only while the returned
        // LiveData is observed.
        AddCollectWordBlock(wid, this@DictViewModel)(this)
    }

    /** 从收藏中删除词条 */
    fun delCollectWord(wid: String): LiveData<Unit> = liveData {
        // Same pattern with DelCollectWordBlock for removal; it is keyed only by wid.
        DelCollectWordBlock(wid, this@DictViewModel)(this)
    }

    /** 请求词条简要信息 */
    fun getEntryBrief(zh: String, py: String, isSimple: Boolean = true): LiveData<Boolean> = liveData {
        // Passes the Chinese text, pinyin and isSimple flag to GetEntryBriefBlock, which runs
        // inside the liveData scope.
        GetEntryBriefBlock(zh, py, isSimple, this@DictViewModel)(this)
    }
}
