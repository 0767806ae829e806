/*
 * Converts DrawInfo to and from a JSON object with the keys wid, wname, score, canvas, font and
 * right, passing each value to a Moshi adapter built once for its type. Reading records in a
 * bitmask which keys appeared. If all six are present it calls the normal constructor. Otherwise a
 * defaults constructor, found by reflection and cached, takes the values plus the mask and fills
 * in the missing ones. Writing emits all six keys in a fixed order.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DrawInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DrawInfo>() {
    /**
     * The key order fixes the indices that selectName returns, from wid at 0 to right at 5, so
     * reordering keys needs matching changes to the when branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wid", "wname",
            "score", "canvas", "font", "right")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "wid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "score")

    private val arrayListOfArrayListOfIntArrayAdapter:
            JsonAdapter<ArrayList<ArrayList<IntArray>>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
                    Types.newParameterizedType(ArrayList::class.java, IntArray::class.java)),
                    emptySet(), "font")

    private val arrayListOfIntAdapter: JsonAdapter<ArrayList<Int>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Integer::class.java),
                    emptySet(), "right")

    /**
     * Looked up only on first need; volatile makes the cached constructor visible across threads,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DrawInfo>? = null

    override fun toString(): String {
        // Capacity 30 is the exact result length: 21 characters for the prefix, 8 for DrawInfo and
        // 1 for the closing parenthesis.
        val sb = StringBuilder(30)
                .append("GeneratedJsonAdapter(").append("DrawInfo").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): DrawInfo {
        var wid: String? = null
        var wname: String? = null
        // score and canvas start at 0, not null, because when absent they are still passed to the
        // reflective constructor's int parameters, which cannot take null.
        var score: Int? = 0
        var canvas: Int? = 0
        var font: ArrayList<ArrayList<IntArray>>? = null
        var right: ArrayList<Int>? = null
        // Starts with every bit set; each key that is read clears its own bit (wid bit 0 through
        // right bit 5), so a bit still set marks a missing value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value after an unknown name is skipped too, so the reader lands on the
                    // next key.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of leaving the field unset; a repeated key
                    // overwrites the earlier value.
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid",
                            "wid", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    wname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wname",
                            "wname", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                            "score", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    canvas = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canvas",
                            "canvas", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    font = arrayListOfArrayListOfIntArrayAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("font", "font", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    right = arrayListOfIntAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("right", "right", reader)
                    mask0 = mask0 and (32.inv())
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 has only the low six bits clear, meaning every key was read. For example, a
        // missing score leaves bit 2 set, which gives 0xFFFFFFC4 and the reflective path.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DrawInfo(
                    wid = wid as String,
                    wname = wname as String,
                    score = score as Int,
                    canvas = canvas as Int,
                    font = font as ArrayList<ArrayList<IntArray>>,
                    right = right as ArrayList<Int>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (which includes all parameter types but adds DefaultConstructorMarker)
            val localConstructor = constructorRef ?:
            DrawInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask makes the constructor apply the declared defaults for each parameter whose
            // bit is still set.
            return localConstructor.newInstance(
                    wid,
                    wname,
                    score,
                    canvas,
                    font,
                    right,
                    mask0,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DrawInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                    " to write nullable values.")
        }
        // Every key is written, in the same order as options, so output read back by fromJson
        // takes the direct constructor path.
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("wname")
        stringAdapter.toJson(writer, value_.wname)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("canvas")
        intAdapter.toJson(writer, value_.canvas)
        writer.name("font")
        arrayListOfArrayListOfIntArrayAdapter.toJson(writer, value_.font)
        writer.name("right")
        arrayListOfIntAdapter.toJson(writer, value_.right)
        writer.endObject()
    }
}
