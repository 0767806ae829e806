package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so properties absent from the JSON keep these values when read.
 */
@JsonClass(generateAdapter = true)
data class MyBookEntity(
	// 创建时生成的 bookID
	val id: String = "",
	// 用户id
	val uid: String = "",
	// 用户 id/我们 id，和 uid 有区别
	val aid: String = "",
	// 后台 bookID
	val bid: String = "",
	// 书名，书本内容
	val bname: String = "",
	// 图片缩略图
	val bonpic: String = "",
	val bintro: String = "",
	// 创建单词时 words = 0，有内容后，生成 弹窗的数字显示
	var words: Int = 0,
	// 练习中设置意向为模糊
	var dwords: Int = 0,
	// 练习完成
	var cwords: Int = 0,
	// 最后使用时间
	var ing: String = "",
	val state: Int = 0
)
