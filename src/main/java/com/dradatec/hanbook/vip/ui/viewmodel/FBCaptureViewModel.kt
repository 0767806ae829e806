/*
 * Drives a feedback screen: it loads feedback tags, requests an OSS upload ticket, uploads an
 * image with progress reporting, and submits the feedback. Each repository flow is wrapped in a
 * liveData builder. The loading flag is toggled around the flow, Failure messages go to the
 * failure stream, and Success values are emitted to the observer. The image upload consumes the
 * ticket returned by uploadTicket, and curUploadKey holds the path of the in-flight upload so that
 * cancelOSSTask can stop it.
 */
package com.dradatec.hanbook.vip.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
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
import com.dradatec.hanbook.personal.api.UserInfoRepository
import com.dradatec.hanbook.vip.api.VipRepository
import com.dradatec.hanbook.vip.ui.model.FuncTag
import com.dradatec.oss.OSSManager
import com.dradatec.oss.SimpleUploadAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FBCaptureViewModel: BaseViewModel() {
    /**
     * Cleared and refilled on each successful tag load, so observers should read it after
     * getDictIncorrect emits true.
     */
    val tagList = arrayListOf<FuncTag>()

    /**
     * Empty means no upload is tracked; otherwise it holds the OSS path of the latest started
     * upload.
     */
    private var curUploadKey: String = ""

    private val _uploadProgress = MutableLiveData<Long>()
    val uploadProgress: MutableLiveData<Long> = _uploadProgress

    private val _uploadSuccess = MutableLiveData<Boolean>()
    val uploadSuccess: MutableLiveData<Boolean> = _uploadSuccess

    /**
     * With showLoading false the tags refresh without touching the loading flag; the LiveData only
     * ever emits true, and emits nothing on Failure.
     */
    fun getDictIncorrect(showLoading: Boolean): LiveData<Boolean> = liveData {
        VipRepository.instance.getFeedbackTag()
            .onStart {
                if (showLoading) _loading.value = true
            }
            .catch {
                // The exception is swallowed here, so the liveData block ends without emitting and
                // without setting a failure message.
                if (showLoading) _loading.value = false
            }
            .onCompletion {
                if (showLoading) _loading.value = false
            }
            .collectLatest { response ->
                if (response is Failure) {
                    _failure.value = response.throwable?.message ?: "the remote service callback data failure"
                }
                if (response is Success) {
                    val theData = response.value
                    tagList.clear()
                    tagList.addAll(theData.func)

                    emit(true)
                }
            }
    }

    fun uploadTicket(type: String, fileName: String): LiveData<OSSTicket> = liveData {
        UserInfoRepository.instance.uploadTicket(type, fileName)
            .onStart {
                _loading.value = true
            }
            .catch {
                _loading.value = false
            }
            .onCompletion {
                _loading.value = false
            }
            .collectLatest { response ->
                if (response is Failure) {
                    _failure.value = response.throwable?.message ?: "the remote service disallow upload image"
                }
                if (response is Success) {
                    val theData = response.value
                    emit(theData)
                }
            }
    }

    fun uploadFeedbackImage(context: Context, ticket: OSSTicket, filePath: String) {
        // Overwrites any earlier key, so only the most recently started upload can be cancelled.
        curUploadKey = ticket.path
        OSSManager.client(context, ticket.akid, ticket.aksecret, ticket.token, ticket.endpoint)
            .request(ticket.bucket, ticket.path, filePath)
            .asyncStart(object: SimpleUploadAdapter() {
                override fun onProgress(
                    request: PutObjectRequest,
                    currentSize: Long,
                    totalSize: Long
                ) {
                    // Integer percentage: 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                    _uploadProgress.postValue(currentSize * 100 / totalSize)
                }

                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // Cleared only if the key still matches this ticket, so a finishing older
                    // upload does not drop the key of a newer one.
                    if (curUploadKey == ticket.path) curUploadKey = ""
                    _uploadSuccess.postValue(true)
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    if (curUploadKey == ticket.path) curUploadKey = ""
                    // The client exception's message is never shown; only the service exception's
                    // message reaches the failure stream, with a generic fallback.
                    clientException?.printStackTrace()
                    _failure.postValue(serviceException?.message ?: "upload image failure")
                }

            })
    }

    /**
     * Every field but func defaults to an empty string, so callers pass only what the form
     * collected, such as the uploaded image paths in imgs.
     */
    fun addFeedback(
        func: Int,
        probs: String = "",
        eid: String = "",
        imgs: String = "",
        content: String = "",
        contact: String = ""
    ): LiveData<Unit> = liveData {
        VipRepository.instance.addFeedback(func, probs, eid, imgs, content, contact)
            .onStart {
                _loading.value = true
            }
            .catch {
                _loading.value = false
            }
            .onCompletion {
                _loading.value = false
            }
            .collectLatest { response ->
                if (response is Failure) {
                    _failure.value = response.throwable?.message ?: "Sorry, feedback failure"
                }
                if (response is Success) {
                    val theData = response.value
                    emit(theData)
                }
            }
    }

    fun cancelOSSTask() {
        // Does nothing when no upload is tracked, such as before any upload or after the last one
        // finished or failed.
        if(curUploadKey.isNotEmpty()) OSSManager.cancelTask(curUploadKey)
    }
}
