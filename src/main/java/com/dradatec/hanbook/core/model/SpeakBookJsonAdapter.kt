/*
 * Converts SpeakBook values to and from JSON objects with Moshi. fromJson reads names in any order
 * through a fixed options table and hands each value to one shared String or Int adapter. Each
 * field it reads clears one bit of a mask, and a missing field keeps its Kotlin default because
 * the mask is passed to the data class's synthetic defaults constructor, which is looked up by
 * reflection once and cached. toJson writes all nine fields in one fixed order. A null value for
 * the object, or for any field, throws instead of being read or written.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakBookJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpeakBook>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so this order
     * must match the when branches and the mask bits: index n owns bit n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aid",
            "id", "items", "words", "sentences", "name", "intro", "onpic", "update")

    /**
     * This single adapter serves all five String fields, and intAdapter serves all four Int
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "aid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "items")

    @Volatile
    private var constructorRef: Constructor<SpeakBook>? = null

    override fun fromJson(reader: JsonReader): SpeakBook {
        var aidResult: String?
        var idResult: String?
        var itemsResult: Int?
        var wordsResult: Int?
        var sentencesResult: Int?
        var nameResult: String?
        var introResult: String?
        var onpicResult: String?
        var updateResult: Int?
        return reader.run {
            // String slots start as null. When a field is absent its null is passed to the
            // defaults constructor, which ignores it because the field's mask bit is still set.
            var aid: String? = null
            var id: String? = null
            // Int slots start at 0 so the defaults constructor never receives null for a primitive
            var items: Int? = 0
            var words: Int? = 0
            var sentences: Int? = 0
            var name: String? = null
            var intro: String? = null
            var onpic: String? = null
            var update: Int? = 0
            // All 32 bits start set, and a set bit means "use the default". For example, reading
            // only "aid" and "items" clears bits 0 and 2, which leaves 0xfffffffa.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                // Returns the matching index in options, or -1 for a name not listed there.
                val _name = selectName(options)
                when (_name) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // A JSON null for a present field throws here rather than falling back to
                        // the empty-string default.
                        aidResult = stringAdapter.fromJson(reader)
                        if (aidResult == null) {
                            throw Util.unexpectedNull("aid", "aid", reader)
                        }
                        aid = aidResult
                        // If a name appears twice, the later value overwrites the earlier one;
                        // clearing an already cleared bit changes nothing.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        idResult = stringAdapter.fromJson(reader)
                        if (idResult == null) {
                            throw Util.unexpectedNull("id", "id", reader)
                        }
                        id = idResult
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        itemsResult = intAdapter.fromJson(reader)
                        if (itemsResult == null) {
                            throw Util.unexpectedNull("items", "items", reader)
                        }
                        items = itemsResult
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        wordsResult = intAdapter.fromJson(reader)
                        if (wordsResult == null) {
                            throw Util.unexpectedNull("words", "words", reader)
                        }
                        words = wordsResult
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        sentencesResult = intAdapter.fromJson(reader)
                        if (sentencesResult == null) {
                            throw Util.unexpectedNull("sentences", "sentences", reader)
                        }
                        sentences = sentencesResult
                        mask0 = mask0 and 0xffffffef.toInt()
                    }
                    5 -> {
                        nameResult = stringAdapter.fromJson(reader)
                        if (nameResult == null) {
                            throw Util.unexpectedNull("name", "name", reader)
                        }
                        name = nameResult
                        mask0 = mask0 and 0xffffffdf.toInt()
                    }
                    6 -> {
                        introResult = stringAdapter.fromJson(reader)
                        if (introResult == null) {
                            throw Util.unexpectedNull("intro", "intro", reader)
                        }
                        intro = introResult
                        mask0 = mask0 and 0xffffffbf.toInt()
                    }
                    7 -> {
                        onpicResult = stringAdapter.fromJson(reader)
                        if (onpicResult == null) {
                            throw Util.unexpectedNull("onpic", "onpic", reader)
                        }
                        onpic = onpicResult
                        mask0 = mask0 and 0xffffff7f.toInt()
                    }
                    8 -> {
                        updateResult = intAdapter.fromJson(reader)
                        if (updateResult == null) {
                            throw Util.unexpectedNull("update", "update", reader)
                        }
                        update = updateResult
                        mask0 = mask0 and 0xfffffeff.toInt()
                    }
                }
            }
            endObject()
            // This value has only the low nine bits clear, which happens only when all nine names
            // were read. In that case every slot holds a non-null value, so the !! assertions
            // below cannot fail and no reflection is needed.
            if (mask0 == 0xfffffe00.toInt()) {
                // Constructor has all parameters, so we can invoke it directly
                @Suppress("UNCHECKED_CAST")
                SpeakBook(
                    aid = aid!!,
                    id = id!!,
                    items = items!!,
                    words = words!!,
                    sentences = sentences!!,
                    name = name!!,
                    intro = intro!!,
                    onpic = onpic!!,
                    update = update!!
                )
            } else {
                // There are unspecified parameters, so invoke the synthetic defaults constructor
                // reflectively.

                @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
                val localConstructor: Constructor<SpeakBook> = constructorRef ?:
                SpeakBook::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Int::class.java, Int::class.java,
                    Int::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
                // The arguments follow the declared parameter list: the nine field values, then
                // the mask telling the constructor which positions to replace with defaults, then
                // null for the marker parameter. Absent Ints arrive as 0 and absent Strings as
                // null, and both are discarded whenever their bit is set.
                localConstructor.newInstance(
                aid,
                id,
                items,
                words,
                sentences,
                name,
                intro,
                onpic,
                update,
                mask0,
                 null
                )
            }
        }
    }

    /**
     * Every field is written, default values included, so the output always holds all nine names
     * in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: SpeakBook?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("aid")
            stringAdapter.toJson(writer, value_.aid)
            name("id")
            stringAdapter.toJson(writer, value_.id)
            name("items")
            intAdapter.toJson(writer, value_.items)
            name("words")
            intAdapter.toJson(writer, value_.words)
            name("sentences")
            intAdapter.toJson(writer, value_.sentences)
            name("name")
            stringAdapter.toJson(writer, value_.name)
            name("intro")
            stringAdapter.toJson(writer, value_.intro)
            name("onpic")
            stringAdapter.toJson(writer, value_.onpic)
            name("update")
            intAdapter.toJson(writer, value_.update)
            endObject()
        }
    }

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(SpeakBook)": 21 characters for
     * the prefix and parenthesis, 9 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SpeakBook").append(')')
    }
}
