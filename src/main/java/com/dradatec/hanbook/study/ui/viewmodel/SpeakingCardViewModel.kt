/*
 * Runs one speaking-card study session: it loads a book's content, splits it into word items and
 * talk items grouped by chapter, scores each recording from the speech evaluator's XML result,
 * converts the recording to MP3, uploads it with an OSS ticket, and reports results and progress
 * through the repository. handleOriginData fills the lookup maps and order lists that
 * initRecordWord, initRecordTalk and the list builders read. For each item, createSpeakCommit,
 * updateIseAudioPath and assembleEvaText must run before handleEvaResult, which relies on
 * speakCommit, curContent and the record for the current stage being non-null. The stage field
 * decides which record handleEvaResult, the upload failure path and submitSpeakCard update.
 */
package com.dradatec.hanbook.study.ui.viewmodel

import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.convert.LameConvertUtil
import com.dradatec.hanbook.core.model.SpeakBook
import com.dradatec.hanbook.core.model.SpeakChapter
import com.dradatec.hanbook.core.model.SpeakLearn
import com.dradatec.hanbook.core.model.Syllable
import com.dradatec.hanbook.core.model.convert.Sentence
import com.dradatec.hanbook.core.model.convert.XmlResult
import com.dradatec.hanbook.core.model.convert.XmlResultConverter
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.core.utils.JodaUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.utils.pinyin.PinyinParseUtil
import com.dradatec.hanbook.study.api.StudyRepository
import com.dradatec.hanbook.study.ui.model.ContentOption
import com.dradatec.hanbook.study.ui.model.RecordTalk
import com.dradatec.hanbook.study.ui.model.RecordWord
import com.dradatec.hanbook.study.ui.model.SpeakCommit
import com.dradatec.hanbook.study.ui.model.SpeakContent
import com.dradatec.hanbook.study.ui.model.SpeakStudy
import com.dradatec.hanbook.study.ui.model.StudyRecord
import com.dradatec.hanbook.study.ui.model.TalkConcat
import com.dradatec.hanbook.study.ui.model.TalkHistory
import com.dradatec.hanbook.study.ui.model.WordHistory
import com.dradatec.oss.OSSManager
import com.dradatec.oss.SimpleUploadAdapter
import com.iflytek.cloud.EvaluatorResult
import com.thoughtworks.xstream.XStream
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds mutable session state that is shared by the LiveData blocks, the conversion listener and
 * the upload callbacks, so every method reads and writes the same fields.
 */
class SpeakingCardViewModel : BaseViewModel() {
    var bid = ""
    var uid = ""
    var pyVisible = true
    var learnId = ""
    var again = false
    var skip = 0
    /**
     * 0 and 2 each pick a history record to update (word record and talk record); 1 updates no
     * history in handleEvaResult and is scored from wordQueue in submitSpeakCard.
     */
    var stage = 0
    var reStartFlag = false
    /**
     * String form of the book's update time; when incoming data carries a different value,
     * handleOriginData discards both records.
     */
    var updateTime = ""
    var book: SpeakBook? = null
    var learn: SpeakLearn? = null
    var recordWord: RecordWord? = null
    var recordTalk: RecordTalk? = null
    var curContent: SpeakContent? = null
    /**
     * Index into talkOrder; currentChapter, createTalkStudyList and initRecordTalk throw
     * IndexOutOfBoundsException once it passes the last talk chapter.
     */
    var curTalkIndex = 0

    val chapters = ArrayList<SpeakChapter>()
    /**
     * Word contents keyed by content id; ArrayMap keeps entries sorted by key hash, not by
     * insertion, so wordOrder holds the arrival order.
     */
    val wordOrigins = ArrayMap<String, SpeakContent>()
    private val wordOrder = ArrayList<String>()
    /**
     * Talk contents grouped by chapter id, each list in arrival order.
     */
    val talkOrigins = ArrayMap<String, ArrayList<SpeakContent>>()
    /**
     * Ids of type 2 chapters in the order the chapters arrived; curTalkIndex points into it.
     */
    private val talkOrder = ArrayList<String>()
    /**
     * Ids of words still to study; initQueue refills it and stage 1 progress counts how many have
     * left it.
     */
    val wordQueue = ArrayDeque<String>()
    val talkList = ArrayList<TalkConcat>()
    /**
     * Parallel to talkList: 1 where a history entry is attached at that position, otherwise 0.
     */
    val indicatorList = ArrayList<Int>()

