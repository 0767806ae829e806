/*
 * Uploads the given token to MainRepository unless an upload already succeeded on the current day.
 * The liveData block compares today's yyyy-MM-dd string with the date saved in MMKV and makes the
 * repository call only when the two differ. On Success it saves today's date and emits the result.
 */
package com.dradatec.hanbook.main.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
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

/**
 * 流程：
 * 1.获取上次上传 token 时间
 * 2.对比是否已经上传过
 * 3.已经上传过，则直接返回
 * 4.还没上传过，则执行上传，然后更新时间
 */
class LaunchViewModel : BaseViewModel() {

    fun uploadFCMToken(token: String, userInfo: UserInfo?): LiveData<Boolean> = liveData {
        val deviceId = DeviceFactory.getUUIDTransMD5()
        val basicInfo = MMKV.defaultMMKV()
            .decodeParcelable("basic_info", BasicInfo::class.java)
        val currentDate =
            JodaUtils.getCurrentDateTime("yyyy-MM-dd")
        // This is null until an upload has succeeded, which differs from any formatted date, so a
        // first call goes on to upload.
        val lastCallDate = MMKV.defaultMMKV().decodeString("firebase_token_launch_update")
        // When the dates match, the block ends without emitting, so observers get no value.
        if (currentDate != lastCallDate) {
            MainRepository.getInstance().uploadFCMToken(
                deviceId, token, userInfo, basicInfo
            ).catch { e ->
                HanLog.w(this.javaClass.simpleName, e.message, e)
            }.collectLatest {
                // A failure only logs and leaves the stored date as it was, so a later call on the
                // same day tries again.
                if (it is Failure) {
                    HanLog.w("MainViewModel", it.throwable?.message ?: "upload fcm token failure", it.throwable)
                }
                if (it is Success) {
                    val result = it.value
                    // The date is written before emit, so the day is marked done whether or not
                    // anyone observes the emitted value.
                    MMKV.defaultMMKV().encode("firebase_token_launch_update", currentDate)
                    emit(result)
                }
            }
        }
    }
}
