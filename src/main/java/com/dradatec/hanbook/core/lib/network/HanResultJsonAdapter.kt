/*
 * A Moshi adapter for HanResult<T>, built with exactly one type argument for T. It matches field
 * names by their position in options and skips unknown names. errmsg, version and state throw on
 * an explicit JSON null. A bitmask records which of these fields were missing, so that Kotlin's
 * default-arguments constructor can fill them; that constructor is looked up once and then cached.
 * toJson writes all four fields.
 */
package com.dradatec.hanbook.core.lib.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class HanResultJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<HanResult<T>>() {

    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options = JsonReader.Options.of("errmsg", "version", "state", "res")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errmsg")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "version")

    private val nullableTNullableAnyAdapter = moshi.adapter<T>(types[0], emptySet(), "res")

    /**
     * Concurrent first reads may each look up the constructor, but they store the same one.
     */
    @Volatile
    private var constructorRef: Constructor<HanResult<T>>? = null

    override fun toString() = buildString(31) {
        append("GeneratedJsonAdapter(").append("HanResult").append(')')
    }

    override fun fromJson(reader: JsonReader): HanResult<T> {
        var errmsg: String? = null
        var version = 0
        var state = 0
        var res: T? = null
        // Starts with all bits set, and bits 0, 1 and 2 are cleared when errmsg, version and state
        // are read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    errmsg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("errmsg", "errmsg", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    state = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "state", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    // res has no default value, so it takes no mask bit and stays null when
                    // absent.
                    res = nullableTNullableAnyAdapter.fromJson(reader)

                }
            }
        }
        reader.endObject()
        // -8 is ~7, which means all three fields were present, so the plain constructor is used.
        // For example, JSON with only errmsg and res leaves the mask at -2, so version and state
        // take their defaults.
        return if (mask == -8) {
            HanResult(errmsg as String, version, state, res)
        } else {
            // The constructor's parameters are the four fields, then the mask, then the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: (HanResult::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Any::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<HanResult<T>>).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(errmsg, version, state, res, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: HanResult<T>?) {
        if (value_ == null) {
            // Null values must be handled by wrapping the adapter in nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errmsg")
        stringAdapter.toJson(writer, value_.errmsg)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("res")
        nullableTNullableAnyAdapter.toJson(writer, value_.res)
        writer.endObject()
    }
}
