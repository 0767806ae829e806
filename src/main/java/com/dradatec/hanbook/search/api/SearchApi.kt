/*
 * Declares the Retrofit endpoints behind dictionary search: hot words, translation, submitting a
 * new word, paged word search, and pinyin and radical lookups. Every POST is form-encoded. The
 * caller's TreeMap becomes the form fields, sent in ascending key order, and postKey is sent as
 * the HB-UKEY header. The GET calls take no arguments. All are suspend functions, so they must be
 * called from a coroutine.
 */
package com.dradatec.hanbook.search.api

import com.dradatec.hanbook.core.base.model.CommonWord
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.search.ui.model.PageSearch
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import com.dradatec.hanbook.search.ui.model.TranslateResult
import com.dradatec.hanbook.search.ui.model.WordEntity

import java.util.TreeMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SearchApi {
    @GET("dict/search/hot")
    suspend fun getHotWord(): HanResult<Page<CommonWord>>

    @FormUrlEncoded
    @POST("dict/word/translate")
    suspend fun getTranslateResult(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") postKey: String
    ): HanResult<TranslateResult>

    /**
     * Yields HanUnitResult instead of a typed HanResult, so callers get back a status but no data
     * payload.
     */
    @FormUrlEncoded
    @POST("dict/search/newword")
    suspend fun postNewWordByUser(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") postKey: String
    ): HanUnitResult

    /**
     * Results come back paged as PageSearch of WordEntity. Any paging fields must be put into
     * params by the caller.
     */
    @FormUrlEncoded
    @POST("dict/search/list")
    suspend fun getSearchResult(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") postKey: String
    ): HanResult<PageSearch<WordEntity>>


    /**
     * Pinyin and radical each pair a parameterless list call with a form-posted search, and both
     * calls in a pair return the same entity type.
     */
    @GET("dict/pinyin/list")
    suspend fun getPinYinList(): HanResult<PinYinSearchEntity>

    @FormUrlEncoded
    @POST("dict/pinyin/search")
    suspend fun getPinYinResult(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") postKey: String
    ): HanResult<PinYinSearchEntity>

    @GET("dict/radical/list")
    suspend fun getRadicalList(): HanResult<RadicalSearchEntity>

    @FormUrlEncoded
    @POST("dict/radical/search")
    suspend fun getRadicalResult(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") postKey: String
    ): HanResult<RadicalSearchEntity>
}
