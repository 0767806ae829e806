/*
 * Converts a JSON object to an EncryptWrapper and back, reading only the "encrypt" key and
 * skipping every other name along with its value. A bitmask records whether the key was seen. If
 * it was, the ordinary constructor is called. Otherwise a cached reflective lookup finds Kotlin's
 * synthetic default-arguments constructor, so the declared default applies.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [EncryptWrapper].
 */
class EncryptWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<EncryptWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("encrypt")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "encrypt")

    /**
     * Caches the reflective lookup and is volatile so other threads see it. A race only repeats
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EncryptWrapper>? = null

    override fun fromJson(reader: JsonReader): EncryptWrapper {
        var encryptValue: String? = null
        // Bit 0 stays set while "encrypt" is missing, so the default value is used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    encryptValue = stringAdapter.fromJson(reader)
                    if (encryptValue == null) {
                        // An explicit JSON null is rejected rather than replaced by the default.
                        throw Util.unexpectedNull("encrypt", "encrypt", reader)
                    }
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, a present key clears bit 0, giving -2. An absent key leaves -1, so the
        // synthetic constructor receives mask -1 and fills in the default.
        if (mask == -2) {
            return EncryptWrapper(encrypt = encryptValue!!)
        }
        val ctor = constructorRef ?: EncryptWrapper::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return ctor.newInstance(encryptValue, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: EncryptWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encrypt")
        stringAdapter.toJson(writer, value_.encrypt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"EncryptWrapper"})"
}
