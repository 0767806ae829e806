/*
 * Converts ProblemTag to and from JSON with Moshi. Decoding matches keys against a four-name table
 * and clears one mask bit per key read. It builds through the primary constructor when all four
 * keys arrived, or else through Kotlin's default-argument constructor, found once by reflection
 * and cached, so missing keys take their defaults. Encoding always writes id, func, name and req
 * in that order.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ProblemTagJsonAdapter(moshi: Moshi) : JsonAdapter<ProblemTag>() {

    /**
     * Positions 0 to 3 here are the when branch numbers in fromJson, so the two must be kept in
     * step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "func", "name", "req")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    /**
     * Reflective constructor cached after first use; it is volatile so other threads see it once
     * it is published.
     */
    @Volatile
    private var constructorRef: Constructor<ProblemTag>? = null

    /**
     * 32 is the exact length: a 21-character prefix, 10 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("ProblemTag").append(')') }

    override fun fromJson(reader: JsonReader): ProblemTag? {
        // The three Int properties start at 0, not null, since newInstance must unbox them into
        // primitive int parameters even when they are absent.
        var id: Int? = 0
        var func: Int? = 0
        var req: Int? = 0
        reader.beginObject()
        var mask = -1
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any property throws here rather than taking the default.
                    id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    func = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("func",
                            "func", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    req = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("req",
                            "req", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, meaning all four keys were read.
        if (mask == -16) {
            return ProblemTag(
                    id!!,
                    func!!,
                    name!!,
                    req!!
            )
        }
        // Example: {"name":"x"} gives mask -5; bits 0, 1 and 3 stay set, so id, func and req
        // become 0.
        val localConstructor: Constructor<ProblemTag> = this.constructorRef ?:
                ProblemTag::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and null fills
        // the marker slot.
        return localConstructor.newInstance(id, func, name, req, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProblemTag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("func")
        this.intAdapter.toJson(writer, value_.func)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("req")
        this.intAdapter.toJson(writer, value_.req)
        writer.endObject()
    }
}
