/*
 * Backs a setup screen for basic user info and a third-party sign-in. Each request method wraps a
 * repository flow in a `liveData` builder and sorts the results: `Failure` goes to the shared
 * `_failure` message, and `Success` is emitted to the observer of the returned LiveData.
 * `getBasicInfoOption` and `signIn` also reset the shared `_loading` flag when their flow fails or
 * ends. The option lists and the click and step LiveData fields are state that this ViewModel
 * holds for the UI across configuration changes.
 */
package com.dradatec.hanbook.main.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.api.WxLoginRepository
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.BasicInfo
import com.dradatec.hanbook.core.model.login.AuthSignEntity
import com.dradatec.hanbook.main.api.MainRepository
import com.dradatec.hanbook.main.ui.model.BasicOption

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class BasicInfoViewModel : BaseViewModel() {
    /**
     * Plain step counter for the UI; nothing in this class reads or changes it.
     */
    var currentStep = 0

    private val wxLoginRepository = WxLoginRepository()

    /**
     * Filled only by `getBasicInfoOption` from the `occup` field of the response, and never
     * cleared here, so each successful call appends another copy of the options.
     */
    val identityList = ArrayList<BasicOption>()

    /**
     * Filled the same way from the `edulevel` field.
     */
    val levelList = ArrayList<BasicOption>()

    val basicInfo = BasicInfo()
    /**
     * Event flags that the UI observes and sets; this class never writes to them.
     */
    val goNextStep = MutableLiveData<Boolean>()

    val clickWeChat = MutableLiveData<Boolean>()
    val clickFaceBook = MutableLiveData<Boolean>()
    val clickGoogle = MutableLiveData<Boolean>()

    /**
     * Sets no `onStart`, so this method only clears `_loading` and never raises it.
     */
    fun getBasicInfoOption(): LiveData<Boolean> = liveData {
        MainRepository.getInstance().getBasicInfoOption().catch {
            _loading.value = false
        }.onCompletion {
            _loading.value = false
        }.collectLatest {
            when (it) {
                is Failure -> {
                    _failure.value = it.throwable?.message ?: "get option failure"
                    // A timeout or an unresolved host is also flagged as "no network", so the UI
                    // can show its empty state in addition to the message.
                    if (it.throwable is SocketTimeoutException || it.throwable is UnknownHostException) {
                        _noNetworkEmpty.value = true
                    }
                }
                is Success -> {
                    identityList.addAll(it.value.occup)
                    levelList.addAll(it.value.edulevel)
                    // Emitted only after both lists are filled, so an observer that gets `true`
                    // can read them at once.
                    emit(true)
                }
            }
        }
    }

    fun signIn(
        opentoken: String?,
        openexptime: Long,
        openid: String?,
        opentype: String,
        openuname: String?,
        openpic: String?,
        openjwt: String?,
        passwd: String
    ): LiveData<AuthSignEntity> = liveData {
        CommonRepository.getInstance().signIn(
            opentoken,
            openexptime,
            openid,
            opentype,
            openuname,
            openpic,
            openjwt,
            passwd
        )
            .onStart {
                // Raised when collection starts; both `catch` and `onCompletion` lower it, so it
                // drops on success and on an exception.
                _loading.value = true
            }
            .catch {
                _loading.value = false
            }
            .onCompletion {
                _loading.value = false
            }
            .collectLatest {
                when (it) {
                    is Failure -> {
                        _failure.value = it.throwable?.message ?: "login failure"
                    }
                    is Success -> {
                        emit(it.value)
                    }
                }
            }
    }

    /**
     * Has no `catch` and no loading handling, unlike `signIn`; a `Success` value is passed through
     * as the raw string.
     */
    fun getWxAccessToken(
        url: String, appId: String,
        appSec: String,
        code: String,
        grantType: String
    ): LiveData<String> = liveData {
        wxLoginRepository.getWxAccessToken(url, appId, appSec, code, grantType).collectLatest {
            when (it) {
                is Failure -> {
                    _failure.value = it.throwable?.message ?: "get wechat access token failure"
                }
                is Success -> {
                    emit(it.value)
                }
            }
        }
    }

    /**
     * Built like `getWxAccessToken`: a `Failure` sets only the message, and the string from a
     * `Success` is emitted unchanged.
     */
    fun getWxInfo(
        url: String,
        token: String,
        openId: String
    ): LiveData<String> = liveData {
        wxLoginRepository.getWxInfo(url, token, openId).collectLatest {
            when (it) {
                is Failure -> {
                    _failure.value = it.throwable?.message ?: "get wechat authorized info failure"
                }
                is Success -> {
                    emit(it.value)
                }
            }
        }
    }
}
