/*
 * Declares the dictionary service calls for Retrofit. Each call is a suspending, form-encoded POST
 * that sends the caller's key in the HB-UKEY header and returns a HanResult. The detail, usage and
 * example calls get back an EncryptWrapper holding a single string. The similar-character,
 * homophone and related-phrase calls return typed entities instead.
 */
package com.dradatec.hanbook.dictionary.api

import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.dictionary.ui.model.EncryptWrapper
import com.dradatec.hanbook.dictionary.ui.model.RelateEntity
import com.dradatec.hanbook.dictionary.ui.model.SimilarEntity

import java.util.TreeMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface DictApi {
    /**
     * Passing a TreeMap sends the form fields in sorted key order, because Retrofit encodes the
     * map's entries in the order it iterates them.
     */
    @FormUrlEncoded
    @POST("dict/word/detail")
    suspend fun getEntryDetail(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>
    ): HanResult<EncryptWrapper>

    @FormUrlEncoded
    @POST("dict/word/usage")
    suspend fun getUsage(
        @Header("HB-UKEY") postKey: String,
        @Field("wid") wid: String,
        @Field("lang") lang: Int
    ): HanResult<EncryptWrapper>

    @FormUrlEncoded
    @POST("dict/explain/list")
    suspend fun getExample(
        @Header("HB-UKEY") postKey: String,
        @Field("wid") wid: String,
        @Field("lang") lang: Int
    ): HanResult<EncryptWrapper>

    /**
     * This call shares SimilarEntity with the homophone call below, and only the path differs.
     */
    @FormUrlEncoded
    @POST("dict/relate/schar")
    suspend fun getSimilarChar(
        @Header("HB-UKEY") postKey: String,
        @Field("wid") wid: String,
        @Field("lang") lang: Int
    ): HanResult<SimilarEntity>

    @FormUrlEncoded
    @POST("dict/relate/spron")
    suspend fun getHomophone(
        @Header("HB-UKEY") postKey: String,
        @Field("wid") wid: String,
        @Field("lang") lang: Int
    ): HanResult<SimilarEntity>

    @FormUrlEncoded
    @POST("dict/relate/list")
    suspend fun getRelatePhrase(
        @Header("HB-UKEY") postKey: String,
        @Field("wid") wid: String,
        @Field("lang") lang: Int
    ): HanResult<RelateEntity>
}
