/*
 * Converts AuthSignEntity to and from a JSON object with the keys regcode and userID. While
 * reading, fromJson records in a bit mask which keys it has seen. When both keys are present it
 * calls the constructor directly. Otherwise it calls the Kotlin defaults constructor by
 * reflection, caching it in constructorRef, so any missing key takes its empty-string default.
 * toJson always writes both keys.
 */
package com.dradatec.hanbook.core.model.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthSignEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthSignEntity>() {

    /**
     * The position of each name in this list is what selectName returns: 0 for regcode, 1 for
     * userID, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regcode",
            "userID")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "regcode")

    /**
     * Marked volatile so a constructor looked up on one thread is visible to the others; if two
     * threads race, the lookup is simply done twice.
     */
    @Volatile
    private var constructorRef: Constructor<AuthSignEntity>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AuthSignEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthSignEntity {
        var regcode: String? = null
        var userID: String? = null
        // All bits start set. Reading regcode clears bit 0 and reading userID clears bit 1, so a
        // body with only userID leaves 0xfffffffd.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either key throws instead of falling back to the
                    // default.
                    regcode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regcode",
                            "regcode", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    userID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID",
                            "userID", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 0 and 1 cleared, which means both keys were read, so the !!
        // calls below cannot fail.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AuthSignEntity(
                    regcode!!,
                    userID!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: AuthSignEntity::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Each bit still set in mask0 tells the defaults constructor to use that parameter's
        // default, so the null passed for a missing key is ignored.
        return localConstructor.newInstance(
                regcode,
                userID,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthSignEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regcode")
        stringAdapter.toJson(writer, value_.regcode)
        writer.name("userID")
        stringAdapter.toJson(writer, value_.userID)
        writer.endObject()
    }
}
