/*
 * Reads and writes PageSearch<T> as a JSON object with keys qid, skip, psize, total and list,
 * using Moshi adapters for String, Int and a list of T. fromJson records in a bit mask which keys
 * were present. When all five were read, it calls the primary constructor directly; otherwise it
 * calls Kotlin's default-argument constructor through reflection, so absent keys take their
 * declared defaults. A JSON null for any key fails instead of falling back to a default.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PageSearchJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<PageSearch<T>>() {

    /**
     * Runs before the property initializers below, so a wrong type count fails with this message
     * before types[0] is read.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns the index of the matched name in this order, or -1 for an unknown one.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("qid", "skip", "psize", "total", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "qid")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "skip")
    /**
     * For PageSearch<Foo>, types[0] is Foo, giving an adapter for ArrayList<Foo>.
     */
    private val arrayListOfTNullableAnyAdapter: JsonAdapter<ArrayList<T?>> = moshi.adapter(
        Types.newParameterizedType(ArrayList::class.java, types[0]),
        emptySet(),
        "list"
    )

    /**
     * Volatile, so a constructor stored by one thread is seen by others; two threads that both
     * miss the cache just look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<PageSearch<T>>? = null

    override fun toString(): String = buildString(32){
        append("GeneratedJsonAdapter(")
        append("PageSearch")
        append(")")
    }

    override fun fromJson(reader: JsonReader): PageSearch<T> {
        var qid: String? = null
        var skip: Int? = 0
        var psize: Int? = 0
        var total: Int? = 0
        var list: ArrayList<T?>? = null
        // Each present key clears its own bit: qid 1, skip 2, psize 4, total 8, list 16.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)){
                0 -> {
                    qid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("qid", "qid", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    skip = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("skip", "skip", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    psize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("psize", "psize", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    list = arrayListOfTNullableAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown keys are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its low five bits cleared is -32, meaning every key appeared, so no defaults are
        // needed and qid and list are non-null.
        if (mask == -32) {
            @Suppress("UNCHECKED_CAST")
            return PageSearch(
                qid as String,
                skip!!,
                psize!!,
                total!!,
                list as ArrayList<T>,
            )
        } else {
            // Example: JSON with only qid and list leaves mask = -1 and not 17 = -18; bits 2, 4
            // and 8 stay set, so skip, psize and total take their defaults and the 0 passed here
            // is ignored. The trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PageSearch<T>> = this.constructorRef ?:
                (PageSearch::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    ArrayList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PageSearch<T>>).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                qid,
                skip,
                psize,
                total,
                list,
                mask,
                null
            )
        }
    }

    /**
     * Writes all five keys every time, in the same order fromJson reads them; a null value throws
     * instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PageSearch<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qid")
        this.stringAdapter.toJson(writer, value_.qid)
        writer.name("skip")
        this.intAdapter.toJson(writer, value_.skip)
        writer.name("psize")
        this.intAdapter.toJson(writer, value_.psize)
        writer.name("total")
        this.intAdapter.toJson(writer, value_.total)
        writer.name("list")
        @Suppress("UNCHECKED_CAST")
        this.arrayListOfTNullableAnyAdapter.toJson(writer, value_.list as ArrayList<T?>)
        writer.endObject()
    }
}
