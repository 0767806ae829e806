/*
 * Wraps two repository calls, fetching a page of messages and marking one message read, in
 * LiveData builders whose returned LiveData carries only successful payloads. Both set the shared
 * _loading flag when their flow starts and clear it after collection ends or an upstream error is
 * caught. Failures go to separate channels: list failures to _failure and _noNetworkEmpty, read
 * failures to msgRead.
 */
package com.dradatec.hanbook.vip.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.vip.api.VipRepository
import com.dradatec.hanbook.vip.ui.model.MessageEntity
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class MessageViewModel : BaseViewModel() {

    /**
     * Receives the error text of a failed read submission; msgRead returns this same instance.
     */
    protected val _msgRead = MutableLiveData<String>()
    val msgRead: MutableLiveData<String>
        get() = _msgRead

    /**
     * 获取消息列表
     */
    fun getMessageList(skip: Int, psize: Int) = liveData {
        val flow: Flow<HanResponse<Page<MessageEntity>>> =
            VipRepository.instance.getMessageList(skip, psize)
                .onStart {
                    _loading.value = true
                }
                .catch {
                    _loading.value = false
                }
        flow.collectLatest { response ->
            if (response is Failure) {
                _failure.value = response.throwable?.message ?: "failure"

                // Timeouts and unresolved hosts count as no network, raising _noNetworkEmpty
                // besides the failure text.
                when (response.throwable) {
                    is SocketTimeoutException, is UnknownHostException -> {
                        _noNetworkEmpty.value = true
                    }
                    else -> {}
                }
            }
            // Only Success values are emitted, so a Failure leaves the returned LiveData without a
            // new value.
            if (response is Success) {
                emit(response.value)
            }
        }
        _loading.value = false
    }

    /**
     * 提交消息已读
     */
    fun submitMessageRead(id: String) = liveData{
        val flow: Flow<HanResponse<Unit>> =
            VipRepository.instance.submitMessageRead(id)
                .onStart {
                    _loading.value = true
                }
                .catch {
                    _loading.value = false
                }
        flow.collectLatest { response ->
            if (response is Failure) {
                _msgRead.value = response.throwable?.message ?: "已读消息失败"
            }
            if (response is Success) {
                emit(response.value)
            }
        }
        _loading.value = false
    }
}
