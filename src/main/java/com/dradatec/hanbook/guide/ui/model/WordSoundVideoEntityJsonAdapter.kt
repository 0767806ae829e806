/*
 * Reads and writes WordSoundVideoEntity as a JSON object with five string keys. fromJson records
 * which keys arrived in the bits of mask0. When all five are present it builds the entity
 * directly; otherwise it uses a cached reflective constructor that applies the class defaults to
 * the rest. toJson emits all five keys.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordSoundVideoEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WordSoundVideoEntity>() {
    /**
     * Positions in this list are the indexes selectName returns, from 0 for pinyin to 4 for vsize,
     * and they match the when branches and bits 0x1 to 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pinyin", "audio", "onpic",
            "video", "vsize")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "pinyin")

    @Volatile
    private var constructorRef: Constructor<WordSoundVideoEntity>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("WordSoundVideoEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): WordSoundVideoEntity {
        var pinyin: String? = null
        var audio: String? = null
        var onpic: String? = null
        var video: String? = null
        var vsize: String? = null
        // All bits are set at the start, and reading the key at index n clears bit n, so any of
        // the low five bits still set names an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null value throws instead of falling back to the default; only a key
                    // that is absent gets the default.
                    pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                            "pinyin", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio",
                            "audio", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    onpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onpic",
                            "onpic", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    video = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video",
                            "video", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    vsize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vsize",
                            "vsize", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties present: use the primary constructor directly.
        return if (mask0 == 0xffffffe0.toInt()) {
            WordSoundVideoEntity(
                    pinyin = pinyin as String,
                    audio = audio as String,
                    onpic = onpic as String,
                    video = video as String,
                    vsize = vsize as String
            )
        } else {
            // For example, input with only pinyin and audio leaves mask0 at 0xfffffffc. Bits 0x4,
            // 0x8 and 0x10 stay set, so onpic and video become empty strings and vsize becomes
            // "0", while the null locals passed for them are ignored.
            val localConstructor: Constructor<WordSoundVideoEntity> =
                constructorRef ?: WordSoundVideoEntity::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            // The last argument fills the marker parameter of the defaults constructor and is
            // always null.
            localConstructor.newInstance(
                    pinyin,
                    audio,
                    onpic,
                    video,
                    vsize,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WordSoundVideoEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, defaults included, so an entity built from partial input is
        // written out with all five keys.
        writer.beginObject()
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("onpic")
        stringAdapter.toJson(writer, value_.onpic)
        writer.name("video")
        stringAdapter.toJson(writer, value_.video)
        writer.name("vsize")
        stringAdapter.toJson(writer, value_.vsize)
        writer.endObject()
    }
}