    var iseAudioName = ""
    var iseAudioPath = ""
    var evaText = ""
    /**
     * Reused for every evaluation; handleEvaResult registers the annotations and converter again
     * on each call.
     */
    val xmlStream = XStream()
    var xmlResult = XmlResult()
    var speakCommit: SpeakCommit? = null
    var evaRejectedFlag = false
    var resultSubmitFinish = false
    var choiceCorrect = false
    var wordBrief: WordBrief? = null

    internal val _evaPositive = MutableLiveData<Boolean>()
    val evaPositive: MutableLiveData<Boolean> = _evaPositive
    var ticket: OSSTicket? = null
    private val _wavCovert = MutableLiveData<Boolean>()
    val wavCovert: MutableLiveData<Boolean> = _wavCovert
    internal val _ticketFailure = MutableLiveData<Boolean>()
    val ticketFailure: MutableLiveData<Boolean> = _ticketFailure
    private val _uploadSuccess = MutableLiveData<Boolean>()
    val uploadSuccess: MutableLiveData<Boolean> = _uploadSuccess
    internal val _readResultFailure = MutableLiveData<Boolean>()
    val readResultFailure: MutableLiveData<Boolean> = _readResultFailure
    internal val _submitError = MutableLiveData<String>()
    val submitError: MutableLiveData<String> = _submitError

    /**
     * ignoreUnknownKeys only affects decoding; the encodeToString calls here write every
     * serialized field.
     */
    internal val format = Json {
        ignoreUnknownKeys = true
    }
    private val gson = Gson()

    /**
     * Returns a LiveData whose block is built by studyRecordBlock with this ViewModel.
     */
    fun getStudyRecord(bid: String, uid: String) =
        liveData(block = studyRecordBlock(bid, uid, this))

    /**
     * Emits false without a request when learn is missing or neither record exists; otherwise each
     * present record is encoded to a JSON string and the repository result goes to
     * saveStudyRecordCollector.
     */
    fun saveStudyRecord() = liveData<Boolean> {
        if (learn == null || (recordWord == null && recordTalk == null)) {
            emit(false)
            return@liveData
        }
        // learn.id is parsed with toLong, which throws NumberFormatException for a non-numeric id.
        val record = StudyRecord(learn!!.id.toLong(), bid, uid, updateTime)
        if (recordWord != null) {
            record.word = format.encodeToString(recordWord)
        }
        if (recordTalk != null) {
            record.talk = format.encodeToString(recordTalk)
        }
        StudyRepository.instance.updateStudyRecord(record)
            .collectLatest(saveStudyRecordCollector(this))
    }

    fun deleteStudyRecord() {
        // Does nothing without a learnId; the launch is tied to viewModelScope and is cancelled
        // when the ViewModel is cleared.
        if (learnId.isEmpty()) return
        viewModelScope.launch {
            StudyRepository.instance.deleteStudyRecord(learnId)
                .collectLatest(deleteStudyRecordCollector())
        }
    }

    fun getSpeakContent(bid: String) = liveData(block = speakContentBlock(bid, this))

    fun getEntryBrief(zh: String, py: String) =
        liveData(block = entryBriefBlock(zh, py, this))

    fun addCollectWord(wid: String) = liveData(block = addCollectWordBlock(wid, this))

    fun delCollectWord(wid: String) = liveData(block = delCollectWordBlock(wid, this))

