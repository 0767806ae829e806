/*
 * Holds a bookshelf and the books on it as Moshi-readable data; every property has a default, so
 * any field missing from the JSON falls back to an empty string, zero, an empty list or false.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookShelfEntity(
        val id: String = "",
        val name: String = "",
        val intro: String = "",
        val onpic: String = "",
        val books: Int = 0, // 总书本数量
        val words: Int = 0, // 该书架下总可记忆数量
        // open 代表展开的意思
        val blist: ArrayList<BookEntity> = arrayListOf(),
        var open: Boolean = false
) {

    /**
     * One book on a shelf; ubid and isSelected are mutable, unlike the other book properties.
     */
    @JsonClass(generateAdapter = true)
    data class BookEntity (
            val id: String = "",
            val name: String = "",
            val onpic: String = "",
            val intro: String = "",
            val words: Int = 0,
            val ismine: String = "0",
            var ubid: Int = 0,
            var isSelected: Boolean = false
    )

}
