/*
 * Moshi adapter for ContentExplain that reads the four string fields by name and records in a bit
 * mask which ones were present. When all four are present it calls the constructor directly.
 * Otherwise it calls the synthetic defaults constructor with the mask, so absent fields take their
 * Kotlin defaults. Writing always emits all four fields in a fixed order.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentExplainJsonAdapter(moshi: Moshi) : JsonAdapter<ContentExplain>() {
    /**
     * The option indexes 0 to 3 match the when branches in fromJson; selectName returns -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "na", "subject", "exp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    // Cached default-arguments constructor, looked up on first use.
    @Volatile
    private var constructorRef: Constructor<ContentExplain>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContentExplain").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentExplain {
        var id: String? = null
        var na: String? = null
        var subject: String? = null
        var exp: String? = null
        // All bits start set, meaning "use the default", and bits 0 to 3 are cleared as id, na,
        // subject and exp are read. Example: reading only id and exp gives 0xfffffff6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, because
                    // the property is non-null.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    na = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("na", "na", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject", "subject", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    exp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared, so every field was read and each !!
        // holds.
        return if (mask0 == 0xfffffff0.toInt()) {
            ContentExplain(
                id = id!!,
                na = na!!,
                subject = subject!!,
                exp = exp!!
            )
        } else {
            // The reflective lookup is cached; two threads arriving at once may both look it up,
            // which only repeats the work.
            val constructor: Constructor<ContentExplain> = this.constructorRef
                ?: ContentExplain::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the default-constructor marker slot; the mask tells the
            // constructor which null arguments to replace with defaults.
            constructor.newInstance(id, na, subject, exp, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContentExplain?) {
        if (value_ == null) {
            // Null values can only be written by wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("na")
        stringAdapter.toJson(writer, value_.na)
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("exp")
        stringAdapter.toJson(writer, value_.exp)
        writer.endObject()
    }
}
