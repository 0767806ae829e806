/*
 * Reads and writes ContentTeacher as a JSON object with the string keys id, name and onpic, using
 * one Moshi String adapter for all three. fromJson tracks the keys it has seen in a bitmask. When
 * all three appear it uses the plain constructor; otherwise it calls a cached default-argument
 * constructor, so missing keys become empty strings. toJson writes all three keys in a fixed
 * order.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentTeacherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentTeacher>() {
    /**
     * selectName returns 0, 1 and 2 for id, name and onpic, following this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "onpic")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Set once a read lacks some key, then reused, so reflection runs only until a constructor has
     * been stored.
     */
    @Volatile
    private var constructorRef: Constructor<ContentTeacher>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContentTeacher").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentTeacher {
        var localConstructor: Constructor<ContentTeacher>? = constructorRef
        var id: String? = null
        var name: String? = null
        var onpic: String? = null
        // Bits 0 to 2 mark id, name and onpic as still missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null for a key throws instead of falling back to the empty-string
                        // default.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    onpic = stringAdapter.fromJson(reader)
                    if (onpic == null) {
                        throw Util.unexpectedNull("onpic", "onpic", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has the low three bits cleared, meaning every key was read.
        if (mask0 == 0xfffffff8.toInt()) {
            return ContentTeacher(
                id = id!!,
                name = name!!,
                onpic = onpic!!
            )
        }
        if (localConstructor == null) {
            // The extra int carries the mask, and the marker type selects Kotlin's
            // default-argument constructor.
            localConstructor =
                    ContentTeacher::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // Example: {"name":"Li"} leaves the mask at 0xfffffffd, with bits 0 and 2 set, so id and
        // onpic become empty strings.
        return localConstructor.newInstance(
            id,
            name,
            onpic,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentTeacher?) {
        if (value_ == null) {
            // Null input is rejected; wrap the adapter with nullSafe to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onpic")
        stringAdapter.toJson(writer, value_.onpic)
        writer.endObject()
    }
}
