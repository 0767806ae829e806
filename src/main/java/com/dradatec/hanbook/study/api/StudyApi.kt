/*
 * Retrofit interface for the study endpoints. It pages through the flashcards of a workbook,
 * fetches speaking items by skip offset, and posts card views, speaking answers, read results and
 * upload-ticket requests. Every POST is form-encoded from a TreeMap, so fields go out in sorted
 * key order, and every POST sends the HB-UKEY header. Each call is a suspend function returning a
 * HanResult or HanUnitResult wrapper.
 */
package com.dradatec.hanbook.study.api

import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.study.ui.model.SpeakStudy
import com.dradatec.hanbook.study.ui.model.WorkBookCard
import com.dradatec.hanbook.study.ui.model.WorkBookPage
import java.util.TreeMap
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface StudyApi {
    /**
     * skip and psize page through the cards; the other query values are sent exactly as given.
     */
    @GET("learn/fcard")
    suspend fun getWordBookData(
        @Query("ubid") ubid: String,
        @Query("uwid") uwid: String,
        @Query("random") random: Int,
        @Query("skip") skip: Int,
        @Query("psize") psize: Int,
        @Query("state") state: String,
        @Query("load") load: String,
    ): HanResult<WorkBookPage<WorkBookCard>>

    /**
     * Here the header parameter follows the field map, unlike the other POSTs; Retrofit matches
     * parameters by annotation, so the order does not matter.
     */
    @FormUrlEncoded
    @POST("learn/fcard/watch")
    suspend fun submitCardStudy(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") postKey: String,
    ): HanResult<Any?>

    @GET("learn/speaking/items")
    suspend fun getSpeakContent(
        @Query("bid") bid: String,
        @Query("skip") skip: Int
    ): HanResult<SpeakStudy>

    @FormUrlEncoded
    @POST("learn/speaking/submit")
    suspend fun submitSpeakCard(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>,
    ): HanUnitResult

    @FormUrlEncoded
    @POST("learn/record/read")
    suspend fun submitReadResult(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>,
    ): HanUnitResult

    /**
     * The result body is parsed into an OSSTicket model.
     */
    @FormUrlEncoded
    @POST("misc/upload/ticket")
    suspend fun uploadTicket(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>,
    ): HanResult<OSSTicket>
}
