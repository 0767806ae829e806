/*
 * Declares Retrofit endpoints for the app's own backend: fetching a registration code, signing in,
 * looking up a word brief, and adding or removing a collected word. Every call except the code
 * fetch sends an HB-UKEY header with form-encoded fields, and results come back wrapped in
 * HanResult or HanUnitResult.
 */
package com.dradatec.hanbook.core.api

import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.core.model.RegCode
import com.dradatec.hanbook.core.model.dict.WordBrief
import com.dradatec.hanbook.core.model.login.AuthSignEntity
import java.util.TreeMap
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface CommonApi {

    @GET("user/invite/getcode")
    suspend fun getRegCode(): HanResult<RegCode>

    @FormUrlEncoded
    @POST("user/login")
    suspend fun signIn(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>
    ): HanResult<AuthSignEntity>

    @FormUrlEncoded
    @POST("dict/word/brief")
    suspend fun getEntryBrief(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>
    ): HanResult<WordBrief>

    @FormUrlEncoded
    @POST("learn/collect/add")
    suspend fun addCollectWord(
        @Header("HB-UKEY") postKey: String,
        @Field("wid") wid: String
    ): HanUnitResult

    @FormUrlEncoded
    @POST("learn/collect/del")
    suspend fun delCollectWord(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>,
    ): HanUnitResult
}
