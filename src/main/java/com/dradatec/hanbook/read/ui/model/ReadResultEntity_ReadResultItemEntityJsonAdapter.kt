/*
 * Converts ReadResultItemEntity to and from JSON with Moshi, using the same scheme as the outer
 * entity's adapter. fromJson tracks the four known keys in a bit mask, then builds the item
 * directly when all are present, or through a cached reflective defaults constructor otherwise.
 * toJson always emits py, tone, type and right in that order.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadResultEntity_ReadResultItemEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReadResultEntity.ReadResultItemEntity>() {
    /**
     * Indices 0 to 3 returned by selectName map to the when branches below, so reordering this
     * list needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("py", "tone", "type",
            "right")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "py")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "right")

    /**
     * Filled lazily on the first item that lacks a key, then reused for later ones.
     */
    @Volatile
    private var constructorRef: Constructor<ReadResultEntity.ReadResultItemEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReadResultEntity.ReadResultItemEntity)"

    override fun fromJson(reader: JsonReader): ReadResultEntity.ReadResultItemEntity {
        var py: String? = null
        var tone: String? = null
        var type: String? = null
        // Initialized to 0 so a missing right key passes a value that the primitive int parameter
        // of the reflective constructor can accept.
        var right: Int? = 0
        // Bits 0 to 3 stand for py, tone, type and right; each read clears one, and unknown keys
        // leave the mask untouched.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
                py = stringAdapter.fromJson(reader)
                // A JSON null is rejected rather than replaced by the default; only a missing key
                // gets the default.
                if (py == null) {
                    throw Util.unexpectedNull("py", "py", reader)
                }
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                tone = stringAdapter.fromJson(reader)
                if (tone == null) {
                    throw Util.unexpectedNull("tone", "tone", reader)
                }
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
                type = stringAdapter.fromJson(reader)
                if (type == null) {
                    throw Util.unexpectedNull("type", "type", reader)
                }
                mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
                right = intAdapter.fromJson(reader)
                if (right == null) {
                    throw Util.unexpectedNull("right", "right", reader)
                }
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // 0xfffffff0 means all four bits were cleared. If only right is missing, the mask is
        // 0xfffffff8, bit 3 stays set, and the default 0 comes from the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadResultEntity.ReadResultItemEntity(
                py!!,
                tone!!,
                type!!,
                right!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ReadResultEntity.ReadResultItemEntity> =
            this.constructorRef ?:
                ReadResultEntity.ReadResultItemEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then the mask and a null marker; null
        // placeholders for absent strings are ignored because their bits are set.
        return localConstructor.newInstance(
            py,
            tone,
            type,
            right,
            mask0,
            null
        )
    }

    /**
     * Null input throws, so callers with nullable values need the nullSafe wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value_: ReadResultEntity.ReadResultItemEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("py")
        stringAdapter.toJson(writer, value_.py)

        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)

        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("right")
        intAdapter.toJson(writer, value_.right)

        writer.endObject()
    }
}