    /**
     * book, learn and chapters are taken only on the first call, while list contents are added on
     * every call. Type 1 contents become words and type 2 contents are grouped under their
     * chapterId; other types are ignored.
     */
    internal fun handleOriginData(data: SpeakStudy) {
        if (book == null) book = data.book
        if (learn == null) learn = data.learn
        if (chapters.isEmpty()) {
            data.chapters.forEach {
                chapters.add(it)
                if (it.type == 2) {
                    talkOrder.add(it.id)
                }
            }
        }
        // Discards the local records when the book's update time differs from updateTime, or when
        // again is set for the same learn id; only the second case also deletes the stored record
        // through deleteStudyRecord.
        if (updateTime != data.book.update.toString() || (again && learnId == data.learn.id)) {
            recordWord = null
            recordTalk = null
            updateTime = data.book.update.toString()
            reStartFlag = true
            if (again && learnId == data.learn.id) {
                deleteStudyRecord()
            }
        }
        data.list.forEach {
            when (it.type) {
                1 -> {
                    wordOrigins[it.id] = it
                    wordOrder.add(it.id)
                }
                2 -> {
                    // getOrDefault hands back a new list when the chapter is absent, so it is
                    // stored again after the add.
                    val talks = talkOrigins.getOrDefault(it.chapterId, ArrayList())
                    talks.add(it)
                    talkOrigins[it.chapterId] = talks
                }
            }
        }
    }

    fun initRecordWord() {
        // valueAt(0) is the entry with the lowest key hash, not necessarily the first word
        // received, and throws when there are no words.
        val chapter = wordOrigins.valueAt(0).chapterId
        recordWord = RecordWord(chapter, "pronounce")
        initQueue()
    }

    fun initQueue() {
        wordQueue.clear()
        // Resets the queue to every word id in arrival order, dropping any earlier progress.
        wordQueue.addAll(wordOrder)
    }

    /**
     * Follows queue order and skips ids that have no entry in wordOrigins.
     */
    fun createWordStudyList(): ArrayList<SpeakContent> {
        val list = ArrayList<SpeakContent>()
        for (id in wordQueue) {
            val content = wordOrigins[id]
            content?.run {
                list.add(this)
            }
        }
        return list
    }

    fun initRecordTalk(update: Boolean = false) {
        // update = true moves to the next talk chapter and false restarts at the first; either way
        // a fresh RecordTalk for that chapter replaces the old one before the list is rebuilt.
        if (update) {
            curTalkIndex += 1
        } else {
            curTalkIndex = 0
        }
        val chapter = talkOrder[curTalkIndex]
        recordTalk = RecordTalk(chapter)
        createTalkStudyList()
    }

    fun checkTalkIndex() {
        // Moves curTalkIndex to the chapter of a restored recordTalk; an unknown chapter leaves
        // the index unchanged.
        recordTalk?.let {
            val index = talkOrder.indexOf(it.chapter)
            if (index > -1) {
                curTalkIndex = index
            }
        }
    }

    val currentChapter: SpeakChapter? get() {
        val chapter = talkOrder[curTalkIndex]
        // Null when the chapter id in talkOrder has no matching entry in chapters.
        return chapters.firstOrNull { it.id == chapter }
    }

    /**
     * Requires recordTalk and curContent; yields null when no history exists yet for the current
     * content.
     */
    val currentTalkHistory get() = recordTalk!!.history.firstOrNull { it.content_id == curContent!!.id }

    fun createTalkStudyList() {
        val chapter = talkOrder[curTalkIndex]
        val contents = talkOrigins.getOrDefault(chapter, ArrayList<SpeakContent>())
        talkList.clear()
        indicatorList.clear()
        contents.forEachIndexed { index, content ->
            val concat = TalkConcat(content)
            // History is attached by position, not by content id: with 4 contents and 2 history
            // entries, the first two get entries and indicatorList becomes [1, 1, 0, 0].
            if (index in 0..(recordTalk!!.history.size - 1)) {
                concat.talkHistory = recordTalk!!.history[index]
                indicatorList.add(1)
            } else {
                indicatorList.add(0)
            }
            talkList.add(concat)
        }
    }

    /**
     * Must run before handleEvaResult, which dereferences speakCommit and reads pySplit by
     * character index.
     */
    fun createSpeakCommit(type: Int, wid: String = "", sid: String = "", pySplit: ArrayList<String>) {
        speakCommit = SpeakCommit(type, wid, sid, pySplit = pySplit)
    }

