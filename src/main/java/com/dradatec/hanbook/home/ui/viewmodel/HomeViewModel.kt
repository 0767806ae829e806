/*
 * Loads home data from HomeRepository for the current level and flattens it into one mixed list
 * for display. getHomeData collects the repository flow inside a liveData block, sets the
 * base-class loading state around collection, reports failures through base-class state, and emits
 * true only after a Success has rebuilt items. Set level before calling getHomeData, because it is
 * read when the flow is requested.
 */
package com.dradatec.hanbook.home.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.home.api.HomeRepository
import com.dradatec.hanbook.home.ui.model.HomeEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class HomeViewModel : BaseViewModel() {

    var homeEntity: HomeEntity? = null

    val items = ArrayList<Any>()

    fun getHomeData(): LiveData<Boolean> = liveData {
        HomeRepository.getInstance().getHomeData(level)
                .onStart { _loading.value = true }
                .catch { _loading.value = false }
                .onCompletion { _loading.value = false }
                .collectLatest {
                    if (it is Failure) {
                        val failureThrowable = it.throwable
                        _failure.value = failureThrowable?.message ?: "get home data failure"
                        // Timeout and unknown-host errors also flag the no-network empty state;
                        // other failures only set the message.
                        if (failureThrowable is SocketTimeoutException
                                || failureThrowable is UnknownHostException) {
                            _noNetworkEmpty.value = true
                        }
                    }
                    if (it is Success) {
                        homeEntity = it.value
                        assembleData()
                        emit(true)
                    }
                }
    }

    private fun assembleData() {
        // Clearing first makes a repeated load replace the list instead of appending to it;
        // sections go in the order topic, book, ad, subject.
        items.clear()
        items.addAll(homeEntity!!.topic)
        items.addAll(homeEntity!!.book)
        items.addAll(homeEntity!!.ad)
        items.addAll(homeEntity!!.subject)
    }

    var level = 1
}
