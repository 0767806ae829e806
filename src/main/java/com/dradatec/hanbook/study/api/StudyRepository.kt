/*
 * Serves study data from two sources, a local Room database of study records and the remote
 * StudyApi service, through one shared repository instance. Each method returns a cold Flow that
 * does its work only when collected and reports the outcome as Success or Failure of HanResponse.
 * Most remote calls pass the raw response through HanRepositoryInterceptor.filter before checking
 * a positive state. POST calls first collect their parameters in a TreeMap and sign them with
 * RequestHeaderUtil.postSign, then send both signature and body.
 */
package com.dradatec.hanbook.study.api

import androidx.room.Room
import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.study.ui.model.SpeakStudy
import com.dradatec.hanbook.study.ui.model.StudyRecord
import com.dradatec.hanbook.study.ui.model.WorkBookCard
import com.dradatec.hanbook.study.ui.model.WorkBookPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

class StudyRepository {
    /**
     * The nested holder creates the single StudyRepository that the companion's instance field
     * exposes to callers.
     */
    private object SingletonHolder {
        val holder = StudyRepository()
    }

    companion object {
        val instance: StudyRepository = SingletonHolder.holder
    }

    /**
     * Built from the application context, so BaseApplication.instance() must already be set up
     * before the repository is first touched; records live in the file speak_card.db.
     */
    private val recordDB: SpeakDatabase = Room.databaseBuilder(
        BaseApplication.instance().applicationContext,
        SpeakDatabase::class.java, "speak_card.db"
    ).build()
    private val recordDao: RecordDao = recordDB.recordDao()


    /**
     * Retrofit-style service bound to AppConfig.URL; internal so other code in the module can call
     * it directly.
     */
    internal val studyApi: StudyApi = NetworkFactory.createService<StudyApi>(AppConfig.URL, StudyApi::class.java)

