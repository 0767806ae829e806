/*
 * Converts RelatePhrase to and from JSON objects through Moshi. Reading matches each key against a
 * fixed name table, stores the value in a local and clears that field's bit in an int mask,
 * skipping unknown keys. If all six fields were read, the object is built directly. Otherwise a
 * reflective defaults constructor gets the mask, so absent fields take their declared defaults,
 * and that constructor is looked up once and cached. Writing always emits all six keys in
 * declaration order.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatePhraseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RelatePhrase>() {

    /**
     * Each name's position is the index that selectName returns, so this order must match the
     * branch numbers in fromJson or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "wid", "word", "pinyin", "trans", "type", "isLast",
    )

    /**
     * This one String adapter is shared by all five string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "wid")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isLast")

    @Volatile
    private var constructorRef: Constructor<RelatePhrase>? = null

    override fun fromJson(reader: JsonReader): RelatePhrase? {
        // Starts with every bit set, and each field read clears its own bit, so a set low bit
        // means that field was absent. For example, reading only wid and word gives -1 and not 1
        // and not 2 = -4, which leaves bits 2 to 5 set.
        var maskBits = -1
        var wid: String? = null
        var word: String? = null
        var pinyin: String? = null
        var trans: String? = null
        var type: String? = null
        // Starts as false rather than null, so a primitive boolean can still be passed to the
        // reflective constructor when the key is missing.
        var isLast: Boolean? = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws even though the field has a default, because
                    // only a missing key falls back to it. A repeated key overwrites the earlier
                    // value.
                    wid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wid", "wid", reader)
                    maskBits = maskBits and 1.inv()
                }
                1 -> {
                    word = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("word", "word", reader)
                    maskBits = maskBits and 2.inv()
                }
                2 -> {
                    pinyin = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pinyin", "pinyin", reader)
                    maskBits = maskBits and 4.inv()
                }
                3 -> {
                    trans = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trans", "trans", reader)
                    maskBits = maskBits and 8.inv()
                }
                4 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    maskBits = maskBits and 16.inv()
                }
                5 -> {
                    isLast = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLast", "isLast", reader)
                    maskBits = maskBits and 32.inv()
                }
            }
        }
        reader.endObject()

        // All six fields present: call the primary constructor directly.
        if (maskBits == -64) {
            // -64 is -1 with the low six bits cleared, so every !! here is backed by a value that
            // was actually read.
            return RelatePhrase(
                wid = wid!!,
                word = word!!,
                pinyin = pinyin!!,
                trans = trans!!,
                type = type!!,
                isLast = isLast!!,
            )
        }

        // Otherwise use the synthetic defaults constructor; set mask bits mark missing fields.
        val ctor = constructorRef ?: RelatePhrase::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // The arguments follow the data class parameter order, then the mask telling the
        // constructor which parameters to replace with defaults, then null in the marker slot.
        return ctor.newInstance(
            wid,
            word,
            pinyin,
            trans,
            type,
            isLast,
            maskBits,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: RelatePhrase?) {
        // A null value is rejected, so callers that need null output must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, defaults included, so reading this output back takes the
        // direct-constructor path.
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("trans")
        stringAdapter.toJson(writer, value_.trans)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("isLast")
        booleanAdapter.toJson(writer, value_.isLast)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RelatePhrase)"
}
