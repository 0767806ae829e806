/*
 * Parcelable word entry holding an ID, the word, its pinyin and its explanation, each defaulting
 * to an empty string; CommonWordJsonAdapter converts it to and from JSON.
 */
package com.dradatec.hanbook.core.base.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CommonWord(
    var wid: String = "",                                    // 词ID
    var word: String = "",                                    // 常用词
    var pinyin: String = "",                                // 拼音
    var explain: String = ""                               // 释义
) : Parcelable
