/*
 * Callbacks OSSManager forwards for one upload: progress with bytes sent and total, then success
 * or failure unless the upload was cancelled, failure carrying nullable client and service
 * exceptions.
 */
package com.dradatec.oss

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

interface SimpleUploadListener {
    fun onSuccess(request: PutObjectRequest, result: PutObjectResult)
    fun onFailure(
        request: PutObjectRequest,
        clientException: ClientException?,
        serviceException: ServiceException?
    )

    fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long)
}
