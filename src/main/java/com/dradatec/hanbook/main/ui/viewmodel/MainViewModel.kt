/*
 * Exposes the main screen's server calls as LiveData. Each member starts a liveData coroutine that
 * collects a flow from the MainRepository singleton, logs thrown exceptions and Failure results
 * through HanLog, and emits only the value of a Success. myInfo and initialInfo are getters, so
 * every read builds a new LiveData and starts a new request. uploadFCMToken reads and writes date
 * stamps in the default MMKV store, and only myInfo reports failures to the shared _failure field.
 */
package com.dradatec.hanbook.main.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.appscope.model.InitialInfo
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.BasicInfo
import com.dradatec.hanbook.core.utils.JodaUtils
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.main.api.MainRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class MainViewModel : BaseViewModel() {

    /**
     * Emits nothing if both stored stamps already equal today's date, or if the upload fails or
     * throws. On Success it stamps today under the main key and emits the result. The launch key
     * is only read here.
     */
    fun uploadFCMToken(token: String, userInfo: UserInfo?): LiveData<Boolean> = liveData<Boolean> {
        val uuid = DeviceFactory.getUUIDTransMD5()
        val basicInfo = MMKV.defaultMMKV().decodeParcelable("basic_info", BasicInfo::class.java)
        // Dates are compared as "yyyy-MM-dd" strings, so the stamps limit uploads to one per day.
        // For example, a main stamp from yesterday with a launch stamp from today still triggers
        // an upload.
        val currentDate = JodaUtils.getCurrentDateTime("yyyy-MM-dd")
        val localLaunchToken = MMKV.defaultMMKV().decodeString("firebase_token_launch_update")
        val localMainToken = MMKV.defaultMMKV().decodeString("firebase_token_main_update")
        // Skip the upload when the token was already sent today from both launch and main
        if(currentDate != localLaunchToken || currentDate != localMainToken)
            MainRepository.getInstance().uploadFCMToken(uuid, token, userInfo, basicInfo)
                .catch { e ->
                    HanLog.w(tag = this::class.java.simpleName, paramThrowable = e, msg = e.message)
                }.collectLatest {
                    // A Failure is only logged. Exceptions are consumed by the catch above, so the
                    // flow then completes without emitting and observers receive no value.
                    when (it) {
                        is Failure -> {
                            HanLog.w(tag = "MainViewModel", paramThrowable = it.throwable, msg = it.throwable?.message ?: "upload fcm token failure")
                        }
                        else -> {}
                    }
                    when (it) {
                        is Success -> {
                            val uploadFCMToken = it.value
                            //更新MMKV FCMUpdate time
                            MMKV.defaultMMKV().encode("firebase_token_main_update", currentDate)
                            emit(uploadFCMToken)
                        }
                        else -> {}
                    }
                }
    }

    /**
     * On Failure this writes the throwable's message, or "failure", into _failure. The direct
     * .value assignment works because the liveData block runs on the main dispatcher by default.
     */
    val myInfo
        get() = liveData<UserInfo?> {
            MainRepository.getInstance().getMyInfo().catch { e ->
                HanLog.w(tag = this::class.java.simpleName, paramThrowable = e, msg = e.message)
            }.collectLatest {
                when (it) {
                    is Failure -> {
                        _failure.value = it.throwable?.message ?: "failure"
                        HanLog.w("MainViewModel", it.throwable?.message ?: "get user info failure")
                    }
                    else -> {}
                }
                when (it) {
                    is Success -> {
                        val myInfo = it.value
                        emit(myInfo)
                    }
                    else -> {}
                }
            }
        }

    /**
     * Each read of this property sends a new request. Failures are only logged and never reach
     * _failure, so observers simply get no value.
     */
    val initialInfo
        get() = liveData<InitialInfo?> {
            MainRepository.getInstance().getInitialInfo().catch { e ->
                HanLog.w(tag = this::class.java.simpleName, paramThrowable = e, msg = e.message)
            }.collectLatest {
                when (it) {
                    is Failure -> {
                        HanLog.w("MainViewModel", it.throwable?.message ?: "get initial info failure", it.throwable)
                    }
                    else -> {}
                }
                when (it) {
                    is Success -> {
                        val initialInfo = it.value
                        emit(initialInfo)
                    }
                    else -> {}
                }
            } // end of collectLatest
        } // end of livedata

    /**
     * Only levelId and identityId are sent, as edulevel and occup. The LiveData's element type is
     * inferred from the repository's Success value.
     */
    fun uploadBasicInfo(basicInfo: BasicInfo) = liveData {
        MainRepository.getInstance()
            .updateUserInfo(edulevel = basicInfo.levelId, occup = basicInfo.identityId)
            .catch { e ->
                HanLog.w(tag = this::class.java.simpleName, paramThrowable = e, msg = e.message)
            }.collectLatest {
                when (it) {
                    is Failure -> {
                        HanLog.w("MainViewModel", it.throwable?.message ?: "upload basic info failure", it.throwable)
                    }
                    else -> {}
                }
                when (it) {
                    is Success -> {
                        val uploadBasicInfo = it.value
                        emit(uploadBasicInfo)
                    }
                    else -> {}
                }
            }
    }
}
