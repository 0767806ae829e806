/*
 * Builds a sorted, signed map of only the profile fields the caller passed and sends it through
 * userInfoApi.updateUserInfo in a cold Flow. The response is screened by HanRepositoryInterceptor,
 * then a positive state gives Success(Unit) and anything else gives Failure.
 */
package com.dradatec.hanbook.personal.api

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

internal fun UserInfoRepository.updateUserInfoFlow(sex: Int?  = null,
                                                 edulevel: Int? = null,
                                                 purpose: Int? = null,
                                                 couid: Int? = null,
                                                 proid: Int? = null,
                                                 occup: Int? = null,
                                                 ismsg: Int? = null): Flow<HanResponse<Unit>> = flow {
    val urlParams: BaseUrlParams = TreeMap()
    // Each null argument is skipped, so a call with only sex = 1 sends {sex=1}, and a call with
    // all defaults sends an empty map.
    sex?.let { urlParams["sex"] = it }
    edulevel?.let { urlParams["edulevel"] = it }
    purpose?.let { urlParams["purpose"] = it }
    couid?.let { urlParams["couid"] = it }
    proid?.let { urlParams["proid"] = it }
    occup?.let { urlParams["occup"] = it }
    ismsg?.let { urlParams["ismsg"] = it }
    // The same map is signed and then passed to updateUserInfo, so the signature is computed over
    // exactly the fields that are sent.
    val sign = RequestHeaderUtil.postSign(urlParams)
    try {
        var unitResult = userInfoApi.updateUserInfo(sign, urlParams)
        var exception = HanRepositoryInterceptor.getInstance().filter(unitResult)
        if (exception == null) {
            // With no interceptor exception, state decides the result: 1 gives Success, while 0
            // gives a Failure carrying errmsg.
            if (unitResult.state > 0) {
                emit(Success(Unit))
            } else {
                emit(Failure(IllegalArgumentException(unitResult.errmsg)))
            }
        } else {
            emit(Failure(exception))
        }
    } catch (e: Exception) {
        emit(Failure(e))
    }
}
