/*
 * Turns a handwriting result into the rows and total height of a result list, and loads or submits
 * results through WriteRepository. charList and drawList are filled either from a Bundle by
 * takeOutParams or by getWriteResult, and assembleListData must run after one of them. It pairs
 * each stroke entry with the DrawInfo at the same index. Each pair yields one VDCharAllWrong or
 * VDCharAllRight row, or a VDCharHead followed by VDCharContent rows, in historyList, while
 * listHeight grows per row. Network calls report through the inherited _loading, _failure and
 * _noNetworkEmpty values and hand results back as LiveData.
 */
package com.dradatec.hanbook.write.ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.DrawInfo
import com.dradatec.hanbook.write.api.WriteRepository
import com.dradatec.hanbook.write.ui.model.VDCharAllRight
import com.dradatec.hanbook.write.ui.model.VDCharAllWrong
import com.dradatec.hanbook.write.ui.model.VDCharContent
import com.dradatec.hanbook.write.ui.model.VDCharHead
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

class ResultViewModel : BaseViewModel() {
    var score = 0
    var id = 0
    var wid = ""
    /**
     * Running total of the getDp result for each added row, truncated to Int; assembleListData
     * only adds to it.
     */
    var listHeight = 0
    var charList = arrayListOf<WriteStroke>()
    var drawList = arrayListOf<DrawInfo>()
    /**
     * Holds the four row types in display order, which is why its element type is Any.
     */
    val historyList = arrayListOf<Any>()

    /**
     * Missing keys leave score at 0 and the lists empty, since a null list is replaced by a new
     * one.
     */
    fun takeOutParams(bundle: Bundle) {
        score = bundle.getInt("score", 0)
        charList = bundle.getParcelableArrayList("charList") ?: arrayListOf()
        drawList = bundle.getParcelableArrayList("drawList") ?: arrayListOf()
    }

    /**
     * Rebuilds historyList from scratch on each call, reading charList and drawList as they stand.
     */
    fun assembleListData() {
        historyList.clear()

        // Characters past the end of drawList get no rows, so the two lists are matched by
        // position only.
        charList.onEachIndexed { index, writeStroke ->
            if (index in 0..drawList.count() - 1) {
                // strokeDemo is parsed as a JSON object; an empty one counts as {}. If "strokes"
                // or "medians" is missing, both strings stay empty and count stays 0.
                val json: JsonObject = Json.decodeFromString(writeStroke.strokeDemo.ifEmpty { "{}" })
                // decodeFromString throws if strokeDemo is not a JSON object, and
                // decodeFromJsonElement throws if either field is present but not an array; count
                // is the medians length, used as the stroke total.
                val strokesElement = json["strokes"]
                val mediansElement = json["medians"]
                var strokes = ""
                var medians = ""
                var count = 0

                if (strokesElement != null && mediansElement != null) {
                    val strokesArray = Json.decodeFromJsonElement<JsonArray>(strokesElement)
                    strokes = strokesArray.toString()
                    val mediansArray = Json.decodeFromJsonElement<JsonArray>(mediansElement)
                    medians = mediansArray.toString()
                    count = mediansArray.count()
                }

                val drawInfo = drawList[index]
                // Only exactly 0 and 100 are whole-character cases; every other score, including
                // out-of-range ones, gets the per-stroke breakdown.
                when (drawInfo.score) {
                    0 -> {
                        listHeight += getDp(226).toInt()
                        // The last argument is false only for the first row added in this call.
                        historyList.add(
                            VDCharAllWrong(
                                drawInfo,
                                strokes,
                                medians,
                                historyList.isNotEmpty()
                            )
                        )
                    }

                    100 -> {
                        listHeight += getDp(126).toInt()
                        historyList.add(
                            VDCharAllRight(
                                drawInfo,
                                strokes,
                                medians,
                                historyList.isNotEmpty()
                            )
                        )
                    }

                    else -> {
                        listHeight += getDp(252).toInt()
                        var wrongCount = 0
                        var firstWrong = -1

                        // right has one entry per recorded stroke and 0 marks a wrong one, e.g.
                        // [1,0,1,0] gives firstWrong 1 and wrongCount 2.
                        drawInfo.right.onEachIndexed { idx, right ->
                            if (right == 0) {
                                if (firstWrong == -1) firstWrong = idx
                                wrongCount += 1
                            }
                        }

                        // With no 0 in right, the first unrecorded stroke counts as the first
                        // wrong one, e.g. right [1,1,1] gives firstWrong 3.
                        if (firstWrong == -1) {
                            firstWrong = drawInfo.right.size
                        }

                        // strokes without a recorded result count as wrong
                        wrongCount += count - drawInfo.right.size
                        // Continuing the example, a count of 5 adds one unrecorded stroke, so
                        // wrongCount becomes 3; a medians list shorter than right lowers it
                        // instead. The head row stands for the stroke at firstWrong.
                        historyList.add(
                            VDCharHead(
                                drawInfo,
                                strokes,
                                medians,
                                firstWrong,
                                wrongCount,
                                historyList.isNotEmpty()
                            )
                        )

                        // one content row for every further wrong or unrecorded stroke
                        var correctCount = firstWrong + 1
                        // A do-while runs its body before testing, so this check keeps a
                        // firstWrong at or past the last stroke from adding a row.
                        if (correctCount < count) {
                            do {
                                var isOldWord = true
                                // Positions past the end of right always get a row and 164 dp;
                                // recorded correct strokes get neither. In the example, index 2 is
                                // skipped and indices 3 and 4 add rows, so head plus contents give
                                // 3 rows, matching wrongCount, and the height is getDp(252) plus
                                // two getDp(164).
                                if (correctCount in 0..drawInfo.right.count() - 1) {
                                    if (drawInfo.right[correctCount] == 0) {
                                        listHeight += getDp(164).toInt()
                                    } else {
                                        isOldWord = false
                                    }
                                } else {
                                    listHeight += getDp(164).toInt()
                                }

                                if (isOldWord) {
                                    historyList.add(
                                        VDCharContent(
                                            drawInfo,
                                            strokes,
                                            medians,
                                            correctCount
                                        )
                                    )
                                }
                            } while (++correctCount < count)
                        }
                    }
                }
            }
        }
    }

