/*
 * Converts ReadResultEntity to and from JSON with Moshi. fromJson walks the object's keys, hands
 * each known value to a string, int or list adapter obtained from Moshi at construction, and
 * records which fields were present in a bit mask. The mask then picks either the plain
 * constructor or a cached reflective constructor that fills absent fields with their Kotlin
 * defaults. toJson writes all five fields in a fixed order.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadResultEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ReadResultEntity>() {
    /**
     * selectName returns the index of the matched key in this list, or -1, so this order must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("py", "tone", "name",
            "toneRight", "readItem")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "py")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "toneRight")

    private val arrayListOfReadResultItemEntityAdapter: JsonAdapter<ArrayList<ReadResultEntity.ReadResultItemEntity>>
            = moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            ReadResultEntity.ReadResultItemEntity::class.java), emptySet(), "readItem")

    /**
     * Looked up on first need and cached; volatile so a constructor stored by one thread is seen
     * by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReadResultEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReadResultEntity)"

    override fun fromJson(reader: JsonReader): ReadResultEntity {
        var py: String? = null
        var tone: String? = null
        var name: String? = null
        // Starts at 0 rather than null because the reflective constructor takes a primitive int,
        // and passing null for it when the key is absent would fail.
        var toneRight: Int? = 0
        var readItem: ArrayList<ReadResultEntity.ReadResultItemEntity>? = null
        // One bit per parameter, starting all set; reading a field clears its bit (py is bit 0
        // through readItem bit 4), and a repeated key just overwrites the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
                py = stringAdapter.fromJson(reader)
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
                name = stringAdapter.fromJson(reader)
                if (name == null) {
                    throw Util.unexpectedNull("name", "name", reader)
                }
                mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
                toneRight = intAdapter.fromJson(reader)
                if (toneRight == null) {
                    throw Util.unexpectedNull("toneRight", "toneRight", reader)
                }
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
                readItem = arrayListOfReadResultItemEntityAdapter.fromJson(reader)
                if (readItem == null) {
                    throw Util.unexpectedNull("readItem", "readItem", reader)
                }
                mask0 = mask0 and 0xffffffef.toInt()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // All five bits cleared leaves 0xffffffe0, meaning every key was read. If only py and name
        // are present, bits 0 and 2 are cleared, giving 0xfffffffa, so tone, toneRight and
        // readItem take their defaults below.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadResultEntity(
                py!!,
                tone!!,
                name!!,
                toneRight!!,
                readItem!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ReadResultEntity> =
            this.constructorRef ?:
                ReadResultEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Kotlin's synthetic constructor takes the mask and a marker argument and uses the
        // declared default for each parameter whose bit is set, ignoring the placeholder passed
        // for it.
        return localConstructor.newInstance(
            py,
            tone,
            name,
            toneRight,
            readItem,
            mask0,
            null
        )
    }

    /**
     * Every field is written, defaults included, so output always has all five keys; a null entity
     * is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ReadResultEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("py")
        stringAdapter.toJson(writer, value_.py)

        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("toneRight")
        intAdapter.toJson(writer, value_.toneRight)

        writer.name("readItem")
        arrayListOfReadResultItemEntityAdapter.toJson(writer, value_.readItem)

        writer.endObject()
    }
}
