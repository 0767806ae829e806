/*
 * Converts Page<T> to and from JSON, sending the three counters through an Int adapter and the
 * list through an adapter for ArrayList of the single type argument. Decoding uses the same
 * bitmask scheme as CommonWordJsonAdapter: each key read clears its bit, and a partial object goes
 * through the default-argument constructor.
 */
package com.dradatec.hanbook.core.base.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PageJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<Page<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("skip",
            "psize",
            "total",
            "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "skip")

    private val arrayListOfTNullableAnyAdapter: JsonAdapter<ArrayList<T>>

    @Volatile
    private var constructorRef: Constructor<Page<T>>? = null

    init {
        // Moshi passes the resolved type arguments of Page; exactly one is required because Page
        // has one type parameter, otherwise construction fails with IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                    "but received ${types.size}"
        }
        // How list elements, including nulls inside the list, are converted is left to whatever
        // adapter Moshi resolves for types[0].
        this.arrayListOfTNullableAnyAdapter =
                moshi.adapter(Types.newParameterizedType(ArrayList::class.java, types[0]), emptySet(), "list")
    }

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Page").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Page<T> {
        // Counters start at 0 rather than null so the !! calls below cannot fail; an absent
        // counter keeps its bit set and the constructor substitutes the default anyway.
        var skip: Int? = 0
        var psize: Int? = 0
        var total: Int? = 0
        var list: ArrayList<T>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    skip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skip",
                            "skip",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    psize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("psize",
                            "psize",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null list is rejected, whereas a missing list becomes an empty
                    // ArrayList through the default constructor.
                    list = arrayListOfTNullableAnyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys present clears bits 0-3, giving 0xfffffff0.
        return if (mask0 == 0xfffffff0.toInt()) {
            Page(
                    skip = skip!!,
                    psize = psize!!,
                    total = total!!,
                    list = list as ArrayList<T>
            )
        } else {
            // The raw Page constructor is cast to Page<T>; the type argument is erased at runtime,
            // so the cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Page<T>> = this.constructorRef ?:
                    (Page::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            ArrayList::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Page<T>>).also {
                        this.constructorRef = it
                    }
            // Example: {"total":5} leaves mask 0xfffffffb, so skip, psize and list take 0, 0 and
            // an empty list while total is 5.
            localConstructor.newInstance(
                    skip,
                    psize,
                    total,
                    list,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order; a null Page throws NullPointerException.
     */
    override fun toJson(writer: JsonWriter, value_: Page<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skip")
        intAdapter.toJson(writer, value_.skip)
        writer.name("psize")
        intAdapter.toJson(writer, value_.psize)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("list")
        arrayListOfTNullableAnyAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
