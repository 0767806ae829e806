/*
 * Uploads files to Alibaba Cloud OSS through a chained call: client builds or reuses the SDK
 * client from STS credentials, request stores one put request, and asyncStart starts it and
 * records the task by object key. Only one pending request and one listener field are held, so
 * client and request must precede each asyncStart. Completion callbacks remove their task from the
 * map and forward the result unless the task was cancelled; cancelTask cancels a recorded task by
 * key.
 */
package com.dradatec.oss

import android.content.Context

import androidx.collection.SimpleArrayMap

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

object OSSManager {
    private var oss: OSS? = null
    private var accessKeyId: String = ""
    private var secretKeyId: String = ""
    private var securityToken: String = ""
    private var endpoint: String = ""
    /**
     * Last request built by request(); each asyncStart uploads whatever is stored here, and
     * nothing clears it.
     */
    private var put: PutObjectRequest? = null
    /**
     * Listener of the latest asyncStart; completion callbacks and cancelTask set it to null.
     */
    private var uploadListener: SimpleUploadListener? = null
    /**
     * In-flight tasks keyed by object key, locked on the map itself since completion callbacks
     * remove entries alongside adds and lookups.
     */
    private val taskMap = SimpleArrayMap<String, OSSAsyncTask<PutObjectResult>>()

    /**
     * 创建客户端，如果已经创建了同样的client则返回原来的对象。且可链式调用
     * available function：request或asyncStart
     * @param context 上下文
     * @param accessKeyId
     * @param secretKeyId
     * @param securityToken
     * @param endpoint 上传服务接口
     */
    fun client(
        context: Context,
        accessKeyId: String,
        secretKeyId: String,
        securityToken: String,
        endpoint: String
    ): OSSManager {
        // Reuse requires an existing client and all four settings equal; any difference, such as a
        // new security token, rebuilds the client.
        if (oss != null &&
            accessKeyId == OSSManager.accessKeyId &&
            secretKeyId == OSSManager.secretKeyId &&
            securityToken == OSSManager.securityToken &&
            endpoint == OSSManager.endpoint
        ) {
            return this
        }
        OSSManager.accessKeyId = accessKeyId
        OSSManager.secretKeyId = secretKeyId
        OSSManager.securityToken = securityToken
        OSSManager.endpoint = endpoint
        createClient(context)
        return this
    }

    /**
     * 设置请求。链式调用的第二环
     * available function：asyncStart
     *
     * @param bucketName 存储库
     * @param objectKey 文件名
     * @param filePath 文件路径
     * @return OSSManager
     */
    fun request(bucketName: String, objectKey: String, filePath: String): OSSManager {
        // 创建上传请求。
        put = PutObjectRequest(bucketName, objectKey, filePath)
        return this
    }

    /**
     * 链式调用末端
     *
     * @param uploadListener 上传回调监听
     */
    fun asyncStart(uploadListener: SimpleUploadListener? = null) {
        this.uploadListener = uploadListener

        // 设置上传过程回调。
        uploadListener?.let {
            // Progress is wired only when a listener is given, and forwards every SDK progress
            // update to it.
            put?.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                it.onProgress(
                    request,
                    currentSize,
                    totalSize
                )
            }
        }

        // 异步上传
        synchronized(taskMap) {
            // The callbacks use the parameter uploadListener, not the field, so each upload
            // reports to its own listener even if a later asyncStart replaces the field.
            // Registration holds the taskMap lock, so a completion arriving early waits at its
            // remove until the task is recorded.
            val task = oss?.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        // The task entry is cleared before the end callback goes to this upload's
                        // own listener; a cancelled task's end callback is not forwarded.
                        val ended = synchronized(taskMap) { taskMap.remove(request.objectKey) }
                        // ended is null when no entry exists for the key; the != true test then
                        // still forwards the result.
                        if (ended?.isCanceled != true) uploadListener?.onSuccess(request, result)
                        this@OSSManager.uploadListener = null
                    }

                    override fun onFailure(
                        request: PutObjectRequest,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        val ended = synchronized(taskMap) { taskMap.remove(request.objectKey) }
                        if (ended?.isCanceled != true) {
                            uploadListener?.onFailure(request, clientException, serviceException)
                        }
                        this@OSSManager.uploadListener = null
                    }
                }
            )
            task?.also {
                // Keyed by the stored request's objectKey; a second upload with the same key
                // overwrites the first entry.
                taskMap.put(put!!.objectKey, task)
            }
        }
    }

    /**
     * 使用 objectKey 取消当前任务
     *
     * @param objectKey 文件 objectKey
     * @return 是否成功取消
     */
    fun cancelTask(objectKey: String): Boolean {
        // The cancelled upload's end callback is not forwarded. The method returns false for a key
        // that is unknown or already finished.
        uploadListener = null
        // The lock covers only the lookup; cancel runs outside it.
        val task = synchronized(taskMap) { taskMap[objectKey] }
        if (task != null) {
            task.cancel()
            return true
        }
        return false
    }

    /**
     * 创建sdk中的客户端对象并赋值操作
     * @param context 上下文
     */
    private fun createClient(context: Context) {
        // STS credentials are a temporary key pair plus token, so a new token needs a new client
        // through client().
        val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(
            accessKeyId, secretKeyId,
            securityToken
        )

        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时，15秒。
        conf.socketTimeout = 15 * 1000 // socket超时，15秒。
        conf.maxConcurrentRequest = 5 // 最大并发请求数，5个。
        conf.maxErrorRetry = 2 // 失败后最大重试次数，2次。
        oss = OSSClient(
            context,
            endpoint,
            credentialProvider,
            conf
        )
    }
}
