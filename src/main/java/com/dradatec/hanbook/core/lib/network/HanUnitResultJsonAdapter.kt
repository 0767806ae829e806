/*
 * Reads and writes HanUnitResult as a JSON object with the keys errmsg, version and state.
 * fromJson matches each key by its index in options, decodes it with the shared String or Int
 * adapter and clears one bit of a local mask. At the end, the mask decides between the plain
 * constructor and a cached reflective default-argument constructor. toJson always writes all three
 * keys in the same fixed order.
 */
package com.dradatec.hanbook.core.lib.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HanUnitResultJsonAdapter(moshi: Moshi) : JsonAdapter<HanUnitResult>() {
    /**
     * The index order here (0 errmsg, 1 version, 2 state) is what the when branches in fromJson
     * rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errmsg", "version",
            "state")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "errmsg")

    /**
     * One adapter serves both version and state; a JSON null for either makes fromJson throw
     * instead of falling back to 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "version")

    @Volatile
    private var constructorRef: Constructor<HanUnitResult>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HanUnitResult").append(')')
    }

    override fun fromJson(reader: JsonReader): HanUnitResult {
        var errmsg: String? = null
        var version = 0
        var state = 0
        reader.beginObject()
        // The mask starts with every bit set; bits 0, 1 and 2 are cleared when errmsg, version and
        // state are read. A repeated key overwrites the earlier value and clears the same bit
        // again.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errmsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errmsg",
                            "errmsg", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                            "version", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                            "state", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared, so every key was present and no
        // defaults are needed.
        return if (mask == 0xfffffff8.toInt()) {
            HanUnitResult(errmsg!!, version, state)
        } else {
            // This path uses the Kotlin default-argument constructor, where each set mask bit
            // marks a parameter that takes its declared default. For example, a body with only
            // errmsg and state leaves mask 0xfffffffa with bit 1 set, so version gets its default
            // and the placeholder 0 is ignored.
            val localConstructor = this.constructorRef ?:
                HanUnitResult::class.java.getDeclaredConstructor(String::class.java,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(errmsg, version, state, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: HanUnitResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errmsg")
        stringAdapter.toJson(writer, value_.errmsg)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.endObject()
    }
}
