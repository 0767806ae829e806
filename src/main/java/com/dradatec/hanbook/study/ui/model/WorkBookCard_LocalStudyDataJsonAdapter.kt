/*
 * Converts LocalStudyData to and from a six-key JSON object with Moshi. fromJson matches each key
 * against a fixed options table, reads it with a shared String or Int adapter, and clears one bit
 * of a mask for each key seen. When all six keys are present it calls the primary constructor
 * directly. Otherwise it calls Kotlin's synthetic default-argument constructor, which is looked up
 * by reflection once and cached, so absent keys take their declared defaults. toJson always writes
 * all six keys in a fixed order.
 */
package com.dradatec.hanbook.study.ui.model

import com.dradatec.hanbook.study.ui.model.WorkBookCard.LocalStudyData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WorkBookCard_LocalStudyDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LocalStudyData>() {
    /**
     * Name order matters: selectName returns an index into this list, and the when branches in
     * fromJson rely on pageOption being 0 through bottomShow being 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageOption", "pinyin", "explain", "word",
            "functionType", "bottomShow")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "pageOption")

    /**
     * One adapter instance is shared by all five int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pinyin")

    /**
     * Starts null and is filled on the first read that lacks a key; being volatile, a stored
     * reference is visible to other threads, and concurrent first reads at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LocalStudyData>? = null

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("WorkBookCard.LocalStudyData").append(')') }

    override fun fromJson(reader: JsonReader): LocalStudyData {
        var pageOption: String? = null
        // The ints start at 0 rather than null so they can be passed as primitives to the
        // reflective constructor even when their key is absent; the mask then makes the
        // constructor ignore them.
        var pinyin: Int? = 0
        var explain: Int? = 0
        var word: Int? = 0
        var functionType: Int? = 0
        var bottomShow: Int? = 0
        // All bits start set, and bit n is cleared when the option at index n is read, so any low
        // bit still set marks an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped whole, name then value, so extra JSON fields never
                    // cause an error.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default,
                    // because every property is non-null.
                    pageOption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageOption",
                            "pageOption", reader)
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    pinyin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                            "pinyin", reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    explain = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("explain",
                            "explain", reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    word = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                            "word", reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    functionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("functionType",
                            "functionType", reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    bottomShow = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomShow",
                            "bottomShow", reader)
                    mask0 = mask0 and (0x20.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has exactly the low six bits clear. For example, if every key except word is
        // read, mask0 ends as 0xffffffc8 with bit 0x8 still set, so the default path runs.
        if (mask0 == 0xffffffc0.toInt()) {
            return LocalStudyData(
                pageOption = pageOption as String,
                pinyin = pinyin!!,
                explain = explain!!,
                word = word!!,
                functionType = functionType!!,
                bottomShow = bottomShow!!,
            )
        } else {
            // The parameter list is the String, the five ints, the int mask and the marker,
            // matching the constructor Kotlin emits for default arguments.
            val localConstructor: Constructor<LocalStudyData> = this.constructorRef ?:
                    LocalStudyData::class.java.getDeclaredConstructor(kotlin.String::class.java,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with their defaults, and the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                    pageOption,
                    pinyin,
                    explain,
                    word,
                    functionType,
                    bottomShow,
                    mask0,
                    null
            )
        }
    }

    /**
     * Only non-null values are accepted; callers must wrap the adapter with nullSafe() to write
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: LocalStudyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageOption")
        stringAdapter.toJson(writer, value_.pageOption)
        writer.name("pinyin")
        intAdapter.toJson(writer, value_.pinyin)
        writer.name("explain")
        intAdapter.toJson(writer, value_.explain)
        writer.name("word")
        intAdapter.toJson(writer, value_.word)
        writer.name("functionType")
        intAdapter.toJson(writer, value_.functionType)
        writer.name("bottomShow")
        intAdapter.toJson(writer, value_.bottomShow)
        writer.endObject()
    }
}
