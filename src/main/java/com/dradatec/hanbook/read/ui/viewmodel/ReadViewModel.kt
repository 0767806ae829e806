/*
 * Wraps ReadRepository flows into LiveData for the reading-practice screens and emits only Success
 * values. Failure results feed the shared loading, failure and no-network signals from
 * BaseViewModel. Uploading audio takes two steps: uploadTicket fetches an OSSTicket, then
 * uploadAudioFile uses that ticket's credentials, bucket and path to start an asynchronous put
 * whose progress, success and failure are posted to LiveData. cancelOSSTask relies on the path
 * that uploadAudioFile remembers in curUploadKey. Evaluation results are cached per item id, and
 * getUnReadPosition reads that cache to choose the next item that has no stored result.
 */
package com.dradatec.hanbook.read.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.convert.Sentence
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.read.api.ReadRepository
import com.dradatec.hanbook.read.ui.model.ReadCommitEntity
import com.dradatec.hanbook.read.ui.model.ReadListEntity
import com.dradatec.oss.OSSManager
import com.dradatec.oss.SimpleUploadAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ReadViewModel : BaseViewModel() {
    private  val TAG =  ReadViewModel::class.simpleName

    /**
     * Only a Success in submitReadResult writes this, so it holds the value the last successful
     * submission returned, or 0 before any.
     */
    var shareId = 0
        private set

    private val _uploadProgress = MutableLiveData<Long>()
    val uploadProgress: MutableLiveData<Long> = _uploadProgress

    private val _uploadFailure = MutableLiveData<String>()
    val uploadFailure: MutableLiveData<String> = _uploadFailure

    private val _uploadSuccess = MutableLiveData<Boolean>()
    val uploadSuccess: MutableLiveData<Boolean> = _uploadSuccess

    internal val _uploadTicketFailure = MutableLiveData<String>()
    val uploadTicketFailure: MutableLiveData<String> = _uploadTicketFailure

    /**
     * Holds the path of the upload in progress. It is emptied on success or failure, so
     * cancelOSSTask does nothing once an upload has ended.
     */
    private var curUploadKey = ""

    /**
     * Both caches are keyed by item id and last only as long as this view model, and a repeated id
     * overwrites the earlier entry.
     */
    private var cacheEvalOriginData = HashMap<String, String>()
    private var cacheEvaluatorData = HashMap<String, ReadCommitEntity?>()

    //获取朗读数据
    fun getReadWordAndExample(wid: String) = liveData {
        ReadRepository.instance
            .getReadWordAndExample(wid)
            .onStart {
                // Loading is cleared both in catch and in onCompletion, so the indicator stops
                // whether the flow throws or finishes normally.
                _loading.value = true
            }.catch {
                _loading.value = false
            }.onCompletion {
                _loading.value = false
            }.collectLatest {
                if (it is Failure) {
                    _failure.value = (it.throwable)?.message ?: "get data failure"
                    // Timeouts and unresolved hosts count as having no network and also raise
                    // _noNetworkEmpty. Any other failure only sets the message.
                    if ((it.throwable is SocketTimeoutException) || (it.throwable is UnknownHostException)) {
                        _noNetworkEmpty.value = true
                    }
                }
                if (it is Success) {
                    emit(it.value)
                }
            }
    }

    /** 获取朗读数据 */
    fun getReadWordOrExample(id: String, type :String) = liveData {
        ReadRepository.instance
                .getReadWordOrExample(id, type)
                .onStart {
                    _loading.value = true
                }.catch {
                    _loading.value = false
                }.onCompletion {
                    _loading.value = false
                }.collectLatest {
                    if (it is Failure) {
                        _failure.value = (it.throwable)?.message ?: "get data failure"
                        if ((it.throwable is SocketTimeoutException) || (it.throwable is UnknownHostException)) {
                            _noNetworkEmpty.value = true
                        }
                    }
                    if (it is Success) {
                        emit(it.value)
                    }
                }
    }

    /**
     * Leaves the loading state alone and reports failures on its own _uploadTicketFailure stream
     * rather than _failure. A Success carries the ticket that uploadAudioFile needs.
     */
    fun uploadTicket(type: String, fileName: String) = liveData {
        ReadRepository.instance
            .uploadTicket(type, fileName)
            .onStart {
            }.catch {
            }.onCompletion {
            }.collectLatest {
                if (it is Failure) {
                    _uploadTicketFailure.value = it.throwable?.message ?:"the remote service disallow upload image"
                }
                if (it is Success) {
                    emit(it.value)
                }
            }
    }

    fun uploadAudioFile(
        context: Context,
        ticket : OSSTicket,
        filePath: String
    ) {
        // Set before the upload starts so that cancelOSSTask can name this task while it runs.
        curUploadKey = ticket.path
        OSSManager
            .client(context,ticket.akid,ticket.aksecret,ticket.token,ticket.endpoint)
            .request(ticket.bucket,ticket.path, filePath)
            .asyncStart(object : SimpleUploadAdapter(){
                override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                    // Integer percentage, for example 512 of 2048 bytes gives 51200 / 2048 = 25.
                    // postValue lets the callback run on any thread.
                    _uploadProgress.postValue( (currentSize *100)/totalSize)
                }
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    curUploadKey = ""
                    _uploadSuccess.postValue(true)
                }
                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    curUploadKey = ""
                    clientException?.printStackTrace()
                    // Only the service exception's message reaches the UI. A client exception is
                    // just printed, and the default text is used instead.
                    var errorMsg: String = serviceException?.message ?: "upload image failure"
                    _uploadFailure.postValue(errorMsg)
                }
            })
    }

    fun cancelOSSTask(){
        if (curUploadKey.isNotEmpty()){
            OSSManager.cancelTask(curUploadKey)
        }
    }

    fun submitReadResult(
        type : Int,
        wid :String,
        ascore : String ,  // 总体评分
        audio : String ,   // 音频地址
        pron :  String ,   // 音素值
        seconds :  String , //秒
        eval :  String ,   // 评测结果
        source: String
    ) = liveData {
        // A Success stores the returned value in shareId before emitting it, so observers can read
        // shareId once the emit arrives.
        ReadRepository.instance
            .submitReadResult(type,wid,ascore,audio,pron, seconds,eval, source)
            .onStart {
            }.catch {
            }.onCompletion {
            }.collectLatest {
                if (it is Failure) {
                    _failure.value =  it.throwable?.message ?:"the remote service disallow upload image"
                }
                if (it is Success) {
                    val value = it.value
                    shareId = value
                    emit(value)
                }
            }
    }

    /********************************************************
     *
     * 暂存当前评测结果数据
     *
     ********************************************************/
    fun saveEvaluatorData(id: String, data : ReadCommitEntity?) {
        HanLog.d(TAG, "缓存评测结果数据 $id")
        cacheEvaluatorData.put(id, data)
    }
    /**
     * Returns null both when nothing was saved for the id and when null was saved, and
     * getUnReadPosition treats both cases as not yet evaluated.
     */
    fun getEvaluatorData(id: String) : ReadCommitEntity? {
        HanLog.d(TAG, "获取 缓存评测结果数据 $id" + (cacheEvaluatorData[id] ==null) )
        return cacheEvaluatorData[id]
    }
    /********************************************************
     *
     * 暂存当前评测结果原始数据
     *
     ********************************************************/
    fun saveEvaluatorOriginData(id: String, data : String) {
        HanLog.d(TAG, "缓存讯飞评测结果数据 $id")
        cacheEvalOriginData.put(id, data)
    }
    fun getEvaluatorOriginData(id: String) : String? {
        HanLog.d(TAG, "缓存讯飞评测结果数据 $id")
        return cacheEvalOriginData[id]
    }

    /**
     * Scans every word of every sentence. When a word's content equals hanzi and one of its
     * syllables has that same content, the last character of the word's symbol is taken; for
     * example, symbol "ma3" gives "3". Later matches overwrite earlier ones, and "0" is returned
     * when nothing matches.
     */
    fun getTone(hanzi: String, sentences: ArrayList<Sentence>) : String {
        var tone = "0"
        if (sentences.size < 0) return  "0"

        sentences.forEach {sentence->
            sentence.word.forEach {word->
                if (hanzi == word.content) {

                    val symbol = word.symbol
                    word.syll.forEach {
                        if (hanzi == it.content) {
                            tone = symbol.substring(symbol.length - 1, symbol.length)
                        }
                    }

                }
            }
        }
        return  tone
    }
    /********************************************************
     *
     * 找到下一个未评测数据
     *
     ********************************************************/
    fun getUnReadPosition(curIndex: Int, readItems : ArrayList<ReadListEntity.ReadItem>): Int{
        if (readItems.size < 0) return -1
        var position = curIndex  //索引值
        // The first pass looks from curIndex to the end. If no unevaluated item is found there, or
        // curIndex is past the last index, position becomes -1 and the second pass wraps round
        // from index 0.
        val isFindPosition = run findPosition@ {
            if (readItems.lastIndex - curIndex >= 0) {
                for (index in curIndex..readItems.lastIndex) {
                    if(getEvaluatorData(readItems[index].id) == null) {
                        position = index
                        return@findPosition true
                    }
                }
            }
            position = -1
            return@findPosition false
        }
        if (!isFindPosition) {
            // Wrap-around pass: for example, with 5 items where 3 and 4 have results but item 1
            // does not, curIndex 3 finds nothing in the first pass and this loop returns 1. If
            // every item has a cached result, -1 from the first pass stays.
            for (index in 0..readItems.lastIndex) {
                if(getEvaluatorData(readItems[index].id) == null) {
                    position = index
                    break
                }
            }
        }

        return position
    }
}
