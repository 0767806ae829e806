/*
 * Declares the Retrofit endpoints for flash cards, word books, the book shelf, collections and
 * speaking practice. Each is a suspend call that returns HanResult or HanUnitResult. Reads are GET
 * requests, and most of them take skip and psize query parameters. Writes are form-encoded POSTs
 * that take their fields as a TreeMap plus an HB-UKEY header value. Because the field map is a
 * TreeMap, form fields are always encoded in ascending key order. For suspend methods that return
 * a body type, Retrofit throws HttpException on a non-2xx response instead of returning a result.
 */
package com.dradatec.hanbook.flash.api

import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.flash.ui.model.BookDetailEntity
import com.dradatec.hanbook.flash.ui.model.BookShelfEntity
import com.dradatec.hanbook.flash.ui.model.CardEntity
import com.dradatec.hanbook.flash.ui.model.MyBookEntity
import com.dradatec.hanbook.flash.ui.model.PageFlash
import com.dradatec.hanbook.flash.ui.model.SpeakingCardEntity
import com.dradatec.hanbook.flash.ui.model.SpeakingGuideEntity
import com.dradatec.hanbook.flash.ui.model.WordEntity

import java.util.TreeMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface FlashCardApi {

    /**
     * Retrofit throws an exception for a null value in params before sending anything. Other
     * values are form-encoded from their string form.
     */
    @FormUrlEncoded
    @POST("learn/uword/correct")
    suspend fun submitKnowWell(
            @FieldMap
            params: TreeMap<String, Any>,
            @Header("HB-UKEY")
            postKey: String
    ): HanResult<String>

    @FormUrlEncoded
    @POST("learn/uword/del")
    suspend fun delBookWord(
            @FieldMap
            params: TreeMap<String, Any>,
            @Header("HB-UKEY")
            postKey: String
    ): HanUnitResult

    /**
     * All five parameters are required non-null values that Retrofit appends as query parameters,
     * with random sent in decimal form.
     */
    @GET("learn/fcard")
    suspend fun getFlashData(
            @Query("ubid")
            ubid: String,
            @Query("uwid")
            uwid: String,
            @Query("random")
            random: Int,
            @Query("skip")
            skip: Int,
            @Query("psize")
            psize: Int
    ): HanResult<PageFlash<CardEntity>>

    @GET("learn/book/words")
    suspend fun getBookWordsDetail(
            @Query("bid")
            bid: String,
            @Query("skip")
            skip: Int,
            @Query("psize")
            psize: Int
    ): HanResult<PageFlash<BookDetailEntity>>

    @GET("learn/album/list")
    suspend fun getBookShelfData(
            @Query("skip")
            skip: Int,
            @Query("psize")
            psize: Int
    ): HanResult<Page<BookShelfEntity>>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL. The other endpoints use relative paths.
     */
    @FormUrlEncoded
    @POST("/learn/ubook/add")
    suspend fun addMyBook(
            @FieldMap
            params: TreeMap<String, Any>,
            @Header("HB-UKEY")
            postKey: String
    ): HanUnitResult

    @FormUrlEncoded
    @POST("learn/ubook/del")
    suspend fun delMyBook(
            @FieldMap
            params: TreeMap<String, Any>,
            @Header("HB-UKEY")
            postKey: String
    ): HanUnitResult

    @GET("learn/ubook/list")
    suspend fun getMyBookList(
            @Query("skip")
            skip: Int,
            @Query("psize")
            psize: Int
    ): HanResult<Page<MyBookEntity>>

    /**
     * Unlike the other list reads, this one sends no skip parameter, only ubid, uwid, state and
     * psize.
     */
    @GET("learn/uword/list")
    suspend fun getBookWordList(
            @Query("ubid")
            ubid: String,
            @Query("uwid")
            uwid: String,
            @Query("state")
            state: String,
            @Query("psize")
            psize: Int
    ): HanResult<PageFlash<WordEntity>>

    @GET("learn/collect/list")
    suspend fun getCollectList(
            @Query("uwid")
            uwid: String,
            @Query("skip")
            skip: Int,
            @Query("psize")
            psize: Int
    ): HanResult<Page<WordEntity>>

    /**
     * Although it takes skip and psize, it returns a single SpeakingCardEntity rather than a Page
     * or PageFlash wrapper.
     */
    @GET("learn/speaking")
    suspend fun getSpeakingCardsData(
            @Query("aid")
            aid: String,
            @Query("skip")
            skip: Int,
            @Query("psize")
            psize: Int
    ): HanResult<SpeakingCardEntity>

    @GET("learn/speaking/detail")
    suspend fun getSpeakingTopicData(
            @Query("bid")
            bid: String
    ): HanResult<SpeakingGuideEntity>

    @FormUrlEncoded
    @POST("learn/speaking/start")
    suspend fun startSpeakingCardLearn(
            @FieldMap
            params: TreeMap<String, Any>,
            @Header("HB-UKEY")
            postKey: String
    ): HanUnitResult
}
