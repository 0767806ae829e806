/*
 * Converts WordRadicalEntity.WordRadicalItem to and from a JSON object with six string keys.
 * fromJson matches each key against options and reads its value through the shared string adapter.
 * It also clears one bit of mask0 for each key it sees. The final mask decides whether the item is
 * built with the plain constructor or with a cached reflective constructor that fills in parameter
 * defaults. toJson writes the same six keys back in a fixed order.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordRadicalEntity_WordRadicalItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WordRadicalEntity.WordRadicalItem>() {
    /**
     * The key order here sets the indexes that selectName returns, so 0 is wid and 5 is
     * stroke_demo; reordering the keys means changing the when branches and mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "pinyin", "trans",
            "structure", "stroke_demo")

    /**
     * One String adapter, looked up once from moshi, serves all six fields in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "wid")

    @Volatile
    private var constructorRef: Constructor<WordRadicalEntity.WordRadicalItem>? = null

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("WordRadicalEntity.WordRadicalItem").append(')')
        }

    override fun fromJson(reader: JsonReader): WordRadicalEntity.WordRadicalItem {
        var wid: String? = null
        var word: String? = null
        var pinyin: String? = null
        var trans: String? = null
        var structure: String? = null
        var stroke_demo: String? = null
        // Starts with every bit set, and bit n is cleared when the key at options index n is read,
        // so a bit still set marks a key that never appeared. A repeated key overwrites its value
        // and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an exception naming the key instead
                    // of being stored, so each local ends up either a non-null string or never
                    // assigned.
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid",
                            "wid", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                            "word", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                            "pinyin", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    trans = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trans",
                            "trans", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    structure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("structure",
                            "structure", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    stroke_demo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stroke_demo",
                            "stroke_demo", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All six properties present: use the primary constructor directly.
        return if (mask0 == 0xffffffc0.toInt()) {
            WordRadicalEntity.WordRadicalItem(
                    wid = wid as String,
                    word = word as String,
                    pinyin = pinyin as String,
                    trans = trans as String,
                    structure = structure as String,
                    stroke_demo = stroke_demo as String
            )
        } else {
            // Otherwise Kotlin's defaults constructor is used. It takes the six values, the mask
            // and a marker, and substitutes the declared default for each parameter whose low bit
            // is set. For example, if structure is missing, bit 0x10 stays set and mask0 is
            // 0xffffffd0, so structure gets its default and the null passed for it is ignored.
            val localConstructor: Constructor<WordRadicalEntity.WordRadicalItem> =
                constructorRef ?: WordRadicalEntity.WordRadicalItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter of the defaults constructor.
            localConstructor.newInstance(
                    wid,
                    word,
                    pinyin,
                    trans,
                    structure,
                    stroke_demo,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WordRadicalEntity.WordRadicalItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, so output that is read back by fromJson takes the
        // direct constructor path.
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("trans")
        stringAdapter.toJson(writer, value_.trans)
        writer.name("structure")
        stringAdapter.toJson(writer, value_.structure)
        writer.name("stroke_demo")
        stringAdapter.toJson(writer, value_.stroke_demo)
        writer.endObject()
    }
}
