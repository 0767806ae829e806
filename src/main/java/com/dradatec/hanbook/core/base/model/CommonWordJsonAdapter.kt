/*
 * Converts CommonWord to and from a JSON object keyed wid, word, pinyin and explain. fromJson
 * keeps each value in a local and records in a bitmask which keys were seen, skipping unknown
 * keys. When all four appeared it calls the primary constructor; otherwise it calls Kotlin's
 * default-argument constructor so absent fields become empty strings.
 */
package com.dradatec.hanbook.core.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommonWordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommonWord>() {
    /**
     * Indices here are what selectName returns in fromJson (0 = wid … 3 = explain), so this order
     * must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wid",
            "word",
            "pinyin",
            "explain")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "wid")

    /**
     * Default-argument constructor, looked up by reflection on the first partial object and reused
     * afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<CommonWord>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("CommonWord").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CommonWord {
        var wid: String? = null
        var word: String? = null
        var pinyin: String? = null
        var explain: String? = null
        // All bits start set and reading field i clears bit i; a repeated key clears the same bit
        // again and its later value replaces the earlier one.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error naming the field instead of
                    // falling back to the default.
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid",
                            "wid",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                            "word",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                            "pinyin",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    explain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("explain",
                            "explain",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0-3 are all cleared, i.e. every field was read, so the plain
        // constructor applies.
        return if (mask0 == 0xfffffff0.toInt()) {
            CommonWord(
                    wid = wid as String,
                    word = word as String,
                    pinyin = pinyin as String,
                    explain = explain as String
            )
        } else {
            val localConstructor: Constructor<CommonWord> = this.constructorRef ?:
                    CommonWord::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Set bits mark parameters that take their defaults: JSON with only wid and word
            // leaves mask 0xfffffffc, so pinyin and explain become empty strings; the trailing
            // null fills the marker parameter.
            localConstructor.newInstance(
                    wid,
                    word,
                    pinyin,
                    explain,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers needing nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CommonWord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("explain")
        stringAdapter.toJson(writer, value_.explain)
        writer.endObject()
    }
}
