/*
 * Converts between JSON objects and WordStrokeEntity values with Moshi. The entity has nine string
 * fields and two lists of nested items. fromJson matches each key against the options table,
 * stores the value and clears that field's bit in a mask. The mask then decides between the plain
 * constructor and a cached reflective constructor that fills absent fields from defaults. toJson
 * writes every field back, and both directions reuse the adapters obtained once from the Moshi
 * instance.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordStrokeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WordStrokeEntity>() {
    /**
     * The key order fixes the index selectName returns and the bit each branch clears, so index n
     * maps to bit 1 shl n. Reordering or inserting a key means updating the when branches and the
     * completeness check together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stroke",
        "zh_name", "en_name", "intro", "pinyin", "audio", "pinyin2", "audio2",
        "stroke_demo", "variant", "example")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "stroke")

    /**
     * Resolved for the parameterized type ArrayList<StrokeVariantItem>, so the Moshi instance must
     * be able to supply an adapter for the element type.
     */
    private val arrayListOfStrokeVariantItemAdapter:
            JsonAdapter<ArrayList<WordStrokeEntity.StrokeVariantItem>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            WordStrokeEntity.StrokeVariantItem::class.java), emptySet(), "variant")

    private val arrayListOfStrokeExampleItemAdapter:
            JsonAdapter<ArrayList<WordStrokeEntity.StrokeExampleItem>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            WordStrokeEntity.StrokeExampleItem::class.java), emptySet(), "example")

    @Volatile
    private var constructorRef: Constructor<WordStrokeEntity>? = null

    /**
     * The capacity 38 is the exact length of the text: 21 characters of prefix, 16 of type name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString (38) {
		append("GeneratedJsonAdapter(").append("WordStrokeEntity").append(')')
	}

    override fun fromJson(reader: JsonReader): WordStrokeEntity {
        var strokeValue: String? = null
        var zhNameValue: String? = null
        var enNameValue: String? = null
        var introValue: String? = null
        var pinyinValue: String? = null
        var audioValue: String? = null
        var pinyin2Value: String? = null
        var audio2Value: String? = null
        var strokeDemoValue: String? = null
        var variantValue: ArrayList<WordStrokeEntity.StrokeVariantItem>? = null
        var exampleValue: ArrayList<WordStrokeEntity.StrokeExampleItem>? = null
        // Starts with every bit set, and each key read clears its bit. Bits still set among the
        // low eleven mark fields absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a key not in the table.
            // A repeated key overwrites the earlier value and clears the same bit again, so the
            // later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to a default.
                    strokeValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stroke", "stroke", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    zhNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zh_name", "zh_name", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    enNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "en_name", "en_name", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    introValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "intro", "intro", reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    pinyinValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pinyin", "pinyin", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    audioValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "audio", "audio", reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    pinyin2Value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pinyin2", "pinyin2", reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    audio2Value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "audio2", "audio2", reader)
                    mask = mask and (128.inv())
                }
                8 -> {
                    strokeDemoValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "stroke_demo", "stroke_demo", reader)
                    mask = mask and (256.inv())
                }
                9 -> {
                    variantValue = arrayListOfStrokeVariantItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("variant", "variant", reader)
                    mask = mask and (512.inv())
                }
                10 -> {
                    exampleValue = arrayListOfStrokeExampleItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("example", "example", reader)
                    mask = mask and (1024.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eleven fields were present
        if (mask == -2048) {
            // With all eleven bits cleared, the mask is -1 with its low 11 bits zero, which equals
            // -2048. Every local is then non-null, so the casts succeed.
            return WordStrokeEntity(
                stroke = strokeValue as String,
                zh_name = zhNameValue as String,
                en_name = enNameValue as String,
                intro = introValue as String,
                pinyin = pinyinValue as String,
                audio = audioValue as String,
                pinyin2 = pinyin2Value as String,
                audio2 = audio2Value as String,
                stroke_demo = strokeDemoValue as String,
                variant = variantValue as ArrayList<WordStrokeEntity.StrokeVariantItem>,
                example = exampleValue as ArrayList<WordStrokeEntity.StrokeExampleItem>
            )
        } else {
            // Otherwise the Kotlin default-arguments constructor is used, taking the eleven
            // fields, an int mask and a marker. A set bit means that parameter takes its declared
            // default, so absent fields are passed as null and replaced.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WordStrokeEntity> = this.constructorRef ?:
            WordStrokeEntity::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, ArrayList::class.java,
                ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Example: an object lacking only audio2 (index 7) leaves bit 128 set, so the mask is
            // -2048 + 128 = -1920. Only audio2 takes its default, and the final null fills the
            // marker.
            return localConstructor.newInstance(
                strokeValue,
                zhNameValue,
                enNameValue,
                introValue,
                pinyinValue,
                audioValue,
                pinyin2Value,
                audio2Value,
                strokeDemoValue,
                variantValue,
                exampleValue,
                mask,
                null
            )
        }
	}

    /**
     * Rejects null instead of writing a JSON null; callers needing null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WordStrokeEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("stroke")
        stringAdapter.toJson(writer, value_.stroke)
        writer.name("zh_name")
        stringAdapter.toJson(writer, value_.zh_name)
        writer.name("en_name")
        stringAdapter.toJson(writer, value_.en_name)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("pinyin2")
        stringAdapter.toJson(writer, value_.pinyin2)
        writer.name("audio2")
        stringAdapter.toJson(writer, value_.audio2)
        writer.name("stroke_demo")
        stringAdapter.toJson(writer, value_.stroke_demo)
        writer.name("variant")
        // Each list is written as a JSON array, with items serialized by the element adapter Moshi
        // resolved for the item type.
        arrayListOfStrokeVariantItemAdapter.toJson(writer, value_.variant)
        writer.name("example")
        arrayListOfStrokeExampleItemAdapter.toJson(writer, value_.example)
        writer.endObject()
	}
}
