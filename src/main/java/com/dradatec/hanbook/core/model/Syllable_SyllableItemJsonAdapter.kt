/*
 * Converts Syllable.SyllableItem to and from a JSON object with the keys py, tone, type and right,
 * using Moshi's String and Int adapters for the values. Reading records which keys were present in
 * a bit mask. It then uses either the plain constructor or a reflective default-argument
 * constructor. Writing emits all four keys in a fixed order.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Syllable_SyllableItemJsonAdapter(moshi: Moshi) : JsonAdapter<Syllable.SyllableItem>() {
    /**
     * The index of each name here is the case number that selectName returns below, so this order
     * must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("py", "tone", "type", "right")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "py")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(), "right")
    /**
     * Looked up on the first partial object and reused after that; volatile so other threads see
     * the stored reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Syllable.SyllableItem>? = null

    override fun toString(): String {
        return StringBuilder(43).append("GeneratedJsonAdapter(").append("Syllable.SyllableItem").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Syllable.SyllableItem {
        // Bit mask of constructor parameters; a bit is cleared once its field is read from the JSON.
        var _constructor_mask = -1

        // Field values that may be serialized in the JSON.
        var py: String??? = null
        var tone: String??? = null
        var type: String??? = null
        // Starts at 0 rather than null because it reaches the reflective constructor as a
        // primitive int, which ignores the value while bit 8 is still set.
        var right: Int??? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    py = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("py", "py", reader)
                    _constructor_mask = _constructor_mask and 1.inv()
                }
                1 -> {
                    tone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tone", "tone", reader)
                    _constructor_mask = _constructor_mask and 2.inv()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    _constructor_mask = _constructor_mask and 4.inv()
                }
                3 -> {
                    right = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right", reader)
                    _constructor_mask = _constructor_mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 1, 2, 4 and 8 are all cleared, meaning all four keys appeared; JSON
        // with just py and tone leaves 0xfffffffc and takes the reflective path.
        return if (_constructor_mask == 0xfffffff0.toInt()) {
            Syllable.SyllableItem(
                py!!,
                tone!!,
                type!!,
                right!!
            )
        } else {
            // Kotlin's default-argument constructor takes the values, the mask and a marker, and
            // each set mask bit selects the declared default, so in that example type and right
            // get defaults.
            val localConstructor: Constructor<Syllable.SyllableItem> = this.constructorRef ?:
            Syllable.SyllableItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Unread strings go in as null, which is harmless because their mask bits make the
            // constructor ignore them.
            localConstructor.newInstance(
                py,
                tone,
                type,
                right,
                _constructor_mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Syllable.SyllableItem?) {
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
