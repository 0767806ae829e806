package com.dradatec.hanbook.personal.ui.viewmodel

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
import com.dradatec.hanbook.personal.api.UserInfoRepository
import com.dradatec.hanbook.personal.ui.model.UserOption
import com.dradatec.oss.OSSManager
import com.dradatec.oss.SimpleUploadAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class UserViewModel : BaseViewModel() {

    var requestCount = 0
    val sexOptions = ArrayList<UserOption>()
    val occupOptions = ArrayList<UserOption>()
    val eduLevelOptions = ArrayList<UserOption>()
    val purposeOptions = ArrayList<UserOption>()

    /**
     * This LiveData never emits. Loaded options land in sexOptions, and callers read the list
     * after observing loading and failure. Clearing in onStart keeps a repeated call from
     * appending a second copy of the options.
     */
    fun getSexOption() = liveData<ArrayList<UserOption>> {
        UserInfoRepository.instance.getSexOption()
            .onStart { sexOptions.clear() }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _failure.postValue(it?.message) }
            .collectLatest {
                // Each success appends its data, so a flow that succeeds twice in one run leaves
                // both batches in the list.
                it.onSuccess { data ->
                    sexOptions.addAll(data)
                }.onFailure { code, message ->
                    _failure.postValue(message)
                }.onLoading {
                    _loading.postValue(it)
                }
            }
    }

    fun getOccupationOption() = liveData<ArrayList<UserOption>> {
        UserInfoRepository.instance.getOccupationOption()
            .onStart { occupOptions.clear() }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _failure.postValue(it?.message) }
            .collectLatest {
                it.onSuccess { data ->
                    occupOptions.addAll(data)
                }.onFailure { code, message ->
                    _failure.postValue(message)
                }.onLoading {
                    _loading.postValue(it)
                }
            }
    }

    fun getEduLevelOption() = liveData<ArrayList<UserOption>> {
        UserInfoRepository.instance.getEduLevelOption()
            .onStart { eduLevelOptions.clear() }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _failure.postValue(it?.message) }
            .collectLatest {
                it.onSuccess { data ->
                    eduLevelOptions.addAll(data)
                }.onFailure { code, message ->
                    _failure.postValue(message)
                }.onLoading {
                    _loading.postValue(it)
                }
            }
    }

    fun getPurposeOption() = liveData<ArrayList<UserOption>> {
        UserInfoRepository.instance.getPurposeOption()
            .onStart { purposeOptions.clear() }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _failure.postValue(it?.message) }
            .collectLatest {
                it.onSuccess { data ->
                    purposeOptions.addAll(data)
                }.onFailure { code, message ->
                    _failure.postValue(message)
                }.onLoading {
                    _loading.postValue(it)
                }
            }
    }


    /**
     * Emits nothing. Completion is signalled only by _loading dropping back to false, and errors
     * only through _failure.
     */
    fun updateGender(sex: Int) = liveData<Unit> {
        UserInfoRepository.instance.changeGender(sex)
            .onStart { _loading.postValue(true) }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _loading.postValue(false) }
            .collectLatest {
                it.onSuccess {

                }.onLoading {

                }.onFailure { code, message ->
                    _failure.postValue(message)
                }
            }
    }

    fun updateOccupation(occup: Int) = liveData<Unit> {
        UserInfoRepository.instance.changeOccupation(occup)
            .onStart { _loading.postValue(true) }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _loading.postValue(false) }
            .collectLatest {
                it.onSuccess {

                }.onLoading {

                }.onFailure { code, message ->
                    _failure.postValue(message)
                }
            }
    }

    fun updateEduLevel(edulevel: Int) = liveData<Unit> {
        UserInfoRepository.instance.changeEduLevel(edulevel)
            .onStart { _loading.postValue(true) }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _loading.postValue(false) }
            .collectLatest {
                it.onSuccess {

                }.onLoading {

                }.onFailure { code, message ->
                    _failure.postValue(message)
                }
            }
    }

    fun updatePurpose(purpose: Int) = liveData<Unit> {
        UserInfoRepository.instance.changePurpose(purpose)
            .onStart { _loading.postValue(true) }
            .catch { _failure.postValue(it.message) }
            .onCompletion { _loading.postValue(false) }
            .collectLatest {
                it.onSuccess {

                }.onLoading {

                }.onFailure { code, message ->
                    _failure.postValue(message)
                }
            }
    }

    /**
     * Emits the ticket only on success. On failure or an exception the returned LiveData stays
     * silent and only _failure changes.
     */
    fun uploadTicket(type: String, fileName: String) = liveData<OSSTicket> {
        UserInfoRepository.instance.uploadTicket(type, fileName)
            .onStart {
                _loading.postValue(true)
            }
            .catch {
                _failure.postValue(it.message)
            }
            .onCompletion {
                _loading.postValue(false)
            }
            .collectLatest {
                // emit hands the ticket to whoever observes this LiveData, typically to pass on to
                // uploadPortrait.
                it.onSuccess { data ->
                    emit(data)
                }.onLoading {

                }.onFailure { code, message ->
                    _failure.postValue(message)
                }
            }
    }

    var uploadPath = ""
    /**
     * Uploads the local file at filePath straight to the bucket and path named by the ticket,
     * using its temporary credentials. The result is reported only through _loading, _failure and
     * uploadSuccess, so callers observe those instead of a return value.
     */
    fun uploadPortrait(context: Context, ticket: OSSTicket, filePath: String) {
        // setValue rather than postValue, so this must be called on the main thread. The callbacks
        // below use postValue because it is allowed from any thread.
        _loading.value = true
        // 简单上传的使用方式
        OSSManager.client(
            context,
            ticket.akid,
            ticket.aksecret,
            ticket.token,
            ticket.endpoint
        ).request(ticket.bucket, ticket.path, filePath)
            .asyncStart(object : SimpleUploadAdapter() {
                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    super.onFailure(request, clientException, serviceException)
                    _loading.postValue(false)
                    // A client-side error message wins over a service error message. The fixed
                    // text is used only when neither exception carries one.
                    _failure.postValue(
                        clientException?.message
                            ?: serviceException?.message ?: "upload portrait failure"
                    )
                }

                override fun onProgress(
                    request: PutObjectRequest,
                    currentSize: Long,
                    totalSize: Long
                ) {
                    super.onProgress(request, currentSize, totalSize)
                }

                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    super.onSuccess(request, result)
                    _loading.postValue(false)
                    // Posts true on every successful upload and never resets it, so observers that
                    // attach later still receive the last true.
                    _uploadSuccess.postValue(true)
                }
            })
    }

    private val _uploadSuccess = MutableLiveData<Boolean>()
    val uploadSuccess = _uploadSuccess

    fun changePortrait(uid: String) = liveData<Unit> {
        // The liveData builder runs on the main dispatcher by default, which is why setting
        // _loading.value directly is allowed in these operators. An upstream exception only clears
        // loading here and posts nothing to _failure.
        UserInfoRepository.instance.changePortrait(uid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest {
                it.onSuccess {

                }.onLoading {

                }.onFailure { code, message ->
                    _failure.postValue(message)
                }
            }
    }
}
