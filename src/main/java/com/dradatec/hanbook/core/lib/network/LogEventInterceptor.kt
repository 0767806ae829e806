/*
 * Logs each HTTP call through HanLog under the tag LogEvent and reports timing and failures to
 * HanAnalyticsUtil. The request line, body type, body length and headers are logged before the
 * call goes on down the chain. After the response arrives, its status line, elapsed time, body
 * size and headers are logged. The response is returned unchanged and any failure is rethrown, so
 * the interceptor only observes.
 */
package com.dradatec.hanbook.core.lib.network

import android.annotation.SuppressLint
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import okhttp3.Connection
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 用于打印日志信息
 */
class LogEventInterceptor : Interceptor {

    /** OkHttp 拦截器核心方法 */
    @SuppressLint("DefaultLocale")
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // ********* 打印请求数据 **************************************************
        val request: Request = chain.request()
        val requestBody: RequestBody? = request.body
        // The connection is null when this runs as an application interceptor, as NetworkFactory
        // registers it, so protocolInfo is then empty.
        val connectionInfo: Connection? = chain.connection()

        // 请求行 (--> (request.method)  (request.url))
        val protocolInfo = if (connectionInfo != null) { " " + connectionInfo.protocol() } else { "" }
        var requestInfo = "--> " + request.method + ' ' + request.url + protocolInfo
        // For a 120-byte body the line ends with " (120-byte body)"; a body of unknown length
        // shows as -1.
        if( requestBody != null ) requestInfo += " (${requestBody.contentLength()}-byte body)"
        HanLog.d("LogEvent", requestInfo)

        // 获取请求头
        val headers: Headers = request.headers

        // 请求实体的内容类型 (Content-Type: (requestBody.contentType))
        if( requestBody != null ){

            val contentType = requestBody.contentType()
            // The content type is printed here only when it is not already an explicit header,
            // because the loop below prints explicit headers and would otherwise repeat it.
            if ( contentType != null && headers["Content-Type"] == null) {
                HanLog.d("LogEvent", "Content-Type: $contentType")
            }

            // 请求实体的内容大小值 (Content(Length: (requestBody.contentLength())
            if ( requestBody.contentLength() != -1L && headers["Content-Length"] == null ) {
                HanLog.d("LogEvent", "Content-Length: ${requestBody.contentLength()}")
            }
        }

        // 请求头 (name: value)
        var i = 0
        // The list includes headers added by interceptors registered earlier, such as the HB-
        // headers from NetworkFactory.
        val count: Int = headers.size
        while (i < count) {
            HanLog.d("LogEvent", headers.name(i) + ": " + headers.value(i))
            i++
        }

        HanLog.d("LogEvent", "--> END " + request.method)

        // ********* 传送请求，等待结果 **************************************************

        // 计时：开始，准备请求
        val startNs = System.nanoTime()

        // 执行请求，返回结果 response. 并且处理未捕获的异常。
        val response: Response
        // Any exception is logged, sent to analytics and rethrown unchanged, so callers still see
        // the original failure.
        try { response = chain.proceed(request) } catch (e: Exception) {

            HanLog.d("LogEvent", "<-- HTTP FAILED: $e")
            HanLog.d("LogEvent", "<-- HTTP FAILED: ${e.message}")
            HanAnalyticsUtil.logNetEvent(if(e.toString().isNotEmpty()) "${e.message}" else "HTTP FAILED")
            throw e
        }

        // ********* 接收结果，打印数据 **************************************************

        // 计时：结束，准备请求 (结束时间：这里是收到返回 response 的开始时刻)
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        // 结果数据体
        val responseBody: ResponseBody = response.body!!
        val contentLength = responseBody.contentLength()
        // A length of -1 means the response declared no length, for example a chunked response,
        // and is shown as unknown-length.
        val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"


        // 状态行(结果状态码) (<-- (response.code) (response.message))
        val responseMsgInfo = if( response.message.isNotEmpty() ) " ${response.message}" else ""
        HanLog.d("LogEvent", "<-- ${response.code}$responseMsgInfo ${response.request.url} (${tookMs}ms & $bodySize size)")
        // Sent for every response whatever its status code; only the elapsed milliseconds go to
        // analytics.
        HanAnalyticsUtil.logNetEvent(msg = HanAnalyticsUtil.obtainMiscNetworkTime(tookMs))

        // 响应头 (name: value)
        val headers2: Headers = response.headers
        var i2 = 0
        val count2: Int = headers2.size
        while (i2 < count2) {
            HanLog.d("LogEvent", headers2.name(i2) + ": " + headers2.value(i2))
            i2++
        }

        HanLog.d("LogEvent", "<-- END HTTP")

        // The body has not been read here, so the caller can still consume it.
        return response
    }
}
