/*
 * Declares the Retrofit endpoints used by the reading feature. They fetch a history record, fetch
 * reading content as ReadListEntity, obtain an OSSTicket and submit either a full result or a
 * single re-evaluated item. Every call is a suspend function, so callers must run it inside a
 * coroutine. Every POST is form-encoded from a TreeMap, which sends the fields sorted by key, and
 * carries the HB-UKEY header.
 */
package com.dradatec.hanbook.read.api

import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.model.HistoryInfo
import com.dradatec.hanbook.read.ui.model.ReadListEntity

import java.util.TreeMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ReadApi {

    /**
     * The id goes in the query string because this is a GET with no form body.
     */
    @GET("learn/record/detail")
    suspend fun getReadHistory(@Query("id") id: Int): HanResult<HistoryInfo>

    @FormUrlEncoded
    @POST("dict/word/readall")
    suspend fun getReadWordAndExample(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") key: String,
    ): HanResult<ReadListEntity>

    @FormUrlEncoded
    @POST("dict/word/read")
    suspend fun getReadWordOrExample(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") key: String,
    ): HanResult<ReadListEntity>

    /**
     * Here the header parameter comes before the field map, unlike the other POSTs. Retrofit binds
     * by annotation, so the order only matters at call sites.
     */
    @POST("misc/upload/ticket")
    @FormUrlEncoded
    suspend fun uploadTicket(
        @Header("HB-UKEY") key: String,
        @FieldMap params: TreeMap<String, Any>
    ): HanResult<OSSTicket>

    @POST("learn/record/read")
    @FormUrlEncoded
    suspend fun submitReadResult(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") key: String,
    ): HanUnitResult


    /**
     * 重新测评单项
     */
    @POST("learn/record/reread")
    @FormUrlEncoded
    suspend fun submitSingleWordResult(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") key: String,
    ): HanUnitResult

}
