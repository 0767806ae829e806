/*
 * Exposes dictionary search to the UI by wrapping each SearchRepository flow in a new LiveData
 * from the liveData builder, so a request runs only once that LiveData gains an observer, and each
 * call starts another request. Each method collects its flow with collectLatest and emits the
 * value of each Success into the returned LiveData. Failure messages go to a separate LiveData per
 * area: the inherited failure for word search, pinyinfailure for pinyin and radicalFailure for
 * radicals. The pinyin and radical list calls also cache their last successful result, which the
 * two getters at the end return.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.base.model.CommonWord
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.api.SearchRepository
import com.dradatec.hanbook.search.ui.model.PageSearch
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import com.dradatec.hanbook.search.ui.model.WordEntity

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart

class SearchViewModel : BaseViewModel() {
	fun getSearchResult(
		qid: String,
		word: String,
		psize: Int,
		skip: Int
	): LiveData<PageSearch<WordEntity>> = liveData {
		SearchRepository.getInstance()
			.getSearchResult(qid, word, psize, skip)
			.catch { _loading.value = false }
			.collectLatest {
				// Loading is cleared on every result. Observers only ever receive successful pages;
				// a Failure is reported through failure.
				_loading.value = false
				if (it is Success) {
					this@liveData.emit(it.value)
				} else if (it is Failure) {
					_failure.value = it.throwable?.message
				}
			}
	}

	val historyMaxCount = 50

	val HISTORY_STORE_WORD = "history_word"
	val HOT_STORE_WORD = "hot_word"

	internal val _pinyinfailure = MutableLiveData<String>()
	val pinyinfailure = _pinyinfailure

	/**
	 * Null until getPinYinList receives a Success, and overwritten by each later one.
	 */
	internal var pinyinSearch: PinYinSearchEntity? = null

	fun getPinYinList(): LiveData<PinYinSearchEntity> = liveData {
		SearchRepository.getInstance()
			.getPinYinList()
			.onStart { _loading.value = false }
			.catch { _loading.value = false }
			.collectLatest {
				when (it) {
					is Failure -> {
						_pinyinfailure.value = it.throwable?.message
					}

					is Success -> {
						// Cached here so getPinYinSearch can return the list without another
						// request.
						pinyinSearch = it.value
						this.emit(it.value)
					}
				}
			}
	}

	fun getPinYinResult(pinyin: String, type: Int): LiveData<PinYinSearchEntity> = liveData {
		SearchRepository.getInstance()
			.getPinYinResult(pinyin, type)
			.catch { _loading.value = false }
			.collectLatest {
				when (it) {
					is Failure -> {
						_pinyinfailure.value = it.throwable?.message
					}

					is Success -> {
						// Results here are not cached, so getPinYinSearch still returns the list
						// from getPinYinList.
						this.emit(it.value)
					}
				}
			}
	}

	internal val _radicalFailure = MutableLiveData<String>()
	val radicalFailure: MutableLiveData<String>
		get() = _radicalFailure

	internal var radicalSearch: RadicalSearchEntity? = null

	fun getRadicalList(): LiveData<RadicalSearchEntity> = liveData {
		SearchRepository.getInstance()
			.getRadicalList()
			.onStart { _loading.value = false }
			.catch { _loading.value = false }
			.collectLatest {
				when (it) {
					is Failure -> {
						_radicalFailure.value = it.throwable?.message
					}

					is Success -> {
						radicalSearch = it.value
						this.emit(it.value)
					}
				}
			}
	}

	fun getRadicalResult(radical: String): LiveData<RadicalSearchEntity> = liveData {
		SearchRepository.getInstance()
			.getRadicalResult(radical)
			.catch { _loading.value = false }
			.collectLatest {
				when (it) {
					is Failure -> {
						_radicalFailure.value = it.throwable?.message
					}

					is Success -> {
						this.emit(it.value)
					}
				}
			}
	}


	/**
	 * Emits every response, Failure included, so observers must check the result type themselves,
	 * and loading is not cleared on any result.
	 */
	fun postNewWordByUser(wid: String): LiveData<HanResponse<HanUnitResult>> = liveData {
		SearchRepository.getInstance()
			.postNewWordByUser(wid)
			.catch { _loading.value = false }
			.collectLatest { this@liveData.emit(it) }
	}

	fun getHotWord(): LiveData<Page<CommonWord>> = liveData {
		SearchRepository.getInstance()
			.getHotWord()
			.catch { e ->
				HanLog.w(
					this::class.java.simpleName,
					e.message, e
				)
			}
			.collectLatest {
				when (it) {
					is Failure -> {
						// Failures and thrown exceptions are only logged, so observers of the hot
						// word list receive nothing and no failure LiveData is set.
						HanLog.w(
							"MainViewModel",
							it.throwable?.message ?: "get hot word failure",
							it.throwable
						)

					}

					is Success -> {
						this.emit(it.value)
					}
				}

			}
	}

	/**
	 * Returns null until getRadicalList has delivered a Success.
	 */
	fun getRadicalSearch(): RadicalSearchEntity? {
		return radicalSearch
	}

	fun getPinYinSearch(): PinYinSearchEntity? {
		return pinyinSearch
	}
}
