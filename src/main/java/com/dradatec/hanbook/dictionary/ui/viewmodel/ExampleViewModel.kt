/*
 * Loads a word's example sentences for a dictionary page and flattens them into one list of header
 * rows and sentence rows; it also looks up a word brief and adds a word to or removes it from the
 * collection. getExample reads wid, and word is copied onto each sentence, so both must be set
 * before the call. Each request wraps a repository flow in a LiveData and updates the shared
 * loading and failure state around it. A successful example load fills items, indexArray and
 * secRangeArray together, then signals updatePage.
 */
package com.dradatec.hanbook.dictionary.ui.viewmodel

import android.util.SparseIntArray
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.core.widget.recyclerview.MultipleItem
import com.dradatec.hanbook.dictionary.api.DictRepository
import com.dradatec.hanbook.dictionary.ui.model.ExampleEntity
import com.dradatec.hanbook.dictionary.ui.model.ExplainParaphrase
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ExampleViewModel : BaseViewModel() {

    var wid = ""
    var word = ""

    /**
     * Flat rows for the RecyclerView: type 1 is a paraphrase header and type 2 is one of its
     * sentences, in that order for each paraphrase.
     */
    val items = ArrayList<MultipleItem>()
    /**
     * Maps each paraphrase's rank to the position of its header row in items.
     */
    val indexArray = SparseIntArray()
    /**
     * Maps every row position, header or sentence, to the exp of the paraphrase that row belongs
     * to.
     */
    val secRangeArray = SparseArrayCompat<String>()

    private val _updatePage = MutableLiveData<Boolean>()
    val updatePage: MutableLiveData<Boolean> = _updatePage

    var wordBrief: WordBrief? = null
    var selectInIndex: Int = -1
    var tagPopIndex: Int = -1

    var targetIndex = 0
    
    /**
     * The returned LiveData receives Unit before the list is assembled, so the rows are ready only
     * when updatePage fires. An exception thrown upstream is caught, loading is cleared and
     * nothing is emitted.
     */
    fun getExample() = liveData {
        DictRepository.getInstance().getExample(wid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { result ->
                if (result is Failure) {
                    _failure.value = result.throwable?.message ?: "the remote service callback data failure"
                    // 加载错误且没有任何数据的情况下将页面切换为无网络页面
                    // 其他错误不改变页面状态
                    if (result.throwable is SocketTimeoutException || result.throwable is UnknownHostException) {
                        if (items.isEmpty()) _noNetworkEmpty.value = true
                    }
                }
                if (result is Success) emit(Unit).also {
                    assembleListData(result.value)
                }
            }
    }

    private fun assembleListData(entity: ExampleEntity) {
        // 组装Recycler View的数据集合，建立段落title的索引，进行简单的UI处理
        // 当前指向偏移量
        var ptr = 0
        // 当前列表的索引
        var index = 0
        // ptr tracks positions in items. With two paraphrases of 2 and 1 sentences, the first
        // header sits at 0 and its sentences at 1 and 2. ptr is then 3 for the second header, and
        // that header's sentence lands at 4.
        entity.list.forEachIndexed { _, explainParaphrase ->

            indexArray.append(index++, ptr)
            // index was already incremented above, so index - 1 is this paraphrase's rank;
            // isOnlyOne holds only when the list has exactly one paraphrase.
            items.add(MultipleItem(1, explainParaphrase.run {
                ExplainParaphrase(
                    na = na,
                    subject = subject,
                    exp = exp,
                    existSentence = sents.isNotEmpty(),
                    index = index - 1,
                    isOnlyOne = index - 1 == 0 && entity.list.size == 1
                )
            }))

            // The post-increment moves ptr past the header, so this paraphrase's sentences start
            // right after it.
            secRangeArray.put(ptr++, explainParaphrase.exp)

            // Only the last sentence of each paraphrase gets highBottom; every earlier sentence
            // gets setDivider instead.
            explainParaphrase.sents.forEachIndexed { sentIndex, explain ->
                if (sentIndex == explainParaphrase.sents.lastIndex) explain.highBottom = true
                else explain.setDivider = true
                explain.word = word

                items.add(MultipleItem(2, explain))
                secRangeArray.put(ptr + sentIndex, explainParaphrase.exp)
            }
            // Moves ptr past this paraphrase's sentences, which were written at ptr + sentIndex
            // without advancing ptr.
            ptr += explainParaphrase.sents.size
        }

        // 完成数据集合的组装工作，通知页面刷新
        _updatePage.value = true
    }

    /**
     * Emits true only after wordBrief is stored, so an observer can read wordBrief when it sees
     * true; a failure sets the failure message and emits false.
     */
    fun getEntryBrief(zh: String, py: String) = liveData {
        CommonRepository.getInstance().getEntryBrief(zh, py, false)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { result ->
                if (result is Failure) {
                    _failure.value = result.throwable?.message ?: "get word brief info failure"
                    emit(false)
                }
                if (result is Success) {
                    wordBrief = result.value
                    emit(true)
                }
            }
    }

    /**
     * Only a success emits, carrying the repository's value; a failure only sets the failure
     * message, so the observer receives nothing.
     */
    fun addCollectWord(wid: String) = liveData {
        CommonRepository.getInstance().addCollectWord(wid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { result ->
                if (result is Failure) {
                    _failure.value = result.throwable?.message ?: "word add to collection failure"
                }
                if (result is Success) emit(result.value)
            }
    }

    /**
     * Follows the same emit rules as addCollectWord, but for removal from the collection.
     */
    fun delCollectWord(wid: String) = liveData {
        CommonRepository.getInstance().delCollectWord(wid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { result ->
                if (result is Failure) {
                    _failure.value = result.throwable?.message ?: "word remove from collection failure"
                }
                if (result is Success) emit(result.value)
            }
    }
}
