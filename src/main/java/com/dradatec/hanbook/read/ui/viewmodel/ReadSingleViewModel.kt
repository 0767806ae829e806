/*
 * Backs a single-word reading screen. It submits a word's scoring result, fetches an upload
 * ticket, uploads an audio file to OSS with that ticket, and caches raw evaluation data. Each
 * repository call returns a LiveData that emits only the Success value, while Failure messages go
 * to separate LiveData fields. Upload progress, success and failure are posted from the OSS
 * callbacks. curUploadKey holds the ticket path while an upload runs, so cancelOSSTask can target
 * it. An OSSTicket from uploadTicket is needed before uploadAudioFile can be called.
 */
package com.dradatec.hanbook.read.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.read.api.ReadRepository
import com.dradatec.oss.OSSManager
import com.dradatec.oss.SimpleUploadAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ReadSingleViewModel : BaseViewModel() {

    private val TAG = javaClass.simpleName

    //上传进度（百分比）
    private val _uploadProgress: MutableLiveData<Long> = MutableLiveData()
    /**
     * Holds a whole percent, posted from the OSS progress callback.
     */
    val uploadProgress: MutableLiveData<Long> = _uploadProgress

    //上传失败结果
    private val _uploadFailure: MutableLiveData<String> = MutableLiveData()
    val uploadFailure: MutableLiveData<String> = _uploadFailure

    //上传成功结果
    private val _uploadSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val uploadSuccess: MutableLiveData<Boolean> = _uploadSuccess

    //上传图片票据失败结果
    private val _uploadTicketFailure: MutableLiveData<String> = MutableLiveData()
    val uploadTicketFailure: MutableLiveData<String> = _uploadTicketFailure

    //当前上传的文件key
    private var curUploadKey = ""

    private val gson = Gson()

    var userAudio = ""

    //当前得到的讯飞原始评测数据
    private var curZhEvalData: String = ""

    /**
     * 提交单字结果
     */
    fun submitSingleWordResult(
        name: String,
        py: String,
        audio: String,
        ascore: String,
        pron: String,
        eval: String,
        seconds: String
    ): LiveData<Int> = liveData<Int> {
        // The empty catch swallows upstream exceptions, so the returned LiveData then emits
        // nothing. A Failure sets the shared _failure from BaseViewModel, with a fixed fallback
        // message when the throwable or its message is null.
        ReadRepository.instance
            .submitSingleWordResult("1", name, py, audio, ascore, pron, eval, seconds)
            .onStart {
            }.catch {
            }.onCompletion {
            }.collectLatest {
                if (it is Failure) {
                    _failure.value = it.throwable?.message ?: "the remote service disallow upload image"
                }
                if (it is Success<Int>) {
                    emit(it.value)
                }
            }
    }

    /**
     * 获取上传票据
     */
    fun uploadTicket(
        type: String,
        fileName: String
    ): LiveData<OSSTicket> = liveData<OSSTicket> {
        // Same pattern as above, except that a Failure is routed to uploadTicketFailure. The
        // returned LiveData gets a value only on success.
        ReadRepository.instance
            .uploadTicket(type, fileName)
            .onStart {
            }.catch {
            }.onCompletion {
            }.collectLatest {
                if (it is Failure) {
                    _uploadTicketFailure.value = it.throwable?.message ?: "the remote service disallow upload image"
                }
                if (it is Success<OSSTicket>) {
                    emit(it.value)
                }
            }
    }


    /**
     * Builds an OSS client from the ticket's temporary credentials and uploads the local file to
     * the ticket's bucket and path asynchronously. Callbacks use postValue because they are not on
     * the main thread.
     */
    fun uploadAudioFile(context: Context, ticket: OSSTicket, filePath: String) {
        // Stored before the upload starts, so cancelOSSTask can find the task by this key.
        curUploadKey = ticket.path
        OSSManager
            .client(
                context,
                ticket.akid,
                ticket.aksecret,
                ticket.token,
                ticket.endpoint
            )
            .request(ticket.bucket, ticket.path, filePath)
            .asyncStart(object : SimpleUploadAdapter() {
                override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                    // Multiplying before dividing keeps integer precision, e.g. 350 of 1000 bytes
                    // gives 350*100/1000 = 35.
                    _uploadProgress.postValue(currentSize * 100 / totalSize)
                }

                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // Clearing the key makes a later cancelOSSTask do nothing.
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
                    // Only the service exception's message is reported. A client-side failure
                    // without one falls back to the fixed text.
                    _uploadFailure.postValue(serviceException?.message ?: "upload image failure")
                }
            })
    }

    /**
     * 取消当前存在的OSS任务
     *
     */
    fun cancelOSSTask() {
        // An empty key means no upload is in progress, so there is nothing to cancel.
        if (curUploadKey.length > 0)
            OSSManager.cancelTask(curUploadKey)
    }

    /**
     * 缓存当前讯飞的评测结果数据
     */
    fun saveEvaluatorOriginData(data: String) {
        HanLog.d(TAG, "缓存 讯飞评测结果数据 ")
        // Overwrites any earlier data. getEvaluatorOriginData returns an empty string until this
        // has been called.
        curZhEvalData = data
    }

    /**
     * 获取讯飞得到的评测结果数据
     */
    fun getEvaluatorOriginData(): String {
        HanLog.d(TAG, "获取 讯飞评测结果数据 ")
        return curZhEvalData
    }
}
