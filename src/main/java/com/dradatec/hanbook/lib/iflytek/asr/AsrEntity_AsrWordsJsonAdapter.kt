/*
 * Converts AsrWords objects to and from JSON objects with keys "bg" and "cw", where "cw" holds an
 * array read element by element. fromJson accepts the keys in any order, ignores unknown ones, and
 * requires both keys to be present with non-null values. toJson always writes bg before cw.
 */
package com.dradatec.hanbook.lib.iflytek.asr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.ArrayList

/**
 * Generated JsonAdapter for AsrWords
 *
 * */
class AsrEntity_AsrWordsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AsrEntity.AsrWords>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("bg", "cw")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bg")
    /**
     * The parameterized type makes Moshi build a list adapter whose elements are read with Moshi's
     * adapter for AsrWord, so one word missing sc or w fails the whole AsrWords parse.
     */
    private val arrayListOfAsrWordAdapter: JsonAdapter<ArrayList<AsrEntity.AsrWord>> =
            moshi.adapter(Types.newParameterizedType(java.util.ArrayList::class.java,
                    AsrEntity.AsrWord::class.java), emptySet(), "cw")

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("AsrEntity.AsrWords").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AsrEntity.AsrWords {
        var bg: Int? = null
        var cw: ArrayList<AsrEntity.AsrWord>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bg = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bg", "bg",
                        reader)
                1 -> cw = arrayListOfAsrWordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cw",
                        "cw", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"bg": 3} ends without "cw", so cw stays null and missingProperty is thrown
        // here.
        return AsrEntity.AsrWords(
                bg = bg ?: throw Util.missingProperty("bg", "bg", reader),
                cw = cw ?: throw Util.missingProperty("cw", "cw", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AsrEntity.AsrWords?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bg")
        intAdapter.toJson(writer, value_.bg)
        writer.name("cw")
        arrayListOfAsrWordAdapter.toJson(writer, value_.cw)
        writer.endObject()
    }
}
