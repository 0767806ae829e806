/*
 * Declares the suspend HTTP endpoints for the personal account area as a Retrofit interface:
 * sign-out, profile and avatar updates, option dictionaries, region lookups, renaming, paged
 * learning history, invite codes, email binding and upload tickets. Read calls are GETs that pass
 * any input as query parameters. Write calls are form-encoded POSTs that send the HB-UKEY header
 * plus form fields. Several methods take a TreeMap for their fields, so those fields are encoded
 * in ascending key order. Calls with a payload return HanResult, and the rest return
 * HanUnitResult.
 */
package com.dradatec.hanbook.personal.api

import com.dradatec.hanbook.core.appscope.model.OSSTicket
import com.dradatec.hanbook.core.base.model.Page
import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.core.lib.network.HanUnitResult
import com.dradatec.hanbook.personal.ui.model.HistoryEntity
import com.dradatec.hanbook.personal.ui.model.OptionEntity
import com.dradatec.hanbook.personal.ui.model.RegionEntity

import java.util.TreeMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserInfoApi {

    /**
     * 注销用户
     */
    @GET("user/logout")
    suspend fun signOut(): HanUnitResult

    /**
     * 修改用户信息
     */
    @POST("user/info/add")
    @FormUrlEncoded
    suspend fun updateUserInfo(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>
    ): HanUnitResult

    /**
     * 性别字典
     */
    @GET("misc/option/sex")
    suspend fun getSexOption(): HanResult<OptionEntity>

    /**
     * 学历选项
     */
    @GET("misc/option/edulevel")
    suspend fun getEduLevelOption(): HanResult<OptionEntity>

    /**
     * 目的选项
     */
    @GET("misc/option/purpose")
    suspend fun getPurposeOption(): HanResult<OptionEntity>

    /**
     * 职业选项
     */
    @GET("misc/option/occup")
    suspend fun getOccupationOption(): HanResult<OptionEntity>


    /**
     * 区域选项
     */
    @GET("misc/region/list")
    suspend fun getRegions(@Query("pid") pid: String): HanResult<RegionEntity>


    /**
     * 更换头像
     */
    @FormUrlEncoded
    @POST("user/account/avatar")
    suspend fun changePortrait(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>
    ): HanUnitResult


    /**
     * 重命名
     */
    @FormUrlEncoded
    @POST("user/account/rename")
    suspend fun rename(
        @Header("HB-UKEY") postKey: String,
        @Field("uid") uid: String,
        @Field("uname") uname: String
    ): HanUnitResult

    /**
     * 查询学习历史
     */
    @GET("learn/record/list")
    suspend fun getHistoryList(
        @Query("skip") skip: Int,
        @Query("psize") psize: Int
    ): HanResult<Page<HistoryEntity>>

    /**
     * 输入邀请码
     */
    @POST("user/invite/add")
    @FormUrlEncoded
    suspend fun addInviteCode(
        @Header("HB-UKEY") postKey: String,
        @Field("code") inviteCode: String,
        @Field("regcode") registerCode: String
    ): HanUnitResult

    /**
     * 发送绑定邮箱验证码
     */
    @FormUrlEncoded
    @POST("user/email/sendcode")
    suspend fun sendCodeBindEmail(
        @Header("HB-UKEY") postKey: String,
        @Field("email") email: String
    ): HanUnitResult

    /**
     * 绑定邮箱
     */
    @FormUrlEncoded
    @POST ("user/email/add")
    /**
     * The code field carries the verification code that sendCodeBindEmail asks the server to send.
     * That call therefore comes first, for the same email address.
     */
    suspend fun bindEmail(
        @Header("HB-UKEY") postKey: String,
        @Field("email") email: String,
        @Field("code") code: String
    ): HanUnitResult

    /**
     * 上传凭证接口
     */
    @FormUrlEncoded
    @POST("misc/upload/ticket")
    suspend fun uploadTicket(
        @Header("HB-UKEY") postKey: String,
        @FieldMap params: TreeMap<String, Any>
        ): HanResult<OSSTicket>
}
