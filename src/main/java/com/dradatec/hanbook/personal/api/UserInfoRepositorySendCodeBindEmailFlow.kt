/*
 * Calls userInfoApi.sendCodeBindEmail with the email and a signature over it, inside a cold Flow
 * that runs the request each time it is collected. HanRepositoryInterceptor screens the result
 * first, then the state field decides whether Success or Failure is emitted.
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

internal fun UserInfoRepository.sendCodeBindEmailFlow(email: String): Flow<HanResponse<Unit>> = flow {
    // The email is the only parameter; the TreeMap keeps keys in sorted order when the map is
    // given to postSign.
    val urlParams: BaseUrlParams = TreeMap()
    urlParams["email"] = email
    val sign = RequestHeaderUtil.postSign(urlParams)
    try {
        var unitResult = userInfoApi.sendCodeBindEmail(sign, email)
        var exception = HanRepositoryInterceptor.getInstance().filter(unitResult)
        if (exception == null) {
            // A state of zero or below counts as rejection, and errmsg becomes the
            // IllegalArgumentException message.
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
