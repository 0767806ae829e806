/*
 * Gives Retrofit one converter for every response type. The converter turns the body into a String
 * by parsing it as a JSON object and printing it back out.
 */
package com.dradatec.hanbook.core.lib.network

import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

/**
 * 自定义Json转换器
 */
class JsonConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(type: Type,
                                       annotations: Array<Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *>? {
        // The requested type and annotations are ignored; the same shared instance is returned
        // every time.
        return JsonConverter.INSTANCE
    }

    class JsonConverter : Converter<ResponseBody, String> {
        override fun convert(responseBody: ResponseBody): String {
            try {
                // Reads the whole body. A body that is not a JSON object, such as an array or
                // plain text, raises JSONException.
                val jsonObject = JSONObject(responseBody.string())
                return jsonObject.toString()
            } catch (e: JSONException) {
                // The error is rewrapped as IOException so Retrofit reports it like other read
                // failures.
                throw IOException("Failed to parse JSON", e)
            }
        }

        companion object {
            val INSTANCE = JsonConverter()
        }
    }
}
