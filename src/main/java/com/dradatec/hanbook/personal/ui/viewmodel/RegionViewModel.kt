/*
 * Loads administrative region lists and saves the user's chosen country and province through
 * UserInfoRepository, exposing each result as LiveData. Top-level results (pid 0) are kept in
 * regionList, and sub-level results are cached in regionArray under their parent id. Both methods
 * set the inherited loading and failure state around the repository flow.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.collection.SparseArrayCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.personal.api.UserInfoRepository
import com.dradatec.hanbook.personal.ui.model.RegionInfo

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class RegionViewModel : BaseViewModel() {
    var countryRegion: RegionInfo? = null
    var secondaryRegion: RegionInfo? = null
    var locationCode: String = ""
    var locationAdminArea: String = ""
    val regionList = arrayListOf<RegionInfo>()
    /**
     * Sub-level region lists keyed by the parent pid they were fetched for; fetching the same pid
     * again overwrites the entry.
     */
    val regionArray = SparseArrayCompat<ArrayList<RegionInfo>>()
    var clickPosition = -1

    /**
     * Each call builds a fresh LiveData that emits only on Success. A Failure emits nothing and
     * instead puts the throwable's message, or a fallback text, into _failure.
     */
    fun getRegions(pid: Int): LiveData<ArrayList<RegionInfo>> {
        return liveData {
            UserInfoRepository.getInstance()
                .getRegions(pid)
                .onStart { _loading.value = true }
                .catch { _loading.value = false }
                .onCompletion { _loading.value = false }
                .collectLatest {
                    if (it is Failure) {
                        val e = it.throwable
                        _failure.value = e?.message ?: "get region list error"

                        // The no-network flag is raised only when the top-level fetch fails with a
                        // timeout or unknown host; sub-level failures report just the message.
                        if (pid == 0 && (e is SocketTimeoutException || e is UnknownHostException)) {
                            _noNetworkEmpty.value = true
                        }
                    }

                    if (it is Success) {
                        val value = it.value
                        // pid 0 is the top level; sub-levels are cached by parent id
                        if (pid == 0) {
                            // Clearing first means a repeated top-level load replaces the list
                            // instead of appending duplicates.
                            regionList.clear()
                            regionList.addAll(value)
                        } else {
                            regionArray.put(pid, it.value)
                        }
                        emit(value)
                    }
                }
        }
    }

    /**
     * Emits true only on Success, so observers never receive false; failures surface only through
     * _failure.
     */
    fun updateRegion(couId: Int, proId: Int): LiveData<Boolean> {
        return liveData {
            UserInfoRepository.getInstance()
                .updateUserInfo(
                    couid = couId,
                    proid = proId
                )
                .onStart { _loading.value = true }
                .catch { _loading.value = false }
                .onCompletion { _loading.value = false }
                .collectLatest {
                    if (it is Failure) {
                        _failure.value = it.throwable?.message ?: "update region failure"
                    }

                    if (it is Success) {
                        emit(true)
                    }
                }
        }
    }
}
