/*
 * Loads a list of characters with their stroke data from WriteRepository, parses each character's
 * stroke JSON into parallel lists, and tracks which character is currently being written.
 * getWriteInfo must succeed before any navigation call, since handleData fills charList and sets
 * the current stroke. Both network calls set _loading to true when their flow starts and back to
 * false on completion or error, and report errors through _failure. Submitting a result emits the
 * integer the repository returns.
 */
package com.dradatec.hanbook.write.ui.viewmodel

import androidx.collection.SparseArrayCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.DrawInfo
import com.dradatec.hanbook.write.api.WriteRepository
import com.dradatec.hanbook.write.ui.model.SplitStroke
import com.dradatec.hanbook.write.ui.model.WriteEntity
import com.dradatec.hanbook.write.ui.model.WriteStroke
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class WriteViewModel : BaseViewModel() {
    var writeId = 0
    var curCharIndex: Int = 0
    var curWriteStroke = WriteStroke()
    /**
     * Stays -1 until handleData sees hasWrite == 1 and copies the previous score.
     */
    var lastScore = -1
    val charList = arrayListOf<WriteStroke>()
    /**
     * One true is appended per character, so its indices line up with charList.
     */
    val hintShowList = arrayListOf<Boolean>()
    /**
     * Entries are added here and to medianJsonList only when a character's JSON has both keys, so
     * the two lists stay the same length but may be shorter than charList.
     */
    val strokeJsonList = arrayListOf<JsonArray>()
    val medianJsonList = arrayListOf<JsonArray>()
    val splitListMap = SparseArrayCompat<ArrayList<SplitStroke>>()
    val resultMap = SparseArrayCompat<DrawInfo>()

    fun getWriteInfo(wid: String): LiveData<Boolean> = liveData {
        WriteRepository.instance.getWriteInfo(wid)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { result ->
                when (result) {
                    is Failure -> {
                        _failure.value = result.throwable?.message ?: "get character strokes failure"

                        // Only timeout and unknown-host errors raise the no-network empty state,
                        // and only if no characters were loaded before, so a failed reload leaves
                        // existing characters shown.
                        if (result.throwable is SocketTimeoutException || result.throwable is UnknownHostException)
                            if (charList.isEmpty())
                                _noNetworkEmpty.value = true
                    }
                    is Success -> {
                        // An empty character list has nothing to write, so it is a failure.
                        if (result.value.list.isEmpty()) {
                            _failure.value = "get character strokes failure"
                            return@collectLatest
                        }
                        // handleData appends rather than replaces, so a second successful load
                        // adds to the existing lists.
                        handleData(result.value)
                        emit(true)
                    }
                }
            }
    }

    internal fun handleData(data: WriteEntity) {
        // writeScore and writeId are copied only when hasWrite is 1; otherwise they keep their
        // values, 0 and -1 at first.
        if (data.hasWrite == 1) {
            lastScore = data.writeScore
            writeId = data.writeId
        }
        data.list.forEach {
            charList.add(it)
            hintShowList.add(true)

            val strokeDemo = it.strokeDemo

            // strokeDemo must be a JSON object string; decoding it as JsonObject throws otherwise.
            val drawColArr = Json.decodeFromString<JsonObject>(strokeDemo)
            val drawSegs = drawColArr["strokes"]
            val medianSegs = drawColArr["medians"]
            if (drawSegs != null && medianSegs != null) {
                strokeJsonList.add(Json.decodeFromJsonElement<JsonArray>(drawSegs))
                medianJsonList.add(Json.decodeFromJsonElement<JsonArray>(medianSegs))
            }
        }
        // First char as default
        curWriteStroke = data.list.first()
    }

    fun submitLearnWrite(wid: String, wscore: Int, draw: String, source: String): LiveData<Int> = liveData {
        WriteRepository.instance.submitLearnWrite(wid, wscore, draw, source)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { result ->
                when (result) {
                    is Failure -> {
                        _failure.value = result.throwable?.message ?: "submit failure"
                    }
                    is Success -> {
                        // The repository's integer is passed through unchanged.
                        emit(result.value)
                    }
                }
            }
    }

    fun currentToNext() {
        // The index must be below charList.size - 1: with 3 characters, index 1 moves to 2, but
        // index 2 would become 3 and the lookup would throw.
        curWriteStroke = charList[++curCharIndex]
    }

    fun currentToPrevious() {
        // The index must be above 0, since it is decremented before the lookup.
        curWriteStroke = charList[--curCharIndex]
    }

    fun currentToPosition(position: Int) {
        // The index is stored so that later next and previous calls continue from this position.
        curCharIndex = position
        curWriteStroke = charList[position]
    }
}
