/*
 * Converts SimilarCharacter to and from a JSON object with keys wid, word, pinyin and trans, using
 * one shared String adapter for every field. While reading, each key found clears its own bit in a
 * mask. If all four keys arrived, the constructor is called directly. Otherwise the synthetic
 * defaults constructor is called by reflection with that mask, so absent fields get their
 * empty-string defaults. That constructor is looked up once and cached for later calls.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class SimilarCharacterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SimilarCharacter>() {
    /**
     * The key order fixes the indices that selectName returns below: wid is 0, word is 1, pinyin
     * is 2 and trans is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "pinyin",
        "trans")

    /**
     * Declared nullable so that a JSON null can be read and then rejected explicitly for each
     * field.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "wid")

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls may
     * each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SimilarCharacter>? = null

    override fun fromJson(reader: JsonReader): SimilarCharacter? {
        var wid: String? = null
        var word: String? = null
        var pinyin: String? = null
        var transInt: String? = null
        // Starts with every bit set; bit i is cleared once parameter i is read. For example, JSON
        // holding only wid and trans leaves the mask at 0xfffffff6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a JSON null value raises an error naming the field
                    // instead of falling back to the default.
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                        "word", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                        "pinyin", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    transInt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trans",
                        "trans", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // All four low bits are cleared only when every key was present.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters have defaults, so if we used the constructor with default masking, it would
            // only initialize the parameters that are specified in the JSON string. We can circumvent
            // that by direct assignment.
            return SimilarCharacter(
                wid = wid as String,
                word = word as String,
                pinyin = pinyin as String,
                trans = transInt as String
            )
        }

        val localConstructor = this.constructorRef
                ?: SimilarCharacter::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits still set in the mask tell the synthetic constructor which parameters take
        // defaults; the trailing null fills its marker parameter.
        return localConstructor.newInstance(wid, word, pinyin, transInt, mask0, null)
as SimilarCharacter
    }

    override fun toJson(writer: JsonWriter, value_: SimilarCharacter?) {
        // Null values are refused here; a nullSafe wrapper is needed to write them.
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

        writer.name("trans")
        stringAdapter.toJson(writer, value_.trans)

        writer.endObject()
    }

    /**
     * A capacity of 38 is exactly the length of "GeneratedJsonAdapter(SimilarCharacter)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SimilarCharacter").append(')')
    }
}
