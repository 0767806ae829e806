/*
 * Holds the state of one reading-evaluation result screen and turns it into display rows. The
 * syllable list in readCommitEntity is filled either from a Bundle through setBundleData or from a
 * fetched history record through getReadHistory, and both paths also set the public score, type,
 * id and audio fields. getResultShow and getCantEvalText then read that same list: the first
 * builds rows for single Chinese characters and flags the rest, and the second joins the names of
 * the rest. submitReadResult posts a result and stores the returned id in readId.
 */
package com.dradatec.hanbook.read.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.isCNCharacter
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.Syllable
import com.dradatec.hanbook.read.api.ReadRepository
import com.dradatec.hanbook.read.ui.model.ReadCommitEntity
import com.dradatec.hanbook.read.ui.model.ReadResultEntity
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ReadResultViewModel : BaseViewModel() {
    private val gson = Gson()
    private var bundle = Bundle()
    var size = 0
    var type = 0
    var score = ""
    private var readCommitEntity: ReadCommitEntity = ReadCommitEntity()
    var id = ""
    var readId = 0
    var seconds = 0
    var eval = ""
    var audio = ""
    private var hasNoEval = false

    fun submitReadResult(
        type: Int,
        wid: String,
        ascore: String,
        audio: String,
        pron: String,
        seconds: String,
        eval: String,
        source: String
    ): LiveData<Int> {

        // Each Success stores its value in readId before emitting it to the observer. A Failure
        // only sets _failure, falling back to a fixed text when the throwable or its message is
        // null, and emits nothing.
        return liveData {
            ReadRepository.instance.submitReadResult(
                type, wid, ascore, audio, pron, seconds, eval, source
            )
                .onStart {}
                .catch { }
                .onCompletion {}
                .collectLatest {
                    if (it is Failure) _failure.value =
                        it.throwable?.message ?: "the remote service disallow upload image"
                    if (it is Success) {
                        readId = it.value
                        emit(it.value)
                    }
                }
        }
    }

    fun getReadHistory(id: Int) = liveData {
        ReadRepository.instance.getReadHistory(id)
            .onStart {
                // The loading flag goes true when collection starts and back to false on both
                // error and completion.
                _loading.value = true
            }.catch {
                _loading.value = false
            }.onCompletion {
                _loading.value = false
            }.collectLatest {
                when (it) {
                    is Failure -> {
                        // Timeouts and unknown-host errors get the network text. Any other error
                        // uses its own message, or a fallback when that message is null or empty.
                        _failure.value = when (it.throwable) {
                            is SocketTimeoutException, is UnknownHostException -> {
                                "Please check your network and refresh to try again"
                            }
                            else -> {
                                val message = it.throwable?.message
                                if (message.isNullOrEmpty()) {
                                    "get read history failure"
                                } else {
                                    message
                                }
                            }
                        }
                        // Only these two network exceptions switch on the no-network empty state.
                        if (it.throwable is SocketTimeoutException || it.throwable is UnknownHostException) {
                            _noNetworkEmpty.value = true
                        }
                    }
                    is Success -> {
                        it.value.let { result ->
                            score = result.ascore.toString()
                            hasNoEval = false
                            // The pron field holds a JSON array of Syllable, and the TypeToken
                            // keeps the generic element type so Gson builds Syllable objects.
                            val listType = object : TypeToken<ArrayList<Syllable>>() {}.type
                            val syllable = gson.fromJson<List<Syllable>>(result.pron, listType)
                            // Syllables are appended rather than replaced, so a second successful
                            // load adds its syllables after those already held.
                            readCommitEntity.syllables.addAll(syllable)
                            // A history record supplies no size, seconds or eval here, so these
                            // are reset to defaults.
                            size = 0
                            type = result.type
                            this@ReadResultViewModel.id = result.id.toString()
                            seconds = 0
                            eval = ""
                            audio = result.audio
                        }
                        emit(true)
                    }
                }
            }
    }

    fun setBundleData(bundle: Bundle, source: String) {
        this.bundle = bundle
        hasNoEval = false
        // Returns "0" when the key is absent.
        score = bundle.getString("score", "0").toString()
        // Source "8" carries syllables as a parcelable list appended to the current entity. Any
        // other source carries a whole ReadCommitEntity as JSON, which replaces the entity.
        if (source == "8") {
            bundle.getParcelableArrayList<Syllable>("result")?.let {
                readCommitEntity.syllables.addAll(it)
            }
        } else {
            val bundleCommitEntity = gson.fromJson(
                bundle.getString("result"),
                ReadCommitEntity::class.java
            )
            readCommitEntity = bundleCommitEntity
        }

        size = bundle.getInt("size", 0)
        type = bundle.getInt("type", 0)
        id = bundle.getString("id", "")
        seconds = bundle.getInt("seconds", 0)
        eval = bundle.getString("eval", "")
        audio = bundle.getString("audio", "")
    }

    fun getCommit(): ReadCommitEntity {
        return readCommitEntity
    }

    fun getCantEvalText(): String {
        val stringBuilder = StringBuilder()
        for (syllable in readCommitEntity.syllables) {
            // A name that is not exactly one character, or whose character fails isCNCharacter,
            // cannot be evaluated. An empty name is caught by the length test, so toCharArray()[0]
            // is not reached.
            if (syllable.name.length != 1 || isCNCharacter(syllable.name.toCharArray()[0]).not()) {
                //拼一起
                stringBuilder.append("\"").append(syllable.name).append("\"").append(",")
            }
        }

        // For example, the names A and ok build "A","ok", with a trailing comma, and cutting the
        // last character leaves "A","ok". Empty output means every syllable is evaluable.
        var string = stringBuilder.toString()
        if (string.isEmpty())
            return ""
        string = string.substring(0, stringBuilder.length - 1)
        return string
    }

    /**
     * The flag only turns true inside getResultShow, so it reads false until that method has run.
     */
    fun hasNoEval() = hasNoEval

    fun getResultShow(): ArrayList<ReadResultEntity> {
        val result = ArrayList<ReadResultEntity>()
        for (syllable in readCommitEntity.syllables) {
            if (syllable.name.length != 1 || isCNCharacter(
                    syllable.name.toCharArray()[0]
                ).not()
            ) {
                // Skipped syllables produce no row but mark the result as partly unevaluated.
                hasNoEval = true
                continue
            }
            val resultEntity = ReadResultEntity()
            resultEntity.name = syllable.name
            resultEntity.py = syllable.py
            resultEntity.tone = syllable.tone
            resultEntity.toneRight = syllable.toneRight
            val readItem = ArrayList<ReadResultEntity.ReadResultItemEntity>()
            // Each sub-part of the syllable becomes its own item, in the same order, with py,
            // tone, type and right copied over.
            for (rItem in syllable.syllable) {
                val item = ReadResultEntity.ReadResultItemEntity()
                item.py = rItem.py
                item.tone = rItem.tone
                item.type = rItem.type
                item.right = rItem.right
                readItem.add(item)
            }
            resultEntity.readItem = readItem
            result.add(resultEntity)
        }
        return result
    }
}
