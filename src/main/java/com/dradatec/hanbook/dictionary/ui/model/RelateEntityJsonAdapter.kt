/*
 * Converts RelateEntity to and from a JSON object keyed word, idiom and proverb. Reading matches
 * each name by index, decodes every list with one shared adapter and records in a bit mask which
 * keys appeared. When a key is missing, the Kotlin default-arguments constructor fills that field
 * with its default; that constructor is found by reflection once and then cached. Writing emits
 * all three keys.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] implementation for class [RelateEntity].
 */
@Suppress(
    "MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate",
    "RedundantVisibilityModifier", "RedundantVisibilityModifier",
    "RedundantVisibilityModifier",
    "USELESS_CAST", "UNCHECKED_CAST"
)
class RelateEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RelateEntity>() {

    /**
     * selectName returns 0, 1 and 2 for word, idiom and proverb in this order, and the branches in
     * fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "word", "idiom", "proverb"
        )
    /**
     * All three fields share this type, so this one adapter is reused for idiom and proverb too.
     */
    private val arrayListOfRelatePhraseAdapter: JsonAdapter<ArrayList<RelatePhrase>> =
        moshi.adapter(Types.newParameterizedType(
            ArrayList::class.java,
            RelatePhrase::class.java
        ), emptySet(), "word")

    /**
     * Volatile so a constructor cached by one thread is seen by the others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RelateEntity>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "RelateEntity" + ')'

    override fun fromJson(reader: JsonReader): RelateEntity {
        // All bits start set, and bits 0, 1 and 2 are cleared when word, idiom and proverb are
        // read.
        var mask = -1
        var word: ArrayList<RelatePhrase>? = null
        var idiom: ArrayList<RelatePhrase>? = null
        var proverb: ArrayList<RelatePhrase>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a list throws instead of falling back to the empty default.
                    word = arrayListOfRelatePhraseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("word", "word", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    idiom = arrayListOfRelatePhraseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("idiom", "idiom", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    proverb = arrayListOfRelatePhraseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("proverb", "proverb", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared, so all three keys were read and the primary
        // constructor gets non-null lists.
        return if (mask == -8) {
            RelateEntity(
                word as ArrayList<RelatePhrase>,
                idiom as ArrayList<RelatePhrase>,
                proverb as ArrayList<RelatePhrase>
            )
        } else {
            // Only word present leaves mask at -2, with bits 1 and 2 still set.
            val localConstructor: Constructor<RelateEntity> = this.constructorRef ?:
            RelateEntity::class.java.getDeclaredConstructor(ArrayList::class.java,
                ArrayList::class.java,
                ArrayList::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Each set bit tells the constructor to use the default for that parameter, so the
            // null passed for it is ignored.
            localConstructor.newInstance(
                word,
                idiom,
                proverb,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RelateEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the fixed order word, idiom, proverb, even when a list is empty.
        writer.beginObject()
        writer.name("word")
        arrayListOfRelatePhraseAdapter.toJson(writer, value_.word)
        writer.name("idiom")
        arrayListOfRelatePhraseAdapter.toJson(writer, value_.idiom)
        writer.name("proverb")
        arrayListOfRelatePhraseAdapter.toJson(writer, value_.proverb)
        writer.endObject()
    }
}
