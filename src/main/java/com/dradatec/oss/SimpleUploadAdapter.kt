/*
 * Base listener that only logs upload events under the tag PutObject: a client error prints its
 * stack trace, a service error logs its code, request id, host id and message, success logs the
 * ETag and request id, and progress logs current and total bytes. Subclasses can override just the
 * callbacks they need.
 */
package com.dradatec.oss

import android.util.Log

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

open class SimpleUploadAdapter: SimpleUploadListener {

    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        // 请求异常。
        clientException?.printStackTrace()

        // Both exceptions are nullable, so each is checked on its own and either or both may be
        // reported.
        if (serviceException != null) {
            // 服务端异常
            Log.d(
                "PutObject", "failure, " + "errorCode: " + serviceException.errorCode
                    + ", requestId: " + serviceException.requestId
                    + ", hostId: " + serviceException.hostId
                    + ", message: " + serviceException.rawMessage
            )
        }
    }

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        Log.d(
            "PutObject", "success, eTag: " + result.eTag
                + ", requestId: " + result.requestId
        )
    }

    override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
        Log.d(
            "PutObject",
            request.objectKey + "=> currentSize: " + currentSize + ", totalSize: " + totalSize
        )
    }
}
