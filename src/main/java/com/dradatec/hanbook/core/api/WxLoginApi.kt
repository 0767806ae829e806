/*
 * Declares two WeChat OAuth GET calls whose full address is passed per call through @Url; query
 * parameters are appended and the raw response body comes back as a String.
 */
package com.dradatec.hanbook.core.api

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface WxLoginApi {

    @GET
    suspend fun getWxAccessToken(
        @Url url: String,
        @Query("appid") appId: String,
        @Query("secret") appSec: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String
    ): String

    @GET
    suspend fun getWxInfo(
        @Url url: String,
        @Query("access_token") token: String,
        @Query("openid") openId: String,
    ): String
}
