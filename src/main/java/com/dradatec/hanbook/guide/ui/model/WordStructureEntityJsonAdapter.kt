/*
 * Reads and writes WordStructureEntity as a JSON object with the keys "zh_name", "en_name",
 * "intro" and "example". The three strings share one string adapter, and the example list uses a
 * Moshi adapter built for an ArrayList of WordStructureItem. fromJson records in a bit mask which
 * keys appeared. With all four present it calls the constructor directly. Otherwise it hands the
 * mask to a cached default-arguments constructor, so absent fields take the empty defaults
 * declared on the class.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

class WordStructureEntityJsonAdapter (moshi: Moshi): JsonAdapter<WordStructureEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zh_name", "en_name", "intro", "example")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zh_name")

    /**
     * The parameterized type keeps the element type, so Moshi decodes each list entry with its
     * adapter for WordStructureItem.
     */
    private val arrayListOfWordStructureItemAdapter: JsonAdapter<ArrayList<WordStructureEntity.WordStructureItem>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
                    WordStructureEntity.WordStructureItem::class.java), emptySet(), "example")
    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(").append("WordStructureEntity").append(')') }
    }

    @Volatile private var constructorRef: Constructor<WordStructureEntity>? = null

    override fun fromJson(reader: JsonReader): WordStructureEntity {
        var zh_name: String? = null
        var en_name: String? = null
        var intro: String? = null
        var example: ArrayList<WordStructureEntity.WordStructureItem>? = null
        // Bits 1, 2, 4 and 8 track zh_name, en_name, intro and example, and each branch clears its
        // own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    zh_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zh_name",
                            "zh_name", reader)
                    mask0 = mask0 and (1).inv()
                }
                1 -> {
                    en_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("en_name",
                            "en_name", reader)
                    mask0 = mask0 and (2).inv()
                }
                2 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro",
                            reader)
                    mask0 = mask0 and (4).inv()
                }
                3 -> {
                    // A JSON null here throws, while an empty array yields an empty list.
                    example = arrayListOfWordStructureItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "example", "example", reader)
                    mask0 = mask0 and (8).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The low four bits are all cleared only if every key was present. For example, a document
        // missing only "example" leaves 0xfffffff7 and goes down the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {

            return WordStructureEntity(






                    zh_name!!,
                    en_name!!,
                    intro!!,
                    example!!)
        }

        // The lookup happens once and the result is kept in constructorRef. In the case above, bit
        // 8 stays set, so example becomes the empty arrayListOf() default and the null passed for
        // it is ignored.
        val localConstructor: Constructor<WordStructureEntity> =
                this.constructorRef ?:
                        WordStructureEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                                ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
        return localConstructor.newInstance(
                zh_name,
                en_name,
                intro,
                example,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: WordStructureEntity?) {
        // This method always writes an object, so nullable values need the adapter wrapped with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("zh_name")
        stringAdapter.toJson(writer, value_.zh_name)

        writer.name("en_name")
        stringAdapter.toJson(writer, value_.en_name)

        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)

        writer.name("example")
        arrayListOfWordStructureItemAdapter.toJson(writer, value_.example)

        writer.endObject()
    }
}
