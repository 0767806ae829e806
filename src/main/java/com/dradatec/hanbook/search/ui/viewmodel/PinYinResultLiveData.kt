/*
 * Runs the pinyin result query for a LiveData builder. The repository flow passes through the
 * start hook, the catch handler and the collector in this package, in that order.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveDataScope

import com.dradatec.hanbook.search.api.SearchRepository
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

internal suspend fun SearchViewModel.PinYinResultLiveData(
    pinyin: String,
    type: Int,
    scope: LiveDataScope<PinYinSearchEntity>
) {
    // catch only sees exceptions thrown upstream, that is by the repository flow or onStart, and
    // not by the collectLatest block. collectLatest cancels an unfinished emit when a newer
    // response arrives.
    SearchRepository.getInstance()
        .getPinYinResult(pinyin, type)
        .onStart { PinYinResultOnStart(this) }
        .catch { e -> PinYinResultCatch(this, e) }
        .collectLatest { response -> PinYinResultCollector(response, scope) }
}
