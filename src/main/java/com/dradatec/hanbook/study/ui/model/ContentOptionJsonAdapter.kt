/*
 * Converts ContentOption objects to and from JSON objects with the keys id, na, exp and correct,
 * using Moshi's String and Int adapters for the values. fromJson accepts the keys in any order and
 * records in a bitmask which ones appeared. When all four appear it calls the plain constructor;
 * otherwise it calls Kotlin's default-argument constructor, found by reflection, so absent
 * properties get their defaults. That constructor is cached in a volatile field shared across
 * calls, and toJson always writes all four keys.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentOption>() {
    /**
     * Key order here fixes the indexes selectName returns: 0 is id, 1 is na, 2 is exp and 3 is
     * correct.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "na", "exp", "correct")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "correct")

    /**
     * Filled on the first read that lacks a key; volatile so a constructor stored by one thread is
     * visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<ContentOption>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ContentOption").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentOption {
        var localConstructor: Constructor<ContentOption>? = constructorRef
        var id: String? = null
        var na: String? = null
        var exp: String? = null
        var correct: Int? = 0
        // Bit i stays set while key i is missing; -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null is rejected with a JsonDataException naming the
                        // key and path, while an absent key falls back to the default.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Clears bit 0; a repeated key clears it again, and its later value replaces
                    // the earlier one.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    na = stringAdapter.fromJson(reader)
                    if (na == null) {
                        throw Util.unexpectedNull("na", "na", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    exp = stringAdapter.fromJson(reader)
                    if (exp == null) {
                        throw Util.unexpectedNull("exp", "exp", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    correct = intAdapter.fromJson(reader)
                    if (correct == null) {
                        throw Util.unexpectedNull("correct", "correct", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has bits 0 to 3 cleared, so every property came from the JSON and no defaults
        // are needed.
        if (mask0 == 0xfffffff0.toInt()) {
            return ContentOption(
                id = id!!,
                na = na!!,
                exp = exp!!,
                correct = correct!!
            )
        }
        if (localConstructor == null) {
            // The parameters are the four properties, one int mask and the marker; Kotlin's
            // default constructor uses the default for each parameter whose mask bit is set.
            localConstructor =
                    ContentOption::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // Example: with only id and exp present the mask is 0xfffffffa, with bits 1 and 3 set, so
        // na and correct take their defaults; the final null fills the marker slot.
        return localConstructor.newInstance(
            id,
            na,
            exp,
            correct,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentOption?) {
        if (value_ == null) {
            // Null is refused here, so nullable values need the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("na")
        stringAdapter.toJson(writer, value_.na)
        writer.name("exp")
        stringAdapter.toJson(writer, value_.exp)
        writer.name("correct")
        intAdapter.toJson(writer, value_.correct)
        writer.endObject()
    }
}
