/*
 * Declares the Retrofit service for the app's main backend calls as suspend functions. The three
 * GETs return HanResult wrapping startup data, the current user and the basic-info option lists.
 * The two form-encoded POSTs send a map as form fields with an HB-UKEY header and return
 * HanUnitResult.
 */
package com.dradatec.hanbook.main.api

import com.dradatec.hanbook.core.appscope.model.InitialInfo
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.main.ui.model.BasicInfoEntity
import java.util.TreeMap
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface MainApi {
    @GET("hanbook/startup/get")
    suspend fun startUp(): HanResult<InitialInfo>

    @GET("user/info/my")
    suspend fun getMyInfo(): HanResult<UserInfo>

    @GET("misc/option")
    suspend fun getBasicInfoOption(): HanResult<BasicInfoEntity>

    /**
     * Because the map is a TreeMap, its entries and so the encoded form fields come out in sorted
     * key order.
     */
    @POST("misc/push/add")
    @FormUrlEncoded
    suspend fun uploadFCMToken(@Header("HB-UKEY") postKey: String, @FieldMap params: TreeMap<String, String>): HanUnitResult

    @POST("user/info/add")
    @FormUrlEncoded
    suspend fun updateUserInfo(@Header("HB-UKEY") postKey: String, @FieldMap params: TreeMap<String, Any>): HanUnitResult
}
