/*
 * Converts SpeakingCardEntity.Album to and from a JSON object with the integer keys id and
 * selected and the string key name. Reading follows the same scheme as the enclosing entity's
 * adapter: each key read clears a mask bit, a complete object goes straight to the constructor,
 * and an incomplete one goes through a cached reflective constructor that lets the class supply
 * defaults for the absent keys. Writing emits all three keys in order and throws on a null value.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakingCardEntity_AlbumJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeakingCardEntity.Album>() {
    /**
     * Index 0 is id, 1 is name and 2 is selected, matching the mask bits 0x1, 0x2 and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")

    /**
     * One adapter serves both id and selected, since both are plain ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<SpeakingCardEntity.Album>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SpeakingCardEntity.Album").append(')') }

    override fun fromJson(reader: JsonReader): SpeakingCardEntity.Album {
        var id: Int? = 0
        var name: String? = null
        var selected: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null for any of the three keys throws, so a key that is present
                    // always carries a real value.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    selected = intAdapter.fromJson(reader)
                    if (selected == null) {
                        throw Util.unexpectedNull("selected", "selected", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask equal to ~0x7 means all three keys were read. For example, {"id":3,"name":"a"}
        // leaves mask0 == ~0x3 with bit 0x4 still set, so the reflective path lets the class
        // default selected.
        if (mask0 == 0x7.inv()) {
            return SpeakingCardEntity.Album(
                id = id!!,
                name = name!!,
                selected = selected!!
            )
        } else {
            // The parameters are id, name, selected, the mask and the marker. The zero placeholder
            // passed for a missing selected is ignored because its mask bit is set.
            val localConstructor: Constructor<SpeakingCardEntity.Album> = this.constructorRef ?:
            SpeakingCardEntity.Album::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(id, name, selected, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpeakingCardEntity.Album?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("selected")
        intAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
