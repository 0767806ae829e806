/*
 * Declares the home data request for Retrofit: a form-encoded POST sending "level" as a field and
 * a signed key in the HB-UKEY header, returning HanResult<HomeEntity> from a suspend call.
 */
package com.dradatec.hanbook.home.api

import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.home.ui.model.HomeEntity

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface HomeApi {

    @FormUrlEncoded
    @POST("hanbook/index/index13")
    suspend fun getHomeData(
        @Header("HB-UKEY") postKey: String,
        @Field("level") level: Int,
    ): HanResult<HomeEntity>
}
