/*
 * Converts WriteEntity to and from JSON with Moshi, mapping has_write, write_score and write_id to
 * camel-case properties. fromJson reads each key through the shared String, Int or
 * WriteStroke-list adapter and clears one mask bit per key found. If every key was present it
 * calls the constructor directly. Otherwise it calls the Kotlin defaults constructor reflectively,
 * caching it in constructorRef. toJson writes every field.
 */
package com.dradatec.hanbook.write.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WriteEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WriteEntity>() {
    /**
     * selectName returns indices in this order, so 0 is wid and 6 is list, and the when branches
     * and their mask bits in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "pinyin",
        "has_write", "write_score", "write_id", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "wid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "hasWrite")

    private val arrayListOfWriteStrokeAdapter: JsonAdapter<ArrayList<WriteStroke>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WriteStroke::class.java),
            emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<WriteEntity>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("WriteEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): WriteEntity {
        var wid: String? = null
        var word: String? = null
        var pinyin: String? = null
        // Starts at 0, not null, because the reflective call passes it to a primitive int
        // parameter; an absent key leaves its mask bit set, so the declared default is used
        // instead.
        var hasWrite: Int? = 0
        var writeScore: Int? = 0
        var writeId: Int? = 0
        var list: ArrayList<WriteStroke>? = null
        reader.beginObject()
        // Starts with all bits set, and each key read clears its own bit, bit 0 for wid through
        // bit 6 for list. Example: JSON with only wid and word ends at 0xfffffffc, leaving bits 2
        // to 6 set.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                // Unknown keys are skipped together with their values.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                wid = stringAdapter.fromJson(reader)
                if (wid == null) {
                    // A key present with a JSON null value throws a JsonDataException; only an
                    // absent key falls back to the default.
                    throw Util.unexpectedNull("wid", "wid", reader)
                }
                mask = mask and 0xfffffffe.toInt()
            }
            1 -> {
                word = stringAdapter.fromJson(reader)
                if (word == null) {
                    throw Util.unexpectedNull("word", "word", reader)
                }
                mask = mask and 0xfffffffd.toInt()
            }
            2 -> {
                pinyin = stringAdapter.fromJson(reader)
                if (pinyin == null) {
                    throw Util.unexpectedNull("pinyin", "pinyin", reader)
                }
                mask = mask and 0xfffffffb.toInt()
            }
            3 -> {
                hasWrite = intAdapter.fromJson(reader)
                if (hasWrite == null) {
                    throw Util.unexpectedNull("hasWrite", "has_write", reader)
                }
                mask = mask and 0xfffffff7.toInt()
            }
            4 -> {
                writeScore = intAdapter.fromJson(reader)
                if (writeScore == null) {
                    throw Util.unexpectedNull("writeScore", "write_score", reader)
                }
                mask = mask and 0xffffffef.toInt()
            }
            5 -> {
                writeId = intAdapter.fromJson(reader)
                if (writeId == null) {
                    throw Util.unexpectedNull("writeId", "write_id", reader)
                }
                mask = mask and 0xffffffdf.toInt()
            }
            6 -> {
                list = arrayListOfWriteStrokeAdapter.fromJson(reader)
                if (list == null) {
                    throw Util.unexpectedNull("list", "list", reader)
                }
                mask = mask and 0xffffffbf.toInt()
            }
            }
        }
        reader.endObject()
        // 0xffffff80 means bits 0 to 6 are all cleared, so every field came from JSON and no
        // reflection is needed.
        if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WriteEntity(
            wid = wid as String,
            word = word as String,
            pinyin = pinyin as String,
            hasWrite = hasWrite!!,
            writeScore = writeScore!!,
            writeId = writeId!!,
            list = list as ArrayList<WriteStroke>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<WriteEntity> = this.constructorRef ?:
            WriteEntity::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it}
            // Set bits in the mask make the constructor use declared defaults for those arguments,
            // so their null or 0 values here are ignored. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
            wid,
            word,
            pinyin,
            hasWrite,
            writeScore,
            writeId,
            list,
            mask,
            null
            )
        }
    }

    /**
     * Writes all seven keys in a fixed order, including values equal to their defaults. A null
     * value throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WriteEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("has_write")
        intAdapter.toJson(writer, value_.hasWrite)
        writer.name("write_score")
        intAdapter.toJson(writer, value_.writeScore)
        writer.name("write_id")
        intAdapter.toJson(writer, value_.writeId)
        writer.name("list")
        arrayListOfWriteStrokeAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
