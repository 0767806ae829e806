/*
 * Wraps the user-profile HTTP service in cold Kotlin flows that each emit exactly one Failure or
 * Success. Each inline method calls userInfoApi, gives the response to
 * HanRepositoryInterceptor.filter first, then checks state and res before emitting a Success
 * payload. Thrown exceptions are caught inside the flow and emitted as Failure, so collectors
 * never see them thrown. Nothing runs until a flow is collected, and collecting it again sends the
 * request again. Callers share one repository through the companion's instance.
 */
package com.dradatec.hanbook.personal.api

import android.util.Log
import com.google.gson.Gson
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import kotlinx.coroutines.flow.flow

class UserInfoRepository {
    /**
     * One service is built per repository from AppConfig.URL and reused by every request this
     * instance makes.
     */
    internal val userInfoApi = NetworkFactory.createService(
        AppConfig.URL,
        UserInfoApi::class.java
    )

    suspend fun addInviteCode(code: String, regcode: String) = addInviteCodeFlow(code, regcode)

    suspend fun getRegions(pid: Int) =
        flow {
            try {
                // The region id is sent as text, so pid 310000 goes out as "310000".
                val result = userInfoApi.getRegions(pid.toString())

                // A non-null error from the interceptor wins over the response's own state, so the
                // state check below only runs when filter returns null.
                val err = HanRepositoryInterceptor.getInstance().filter(result)
                err?.let {
                    emit(Failure(err))
                } ?: kotlin.run {

                    // An empty region list still counts as success here and is emitted as
                    // Success(emptyList), unlike the option lookups below.
                    if (result.state > 0 && result.res != null) {
                        emit(Success(result.res!!.list))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                }

            } catch (e: Exception) {
                emit(Failure(e))
            }
        }


    suspend fun sendCodeBindEmail(email: String) = sendCodeBindEmailFlow(email)

    suspend fun bindEmail(email: String, code: String) = bindEmailFlow(email, code)


    /**
     * Every parameter defaults to null, so callers can name only the fields they pass, such as
     * updateUserInfo(sex = 2).
     */
    suspend fun updateUserInfo(
        sex: Int? = null,           //性别 0保密 1男 2女
        edulevel: Int? = null,       //学历 
        purpose: Int? = null,        //平台的用途
        couid: Int? = null,          //国家ID
        proid: Int? = null,         //省份ID
        occup: Int? = null,          //职业
        ismsg: Int? = null,         //是否愿意收到教学信息 1是，0：否
    ) = updateUserInfoFlow(sex, edulevel, purpose, couid, proid, occup, ismsg)

    suspend fun rename(uid: String, uname: String) = renameFlow(uid, uname)


    suspend fun getSexOption() =
        flow {
            try {
                val result = userInfoApi.getSexOption()

                val err = HanRepositoryInterceptor.getInstance().filter(result)
                err?.let {
                    emit(Failure(err))
                } ?: kotlin.run {
                    // An empty option list is treated as an error: state 1 with an empty list
                    // emits Failure carrying errmsg.
                    if (result.state > 0 && result.res != null && result.res!!.list.isNotEmpty()) {
                        emit(Success(result.res!!.list))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                }

            } catch (e: Exception) {
                emit(Failure(e))
            }
        }

    suspend fun getOccupationOption() =
        flow {
            try {
                val result = userInfoApi.getOccupationOption()

                val err = HanRepositoryInterceptor.getInstance().filter(result)
                err?.let {
                    emit(Failure(err))
                } ?: kotlin.run {

                    if (result.state > 0 && result.res != null && result.res!!.list.isNotEmpty()) {
                        emit(Success(result.res!!.list))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                }

            } catch (e: Exception) {
                emit(Failure(e))
            }
        }

    suspend fun getEduLevelOption() =
        flow {
            try {
                val result = userInfoApi.getEduLevelOption()

                val err = HanRepositoryInterceptor.getInstance().filter(result)
                err?.let {
                    emit(Failure(err))
                } ?: kotlin.run {

                    if (result.state > 0 && result.res != null && result.res!!.list.isNotEmpty()) {
                        emit(Success(result.res!!.list))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                }

            } catch (e: Exception) {
                emit(Failure(e))
            }
        }

    suspend fun getPurposeOption() =
        flow {
            try {
                val result = userInfoApi.getPurposeOption()

                val err = HanRepositoryInterceptor.getInstance().filter(result)
                err?.let {
                    emit(Failure(err))
                } ?: kotlin.run {

                    if (result.state > 0 && result.res != null && result.res!!.list.isNotEmpty()) {
                        emit(Success(result.res!!.list))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                }

            } catch (e: Exception) {
                emit(Failure(e))
            }
        }

    /**
     * Signing out carries no payload, so only the interceptor and the state are checked.
     */
    suspend fun signOut() =
        flow {
            try {
                val result = userInfoApi.signOut()

                val err = HanRepositoryInterceptor.getInstance().filter(result)
                err?.let {
                    emit(Failure(err))
                } ?: kotlin.run {

                    // Any positive state succeeds here even when res is null, and the emitted
                    // value is Unit.
                    if (result.state > 0) {
                        emit(Success(Unit))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                }

            } catch (e: Exception) {
                emit(Failure(e))
            }
        }

    suspend fun uploadTicket(type: String, fileName: String) = uploadTicketFlow(type, fileName)

    suspend fun changePortrait(uid: String, onpic: String) = changePortraitFlow(uid, onpic)

    /**
     * skip and psize go to the service unchanged, so the offset and page size are set by the
     * caller.
     */
    suspend fun getHistoryList(skip: Int, psize: Int) =
        flow {
            try {
                val result = userInfoApi.getHistoryList(skip, psize)
                // The whole response is serialized with a new Gson instance on every call, only
                // for the debug log.
                Log.d("UserInfoRepository", "getHistoryList ===>${Gson().toJson(result)}")

                val err = HanRepositoryInterceptor.getInstance().filter(result)
                err?.let {
                    emit(Failure(err))
                } ?: kotlin.run {
                    if (result.state > 0 && result.res != null) {
                        // Unlike the list lookups, the whole res object is emitted, not just its
                        // list.
                        emit(Success(result.res!!))
                    } else {
                        emit(Failure(IllegalArgumentException(result.errmsg)))
                    }
                }

            } catch (e: Exception) {
                // The stack trace is printed before the exception is passed on as Failure, so it
                // is both logged and delivered.
                e.printStackTrace()
                emit(Failure(e))
            }
        }

    /**
     * The holder object is initialized by the JVM on first access, which creates the one
     * repository.
     */
    private object SingletonHolder {
        val holder = UserInfoRepository()
    }

    companion object {
        @JvmField
        val instance = SingletonHolder.holder

        // the form most callers use
        @JvmStatic
        fun getInstance() = instance
    }
}
