/*
 * Backs a feedback screen. It loads feedback tags into funcList and correspondArray, where problem
 * tags are grouped by function id. It fetches an OSS upload ticket, uploads an image with it, and
 * submits the feedback. Each network step toggles the inherited _loading and reports errors
 * through _failure. Callers are expected to pass the ticket from uploadTicket into
 * uploadFeedbackImage. curUploadKey links that upload to cancelOSSTask.
 */
package com.dradatec.hanbook.vip.ui.viewmodel

import android.content.Context
import android.util.SparseArray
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
import com.dradatec.hanbook.vip.ui.model.ProblemTag
import com.dradatec.oss.OSSManager
import com.dradatec.oss.SimpleUploadAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FeedbackViewModel: BaseViewModel() {

    private val _uploadProgress = MutableLiveData<Long>()
    val uploadProgress: MutableLiveData<Long> get() = _uploadProgress

    private val _uploadSuccess = MutableLiveData<Boolean>()
    val uploadSuccess: MutableLiveData<Boolean> get() = _uploadSuccess

    /**
     * Holds the OSS path of the upload in flight; an empty string means there is nothing to
     * cancel.
     */
    private var curUploadKey = ""

    val funcList = arrayListOf<FuncTag>()
    // 按功能 id 分组存放问题标签
    // Note: SparseArray 没有可迭代的 key, value 成员对
    val correspondArray = SparseArray<ArrayList<ProblemTag>>()

    /**
     * Emits true only on Success, after both collections have been rebuilt; on Failure it sets the
     * throwable's message, or a fallback text, and emits nothing.
     */
    fun getFeedbackTag() = liveData<Boolean> {
        VipRepository.instance.getFeedbackTag()
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest {
                if (it is Failure) {
                    _failure.value = it.throwable?.message?: "the remote service callback data failure"
                }
                if (it is Success) {
                    val data = it.value
                    // Both collections are cleared first, so a repeated call replaces the tags
                    // instead of appending duplicates.
                    funcList.clear()
                    correspondArray.clear()
                    funcList.addAll(data.func)
                    data.probs.forEach { problemTag ->
                        var singleArray = correspondArray.get(problemTag.func)
                        if (null == singleArray) {
                            singleArray = arrayListOf()
                        }
                        singleArray.add(problemTag)
                        // The put is needed for a newly created list, which is not yet in the
                        // array; for an existing list it stores the same reference again.
                        correspondArray.put(problemTag.func, singleArray)
                    }
                    emit(true)
                }
            }
    }

    /**
     * Emits the ticket only on Success; a Failure sets _failure and emits nothing.
     */
    fun uploadTicket(type: String, fileName: String) = liveData<OSSTicket> {
        UserInfoRepository.instance.uploadTicket(type, fileName)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest {
                if (it is Failure) {
                    _failure.value = it.throwable?.message?: "the remote service disallow upload image"
                }
                if (it is Success) {
                    emit(it.value)
                }
            }
    }

    fun uploadFeedbackImage(context: Context, ticket: OSSTicket, filePath: String) {
        // Set before starting so cancelOSSTask can find this task while it runs.
        curUploadKey = ticket.path
        OSSManager.client(context, ticket.akid, ticket.aksecret, ticket.token, ticket.endpoint)
            .request(ticket.bucket, ticket.path, filePath)
            .asyncStart(object : SimpleUploadAdapter() {
                override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                    // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25. postValue is
                    // used because it can be called from any thread.
                    _uploadProgress.postValue(currentSize * 100L / totalSize)
                }

                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // Cleared only if the key still belongs to this ticket, so the key of a newer
                    // upload started meanwhile survives.
                    if (curUploadKey == ticket.path) curUploadKey = ""
                    _uploadSuccess.postValue(true)
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    if (curUploadKey == ticket.path) curUploadKey = ""
                    clientException?.printStackTrace()
                    // The client exception is only printed; the message shown comes from the
                    // service exception, or the fallback text.
                    _failure.postValue(serviceException?.message?: "upload image failure")
                }
            })
    }

    /**
     * Optional fields default to empty strings; emits the Success value, while a Failure sets
     * _failure instead.
     */
    fun addFeedback(
        func: Int,
        probs: String,
        eid: String = "",
        imgs: String = "",
        content: String = "",
        contact: String = ""
    ) = liveData {
        VipRepository.instance.addFeedback(func, probs, eid, imgs, content, contact)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest {
               if (it is Failure) {
                   _failure.value = it.throwable?.message?: "Sorry, feedback failure"
               }
                if (it is Success) {
                    emit(it.value)
                }
            }
    }

    fun cancelOSSTask() {
        // Skips cancelling when no upload has been recorded or the last one has already finished.
        if (curUploadKey.isNotEmpty()) {
            OSSManager.cancelTask(curUploadKey)
        }
    }
}
