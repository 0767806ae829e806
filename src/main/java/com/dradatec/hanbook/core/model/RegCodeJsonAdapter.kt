/*
 * Reads and writes RegCode as a JSON object with the single key code, using Moshi's String
 * adapter. Because code has a default, reading tracks whether it was present in one mask bit. If
 * it was present, the normal constructor is called. If it was absent, a defaults constructor
 * supplies the empty string; that constructor is found by reflection on first need and cached in a
 * volatile field. Unknown keys are skipped, and a JSON null for code throws.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegCodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegCode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<RegCode>? = null

    override fun toString(): String {
        // 29 is the exact result length: 21 for the prefix, 7 for RegCode and 1 for the
        // parenthesis.
        val sb = StringBuilder(29)
                .append("GeneratedJsonAdapter(").append("RegCode").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): RegCode {
        var code: String? = null
        // Bit 0 stays set until code is read, so a final value of 0xFFFFFFFE means code was
        // present and -1 means it was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RegCode(
                    code = code as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (which includes all parameter types but adds DefaultConstructorMarker)
            val localConstructor = constructorRef ?:
            RegCode::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // With mask0 at -1, bit 0 tells the constructor to use the declared default for code,
            // so the null passed in its place becomes the empty string.
            return localConstructor.newInstance(
                    code,
                    mask0,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                    " to write nullable values.")
        }
        // code is always written, even when it still holds the default empty string.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