    /**
     * The id argument goes only to the repository. Loading turns on at start and off at the end,
     * and catch swallows upstream errors, so on an exception the LiveData emits nothing.
     */
    fun getWriteResult(id: Int): LiveData<Boolean> = liveData {
        WriteRepository.instance.getWriteResult(id)
            .onStart { _loading.value = true }
            .catch { _loading.value = false }
            .onCompletion { _loading.value = false }
            .collectLatest { result ->
                if (result is Failure) {
                    // Timeouts and unknown hosts get the network message and also set
                    // _noNetworkEmpty; other failures show the exception message, or the fixed
                    // text when it is null or empty.
                    val exception = result.throwable
                    _failure.value = if (
                        exception is SocketTimeoutException ||
                        exception is UnknownHostException
                    ) {
                        "Please check your network and refresh to try again"
                    } else {
                        exception?.message?.let {
                            when {
                                it.isEmpty() -> "get write history failure"
                                else -> exception.message
                            }
                        } ?: "get write history failure"
                    }
                    if (exception is SocketTimeoutException || exception is UnknownHostException) {
                        _noNetworkEmpty.value = true
                    }
                }
                if (result is Success) {
                    // Success replaces wid, score and drawList but appends the mapped strokes to
                    // charList rather than replacing it; true is emitted only here.
                    val info = result.value
                    wid = info.wid
                    score = info.wscore
                    drawList = info.draw

                    info.strokes.map {
                        WriteStroke(strokeDemo = it)
                    }.onEach {
                        charList.add(it)
                    }

                    emit(true)
                }
            }
    }

    /**
     * Unlike getWriteResult, there is no loading state and no catch; success emits the
     * repository's Int, and failure only sets _failure, falling back to "submit failure" when the
     * message is null.
     */
    fun submitLearnWrite(wid: String, wscore: Int, draw: String, source: String): LiveData<Int> =
        liveData {
            WriteRepository.instance
                .submitLearnWrite(wid, wscore, draw, source)
                .collectLatest {
                    if (it is Failure) {
                        _failure.value = it.throwable?.message ?: "submit failure"
                    }
                    if (it is Success) {
                        emit(it.value)
                    }
                }
        }
}
