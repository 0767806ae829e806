/*
 * Declares Retrofit suspend endpoints for writing practice: fetching write data for a word,
 * submitting a write learning record as form fields, and fetching a recorded result by id.
 */
package com.dradatec.hanbook.write.api

import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.model.HistoryInfo
import com.dradatec.hanbook.write.ui.model.WriteEntity
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** 写字 */
interface WriteApi {

    @FormUrlEncoded
    @POST("dict/word/write")
    suspend fun getWriteInfo(
        @Header("HB-UKEY") postKey: String,
        @Field("wid") wid: String,
        @Field("lang") lang: Int
    ): HanResult<WriteEntity>

    @FormUrlEncoded
    @POST("learn/record/write")
    suspend fun submitLearnWrite(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): HanUnitResult

    /**
     * Unlike the two POST calls, sends no HB-UKEY header and puts the id in the query string.
     */
    @GET("learn/record/detail")
    suspend fun getWriteResult(
        @Query("id") id: Int
    ): HanResult<HistoryInfo>
}
