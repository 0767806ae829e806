/*
 * Sends an invite code and registration code through the user-info repository and exposes the
 * result as LiveData, setting _loading around the request and _failure on a failed response.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.personal.api.UserInfoRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class InviteViewModel:BaseViewModel(){

    /**
     * The block runs only while the returned LiveData is observed; only Success values are
     * emitted, so errors emit nothing.
     */
    fun addInviteCode(code:String,regcode:String): LiveData<String> = liveData{
        UserInfoRepository.getInstance().addInviteCode(code,regcode).onStart {
            _loading.value =true
        }.catch {
            _loading.value =false
        }.onCompletion {
            _loading.value =false
        }.collectLatest {
                response ->
            if (response is Failure){
                // A null throwable or message falls back to the fixed text.
                _failure.value = response.throwable?.message ?: "Wrong invitation code"
            }
            if (response is Success){
                emit(response.value)
            }
        }
    }
}
