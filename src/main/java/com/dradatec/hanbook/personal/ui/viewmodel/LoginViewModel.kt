/*
 * Exposes the login and WeChat authorization calls to the UI as LiveData. Each method starts a
 * liveData builder that collects a repository flow of replies. A Success has its value emitted,
 * and a Failure's message, or a fixed fallback text, goes into the inherited _failure holder. Only
 * signIn toggles the inherited _loading flag around its flow. The WeChat calls share one
 * repository instance per view model, while signIn uses CommonRepository's shared instance.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dradatec.hanbook.core.api.CommonRepository
import com.dradatec.hanbook.core.api.WxLoginRepository
import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.model.login.AuthSignEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class LoginViewModel : BaseViewModel() {
    /**
     * One instance lives as long as the view model and serves both WeChat methods.
     */
    private val wxLoginRepository = WxLoginRepository()

    fun signIn(
        // 有效的第三方应用access_token
        opentoken: String?,

        // open_token过期时间
        openexptime: Long,

        // 用户在第三方应用的唯一标识符，建议第三方提供原始openid而不是openid的Hash
        openid: String?,

        // 应用类型（分配给第三方应用）
        opentype: String,

        // 用户在第三方应用的昵称
        openuname: String?,

        // 用户在第三方应用的头像
        openpic: String?,

        // open_token的jwt格式（和access_token二选一）
        openjwt: String?,

        // 登录密码
        passwd: String
    ): LiveData<AuthSignEntity> = liveData {
        // The liveData block runs only while the result is observed, so the request starts on
        // first observation.
        CommonRepository.getInstance()
            .signIn(
                opentoken,
                openexptime,
                openid,
                opentype,
                openuname,
                openpic,
                openjwt,
                passwd
            )
            .onStart { _loading.value = true }
            .catch {
                // The catch keeps an upstream exception from reaching the builder, so in that case
                // the LiveData emits nothing and _failure is not set.
                _loading.value = false
            }
            .onCompletion {
                _loading.value = false
            }
            .collectLatest { reply ->
                if (reply is Failure)
                    // A Failure whose throwable or message is null falls back to the fixed text.
                    this@LoginViewModel._failure.value = reply.throwable?.message ?: "login failure"
                if (reply is Success)
                    // A reply that is neither Success nor Failure is dropped.
                    emit(reply.value)
            }
    }

    fun getWxAccessToken(
        url: String,
        appId: String,
        appSec: String,
        code: String,
        grantType: String
    ): LiveData<String> = liveData {
        // Unlike signIn, this flow has no catch or loading toggle, so an exception thrown by it is
        // not handled here.
        wxLoginRepository
            .getWxAccessToken(
                url,
                appId,
                appSec,
                code,
                grantType
            )
            .collectLatest { reply ->
                if (reply is Failure)
                    this@LoginViewModel._failure.value = reply.throwable?.message
                        ?: "get wechat access token failure"
                if (reply is Success)
                    emit(reply.value)
            }
    }

    fun getWxInfo(url: String, token: String, openId: String): LiveData<String> = liveData {
        wxLoginRepository
            .getWxInfo(url, token, openId)
            .collectLatest { reply ->
                if (reply is Failure)
                    this@LoginViewModel._failure.value = reply.throwable?.message
                        ?: "get wechat authorized info failure"
                if (reply is Success)
                    emit(reply.value)
            }
    }
}