    /**
     * The payload type allows a null record, and a null result from the DAO is emitted as Success
     * rather than Failure.
     */
    suspend fun getStudyRecord(bid: String, uid: String): Flow<HanResponse<StudyRecord?>> {
        return flow {
            try {
                val record = recordDao.getRecord(bid, uid)
                emit(Success(record))
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }

    suspend fun updateStudyRecord(studyRecord: StudyRecord): Flow<HanResponse<Boolean>> {
        return flow {
            try {
                // The returned row id is only logged; success is reported whatever its value.
                val id = recordDao.insertRecord(studyRecord)
                HanLog.i("HanStudyLog", "id= $id")
                emit(Success(true))
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }

    suspend fun deleteStudyRecord(learnID: String): Flow<HanResponse<Boolean>> {
        return flow {
            try {
                // A non-numeric learnID makes toLong throw NumberFormatException, which the catch
                // below turns into a Failure.
                recordDao.deleteByID(learnID.toLong())
                emit(Success(true))
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }


    suspend fun getSpeakContent(bid: String, skip: Int): Flow<HanResponse<SpeakStudy>> {
        return flow {
            try {
                val result = studyApi.getSpeakContent(bid, skip)
                // filter returns an exception for a response it rejects and null otherwise; only
                // the null case goes on to the state check.
                val exception = HanRepositoryInterceptor.instance.filter(result)
                if (exception == null) {
                    val results = result.res
                    // For example, state 1 with res present emits Success(res), while state 0, or
                    // a positive state with res missing, emits Failure carrying the server's
                    // errmsg.
                    if (result.state > 0 && results != null) {
                        emit(Success(results))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                } else {
                    emit(Failure(exception))
                }
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }

    suspend fun getOSSTicket(type: String, fileName: String): Flow<HanResponse<OSSTicket>> {
        return flow {
            // A TreeMap keeps keys in sorted order, so the map given to postSign and then sent
            // iterates the same way on every call.
            val body = TreeMap<String, Any>()
            body["path"] = type
            body["file"] = fileName
            // Signing happens outside the try, so an exception here reaches the collector instead
            // of becoming a Failure.
            val sign = RequestHeaderUtil.postSign(body)

            try {
                val result = studyApi.uploadTicket(sign, body)
                val exception = HanRepositoryInterceptor.instance.filter(result)
                if (exception == null) {
                    val results = result.res
                    if (result.state > 0 && results != null) {
                        emit(Success(results))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                } else {
                    emit(Failure(exception))
                }
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }

    suspend fun submitReadResult(type: Int, wid: String, ascore: Int, audio: String, pron: String, seconds: Int, eval: String): Flow<HanResponse<Int>> {
        return flow {
            val body = TreeMap<String, Any>()
            body["type"] = type
            // Type 1 sends the id under the key wid; any other type sends it under sid.
            if (type == 1) {
                body["wid"] = wid
            } else {
                body["sid"] = wid
            }
            body["ascore"] = ascore
            body["audio"] = audio
            body["pron"] = pron
            body["seconds"] = seconds
            body["eval"] = eval
            // Every read submission carries the same fixed source value.
            body["source"] = "3"
            val sign = RequestHeaderUtil.postSign(body)

            try {
                val result = studyApi.submitReadResult(sign, body)
                val exception = HanRepositoryInterceptor.instance.filter(result)
                if (exception == null) {
                    if (result.state > 0) {
                        // The positive state code itself is the payload handed to callers.
                        emit(Success(result.state))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                } else {
                    emit(Failure(exception))
                }
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }

    suspend fun submitSpeakCard(learnID: String, chapterID: String, bookWords: Int, bookSentences: Int, chapterSchedule: Int, bookSchedule: Int, data: String): Flow<HanResponse<Unit>> {
        return flow {
            val body = TreeMap<String, Any>()
            body["ubook_id"] = learnID
            body["chapter_id"] = chapterID
            body["book_words"] = bookWords
            body["book_sentences"] = bookSentences
            body["chapter_schedule"] = chapterSchedule
            body["book_schedule"] = bookSchedule
            body["data"] = data
            val sign = RequestHeaderUtil.postSign(body)

            try {
                val result = studyApi.submitSpeakCard(sign, body)
                val exception = HanRepositoryInterceptor.instance.filter(result)
                if (exception == null) {
                    // Only state decides the outcome; any res in the response is ignored.
                    if (result.state > 0) {
                        emit(Success(Unit))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                } else {
                    emit(Failure(exception))
                }
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }

    suspend fun getWordBookData(ubid: String, uwid: String, random: Int, skip: Int, psize: Int, state: String, load: String): Flow<HanResponse<WorkBookPage<WorkBookCard>>> {
        return flow {
            try {
                val result = studyApi.getWordBookData(ubid, uwid, random, skip, psize, state, load)
                val exception = HanRepositoryInterceptor.instance.filter(result)
                if (exception == null) {
                    val results = result.res
                    if (result.state > 0 && results != null) {
                        emit(Success(results))
                    } else {
                        // Unlike the other calls, this failure uses a fixed message rather than
                        // the server's errmsg.
                        emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                    }
                } else {
                    emit(Failure(exception))
                }
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }


    suspend fun submitCardStudy(id: String): Flow<HanResponse<String>> {
        return flow {
            val body = TreeMap<String, Any>()
            body["uword_id"] = id
            try {
                // Signing sits inside the try here, so its errors become a Failure; note the
                // service takes the body before the signature.
                val header = RequestHeaderUtil.postSign(body)
                val result = studyApi.submitCardStudy(body, header)
                // No interceptor filter is applied for this call, so a positive state alone means
                // success.
                if (result.state > 0) {
                    // A fixed text is emitted, not data from the server response.
                    emit(Success("success!!"))
                } else {
                    emit(Failure(IllegalArgumentException("the remote service callback data failure")))
                }
            } catch (ex: Exception) {
                emit(Failure(ex))
            }
        }
    }
}
