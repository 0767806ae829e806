/*
 * Converts Syllable to and from a JSON object with the members py, tone, name, toneRight and
 * syllable, the last a list of Syllable.SyllableItem. fromJson clears one of five low mask bits
 * for each member it reads and throws on explicit nulls. If all five members were read, it calls
 * the constructor directly. Otherwise it goes through the Kotlin defaults constructor, which it
 * finds by reflection and caches. toJson writes all five members for any non-null value.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SyllableJsonAdapter(moshi: Moshi) : JsonAdapter<Syllable>() {
    /**
     * A name's position here is both its branch number in fromJson and its mask bit: py is bit 0,
     * tone bit 1, name bit 2, toneRight bit 3, syllable bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("py", "tone", "name",
            "toneRight", "syllable")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "py")

    /**
     * Only toneRight is an Int; the String adapter above covers py, tone and name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "toneRight")

    private val arrayListOfSyllableItemAdapter: JsonAdapter<ArrayList<Syllable.SyllableItem>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            Syllable.SyllableItem::class.java), emptySet(), "syllable")

    @Volatile
    private var constructorRef: Constructor<Syllable>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Syllable").append(')') }

    override fun fromJson(reader: JsonReader): Syllable {
        var py: String? = null
        var tone: String? = null
        var name: String? = null
        var toneRight: Int? = 0
        var syllable: ArrayList<Syllable.SyllableItem>? = null
        // After all five members are read, bits 0 to 4 are clear and the mask equals 0xffffffe0.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    py = stringAdapter.fromJson(reader)
                    if (py == null) {
                        throw Util.unexpectedNull("py", "py", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 1)
                }
                1 -> {
                    tone = stringAdapter.fromJson(reader)
                    if (tone == null) {
                        throw Util.unexpectedNull("tone", "tone", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 2)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 4)
                }
                3 -> {
                    toneRight = intAdapter.fromJson(reader)
                    if (toneRight == null) {
                        throw Util.unexpectedNull("toneRight", "toneRight", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 8)
                }
                4 -> {
                    syllable = arrayListOfSyllableItemAdapter.fromJson(reader)
                    // An explicit null list throws, while an empty JSON array gives an empty list
                    // and clears bit 4 as usual.
                    if (syllable == null) {
                        throw Util.unexpectedNull("syllable", "syllable", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 16)
                }
            }
        }
        reader.endObject()
        // If the JSON has py, tone and name but not toneRight or syllable, only bits 0 to 2 are
        // cleared, so the mask is 0xfffffff8. That does not match, so the reflective path runs
        // with bits 3 and 4 still set for those two parameters.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters present, invoke the Kotlin constructor directly
            return Syllable(
                    py!!,
                    tone!!,
                    name!!,
                    toneRight!!,
                    syllable!!)
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The five parameter types are followed by the Int mask and the marker class; caching
            // the result in constructorRef means later partial objects skip this lookup.
            localConstructor = Syllable::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    ArrayList::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // An absent toneRight is passed as its initial 0, but with bit 3 set a declared default
        // takes its place.
        return localConstructor.newInstance(py, tone, name, toneRight, syllable, mask, null)
    }

    /**
     * All five members are written in options order, so reading the output back through fromJson
     * takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: Syllable?) {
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
        writer.name("syllable")
        arrayListOfSyllableItemAdapter.toJson(writer, value_.syllable)
        writer.endObject()
    }
}
