/*
 * Fetches an entry by id from the repository as LiveData, raising the inherited loading flag while
 * the flow runs and reporting failures through the inherited failure message.
 */
package com.dradatec.hanbook.write.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.write.api.WriteRepository
import com.dradatec.hanbook.write.ui.model.WriteEntity

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class WriteSimpleViewModel : BaseViewModel() {

    fun getWriteInfo(wid: String): LiveData<WriteEntity?> {
        return liveData {
            WriteRepository.instance.getWriteInfo(wid).onStart {
                _loading.value = true
            }.catch {
                _loading.value = false
            }.onCompletion {
                _loading.value = false
            }.collectLatest {
                if (it is Failure) {
                    // A Failure with no throwable message falls back to the fixed text.
                    _failure.value = it.throwable?.message ?: "get character strokes failure"
                }
                if (it is Success) {
                    // Only Success values reach observers; a Failure emits nothing.
                    emit(it.value)
                }
            }
        }
    }
}
