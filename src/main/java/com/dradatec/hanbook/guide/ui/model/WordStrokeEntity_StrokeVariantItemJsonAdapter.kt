/*
 * Converts JSON objects with the keys "name", "stroke_order" and "stroke_demo" to and from
 * WordStrokeEntity.StrokeVariantItem. fromJson reads each known key through the shared string or
 * int adapter and clears one bit of mask0 for each key it sees. If all three keys appeared, it
 * calls the plain constructor. Otherwise it passes the mask to a cached reflective constructor so
 * the class defaults fill the absent fields. toJson always writes all three keys in this order.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordStrokeEntity_StrokeVariantItemJsonAdapter (moshi: Moshi): JsonAdapter<WordStrokeEntity.StrokeVariantItem>() {
    /**
     * The indexes 0, 1 and 2 that selectName returns follow this order and pick the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "stroke_order", "stroke_demo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "stroke_order")
    override fun toString(): String {
        return buildString(56) { append("GeneratedJsonAdapter(").append("WordStrokeEntity.StrokeVariantItem").append(')') }
    }

    @Volatile private var constructorRef: Constructor<WordStrokeEntity.StrokeVariantItem>? = null

    override fun fromJson(reader: JsonReader): WordStrokeEntity.StrokeVariantItem {
        var name: String? = null
        var stroke_order: Int? = 0
        var stroke_demo: String? = null
        // Every bit starts set, and bits 1, 2 and 4 stand for name, stroke_order and stroke_demo.
        // A bit still set at the end means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws instead of falling back to a default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    stroke_order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stroke_order",
                            "stroke_order", reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    stroke_demo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stroke_demo", "stroke_demo",
                            reader)
                    mask0 = mask0 and (4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when the three low bits were cleared, since -1 without bits 1, 2 and 4
        // is 0xfffffff8.
        if (mask0 == 0xfffffff8.toInt()) {

            return WordStrokeEntity.StrokeVariantItem(






                    name!!,
                    stroke_order!!,
                    stroke_demo!!)
        }

        // Kotlin's default-arguments constructor takes the mask and a marker after the real
        // parameters. For input holding only "name", mask0 is 0xfffffffe, so the placeholder
        // values passed for stroke_order and stroke_demo are replaced by defaults.
        val localConstructor: Constructor<WordStrokeEntity.StrokeVariantItem> =
                this.constructorRef ?:
                        WordStrokeEntity.StrokeVariantItem::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
        return localConstructor.newInstance(
                name,
                stroke_order,
                stroke_demo,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: WordStrokeEntity.StrokeVariantItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("stroke_order")
        intAdapter.toJson(writer, value_.stroke_order)

        writer.name("stroke_demo")
        stringAdapter.toJson(writer, value_.stroke_demo)

        writer.endObject()
    }
}