    fun updateIseAudioPath(dirPath: String) {
        // The current time in milliseconds keeps repeated recordings of the same content from
        // sharing a file name; curContent must be set.
        iseAudioName =
            "speakCard_${curContent!!.id}_${JodaUtils.getCurrentTimeMills()}.wav"
        iseAudioPath = "${dirPath}/${iseAudioName}"
    }

    /**
     * Keeps only characters that pass isCNCharacter, plus "〇", so "你好！" becomes "你好"; the py
     * argument is not used. handleEvaResult pairs each kept character with pySplit by index.
     */
    fun assembleEvaText(zh: String, py: String) {
        val builder = StringBuilder()
        zh.forEach {
            if (it.isCNCharacter() || it.toString() == "〇") {
                builder.append(it.toString())
            }
        }
        evaText = builder.toString()
    }

    /**
     * Parses the evaluator XML, rejects the attempt when it is flagged or scores 0, and otherwise
     * starts MP3 conversion, fills speakCommit with score, raw evaluation JSON and one Syllable
     * per evaText character, and updates the history for the current stage.
     */
    fun handleEvaResult(result: EvaluatorResult) {
        resultSubmitFinish = false
        evaRejectedFlag = false
        val read = result.resultString.replace("_", "")
        xmlStream.processAnnotations(XmlResult::class.java)
        xmlStream.registerConverter(XmlResultConverter())
        xmlResult = xmlStream.fromXML(read) as XmlResult
        val rejected = xmlResult.read_sentence.rec_paper.read_sentence.is_rejected
        val total =
            xmlResult.read_sentence.rec_paper.read_sentence.total_score
        // Keeps the integer part of the score: "87.6" becomes 87; a non-numeric value makes toInt
        // throw.
        val score = if (total.contains(".")) {
            total.split(".")[0].toInt()
        } else {
            total.toInt()
        }
        // Returns before conversion starts and before speakCommit is touched, so a rejected
        // attempt leaves no audio, pron or history.
        if (rejected == "true" || score == 0) {
            evaRejectedFlag = true
            _evaPositive.value = false
            return
        }
        // The conversion result arrives later through the listener, after the rest of this method
        // has run.
        convertWavToMp3()
        speakCommit!!.ascore = score
        speakCommit!!.eval =
            gson.toJson(xmlResult.read_sentence.rec_paper.read_sentence)
        val sentence = xmlResult.read_sentence.rec_paper.read_sentence.sentence
        // Flattens the words of every sentence into one list so they can be matched in reading
        // order.
        val words = Sentence()
        sentence.forEach {
            words.word.addAll(it.word)
        }
        // Cursor into the flattened words. Each character searches forward from it for the first
        // word whose content is exactly that character, and the cursor then moves past that word.
        // With evaText "你好" and words ["你", "好"], 你 matches index 0 and 好 matches index 1. A
        // character without a match keeps a Syllable with no items and leaves the cursor in place.
        var wordIndex = 0
        evaText.forEachIndexed { index, character ->
            val syllable = Syllable()
            syllable.name = character.toString()
            // Pinyin comes from pySplit at the same index, or is empty when pySplit is shorter
            // than evaText.
            syllable.py = if (index in 0..(speakCommit!!.pySplit.size - 1)) {
                speakCommit!!.pySplit[index]
            } else {
                ""
            }
            syllable.tone = PinyinParseUtil.getPinyinTone(syllable.py).toString()
            // contain syllable detect result
            if (wordIndex in 0..(words.word.size - 1)) {
                for (i in wordIndex..(words.word.size - 1)) {
                    val word = words.word[i]
                    if (word.content == syllable.name) {
                        for (syll in word.syll) {
                            if (syll.content == syllable.name) {
                                val py = PinyinParseUtil.parsePinyin(syllable.py)
                                // Whole syllables, er syllables and syllables without an initial
                                // produce exactly one item, taken from the first vowel phone. Its
                                // py is the zhengti form, else the er form, else the yunmu.
                                if (py.isZhengti || py.isEr || py.shengmu.isEmpty()) {
                                    val item = Syllable.SyllableItem()
                                    for (phone in syll.phone) {
                                        if (phone.is_yun == "1") {
                                            item.type = phone.is_yun
                                            // A mono_tone of "TONE3" becomes "3"; a missing tone
                                            // becomes "0".
                                            item.tone = if (phone.mono_tone != null) {
                                                phone.mono_tone.replace("TONE", "")
                                            } else {
                                                "0"
                                            }
                                            if (py.isZhengti) {
                                                item.py = py.zhengti
                                            } else if (py.isEr) {
                                                item.py = py.er
                                            } else if (py.shengmu.isEmpty()) {
                                                item.py = py.yunmu
                                            }
                                            // perr_msg "0" marks both tone and phone right, "1"
                                            // tone right and phone wrong, "2" tone wrong and phone
                                            // right, anything else both wrong.
                                            when (phone.perr_msg) {
                                                "0" -> {
                                                    syllable.toneRight = 1
                                                    item.right = 1
                                                }
                                                "1" -> {
                                                    syllable.toneRight = 1
                                                    item.right = 0
                                                }
                                                "2" -> {
                                                    syllable.toneRight = 0
                                                    item.right = 1
                                                }
                                                else -> {
                                                    syllable.toneRight = 0
                                                    item.right = 0
                                                }
                                            }
                                            syllable.syllable.add(item)
                                            break
                                        }
                                    }
                                } else {
                                    // Otherwise every phone becomes an item. Vowel phones take the
                                    // yunmu and the same perr_msg mapping, and each overwrites
                                    // toneRight, so the last vowel phone decides it. Other phones
                                    // take the shengmu and count as right only for perr_msg "0".
                                    for (phone in syll.phone) {
                                        if (phone.is_yun == "1") {
                                            val item = Syllable.SyllableItem()
                                            item.type = phone.is_yun
                                            item.tone = if (phone.mono_tone != null) {
                                                phone.mono_tone.replace("TONE", "")
                                            } else {
                                                "0"
                                            }
                                            item.py = py.yunmu
                                            when (phone.perr_msg) {
                                                "0" -> {
                                                    syllable.toneRight = 1
                                                    item.right = 1
                                                }
                                                "1" -> {
                                                    syllable.toneRight = 1
                                                    item.right = 0
                                                }
                                                "2" -> {
                                                    syllable.toneRight = 0
                                                    item.right = 1
                                                }
                                                else -> {
                                                    syllable.toneRight = 0
                                                    item.right = 0
                                                }
                                            }
                                            syllable.syllable.add(item)
                                        } else {
                                            val item = Syllable.SyllableItem()
                                            item.type = phone.is_yun
                                            item.tone = if (phone.mono_tone != null) {
                                                phone.mono_tone.replace("TONE", "")
                                            } else {
                                                "0"
                                            }
                                            item.py = py.shengmu
                                            item.right = if (phone.perr_msg == "0") {
                                                1
                                            } else {
                                                0
                                            }
                                            syllable.syllable.add(item)
                                        }
                                    }
                                }
                            }
                        }
                        // Stops at the first matching word so each evaluated word is consumed at
                        // most once.
                        wordIndex = i + 1
                        break
                    }
                }
            }
            // Every evaText character adds a Syllable to pron, whether it matched or not.
            speakCommit!!.pron.add(syllable)
        }
        // Stage 0 appends a WordHistory only for scores of 60 or more, and a second pass over the
        // same word appends another entry. Stage 2 replaces the entry for the current content or
        // appends one, whatever the score. Stage 1 records nothing.
        when (stage) {
            0 -> {
                if (score >= 60) {
                    val history = WordHistory(curContent!!.id, ascore = score)
                    recordWord!!.history.add(history)
                    HanLog.i("SpeakTrace", "history saved")
                }
            }
            1 -> {

            }
            2 -> {
                val history =
                    TalkHistory(curContent!!.id, ascore = score, syllables = speakCommit!!.pron)
                val index = recordTalk!!
                    .history
                    .indexOfFirst { it.content_id == curContent!!.id }
                if (index > -1) {
                    recordTalk!!.history[index] = history
                } else {
                    recordTalk!!.history.add(history)
                }
                HanLog.i("SpeakTrace", "history saved")
            }
        }
        // 60 is the pass mark: 59 posts false, 60 posts true.
        _evaPositive.value = score >= 60
        HanLog.i("SpeakTrace", "#==> handle eva result")
    }

