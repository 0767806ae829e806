/*
 * Declares the Retrofit calls that fetch character guide data: radical, pinyin, pinyin media,
 * stroke order and character structure. Each suspend call posts its params TreeMap as form-encoded
 * fields, in sorted key order because TreeMap iterates that way. It sends postKey as the HB-UKEY
 * header and returns the reply parsed as a HanResult around the matching entity, so callers must
 * run it from a coroutine.
 */
package com.dradatec.hanbook.guide.api

import com.dradatec.hanbook.core.lib.network.HanResult
import com.dradatec.hanbook.guide.ui.model.WordPinyinEntity
import com.dradatec.hanbook.guide.ui.model.WordRadicalEntity
import com.dradatec.hanbook.guide.ui.model.WordSoundVideoEntity
import com.dradatec.hanbook.guide.ui.model.WordStrokeEntity
import com.dradatec.hanbook.guide.ui.model.WordStructureEntity

import java.util.TreeMap

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GuideApi {
    @FormUrlEncoded
    @POST("dict/radical/detail")
    suspend fun getWordRadicalDetail(@FieldMap params: TreeMap<String, Any>, @retrofit2.http.Header("HB-UKEY") postKey: String):
            HanResult<WordRadicalEntity>

    /**
     * The reply is read as a name plus a list of items holding pinyin, audio and tone strings.
     */
    @FormUrlEncoded
    @POST("dict/pinyin/detail")
    suspend fun getWordPinYinDetail(@FieldMap params: TreeMap<String, Any>, @retrofit2.http.Header("HB-UKEY") postKey: String):
            HanResult<WordPinyinEntity>

    //拼音相关多媒体文件
    @FormUrlEncoded
    @POST("dict/pinyin/sydetail")
    suspend fun getWordPinyinSyDetail(@FieldMap params: TreeMap<String, Any>, @retrofit2.http.Header("HB-UKEY") postKey: String):
            HanResult<WordSoundVideoEntity>

    //笔顺
    @FormUrlEncoded
    @POST("dict/relate/stroke")
    suspend fun getWordStrokeDetail(@FieldMap params: TreeMap<String, Any>, @retrofit2.http.Header("HB-UKEY") postKey: String):
            HanResult<WordStrokeEntity>

    //汉字结构
    @FormUrlEncoded
    @POST("dict/relate/struct")
    suspend fun getWordStructDetail(@FieldMap params: TreeMap<String, Any>, @retrofit2.http.Header("HB-UKEY") postKey: String):
            HanResult<WordStructureEntity>
}
