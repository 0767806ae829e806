/*
 * Converts UserOption to and from a JSON object with keys "id" and "name", passing each value to
 * an Int or String adapter taken from the given Moshi. While reading, a bit mask records which
 * keys appeared. When both appear, the two-argument constructor is called; otherwise a reflected
 * defaults constructor is used and cached for later reads.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserOptionJsonAdapter(moshi: Moshi) : JsonAdapter<UserOption>() {

    /**
     * The order of the keys matters: selectName returns 0 for "id" and 1 for "name", matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Looked up on the first read that lacks a key; volatile so other threads see the cached
     * value, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserOption>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("UserOption").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserOption? {
        var id: Int? = 0
        var name: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were read; with only "id" present the
        // mask is -2, which takes the reflective path.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return UserOption(id as Int, name as String)
        } else {
            val constructorRef = this.constructorRef ?: UserOption::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells this constructor which arguments to replace with declared defaults,
            // and the trailing null fills the marker parameter.
            return constructorRef.newInstance(id, name, mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: UserOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