    /**
     * Marks only the first history entry for the current content; when none exists, for example
     * after a stage 0 score under 60, nothing changes.
     */
    fun updateWordHistory(option: ContentOption) {
        for (item in recordWord!!.history) {
            if (item.content_id == curContent!!.id) {
                item.explain_id = option.id
                item.correct = 1
                break
            }
        }
    }

    fun updateWordType() {
        recordWord!!.type = "choice"
    }

    fun updateWordState() {
        recordWord!!.state = 1
    }

    fun saveWordQueue() {
        // Stores a copy, so later changes to wordQueue do not alter the saved queue.
        recordWord!!.queue = ArrayList(wordQueue)
    }

    private fun convertWavToMp3() {
        // replace changes every ".wav" in the path, directory names included, and the empty MP3
        // file is created before the encoder writes to it.
        val mp3Path = iseAudioPath.replace(".wav", ".mp3")
        val mp3File = File(mp3Path)
        if (!mp3File.exists()) {
            mp3File.createNewFile()
        }
        val listener = object : LameConvertUtil.IConvertListener {
            override fun onStart() {}

            // The name and path switch to the MP3 only here, so an upload started before wavCovert
            // reports true sends the WAV. setValue requires this callback to run on the main
            // thread, while onError uses postValue.
            override fun onFinish() {
                iseAudioName = iseAudioName.replace(".wav", ".mp3")
                iseAudioPath = mp3Path
                _wavCovert.value = true
                HanLog.i("SpeakTrace", "#==> wav covert to mp3 done")
            }

            override fun onError(message: String) {
                HanLog.i("SpeakTrace", "#==> wav covert to mp3 failed: $message")
                _wavCovert.postValue(false)
            }
        }
        LameConvertUtil.getInstance().trainToMp3(iseAudioPath, mp3Path, listener)
    }

