/*
 * Converts SynonymAntonym to and from a JSON object keyed wid, pinyin and word, reading and
 * writing each through one Moshi String adapter. fromJson marks the keys it saw in a bitmask. If
 * all three arrived it calls the plain constructor; otherwise it calls Kotlin's defaults
 * constructor, found by reflection once and cached in constructorRef.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SynonymAntonymJsonAdapter(moshi: Moshi) : JsonAdapter<SynonymAntonym>() {
    /**
     * selectName returns positions in this list, so 0 is wid, 1 pinyin and 2 word.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "wid", "pinyin", "word")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "wid")

    @Volatile
    private var constructorRef: Constructor<SynonymAntonym>? = null

    /**
     * 36 is the exact result length: 21 prefix characters, 14 for the name and 1 parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SynonymAntonym").append(')') }

    override fun fromJson(reader: JsonReader): SynonymAntonym {
        var wid: String? = null
        var pinyin: String? = null
        var word: String? = null
        reader.beginObject()
        // All bits start set and each key read clears its own bit, so a bit left set marks a
        // parameter that must take its default; a repeated key just overwrites its value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to the default.
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid",
                            "wid", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                            "pinyin", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                            "word", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, so all keys were read and the non-null
        // assertions below hold.
        if (mask0 == -8) {
            return SynonymAntonym(
                    wid = wid!!,
                    pinyin = pinyin!!,
                    word = word!!
            )
        } else {
            // With only wid read, mask0 is -2, so pinyin and word get their defaults and the nulls
            // passed for them are ignored.
            val localConstructor = constructorRef ?:
                    SynonymAntonym::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    wid,
                    pinyin,
                    word,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SynonymAntonym?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.endObject()
    }
}
