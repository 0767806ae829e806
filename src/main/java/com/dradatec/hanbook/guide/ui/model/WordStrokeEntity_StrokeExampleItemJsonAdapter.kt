/*
 * Reads and writes WordStrokeEntity.StrokeExampleItem JSON objects with Moshi, covering six string
 * fields and one int. fromJson records which of the seven keys appear by clearing bits in a mask.
 * It builds the item directly when all seven are present, and through a cached default-arguments
 * constructor otherwise. toJson emits all seven keys in the options order.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordStrokeEntity_StrokeExampleItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WordStrokeEntity.StrokeExampleItem>() {
    /**
     * Each key's position is both its selectName index and its mask bit: wid is bit 1 and name is
     * bit 64.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "pinyin",
        "trans", "stroke_demo", "stroke_order", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "wid")

    /**
     * Resolved for the primitive int type and used only for stroke_order.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "stroke_order")

    @Volatile
    private var constructorRef: Constructor<WordStrokeEntity.StrokeExampleItem>? = null

    /**
     * 56 is the exact length of the text: 21 for the prefix, 34 for the qualified item name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString (56) {
		append("GeneratedJsonAdapter(").append("WordStrokeEntity.StrokeExampleItem")
				.append(')')
	}

    override fun fromJson(reader: JsonReader): WordStrokeEntity.StrokeExampleItem {
        var widValue: String? = null
        var wordValue: String? = null
        var pinyinValue: String? = null
        var transValue: String? = null
        var strokeDemoValue: String? = null
        // Starts at 0 rather than null because the reflective constructor's stroke_order parameter
        // is a primitive int, and newInstance cannot pass null to it. When the key is absent, the
        // set mask bit makes the constructor ignore this 0 and use the default.
        var strokeOrderValue: Int? = 0
        var nameValue: String? = null
        // All bits start set and one bit is cleared per key read, so after the loop any set bit
        // among the low seven names a missing field.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    widValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid",
                        "wid", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    wordValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                        "word", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    pinyinValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pinyin", "pinyin", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    transValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trans", "trans", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    strokeDemoValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stroke_demo", "stroke_demo", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    strokeOrderValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stroke_order", "stroke_order", reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    nameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and (64.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All seven fields were present
        if (mask == -128) {
            // With all seven bits cleared the mask equals -128 (low seven bits zero), and every
            // cast then succeeds.
            return WordStrokeEntity.StrokeExampleItem(
                wid = widValue as String,
                word = wordValue as String,
                pinyin = pinyinValue as String,
                trans = transValue as String,
                stroke_demo = strokeDemoValue as String,
                stroke_order = strokeOrderValue as Int,
                name = nameValue as String
            )
        } else {
            // The lookup signature lists five strings, the int stroke_order, the name string, then
            // the int mask and the marker. It must match the item's constructor parameters in
            // order and type, or the lookup fails.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WordStrokeEntity.StrokeExampleItem> =
                this.constructorRef ?:
                WordStrokeEntity.StrokeExampleItem::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Example: an object with no trans key leaves bit 8 set, so the mask is -128 + 8 =
            // -120. trans is passed as null, and the constructor replaces it with its default.
            return localConstructor.newInstance(widValue, wordValue, pinyinValue, transValue,
                strokeDemoValue, strokeOrderValue, nameValue, mask, null)
        }
	}

    /**
     * Null input throws rather than writing JSON null. Keys go out in the options order, so output
     * read back by fromJson clears every bit and takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: WordStrokeEntity.StrokeExampleItem?) {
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
        writer.name("trans")
        stringAdapter.toJson(writer, value_.trans)
        writer.name("stroke_demo")
        stringAdapter.toJson(writer, value_.stroke_demo)
        writer.name("stroke_order")
        intAdapter.toJson(writer, value_.stroke_order)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
	}
}
