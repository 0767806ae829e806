/*
 * Requests an OSSTicket from userInfoApi.uploadTicket for a path and file name, signed over both,
 * and returns it through a cold Flow. The interceptor check comes first, then both state and the
 * payload decide between Success(ticket) and Failure.
 */
package com.dradatec.hanbook.personal.api

import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanRepositoryInterceptor
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.TreeMap

internal fun UserInfoRepository.uploadTicketFlow(type: String, fileName: String): Flow<HanResponse<OSSTicket>> = flow {
    val urlParams: BaseUrlParams = TreeMap()
    // The type argument is sent under the key path, and fileName under file.
    urlParams["path"] = type
    urlParams["file"] = fileName
    val sign = RequestHeaderUtil.postSign(urlParams)
    try {
        var ossTicketResult = userInfoApi.uploadTicket(sign, urlParams)
        var exception = HanRepositoryInterceptor.getInstance().filter(ossTicketResult)
        if (exception == null) {
            // Copying res into a local val lets Kotlin smart-cast it to non-null after the check
            // below.
            val res = ossTicketResult.res
            // Both conditions must hold: state 1 with res null still becomes a Failure using
            // errmsg.
            if (ossTicketResult.state > 0 && res != null) {
                emit(Success(res))
            } else {
                emit(Failure(IllegalArgumentException(ossTicketResult.errmsg)))
            }
        } else {
            emit(Failure(exception))
        }
    } catch (e: Exception) {
        emit(Failure(e))
    }
}
