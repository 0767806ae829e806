package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonClass

/**
 * Each field defaults to an empty string, so absent JSON keys give empty values rather than
 * errors.
 */
@JsonClass(generateAdapter = true)
data class OSSTicket(
    /*AccessKey ID*/
    val akid : String = "",
    /*AccessKey Secret*/
    val aksecret : String = "",
    /*OSS Token*/
    val token: String = "",
    /*路径*/
    val path: String = "",
    /*OSS Bucket对应的名字*/
    val bucket: String = "",
    /*OSS Bucket对应的区域*/
    val region: String = "",
    /*OSS Bucket的EndPoint*/
    val endpoint: String = "",
    /*Token的过期时间*/
    val expiration: String = "",
    /*访问OSS时的域名*/
    val domain: String = ""
)
