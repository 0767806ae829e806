/*
 * Converts AsrWord objects to and from JSON objects with keys "sc" and "w", handing each value to
 * an adapter obtained from the Moshi instance at construction. fromJson collects the fields in any
 * order, skips unknown keys, and builds the word only after the object has ended. toJson writes
 * both keys in a fixed order.
 */
package com.dradatec.hanbook.lib.iflytek.asr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for AsrWord
 *
 * */
class AsrEntity_AsrWordJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AsrEntity.AsrWord>() {
    /**
     * The positions here are the case numbers matched in fromJson: 0 is "sc" and 1 is "w".
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("sc", "w")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sc")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "w")

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("AsrEntity.AsrWord").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AsrEntity.AsrWord {
        var sc: Int? = null
        var w: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key that is present fails at once, while an absent key fails
                // only after the whole object has been read.
                0 -> sc = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sc", "sc",
                        reader)
                1 -> w = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("w", "w",
                        reader)
                else -> {
                    // Both the unknown name and its value must be consumed, or the loop would go
                    // on reading the value where it expects a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AsrEntity.AsrWord(
                sc = sc ?: throw Util.missingProperty("sc", "sc", reader),
                w = w ?: throw Util.missingProperty("w", "w", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AsrEntity.AsrWord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sc")
        intAdapter.toJson(writer, value_.sc)
        writer.name("w")
        stringAdapter.toJson(writer, value_.w)
        writer.endObject()
    }
}
