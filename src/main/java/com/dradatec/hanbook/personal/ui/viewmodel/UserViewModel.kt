/*
 * Backs the personal-profile screen by loading four option lists, sending profile changes, getting
 * an upload ticket and uploading a portrait to object storage. Each load and update is a liveData
 * builder, so its work starts when the result is observed and runs in that LiveData's scope. The
 * flow stages are handed to helpers bound to this view model. uploadTicket yields the OSSTicket
 * that uploadPortrait needs, and uploadPortrait reports through _loading, _failure and
 * uploadSuccess instead of returning a LiveData.
 */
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
     * These LiveData never emit. Loaded options replace sexOptions (and the other lists), which
     * callers read after observing loading. Each read makes a new LiveData, so observing it again
     * loads again.
     */
    val sexOption get() = liveData<ArrayList<UserOption>> {
        // The stages run in flow order: onStart before the request, catch for upstream errors,
        // onCompletion with the cause or null, and collectLatest, which cancels an unfinished
        // handler when a newer value arrives.
        UserInfoRepository.instance.getSexOption()
            .onStart { startSexOptionLoading(this) }
            .catch { endSexOptionRequest(this, it) }
            .onCompletion { endSexOptionRequestOnCompletion(this, it) }
            .collectLatest { handleSexOptionResponse(it) }
    }

    val occupationOption get() = liveData<ArrayList<UserOption>> {
        // This is the same pipeline as sexOption, but each stage is a method reference on a helper
        // object that holds this view model.
        UserInfoRepository.instance.getOccupationOption()
            .onStart(OccupationOptionOnStart(this@UserViewModel)::invoke)
            .catch(OccupationOptionCatch(this@UserViewModel)::invoke)
            .onCompletion(OccupationOptionOnCompletion(this@UserViewModel)::invoke)
            .collectLatest { handleOccupationOptionResponse(it) }
    }

    val eduLevelOption get() = liveData<ArrayList<UserOption>> {
        UserInfoRepository.instance.getEduLevelOption()
            .onStart(EduLevelOptionOnStart(this@UserViewModel)::invoke)
            .catch(EduLevelOptionCatch(this@UserViewModel)::invoke)
            .onCompletion(EduLevelOptionOnCompletion(this@UserViewModel)::invoke)
            .collectLatest(EduLevelOptionCollector(this@UserViewModel)::invoke)
    }

    val purposeOption get() = liveData<ArrayList<UserOption>> {
        UserInfoRepository.instance.getPurposeOption()
            .onStart { startPurposeOptionLoading(this) }
            .catch { endPurposeOptionRequest(this, it) }
            .onCompletion { endPurposeOptionRequestOnCompletion(this, it) }
            .collectLatest { handlePurposeOptionResponse(it) }
    }


    /**
     * Each emits Unit once the server took the change; errors go to _failure.
     */
    fun updateGender(sex: Int) = liveData(block = UpdateGenderScope(sex, this)::invoke)

    /**
     * The block calls a two-argument helper overload that takes the LiveDataScope, so this is not
     * a recursive call to this method.
     */
    fun updateOccupation(occup: Int) = liveData<Unit> { updateOccupation(this, occup) }

    fun updateEduLevel(edulevel: Int) = liveData(block = UpdateEduLevelScope(edulevel, this)::invoke)

    fun updatePurpose(purpose: Int) = liveData<Unit> { updatePurposeBlock(this, purpose, this@UserViewModel) }

    /**
     * Each observed LiveData asks for a new ticket, and type and fileName go to the helper
     * unchanged.
     */
    fun uploadTicket(type: String, fileName: String) = liveData<OSSTicket> {
        uploadTicketBlock(this, type, fileName, this@UserViewModel)
    }

    var uploadPath = ""
    fun uploadPortrait(context: Context, ticket: OSSTicket, filePath: String) {
        // This uses value, not postValue, so it must be called on the main thread. The callbacks
        // below post because they may run on another thread.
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
                    // The client exception's message comes first, then the service exception's. If
                    // neither gives a message, the fixed text is posted.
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
                    // Progress goes only to the adapter's base handler, and nothing is published
                    // to observers.
                    super.onProgress(request, currentSize, totalSize)
                }

                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    super.onSuccess(request, result)
                    _loading.postValue(false)
                    // This class only ever posts true here and never resets it, so a new observer
                    // gets the last true straight away.
                    _uploadSuccess.postValue(true)
                }
            })
    }

    private val _uploadSuccess = MutableLiveData<Boolean>()
    val uploadSuccess = _uploadSuccess

    /**
     * Like the update methods, the LiveData block comes from a helper that holds uid and this view
     * model.
     */
    fun changePortrait(uid: String) = liveData(block = ChangePortraitBlock(uid, this)::invoke)
}
