/*
 * Declares the Retrofit suspend endpoints for user feedback and notifications, each returning a
 * HanResult or HanUnitResult wrapper. The two POST calls are form-encoded from a TreeMap of fields
 * and send an HB-UKEY header.
 */
package com.dradatec.hanbook.vip.api

import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.vip.ui.model.FeedbackEntity
import com.dradatec.hanbook.vip.ui.model.MessageEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.TreeMap

interface VipApi {

    @GET("user/feedback/tag")
    suspend fun getFeedbackTag(): HanResult<FeedbackEntity>

    @FormUrlEncoded
    @POST("user/feedback/add")
    suspend fun addFeedback(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>
    ): HanUnitResult

    /**
     * Pages by offset: skip 20 with psize 20 requests items 21 to 40.
     */
    @GET("user/notification/list")
    suspend fun getMessageList(
        @Query("skip") skip: Int,
        @Query("psize") psize: Int
    ): HanResult<Page<MessageEntity>>

    /**
     * The parameters come in the reverse order from addFeedback (fields first, then header), so
     * callers must match this order.
     */
    @FormUrlEncoded
    @POST("user/notification/setok")
    suspend fun submitMessageRead(
        @FieldMap params: TreeMap<String, Any>,
        @Header("HB-UKEY") postKey: String
    ): HanUnitResult
}
