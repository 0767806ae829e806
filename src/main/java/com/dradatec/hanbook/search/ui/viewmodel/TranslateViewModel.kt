/*
 * Exposes translation, dictionary-entry, collection and registration-code requests as LiveData.
 * Each function wraps a repository Flow in a liveData builder and switches the shared loading flag
 * from BaseViewModel on at start, and off on error or completion. Each Failure or Success result
 * is then routed. Failures become messages on the inherited failure channel, or on codeFailure for
 * the registration code. Successes are emitted to the observer, and translate and entry results
 * are also cached in transData and wordBrief.
 */
package com.dradatec.hanbook.search.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.search.api.SearchRepository
import com.dradatec.hanbook.search.ui.model.TranslateResult

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class TranslateViewModel : BaseViewModel() {
  /**
   * Set only when getTranslate succeeds; a failed request leaves the previous value, or null, in
   * place.
   */
  var transData: TranslateResult? = null
  /**
   * Filled by getEntryBrief on success; the Boolean it emits tells observers when this is ready to
   * read.
   */
  var wordBrief: WordBrief? = null

  private val _codeFailure: MutableLiveData<String> = MutableLiveData<String>()
  /**
   * Used only by getRegCode failures, keeping them apart from the shared failure messages.
   */
  val codeFailure: MutableLiveData<String> = _codeFailure


  // 获取翻译结果
  fun getTranslate(word: String) = androidx.lifecycle.liveData<TranslateResult> {
    // catch only turns the loading flag off; a thrown exception emits no value and sets no failure
    // message, so observers hear nothing.
    SearchRepository.getInstance().getTranslateResult(word)
            .onStart { _loading.value = true } // 下载数据之前的加载动画在这里开启
            .catch { _loading.value = false }  // 加载失败，关闭动画
            .onCompletion { _loading.value = false }
            .collectLatest { failureOrSuccess ->
              when (failureOrSuccess) {
                is Failure -> {
                  // Falls back to "failure" when the throwable or its message is null.
                  _failure.value = failureOrSuccess.throwable?.message ?: "failure"
                  // 检查网络异常
                  when (failureOrSuccess.throwable) {
                    is SocketTimeoutException, is UnknownHostException -> {
                      // Timeouts and unresolved hosts also raise the no-network empty state; other
                      // failures only set the message.
                      _noNetworkEmpty.value = true
                    }
                  }
                }
                is Success -> {
                  // The also block caches the result in transData before it is emitted.
                  emit(failureOrSuccess.value.also { transData = failureOrSuccess.value })
                }
              }
            }
  }

  // 获取词条信息
  fun getEntryBrief(zh: String, py: String, isSimple: Boolean = true) = liveData {
    CommonRepository.getInstance().getEntryBrief(zh, py, isSimple)
      .onStart { _loading.value = true }
      .catch { _loading.value = false }
      .onCompletion { _loading.value = false }
      .collectLatest { failureOrSuccess ->
        when (failureOrSuccess) {
          is Failure -> {
            // Network errors get a fixed refresh hint; otherwise a null or empty message falls
            // back, e.g. a failure with message "" yields "entry information does not exist".
            val err = when (failureOrSuccess.throwable) {
              is SocketTimeoutException, is UnknownHostException ->
                "Please check your network and refresh to try again"
              else -> failureOrSuccess.throwable?.message?.takeIf { it.isNotEmpty() }
                ?: "entry information does not exist"
            }
            _failure.value = err
            // The Boolean only signals the outcome; the entry itself is read from wordBrief.
            emit(false)
          }
          is Success -> {
            wordBrief = failureOrSuccess.value
            emit(true)
          }
        }
      }
  }

  // 添加收藏词
  fun addCollectWord(wid: String) = liveData {
    // A failure here only sets a message and emits nothing, so observers receive a value only on
    // success.
    CommonRepository.getInstance().addCollectWord(wid)
      .onStart { _loading.value = true }
      .catch { _loading.value = false }
      .onCompletion { _loading.value = false }
      .collectLatest { failureOrSuccess ->
        when (failureOrSuccess) {
          is Failure -> _failure.value = failureOrSuccess.throwable?.message ?: "word add to collection failure"
          is Success -> emit(failureOrSuccess.value)
        }
      }
  }

  // 取消收藏词
  fun delCollectWord(wid: String) = liveData {
    CommonRepository.getInstance().delCollectWord(wid)
      .onStart { _loading.value = true }
      .catch { _loading.value = false }
      .onCompletion { _loading.value = false }
      .collectLatest { failureOrSuccess ->
        when (failureOrSuccess) {
          is Failure -> _failure.value = failureOrSuccess.throwable?.message ?: "word remove from collection failure"
          is Success -> emit(failureOrSuccess.value)
        }
      }
  }

  /**
   * Same flow handling as the other requests, but failures go to codeFailure instead of the shared
   * failure message.
   */
  fun getRegCode() = liveData {
    CommonRepository.getInstance().getRegCode()
      .onStart { _loading.value = true }
      .catch { _loading.value = false }
      .onCompletion { _loading.value = false }
      .collectLatest { failureOrSuccess ->
        when (failureOrSuccess) {
          is Failure -> _codeFailure.value = failureOrSuccess.throwable?.message ?: "get regCode from server failure"
          is Success -> emit(failureOrSuccess.value)
        }
      }
  }
}
