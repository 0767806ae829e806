package com.dradatec.hanbook.dictionary.ui.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode as a general entry.
 */
@Serializable
data class LevelTag(
    val bid: Int = 0,   //0-一般 1-学习版，提供hsk级别 2，资料版，提供cefr级别
    val tag: String = "",   // 用于系统部标签归类用 xx-xx类型
    val name: String = "",  // 用于学习版显示用 hskxx/cefrxx
)