    /**
     * Returns a LiveData whose block is built by ossTicketBlock; uploadAudio dereferences ticket,
     * so it must be set before the upload.
     */
    fun getOSSTicket(type: String) = liveData(block = ossTicketBlock(type, this@SpeakingCardViewModel))

    /**
     * Builds an OSS client from the ticket credentials and uploads the file at iseAudioPath to the
     * ticket's bucket and path. Both outcomes are reported through uploadSuccess with postValue,
     * because the callbacks may run off the main thread.
     */
    fun uploadAudio(context: Context) {
        OSSManager.client(
            context,
            ticket!!.akid,
            ticket!!.aksecret,
            ticket!!.token,
            ticket!!.endpoint
        )
            .request(ticket!!.bucket, ticket!!.path, iseAudioPath)
            .asyncStart(object : SimpleUploadAdapter() {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    _uploadSuccess.postValue(true)
                    HanLog.i("SpeakTrace", "#==> upload audio success")
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    err: ClientException?,
                    e: ServiceException?
                ) {
                    err?.printStackTrace()
                    e?.printStackTrace()
                    // Clears the audio reference of the history entry created for this attempt. In
                    // stage 0 that is the last entry, and only when the attempt passed, because
                    // handleEvaResult appends there only on a pass. In stage 2 it is the entry
                    // found by content id, and a missing entry reports failure and returns at
                    // once.
                    when (stage) {
                        0 -> {
                            if (_evaPositive.value == true) {
                                recordWord!!.history.last().audio = ""
                            }
                        }
                        1 -> {

                        }
                        2 -> {
                            val history = recordTalk!!
                                .history
                                .firstOrNull { it.content_id == curContent!!.id }
                                ?: kotlin.run {
                                    _uploadSuccess.postValue(false)
                                    return
                                }
                            history.audio = ""
                        }
                    }
                    _uploadSuccess.postValue(false)
                }
            })
    }

    /**
     * Submits under wid for type 1 commits and sid otherwise, with pron encoded as a JSON array;
     * audio and seconds are sent as speakCommit currently holds them.
     */
    fun submitReadResult() = liveData<Boolean> {
        val wid =
            if (speakCommit!!.type == 1) speakCommit!!.wid else speakCommit!!.sid
        val pron = format.encodeToString(speakCommit!!.pron)
        StudyRepository.instance
            .submitReadResult(
                speakCommit!!.type,
                wid,
                speakCommit!!.ascore,
                speakCommit!!.audio,
                pron,
                speakCommit!!.seconds,
                speakCommit!!.eval
            )
            .collectLatest(submitReadResultCollector(this@SpeakingCardViewModel, this@liveData))
    }

    fun submitSpeakCard() = liveData<Unit> {
        val contentId: String
        val history: String
        // Every stage except 2 reports the word record; explain_id and correct are written only
        // for entries that have an explain_id.
        if (stage != 2) {
            contentId = recordWord!!.chapter
            val array = JSONArray()
            recordWord!!.history.forEach {
                val json = JSONObject()
                json.put("content_id", it.content_id)
                json.put("audio", it.audio)
                json.put("ascore", it.ascore)
                if (it.explain_id.isNotEmpty()) {
                    json.put("explain_id", it.explain_id)
                    json.put("correct", it.correct)
                }
                array.put(json)
            }
            history = array.toString()
        } else {
            contentId = recordTalk!!.chapter
            val array = JSONArray()
            recordTalk!!.history.forEach {
                val json = JSONObject()
                json.put("content_id", it.content_id)
                json.put("audio", it.audio)
                json.put("ascore", it.ascore)
                array.put(json)
            }
            history = array.toString()
        }
        // each word counts twice (pronounce and choice), each talk sentence once
        var totalContent = 0
        // With 5 words and talk chapters of 3 and 4 sentences, totalContent is 5 * 2 + 3 + 4 = 17.
        wordOrigins.forEach {
            totalContent += 2
        }
        talkOrigins.forEach {
            totalContent += it.value.size
        }
        var word = 0
        var sentence = 0
        var progress = 0
        var percent = 0
        when (stage) {
            0 -> {
                sentence = 0
                // Integer division truncates: 3 history entries for 5 words give progress 300 / 10
                // = 30 and percent 300 / 17 = 17.
                progress = recordWord!!.history.size * 100 / (wordOrigins.size * 2)
                percent = recordWord!!.history.size * 100 / totalContent
            }
            1 -> {
                // done counts words that have left the queue: 5 words with 2 left give done 3,
                // progress 800 / 10 = 80 and percent 800 / 17 = 47.
                val done = wordOrigins.size - wordQueue.size
                sentence = 0
                word = done
                progress = (wordOrigins.size + done) * 100 / (wordOrigins.size * 2)
                percent = (wordOrigins.size + done) * 100 / totalContent
            }
            2 -> {
                // sentence counts entries in the current chapter plus every sentence of earlier
                // chapters. At curTalkIndex 1, with a first chapter of 3 sentences and 2 entries
                // of 4, sentence is 5, progress 200 / 4 = 50 and percent (10 + 5) * 100 / 17 = 88.
                word = wordOrigins.size
                sentence = recordTalk!!.history.size
                if (curTalkIndex > 0) {
                    (0..(curTalkIndex - 1)).forEach { index ->
                        sentence += talkOrigins[talkOrder[index]]?.size ?: 0
                    }
                }
                progress = recordTalk!!.history.size * 100 / talkList.size
                percent = (word * 2 + sentence) * 100 / totalContent
            }
        }
        // The value sent as duration is percent, raised to 1 when it truncates to 0.
        var duration = percent
        if (duration == 0) duration = 1
        // Start, error and completion handling come from the submitSpeakCard* factories, and each
        // emitted result goes to the collector together with this LiveData scope.
        StudyRepository.instance
            .submitSpeakCard(
                learn!!.id, contentId, word, sentence, progress, duration, history
            )
            .onStart(submitSpeakCardStart(this@SpeakingCardViewModel))
            .catch(submitSpeakCardError(this@SpeakingCardViewModel))
            .onCompletion(submitSpeakCardCompletion(this@SpeakingCardViewModel))
            .collectLatest(submitSpeakCardCollector(this@SpeakingCardViewModel, this))
    }
}
