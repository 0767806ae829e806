/*
 * Wraps the MainApi endpoints in cold flows that turn each server reply into a Success or a
 * Failure. Every method follows the same path: call the service, let
 * HanRepositoryInterceptor.filter veto the reply, then check the state field and payload, and
 * route thrown exceptions into Failure instead of letting them escape. The two write calls first
 * build a sorted parameter map and pass it to RequestHeaderUtil.postSign before sending both.
 * Nothing runs until a returned flow is collected, and one shared instance is reached through the
 * companion.
 */
package com.dradatec.hanbook.main.api

import android.os.Build
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.appscope.model.InitialInfo
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.NetworkFactory
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.BasicInfo
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import com.dradatec.hanbook.main.ui.model.BasicInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TimeZone
import java.util.TreeMap

class MainRepository {

    /**
     * Built once when the repository is constructed, against AppConfig.URL, and reused by every
     * call below.
     */
    private val mainApi = NetworkFactory.createService(AppConfig.URL, MainApi::class.java)

    suspend fun getMyInfo(): Flow<HanResponse<UserInfo>> {
        return flow {
            try {
                val response = mainApi.getMyInfo()
                // A non-null result from filter overrides the reply's own state: the flow emits it
                // as a Failure and returns without looking at state or res.
                HanRepositoryInterceptor.instance.filter(response)?.also {
                    emit(Failure(it))
                    return@flow
                }
                // A reply succeeds only when state is positive and res is present, so state 1 with
                // a null res still becomes a Failure carrying errmsg.
                if (response.state <= 0 || response.res == null) {
                    emit(Failure(IllegalArgumentException(response.errmsg)))
                } else {
                    emit(Success(response.res!!))
                }
            } catch (t: Exception) {
                emit(Failure(t))
            }
        }
    }

    /**
     * Same steps as getMyInfo, applied to the startUp endpoint.
     */
    suspend fun getInitialInfo(): Flow<HanResponse<InitialInfo>> {
        return flow {
            try {
                val response = mainApi.startUp()
                HanRepositoryInterceptor.instance.filter(response)?.also {
                    emit(Failure(it))
                    return@flow
                }
                if (response.state <= 0 || response.res == null) {
                    emit(Failure(IllegalArgumentException(response.errmsg)))
                } else {
                    emit(Success(response.res!!))
                }
            } catch (t: Exception) {
                emit(Failure(t))
            }
        }
    }

    suspend fun uploadFCMToken(uuid: String, token: String, userInfo: UserInfo?, basicInfo: BasicInfo?): Flow<HanResponse<Boolean>> {
        return flow {
            // A TreeMap iterates its keys in sorted order, so the map handed to postSign and to
            // the request has a fixed key order whatever the insertion order.
            val params = TreeMap<String, String>().apply {
                put("uuid", uuid)
                put("token", token)
                // userInfo wins when both are given. basicInfo is used only when userInfo is null.
                // With both null, only uuid, token and the device fields are sent.
                if (userInfo != null) {
                    put("uid", userInfo.uid)
                    put("uname", userInfo.uname)
                    put("couid", userInfo.couid.toString())
                    put("proid", userInfo.proid.toString())
                    put("edulevel", userInfo.eduLevel.toString())
                    put("edulevel", userInfo.eduLevel.toString())
                    put("occup", userInfo.occup.toString())
                    put("purpose", userInfo.purpose.toString())
                } else if (basicInfo != null) {
                    // The guest profile reuses the logged-in keys: identityId is sent as occup and
                    // levelId as edulevel.
                    put("occup", basicInfo.identityId.toString())
                    put("edulevel", basicInfo.levelId.toString())
                }
                put("sysdev", Build.MANUFACTURER)
                put("sysver", Build.VERSION.RELEASE)
                put("appver", BuildConfig.VERSION_NAME)
                put("apptype", "12")
                put("appchg", BaseApplication.instance().getChannel())
                // false asks for the standard-time name even while daylight saving is in effect.
                // SHORT gives the abbreviated form in the default locale.
                put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            }
            // This runs outside the try, so an exception from building params or signing reaches
            // the collector instead of becoming a Failure.
            val sign = RequestHeaderUtil.postSign(params)
            try {
                val response = mainApi.uploadFCMToken(sign, params)
                HanRepositoryInterceptor.instance.filter(response)?.also {
                    emit(Failure(it))
                    return@flow
                }
                // Only state is checked here; the reply carries no payload the caller needs, so
                // success maps to true.
                if (response.state <= 0) {
                    emit(Failure(IllegalArgumentException(response.errmsg)))
                } else {
                    emit(Success(true))
                }
            } catch (t: Exception) {
                emit(Failure(t))
            }
        }
    }

    suspend fun getBasicInfoOption(): Flow<HanResponse<BasicInfoEntity>> {
        return flow {
            try {
                val response = mainApi.getBasicInfoOption()
                HanRepositoryInterceptor.instance.filter(response)?.also {
                    emit(Failure(it))
                    return@flow
                }
                // Unlike getMyInfo, res is not checked first. If state is positive and res is
                // null, the !! below throws inside the try and the catch emits it as a Failure.
                if (response.state <= 0) {
                    emit(Failure(IllegalArgumentException(response.errmsg)))
                } else {
                    emit(Success(response.res!!))
                }
            } catch (t: Exception) {
                emit(Failure(t))
            }
        }
    }

    suspend fun updateUserInfo(
        sex: Int? = null,
        edulevel: Int? = null,
        purpose: Int? = null,
        couid: Int? = null,
        proid: Int? = null,
        occup: Int? = null,
        ismsg: Int? = null
    ): Flow<HanResponse<Unit>> {
        return flow {
            // Only non-null arguments are added, so updateUserInfo(ismsg = 1) sends just ismsg. A
            // call with no arguments sends an empty map.
            val params = TreeMap<String, Any>().apply {
                sex?.also { put("sex", it) }
                edulevel?.also { put("edulevel", it) }
                purpose?.also { put("purpose", it) }
                couid?.also { put("couid", it) }
                proid?.also { put("proid", it) }
                occup?.also { put("occup", it) }
                ismsg?.also { put("ismsg", it) }
            }
            val sign = RequestHeaderUtil.postSign(params)
            try {
                val response = mainApi.updateUserInfo(sign, params)
                HanRepositoryInterceptor.instance.filter(response)?.also {
                    emit(Failure(it))
                    return@flow
                }
                if (response.state <= 0) {
                    emit(Failure(IllegalArgumentException(response.errmsg)))
                } else {
                    emit(Success(Unit))
                }
            } catch (t: Exception) {
                emit(Failure(t))
            }
        }
    }

    companion object {
        @JvmField
        val instance: MainRepository = SingletonHolder.holder

        // the form the view models use
        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * holder is created when SingletonHolder is first touched, which happens as the companion
     * initializes instance. JVM class initialization runs that creation once.
     */
    private object SingletonHolder {
        val holder = MainRepository()
    }
}
